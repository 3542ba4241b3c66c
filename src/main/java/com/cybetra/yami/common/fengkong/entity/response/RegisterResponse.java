/*
 * Reply of the register risk event: a riskLevel string only.
 */
package com.cybetra.yami.common.fengkong.entity.response;

/**
 * 注册事件检测返回结果。
 */
public class RegisterResponse {
    private String riskLevel;

    public String getRiskLevel() {
        return riskLevel;
    }
}
