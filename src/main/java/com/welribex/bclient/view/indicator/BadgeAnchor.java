/*
 * Edges of a title's text content that a badge position can be measured from.
 */
package com.welribex.bclient.view.indicator;

/**
 * 角标的定位基准：标题文字内容的左、上、右边
 */
public enum BadgeAnchor {
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT
}
