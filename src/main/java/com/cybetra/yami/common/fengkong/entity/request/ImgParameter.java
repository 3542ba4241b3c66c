/*
 * Image check request that Gson writes as JSON by field name. The client fills the inherited
 * accessKey and data.
 */
package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/**
 * 图片鉴定入参。
 */
public class ImgParameter extends BaseParameter {
    public ImgData data;

    public static class ImgData implements Serializable {
        public String img;
        public String role;
        public String tokenId;
    }
}
