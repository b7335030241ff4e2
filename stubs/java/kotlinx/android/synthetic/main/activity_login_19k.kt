// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_login_19k
// (kotlinx.android.synthetic.main.activity_login_19k), which Kotlin 2.x no longer provides:
// each property finds the activity's view with the same id.
package kotlinx.android.synthetic.main.activity_login_19k

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import com.welribex.bclient.R

val Activity.back: ImageButton get() = findViewById<ImageButton>(R.id.back)!!
val Activity.account: EditText get() = findViewById<EditText>(R.id.account)!!
val Activity.clearAccount: ImageView get() = findViewById<ImageView>(R.id.clearAccount)!!
val Activity.password: EditText get() = findViewById<EditText>(R.id.password)!!
val Activity.changePassword: ImageView get() = findViewById<ImageView>(R.id.changePassword)!!
val Activity.login: Button get() = findViewById<Button>(R.id.login)!!
