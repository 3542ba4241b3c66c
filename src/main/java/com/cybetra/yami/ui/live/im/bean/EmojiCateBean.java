package com.cybetra.yami.ui.live.im.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A room emoji: a category (its emojis are loaded by its id) or one emoji of a category. playType 1 marks a
 * category of play emojis (dice and the like).
 */
public class EmojiCateBean extends BaseBean {
    public int id;
    public String name;
    public String imgUrl;
    public int type;
    public int playType;
}
