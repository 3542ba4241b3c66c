/*
 * Audio check result, which Gson fills from the JSON by field name.
 */
package com.cybetra.yami.common.fengkong.entity.response;

/**
 * 音频检测返回结果。
 */
public class AudioResponse {

    public int code;
    public String taskId;
    public String detail;
    public String message;
}
