/*
 * Carries the game-hall top configuration as a list of modules, each with display text, icon and
 * tag URLs, an item type string and an aspect ratio.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

/**
 * 游戏大厅顶部配置信息
 */
public class GameHomeTopConfigBean extends BaseBean {

    public List<GameConfigModule> gameList;

    public static class GameConfigModule {

        public String title;
        public String description;
        public String iconUrl;
        public String tagUrl;
        public String itemType;
        public Double lengthWidthRatio;
    }

}
