// Stand-in for ProgressActivity 1.1.x (com.vlonjatg.android:progress-activity), which no registry serves:
// a RelativeLayout that shows either its own children (the content) or an "empty" state: an image, a title
// and a text centred in place of the content.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.Map;

public class ProgressActivity extends RelativeLayout {

    private LinearLayout stateView;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateContent;
    private final Map<View, Integer> hiddenContent = new IdentityHashMap<>();

    public ProgressActivity(Context context) {
        this(context, null);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the content (the layout's own children) and hides the empty state. */
    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        setContentVisibility(true);
    }

    /** Hides the content and shows the image, title and text instead (any of them may be null). */
    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent) {
        ensureStateView();
        stateImage.setImageDrawable(emptyImageDrawable);
        stateImage.setVisibility(emptyImageDrawable != null ? VISIBLE : GONE);
        stateTitle.setText(emptyTextTitle);
        stateTitle.setVisibility(emptyTextTitle != null ? VISIBLE : GONE);
        stateContent.setText(emptyTextContent);
        stateContent.setVisibility(emptyTextContent != null ? VISIBLE : GONE);
        setContentVisibility(false);
        stateView.setVisibility(VISIBLE);
    }

    /** Hiding remembers each content child's visibility; showing puts it back. */
    private void setContentVisibility(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == stateView) {
                continue;
            }
            if (visible) {
                Integer saved = hiddenContent.remove(child);
                if (saved != null) {
                    child.setVisibility(saved);
                }
            } else if (!hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER_HORIZONTAL);
        stateImage = new ImageView(context);
        stateView.addView(stateImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateTitle = new TextView(context);
        stateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        stateTitle.setTextColor(0xFF666666);
        stateTitle.setGravity(Gravity.CENTER);
        stateView.addView(stateTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateContent = new TextView(context);
        stateContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateContent.setTextColor(0xFF999999);
        stateContent.setGravity(Gravity.CENTER);
        stateView.addView(stateContent, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(stateView, lp);
    }
}
