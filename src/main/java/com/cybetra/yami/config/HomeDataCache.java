package com.cybetra.yami.config;

import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up data kept for the whole process: SplashActivity and the home presenters fill the
 * category lists, the gift panels keep their selected receivers and combo time here.
 */
public class HomeDataCache {
    public static final List<LiveCategoryBean> liveCategoryList = new ArrayList<>();
    public static final List<LiveCategoryBean> liveCategoryCache = new ArrayList<>();
    public static final List<CategoryBean> categoryList = new ArrayList<>();
    public static final List<String> tagList = new ArrayList<>();
    public static boolean defaultEnabled;
    public static int delayMillis;
}
