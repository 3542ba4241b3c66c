package com.cybetra.yami.common.base;

/**
 * Reply envelope every backend call returns: {code, msg, data}. "000000" or "200" means success
 * (see ApiTransformer).
 */
public class BaseResponse<T> extends BaseBean {

    private String code;
    private String msg;
    private T data;

    public String getReturnCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
