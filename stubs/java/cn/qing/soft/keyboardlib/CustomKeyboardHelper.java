// Stand-in for the custom-keyboard helper library cn.qing.soft.keyboardlib (no public artifact known; names as
// the app calls them): an on-screen keyboard, built from a Keyboard XML resource, that replaces the system
// keyboard for the EditTexts registered with it. It is shown at the bottom of the activity's content while a
// registered field has focus; digits are typed into the field, the delete key removes the character before the
// cursor, the done/cancel keys close it.
package cn.qing.soft.keyboardlib;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class CustomKeyboardHelper {

    private final Activity activity;
    private final KeyboardView keyboardView;
    private final Keyboard keyboard;
    private final List<EditText> registered = new ArrayList<>();
    private final List<EditText> randomFields = new ArrayList<>();
    private EditText target;

    public CustomKeyboardHelper(Activity activity, int keyboardXmlId) {
        this.activity = activity;
        Keyboard loaded;
        try {
            loaded = new Keyboard(activity, keyboardXmlId);
        } catch (RuntimeException e) {
            loaded = null;
        }
        keyboard = loaded;
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setPreviewEnabled(false);
        if (keyboard != null) {
            keyboardView.setKeyboard(keyboard);
        }
        keyboardView.setVisibility(View.GONE);
        keyboardView.setOnKeyboardActionListener(new KeyListener());
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Lets this keyboard type into {@code editText} instead of the system keyboard. With {@code random} the digit
     * keys are shuffled each time the keyboard opens for it.
     */
    public void registerEditText(final EditText editText, boolean random) {
        registered.add(editText);
        if (random) {
            randomFields.add(editText);
        }
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(editText);
                } else if (target == editText) {
                    hideCustomKeyboard();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(editText);
            }
        });
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
        target = null;
    }

    private void showCustomKeyboard(EditText editText) {
        if (keyboard == null) {
            return;
        }
        target = editText;
        if (randomFields.contains(editText)) {
            shuffleDigits();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        keyboardView.invalidateAllKeys();
    }

    private void shuffleDigits() {
        List<Keyboard.Key> digitKeys = new ArrayList<>();
        List<Integer> digits = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes != null && key.codes.length > 0 && key.codes[0] >= '0' && key.codes[0] <= '9') {
                digitKeys.add(key);
                digits.add(key.codes[0]);
            }
        }
        Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            int code = digits.get(i);
            digitKeys.get(i).codes = new int[]{code};
            digitKeys.get(i).label = String.valueOf((char) code);
        }
    }

    private class KeyListener implements KeyboardView.OnKeyboardActionListener {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            EditText field = target;
            if (field == null || !registered.contains(field)) {
                return;
            }
            Editable text = field.getText();
            int start = Math.max(0, field.getSelectionStart());
            int end = Math.max(start, field.getSelectionEnd());
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (end > start) {
                    text.delete(start, end);
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideCustomKeyboard();
            } else if (primaryCode > 0) {
                text.replace(start, end, String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            if (target != null) {
                target.getText().insert(Math.max(0, target.getSelectionStart()), text);
            }
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }
}
