/*
 * Plays a fly-to-target animation in which a copy of a source image moves along a quadratic curve
 * toward a shared landing point while shrinking and fading. The landing point must be set first
 * through setEndLocationFromScreen or setEndLocationFromView; it lives in a static array read by
 * every later animation. Each playback adds a new full-screen transparent FrameLayout to the
 * activity's decor view and records it both in a static set and as the latest container. These
 * containers stay until removeAnimLayouts detaches them, and callers learn of completion through
 * AnimCallBack with the tag they passed in.
 */
package com.welribex.bclient.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class AnimManager {
    private static volatile AnimManager instance;
    // 小球移动的View容器
    private static ViewGroup animLayout;
    // 小球移动容器的集合
    private static Set<ViewGroup> animLayouts;
    // 小球的落点 x y 坐标
    private static int[] endLocation = new int[2];

    private AnimManager() {
    }

    /**
     * The set of containers is created together with the instance, so getInstance must be called
     * before any method that reads animLayouts.
     */
    public static AnimManager getInstance() {
        if (instance == null) {
            instance = new AnimManager();
            animLayouts = new HashSet<>();
        }
        return instance;
    }

    /**
     * 设置小球的落点坐标
     */
    private void setEndLocation(int[] endLocationXY) {
        endLocation[0] = endLocationXY[0];
        endLocation[1] = endLocationXY[1];
    }

    /**
     * 每次执行动画时创建一个容器来管理
     */
    private static ViewGroup createAnimLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        animLayouts.add(animLayout);
        return animLayout;
    }

    /**
     * 移除所有小球动画容器
     */
    public void removeAnimLayouts(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Each recorded container is detached from this activity's decor view, and the set is then
        // cleared.
        for (ViewGroup sAnimLayout : animLayouts) {
            try {
                rootView.removeView(sAnimLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        animLayouts.clear();
    }

    /**
     * 根据屏幕尺寸设置落点坐标
     */
    public void setEndLocationFromScreen(Context context) {
        int[] locations = new int[2];
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The x lies at three quarters of the screen width less 42 dp, so on a 1080-pixel-wide
        // screen it is 810 pixels minus the pixel value of 42 dp; the y is the bottom edge of the
        // screen.
        locations[0] = (int) (screenWidth * 3.0f / 4 - DensityUtils.dipToPx(context, 42.0f));
        locations[1] = screenHeight;
        setEndLocation(locations);
    }

    /**
     * 根据View的位置设置落点坐标
     */
    public void setEndLocationFromView(View view) {
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        // Window coordinates of the view's top-left corner are moved to the middle of its bottom
        // edge.
        locations[0] += view.getWidth() / 2;
        locations[1] += view.getHeight();
        setEndLocation(locations);
    }

    /**
     * 动画
     */
    public void playFlyAnimation(final String tag, final ImageView startImg, Activity act, final AnimCallBack backListener) {
        animLayout = createAnimLayout(act);
        final ImageView ballImg = new ImageView(startImg.getContext());
        ballImg.setImageDrawable(startImg.getDrawable());
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(startImg.getWidth(), startImg.getHeight());

        animLayout.addView(ballImg, l);
        int[] animLayoutXY = new int[2];
        animLayout.getLocationInWindow(animLayoutXY);
        int[] startImgXY = new int[2];
        startImg.getLocationInWindow(startImgXY);

        // Coordinates are made relative to the container, because the ball's translations are
        // applied inside it; the start is lifted by a quarter of the image height.
        final float startX = startImgXY[0] - animLayoutXY[0];
        final float startY = startImgXY[1] - animLayoutXY[1] - startImg.getHeight() / 4;

        // The end point is offset by half the image width and three quarters of its height,
        // placing the ball's top-left corner relative to the landing point.
        final float endX = endLocation[0] - animLayoutXY[0] - startImg.getWidth() / 2;
        final float endY = endLocation[1] - animLayoutXY[1] - startImg.getHeight()*3f / 4;

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the starting height, so the ball leaves level
        // and then curves toward the end point.
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        final PathMeasure measure = new PathMeasure(path, false);
        // The animator runs over distance along the curve, which getPosTan later turns back into a
        // point.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());

        // Duration scales with path length relative to screen height, clamped to 1 and then nudged
        // by band. A 500-pixel path on a 2000-pixel screen gives 0.25, raised to 0.39, so 468 ms.
        // A path at least as long as the screen gives 1, lowered to 0.97, so 1164 ms.
        float f = measure.getLength() / ScreenUtil.getInstance(startImg.getContext()).getScreenHeight();
        if (f>1f){
            f=1f;
        }
        if (f < 0.6f){
            f+=0.14f;
        }else if (f > 0.8f && f < 0.9f){
            f-=0.05f;
        }else if(f >=0.6f && f <= 0.8f){
            f+=0.04f;
        } else {
            f -= 0.03f;
        }

        animator.setDuration((long) (f * 1200));
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] mCurrentPosition = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float fraction = value * 1f / measure.getLength();
                // 获取当前点坐标封装到mCurrentPosition
                measure.getPosTan(value, mCurrentPosition, null);
                // Scale falls linearly from 1 to 0, while alpha follows sqrt(1 - fraction
                // squared), so it stays high at first and drops fast near the end: at fraction 0.6
                // the scale is 0.4 and alpha 0.8.
                float scale = 1 - fraction * 1;
                ballImg.setScaleX(scale);
                ballImg.setScaleY(scale);

                ballImg.setTranslationX(mCurrentPosition[0]);
                ballImg.setTranslationY(mCurrentPosition[1]);

                float abs = (float) Math.sqrt(1 - (scale - 1) * (scale - 1));
                ballImg.setAlpha(abs);
            }
        });

        // Only the end is reported; the ball view and its container are left in place after the
        // callback.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (backListener != null) {
                    backListener.onFinish(tag);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void logLayoutChildCounts() {
        for (ViewGroup sAnimLayout : animLayouts) {
            Log.d("AnimManager", "sAnimLayout.getChildCount():" + sAnimLayout.getChildCount());
        }
    }

    public int getAnimLayoutCount() {
        return animLayouts.size();
    }

    /**
     * 动画结束后的回调
     */
    public interface AnimCallBack {
        void onFinish(String tag);
    }

    /**
     * desc:清空当前容器中的动画view
     */
    public void clearAnimViews() {
        // Empties only the most recently created container; earlier containers keep their views
        // until removeAnimLayouts.
        if (animLayout != null) {
            try {
                animLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
