/*
 * Both this pack and its items are Serializable, so the pack can be serialized whole.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The new-user gift pack: the items it holds.
 */
public class NewUserGiftPackageBean extends BaseBean implements Serializable {
    public ArrayList<ConfigBean> configList;

    /**
     * Items must be Serializable too, because serializing the pack writes every entry of
     * configList.
     */
    public static class ConfigBean implements Serializable {
        public String iconUrl;
        public String name;
        public int num;
    }
}
