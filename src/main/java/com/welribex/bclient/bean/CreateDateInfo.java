package com.welribex.bclient.bean;

import java.io.Serializable;

/**
 * A date sent by the server as a serialized java.util.Date object, e.g.
 * {"year":117,"month":0,"date":5,"day":4,"hours":10,"minutes":30,"seconds":0,
 * "time":1483583400000,"timezoneOffset":-480}. year counts from 1900 and month from 0.
 */
public class CreateDateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int year;
	public int month;
	public int date;
	public int day;
	public int hours;
	public int minutes;
	public int seconds;
	/** 毫秒时间戳 */
	public long time;
	public int timezoneOffset;
}
