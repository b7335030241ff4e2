/*
 * Vertical letter index that divides its padded height equally among the letters, draws each
 * letter centred in its slot, and maps a touch Y position back to a slot index. dispatchTouchEvent
 * takes every touch once slots exist. It updates the chosen index, which onDraw renders with the
 * chosen colour and size in bold, and reports each change to the listener with the slot's centre
 * Y. Colours and sizes start from resources and are overridden by XML attributes when present.
 */
package com.welribex.bclient.view.quickslidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welribex.bclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条：字母从上到下平分控件高度；按住滑动时高亮当前字母，并通知 OnQuickSideBarTouchListener
 */
public class QuickSideBarView extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnQuickSideBarTouchListener listener;
    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    /**
     * -1 means no letter is highlighted; reset on release or cancel and whenever the letters are
     * replaced.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each letter to measure glyph height for vertical centring.
     */
    private final Rect bounds = new Rect();
    private int textColor;
    private int textColorChoose;
    private float textSize;
    private float textSizeChoose;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both default colours are black, so unless attributes override them the highlight shows
        // only through size and bold.
        textColor = context.getResources().getColor(android.R.color.black);
        textColorChoose = context.getResources().getColor(android.R.color.black);
        textSize = context.getResources().getDimension(R.dimen.textSize_quicksidebar);
        textSizeChoose = context.getResources().getDimension(R.dimen.textSize_quicksidebar_choose);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor = a.getColor(R.styleable.QuickSideBarView_sidebarTextColor, textColor);
            textColorChoose = a.getColor(R.styleable.QuickSideBarView_sidebarTextColorChoose, textColorChoose);
            textSize = a.getDimension(R.styleable.QuickSideBarView_sidebarTextSize, textSize);
            textSizeChoose = a.getDimension(R.styleable.QuickSideBarView_sidebarTextSizeChoose, textSizeChoose);
            a.recycle();
        }
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * 显示的字母，顺序即从上到下的顺序
     */
    public void setLetters(List<String> letters) {
        // A null list becomes an empty one, which turns off touch handling because itemHeight() is
        // then 0; a non-null list is kept, not copied.
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = -1;
        invalidate();
    }

    private float itemHeight() {
        // Example: height 540 with 10px top and bottom padding and 26 letters gives 20px per slot;
        // an empty list returns 0 instead of dividing by zero.
        return letters.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            boolean chosen = i == choose;
            paint.setColor(chosen ? textColorChoose : textColor);
            paint.setTextSize(chosen ? textSizeChoose : textSize);
            paint.setFakeBoldText(chosen);
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            // Centred horizontally using the text's advance width.
            float x = (getWidth() - paint.measureText(letter)) / 2f;
            // Places the baseline so the glyph's bounds are centred in slot i: a 20px slot and a
            // 14px glyph put the baseline 17px below the slot top.
            float y = getPaddingTop() + itemHeight * i + (itemHeight + bounds.height()) / 2f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        // With no slots (no letters, or no height yet) touches go through normal dispatch.
        if (itemHeight <= 0) {
            return super.dispatchTouchEvent(event);
        }
        float y = event.getY();
        // Example: 20px slots, top padding 10 and y=55 give (55-10)/20 = 2.25, truncated to slot
        // 2.
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and reports that touching ended.
                choose = -1;
                if (listener != null) {
                    listener.onTouchingLetterChanged(false);
                }
                invalidate();
                break;
            default:
                // Only the down event reports that touching started; every non-release event then
                // goes to the slot check.
                if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onTouchingLetterChanged(true);
                }
                // The listener hears only when the slot changes and lies inside the list, so
                // holding still or dragging past either end sends nothing new.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (listener != null) {
                        // Centre of the chosen slot: padding 10, 20px slots and index 2 give 60.
                        float letterY = getPaddingTop() + itemHeight * index + itemHeight / 2f;
                        listener.onLetterChanged(letters.get(index), index, letterY);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed once slots exist, so the bar keeps receiving the whole gesture.
        return true;
    }
}
