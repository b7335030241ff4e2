/*
 * Creates this fragment's dialog with the theme set on the fragment, or with R.style.LeWorkDialog
 * when no theme was set. A helper reads the host activity's isLightTheme attribute and returns
 * true whenever resolving it throws.
 */
package com.welribex.bclient.activity.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;

import com.welribex.bclient.R;

@SuppressWarnings("unused")
public class BaseDialogFragment extends DialogFragment {

    @StyleRes
    private int getDialogStyle() {
        // DialogFragment.getTheme() returns 0 until setStyle supplies a theme, so 0 here means
        // that no theme was chosen.
        int theme = getTheme();
        if (theme == 0) {
            theme = R.style.LeWorkDialog;
        }
        return theme;
    }

    private boolean isLightThemeEnabled() {
        boolean isLightTheme;
        try {
            TypedValue outValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.isLightTheme, outValue, true);
            TypedArray typedArray = getActivity().obtainStyledAttributes(outValue.data, new int[] {R.attr.isLightTheme});
            // When the attribute is absent from the resolved style, the default of false is used.
            isLightTheme = typedArray.getBoolean(0, false);

            // The TypedArray is recycled only after getBoolean has read it.
            typedArray.recycle();
        } catch (RuntimeException e) {
            // Any RuntimeException on this path, such as one from a null activity, gives a result
            // of light.
            isLightTheme = true;
        }
        return isLightTheme;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = getDialogStyle();
        return new Dialog(getActivity(), theme);
    }
}
