/*
 * Empty Serializable base class, so subclasses such as IndexInfo can be serialized.
 */
package com.welribex.b2bclient.network.bean;

import java.io.Serializable;

/**
 * Description : 实体的父类
 */
public class CommonInfo implements Serializable {
    public CommonInfo() {
    }
}
