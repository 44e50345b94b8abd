package com.lanvilio.ylservice.model;

import java.io.Serializable;

/**
 * The result code of a service call with its message. 900200 is the success code of the core.
 */
public class BizCodeModel implements IModel, Serializable {
    private int mBizCode;
    private String mMsg;

    public static BizCodeModel create(int bizCode) {
        return create(bizCode, "");
    }

    public static BizCodeModel create(int bizCode, String msg) {
        BizCodeModel model = new BizCodeModel();
        model.setBizCode(bizCode);
        model.setMsg(msg);
        return model;
    }

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        mBizCode = bizCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    @Override
    public String toString() {
        return "BizCodeModel{bizCode=" + mBizCode + ", msg=" + mMsg + "}";
    }
}
