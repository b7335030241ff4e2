// Stand-in for Icepick 3 (frankiesardo:icepick, served only by Clojars, not here): icepick.Icepick.
// Icepick copies @State fields through generated helper classes; annotation processing is off in
// this build and the app declares no @State fields, so saving and restoring have nothing to do.
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    /** Would write the target's @State fields into state; no such fields exist here. */
    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    /** Would read the target's @State fields back from state (which may be null). */
    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
