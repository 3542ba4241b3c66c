/*
 * Reply of an image risk check: riskLevel and a detail bean.
 */
package com.cybetra.yami.common.fengkong.entity.response;

/**
 * 图片检测返回结果。
 */
public class ImgResponse {
    private String riskLevel;
    private DetailBean detail;

    public String getRiskLevel() {
        return riskLevel;
    }

    public DetailBean getDetail() {
        // A missing detail gives a new empty bean (riskType 0, description null), so callers can
        // read it without a null check.
        return detail == null ? new DetailBean() : detail;
    }

    public static class DetailBean {
        private int riskType;
        private String description;

        public int getRiskType() {
            return riskType;
        }

        public String getDescription() {
            return description;
        }
    }
}
