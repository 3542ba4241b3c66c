// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk), a sign-in service not served by the registry: the answer to a
// pre-fetch of the device's number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
