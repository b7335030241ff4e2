// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_binding_list
// (kotlinx.android.synthetic.main.activity_binding_list), which Kotlin 2.x no longer provides:
// each property finds the activity's view with the same id.
package kotlinx.android.synthetic.main.activity_binding_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageButton
import com.welribex.bclient.R

val Activity.back: ImageButton get() = findViewById<ImageButton>(R.id.back)!!
val Activity.list: RecyclerView get() = findViewById<RecyclerView>(R.id.list)!!
