/*
 * Declares the risk-control reporting calls. The three role reports add, in turn, a result
 * callback and then a channel and rid. The two event reports carry a device id, an IP, a time, an
 * extra and a level.
 */
package com.cybetra.yami.common.fengkong.api;

import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.enumbean.UserRoleEnum;

public interface RiskApi {

    void reportRole(String accountId, UserRoleEnum roleName, String extra);

    void reportRoleWithCallback(String accountId, UserRoleEnum roleName, String extra, ResultCallback resultCallback);
    
    void reportRoleWithExtras(String accountId, UserRoleEnum roleName, String extra, ResultCallback resultCallback, String channel, String rid);

    /**
     * Here eventTime is a long, and an extra int type comes after level.
     */
    void reportEvent(String eventID, String organization, 
                     String eventDevice, String eventIp, 
                     long eventTime, String extra, 
                     int level, int type,
                     ResultCallback resultCallback);

    /**
     * Here eventTime is a String, and there is no type parameter.
     */
    void reportEventWithCallback(String eventID, String organization,
                                 String eventDevice, String eventIp,
                                 String eventTime, String extra,
                                 int level, ResultCallback resultCallback);
    
    
}
