package com.welribex.bclient.bean;

/**
 * 参数
 */
public class Config {

    //资源服务器
    public static final String HEADER_ROOTPATH = "http://resource.example/";

}
