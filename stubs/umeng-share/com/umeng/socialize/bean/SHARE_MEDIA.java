// Stand-in for Umeng share (com.umeng.socialize), a share/sign-in service not served by the registry: the platforms
// the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
