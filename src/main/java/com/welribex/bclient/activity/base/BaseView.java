package com.welribex.bclient.activity.base;

/**
 * Description View接口
 */

public interface BaseView {

}
