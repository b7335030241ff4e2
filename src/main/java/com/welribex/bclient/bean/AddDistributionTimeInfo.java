package com.welribex.bclient.bean;

/**
 * 添加配送地址配送时间
 */

public class AddDistributionTimeInfo {
    /**
     * 配送时间
     */
    public int time;
    /**
     * 配送时间名,如：早上上午8-12点
     */
    public String timeName;
}
