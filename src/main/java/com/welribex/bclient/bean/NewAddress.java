package com.welribex.bclient.bean;

import java.io.Serializable;

/**
 * 新地址（新增地址的）
 */
public class NewAddress implements Serializable{
}
