/*
 * Base subscriber for CommonDataResponse results. call passes each response to handleResponse,
 * which sends the data to onSuccess or the code and msg to onError, so subclasses write only those
 * two callbacks.
 */
package com.welribex.b2bclient.network.action;

import com.welribex.b2bclient.network.bean.CommonDataResponse;

import rx.functions.Action1;

/**
 * Description : 处理服务器数据返回封装类
 * Use to 每一个Api中返回封装类（为了处理数据）
 */
public abstract class WebSuccessAction<T> implements Action1<CommonDataResponse<T>> {

    /**
     * 调用call方法使得handleResponse(response);执行
     */
    @Override
    public void call(CommonDataResponse<T> response) {
        handleResponse(response);
    }

    /**
     * 解析服务器数据
     */
    public void handleResponse(CommonDataResponse<T> response){
        // Only exactly 200 counts as success; a code of 201 or 408, for example, goes to onError,
        // and onSuccess is never reached for it.
        if (response.getCode() != 200) {
            onError(response.getCode(), response.getMsg());
            return;
        }
        onSuccess(response.getData());
    }

    /**
     * 解析服务器数据出现错误时候调用
     */
    public abstract void onError(int errorCode, String message);

    /**
     * 解析服务器数据成功时候调用
     */
    public abstract void onSuccess(T t);
}
