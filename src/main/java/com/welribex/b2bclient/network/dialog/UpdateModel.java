/*
 * Pairs a validity flag with an untyped payload. setData accepts any type, but getData returns
 * Object, so readers cast it to the type they expect; setting the data never changes the flag.
 */
package com.welribex.b2bclient.network.dialog;

/**
 * Description : dialog显示更新相关信息的model
 */
public class UpdateModel {

    public UpdateModel(boolean isEnabled, Object object) {
        this.isEnabled = isEnabled;
        this.t = object;
    }

    /**
     * The type parameter does not reach getData; the value is stored only as Object.
     */
    public <T> void setData (T object){
        this.t = object;
    }

    /**
     * model数据是否有效
     */
    private boolean isEnabled;

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * model实体
     */
    private Object t;

    /**
     * 获取是否有效标志
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * 获取对象
     */
    public Object getData(){
        return t;
    }

}
