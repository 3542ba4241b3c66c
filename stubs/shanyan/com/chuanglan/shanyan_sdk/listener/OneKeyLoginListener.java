// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk), a sign-in service not served by the registry: the result of a one-click
// login (1000 with the token when it succeeded).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
