/*
 * Response bean holding a DictionaryItemBean and a nested holder whose only field is the
 * login_status string.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

public class DictionaryBean extends BaseBean {

    public DictionaryItemBean getPublicNo;
    public GetLoginNoBean getLoginNo;

    public static class GetLoginNoBean {

        public String login_status;
    }
}
