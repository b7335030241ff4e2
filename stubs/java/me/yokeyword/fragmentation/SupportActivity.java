// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), which no registry serves:
// the base activity of Fragmentation screens. The app calls none of its own members, so it is a plain
// AppCompatActivity that hosts SupportFragments.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
