/*
 * Constant key strings shared by screens that pass a source page, a customer id or an oauth page
 * marker.
 */
package com.cybetra.yami.ui.user.extras;

public interface ExtraKeys {
    /** 源页面 */
    String EXTRA_SOURCE_PAGE = "extra_source_page";

    String EXTRA_CUSTOM_ID = "extra_custom_id";

    /** 授权页 */
    String OAUTH_PAGE = "oauth_page";
}
