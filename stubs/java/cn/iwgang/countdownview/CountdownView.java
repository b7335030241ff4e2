// Stand-in for the modified copy of CountdownView 2.1.x (cn.iwgang.countdownview, com.github.iwgang:countdownview)
// that the app uses (the served 2.1.6 lacks setmTimeTextColor / setTimeTextPaintColor): a view that shows the time
// left as HH:MM:SS, counts down once a second after start(), and calls its OnCountdownEndListener at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS in 12sp black text, rescheduling itself on the main thread at
 * each whole-second boundary and calling the end listener once at zero. Unlike the library's view,
 * which reads its own XML attributes (text size, colours, which units to show), this stub passes
 * the attributes only to View, so those layout settings have no effect here.
 */
public class CountdownView extends View {

    private final Paint mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTimeTextColor = 0xFF000000;
    private long mEndUptime;
    private long mRemainTime;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateRemainTime();
            if (!mRunning) {
                return;
            }
            long delay = mRemainTime % 1000;
            mHandler.postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimeTextPaint.setColor(mTimeTextColor);
        mTimeTextPaint.setTextAlign(Paint.Align.LEFT);
        mTimeTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Starts counting down from {@code millisecond}; 0 or less ends at once. */
    public void start(long millisecond) {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mEndUptime = SystemClock.uptimeMillis() + Math.max(0, millisecond);
        mTick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    /** The time text colour (the field the view's text colour is built from). */
    public void setmTimeTextColor(int timeTextColor) {
        mTimeTextColor = timeTextColor;
        mTimeTextPaint.setColor(timeTextColor);
        invalidate();
    }

    /** The colour of the paint the time text is drawn with. */
    public void setTimeTextPaintColor(int color) {
        mTimeTextPaint.setColor(color);
        invalidate();
    }

    private void updateRemainTime() {
        mRemainTime = Math.max(0, mEndUptime - SystemClock.uptimeMillis());
        invalidate();
        if (mRemainTime == 0 && mRunning) {
            mRunning = false;
            mHandler.removeCallbacks(mTick);
            if (mOnCountdownEndListener != null) {
                mOnCountdownEndListener.onEnd(this);
            }
        }
    }

    private String timeText() {
        long seconds = (mRemainTime + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTimeTextPaint.getFontMetrics();
        int width = (int) Math.ceil(mTimeTextPaint.measureText("00:00:00")) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mTimeTextPaint.getFontMetrics();
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(timeText(), getPaddingLeft(), baseline, mTimeTextPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mTick.run();
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
