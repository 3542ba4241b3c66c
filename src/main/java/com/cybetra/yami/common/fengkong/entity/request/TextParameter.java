/*
 * Body of a text risk check: accessKey and appId from BaseParameter, a top-level type, and the
 * text with its sender details in data.
 */
package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/**
 * 文本鉴定入参。
 */
public class TextParameter extends BaseParameter {
    public String type;
    public TextData data;

    public static class TextData implements Serializable {
        public String text;
        public String tokenId;
        public String type;
        public String channel;
        public String role;
    }
}
