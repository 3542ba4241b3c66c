/*
 * Reply of the login risk event: a riskLevel string only.
 */
package com.cybetra.yami.common.fengkong.entity.response;

/**
 * 登录事件检测返回结果。
 */
public class LoginResponse {
    private String riskLevel;

    public String getRiskLevel() {
        return riskLevel;
    }
}
