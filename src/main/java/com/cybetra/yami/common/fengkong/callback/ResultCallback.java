package com.cybetra.yami.common.fengkong.callback;

/**
 * 描述：接口调用结果回调
 */
public interface ResultCallback {

    /**
     * 事件提交成功调用
     */
    void onSuccess();

    /**
     * 事件提交失败调用
     *
     * @param errCode 错误码
     * @param message 错误信息
     */
    void onError(int errCode, String message, String callId);
}
