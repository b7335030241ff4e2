/*
 * Mutable pair of a BadgeAnchor and a pixel offset describing badge placement along one direction;
 * both fields can be replaced after construction through the setters.
 */
package com.welribex.bclient.view.indicator;

/**
 * 角标的一个方向上的定位规则：以 anchor 为基准，再偏移 offset（px）
 */
public class BadgeRule {

    private BadgeAnchor anchor;
    /**
     * Offset in px; no range check is applied, so negative values are stored as given.
     */
    private int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
