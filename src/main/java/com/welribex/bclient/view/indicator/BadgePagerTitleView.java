/*
 * FrameLayout that wraps a pager title and overlays an optional badge view. Selection events go to
 * the wrapped title, and when autoCancelBadge is on, selection also drops the badge. After the
 * FrameLayout pass, onLayout moves the badge: its left follows the x rule's anchor edge plus
 * offset, and its top follows the y rule's top edge plus offset. Both use the text bounds from
 * contentBounds.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 带角标的标题：包住一个标题，并按 X、Y 两条规则把角标放在标题文字的某一边附近。
 * autoCancelBadge 为 true 时，标题被选中就移除角标。
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            // The badge is removed and the field cleared, so a later deselection does not bring it
            // back.
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    /**
     * 被包住的标题，须是 View
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // The same title means nothing to do, which avoids detaching and re-adding the same view.
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        this.innerPagerTitleView = innerPagerTitleView;
        // Removes the old title and the badge together. The badge is re-added after the new title
        // so it draws above it.
        removeAllViews();
        // A title that is not a View still gets selection callbacks but is not shown.
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    /**
     * 角标，null 表示移除角标
     */
    public void setBadgeView(View badgeView) {
        // Passing the current badge does nothing, so repeated calls do not reattach it.
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isAutoCancelBadge() {
        return autoCancelBadge;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public BadgeRule getXBadgeRule() {
        return xBadgeRule;
    }

    /**
     * 水平方向规则，锚点为 CONTENT_LEFT 或 CONTENT_RIGHT
     */
    public void setXBadgeRule(BadgeRule badgeRule) {
        this.xBadgeRule = badgeRule;
        requestLayout();
    }

    public BadgeRule getYBadgeRule() {
        return yBadgeRule;
    }

    /**
     * 垂直方向规则，锚点为 CONTENT_TOP
     */
    public void setYBadgeRule(BadgeRule badgeRule) {
        this.yBadgeRule = badgeRule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a shown title and a badge there is nothing to place, and the badge stays where
        // FrameLayout put it.
        if (!(innerPagerTitleView instanceof View) || badgeView == null) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int[] content = contentBounds(inner);
        int badgeLeft = badgeView.getLeft();
        int badgeTop = badgeView.getTop();
        if (xBadgeRule != null) {
            // Any other anchor, such as CONTENT_TOP on the x rule, adds the offset to the left
            // FrameLayout gave. Example: a text right edge at 80 px with offset 4 gives a badge
            // left of 84.
            int anchor = xBadgeRule.getAnchor() == BadgeAnchor.CONTENT_LEFT ? content[0]
                    : xBadgeRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? content[2] : badgeLeft;
            badgeLeft = anchor + xBadgeRule.getOffset();
        }
        // The y rule acts only for CONTENT_TOP; other anchors leave the top unchanged.
        if (yBadgeRule != null && yBadgeRule.getAnchor() == BadgeAnchor.CONTENT_TOP) {
            badgeTop = content[1] + yBadgeRule.getOffset();
        }
        // Offsetting moves the laid-out badge by the difference without a new layout pass, keeping
        // its size.
        badgeView.offsetLeftAndRight(badgeLeft - badgeView.getLeft());
        badgeView.offsetTopAndBottom(badgeTop - badgeView.getTop());
    }

    /**
     * 标题文字内容的 {左, 上, 右, 下}；不是文字标题时为整个标题
     */
    private static int[] contentBounds(View inner) {
        if (inner instanceof TextView) {
            TextView textView = (TextView) inner;
            Paint paint = textView.getPaint();
            // The text width comes from the paint, not the view, so a wide title with short text
            // still puts the badge next to the letters.
            float textWidth = paint.measureText(textView.getText().toString());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            int centerX = inner.getLeft() + inner.getWidth() / 2;
            int centerY = inner.getTop() + inner.getHeight() / 2;
            // The bounds are built around the title's centre. A 100 px wide title at left 0 with
            // 40 px of text gives left 30 and right 70.
            return new int[]{(int) (centerX - textWidth / 2), (int) (centerY - textHeight / 2),
                    (int) (centerX + textWidth / 2), (int) (centerY + textHeight / 2)};
        }
        // Any other view uses its full frame as the content bounds.
        return new int[]{inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom()};
    }
}
