/*
 * Reply of a text risk check, whose detail arrives as a JSON string that is parsed on demand.
 */
package com.cybetra.yami.common.fengkong.entity.response;

import com.google.gson.Gson;

/**
 * 文本检测返回结果。detail is the JSON text of a TextDetail.
 */
public class TextResponse {
    public int code;
    public String riskLevel;
    public String detail;

    public TextDetail getDetailEntity() {
        // Parsed anew on each call; a null detail, or the JSON text null, yields an empty
        // TextDetail with riskType 0.
        TextDetail entity = detail == null ? null : new Gson().fromJson(detail, TextDetail.class);
        return entity == null ? new TextDetail() : entity;
    }

    public static class TextDetail {
        public int riskType;
        public String description;
        public String matchedList;
    }
}
