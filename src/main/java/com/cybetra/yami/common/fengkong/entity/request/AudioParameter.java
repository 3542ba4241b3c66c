/*
 * Audio check request that Gson writes as JSON by field name. The client fills the inherited
 * accessKey and data.
 */
package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/**
 * 音频鉴定入参。
 */
public class AudioParameter extends BaseParameter {
    public String btId;
    public AudioData data;

    public static class AudioData implements Serializable {
        public String role;
        public String url;
        public String tokenId;
    }
}
