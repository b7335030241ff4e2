/*
 * Maps a row of the local area table through xUtils DB annotations. Each annotated field binds one
 * column, and address is marked Transient so it is never stored or loaded.
 */
package com.welribex.bclient.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

/**
 * The table name must match the database table that the rows are read from.
 */
@Table(name = "area")
public class AreaInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 地址id
     */
    @Column(column = "_id")
    public int id;

    /**
     * areaId sits in its own column, separate from the _id column mapped to id.
     */
    @Column(column = "areaid")
    public int areaId;

    /**
     * 地址名称
     */
    @Column(column = "areaname")
    public String areaName;

    /**
     * 父地址id
     */
    @Column(column = "parentid")
    public int parentId;

    /**
     * 地址树路径
     */
    @Column(column = "treepath")
    public String treePath;

    /**
     * 地址等级
     */
    @Column(column = "grade")
    public int grade;
    /**
     * 地址
     */
    @Transient
    public String address;
}
