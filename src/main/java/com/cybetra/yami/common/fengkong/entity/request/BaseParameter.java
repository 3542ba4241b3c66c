package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/** Fields every risk-check request carries. */
public class BaseParameter implements Serializable {
    public String accessKey;
    public String appId;
}
