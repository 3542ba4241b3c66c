package com.cybetra.yami.ui.home.hotchat;

/**
 * The riches headline: the ranking's top sending, as the backend answers it and as the MQ push
 * carries it.
 */
public class RicheHeadLineBean extends GiftRankItemBean {
}
