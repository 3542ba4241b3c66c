/*
 * Exposes one chainable singleton that writes SDK settings into the ConfigInfo held by PlusManager
 * and, for some fields, also into the CommonParams or ExtraParams holders, so each setter affects
 * every reader of those shared objects. Setters return this so they can be chained. init marks the
 * config for update and starts PlusManager, preInit only hands over the Application, and the
 * deprecated build does both. Upload endpoints live in PlusManager.urlBeans, which
 * setUploadUrlMode clears and refills. Callbacks are appended to the lists owned by
 * ParametersCallBackManager and InitCallBackManager, skipping duplicates.
 */
package com.quatatec.plus.statistic.plus;

import android.app.Application;
import android.text.TextUtils;

import com.quatatec.plus.statistic.bean.XNUrlBean;
import com.quatatec.plus.statistic.callback.InitCallBackManager;
import com.quatatec.plus.statistic.callback.ParametersCallBackManager;
import com.quatatec.plus.statistic.core.ConfigInfo;
import com.quatatec.plus.statistic.core.PlusManager;
import com.quatatec.plus.statistic.log.PlusLog;
import com.quatatec.plus.statistic.observer.AddParametersCallBack;
import com.quatatec.plus.statistic.observer.XNInitCallBack;
import com.quatatec.plus.statistic.params.CommonParams;
import com.quatatec.plus.statistic.params.ExtraParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 统计配置入口
 */
public final class XNPlusConfigApi {

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    public volatile static XNPlusConfigApi sInstance = null;

    @Deprecated
    public void build(Application application) {
        // A null application returns silently, so needUpdateConfig is not set and init does not
        // run.
        if (application==null){
            return;
        }
        // The update flag is set before PlusManager.init runs, the same order that init() uses.
        getConfigInfo().needUpdateConfig = true;
        PlusManager.getInstance().setApplication(application).init();
    }

    /**
     * The unlocked first check avoids synchronizing once the instance exists. The check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static XNPlusConfigApi getInstance() {
        if (sInstance == null) {
            synchronized(XNPlusConfigApi.class) {
                if (sInstance == null) {
                    sInstance = new XNPlusConfigApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        // No Application is passed here; within this class only preInit and build hand one to
        // PlusManager.
        getConfigInfo().needUpdateConfig = true;
        PlusManager.getInstance().init();
    }

    /**
     * 应用提前初始化
     *
     * @param app 初始化 app
     */
    public void preInit(Application app) {
        if (app==null){
            return;
        }
        PlusManager.getInstance().setApplication(app);
    }

    /**
     * 设置用户id
     */
    public XNPlusConfigApi setUserId(String userId) {
        getConfigInfo().userId = userId;
        return this;
    }

    /**
     * 设置组织 id
     */
    public XNPlusConfigApi setSmantifraudId(String smantifraudId) {
        // A null or empty id is only logged, and any smantifraudId stored earlier is kept.
        if (TextUtils.isEmpty(smantifraudId)){
            PlusLog.log("数美organization为："+smantifraudId);
            return this;
        }
        getConfigInfo().smantifraudId = smantifraudId;
        return this;
    }

    /**
     * 获取配置信息
     */
    private ConfigInfo getConfigInfo() {
        // Every setter fetches the config through this call each time and caches nothing, so
        // values land in whatever ConfigInfo PlusManager returns at that moment.
        return PlusManager.getInstance().getConfig();
    }

    /**
     * 设置应用 id
     */
    public XNPlusConfigApi setAppId(String appId) {
        getConfigInfo().appId = appId;
        // Written to both ConfigInfo and the CommonParams holder so that the two copies of appId
        // match; setMarketName does the same for marketName.
        CommonParams.Holder.INSTANCE.appId = appId;
        return this;
    }

    /**
     * 注册市场(通道来源)
     */
    public XNPlusConfigApi setMarketName(String marketName) {
        getConfigInfo().marketName = marketName;
        CommonParams.Holder.INSTANCE.marketName = marketName;
        return this;
    }

    /**
     * 产品名称
     */
    public XNPlusConfigApi setProductName(String productName) {
        // Unlike appId and marketName, productName is stored only in CommonParams.
        CommonParams.Holder.INSTANCE.productName = productName;
        return this;
    }

    /**
     * 纬度
     */
    public XNPlusConfigApi setLatitude(String latitude) {
        getConfigInfo().latitude = latitude;
        return this;
    }

    /**
     * 经度
     */
    public XNPlusConfigApi setLongitude(String longitude) {
        getConfigInfo().longitude = longitude;
        return this;
    }

    /**
     * 设置UA
     */
    public XNPlusConfigApi setUa(String ua) {
        getConfigInfo().ua = ua;
        return this;
    }

    /**
     * 设置埋点设置为测试模式或release模式
     */
    public XNPlusConfigApi setUploadUrlMode(XNPlusUploadMode uploadUrlMode) {
        PlusManager manager = PlusManager.getInstance();
        Vector<XNUrlBean> urlBeans = manager.urlBeans;
        // Old endpoints are removed first, so switching modes replaces the list rather than
        // growing it. A null vector is left for setAppendReportUrl to create.
        if (urlBeans != null && urlBeans.size() > 0) {
            manager.urlBeans.clear();
        }
        // Any mode other than MODE_DEBUG or MODE_RELEASE, including null, leaves the list empty
        // after the clear above and does not change the debug flags.
        if (uploadUrlMode == XNPlusUploadMode.MODE_DEBUG) {
            getConfigInfo().setDebug(true);
            CommonParams.Holder.INSTANCE.debug=true;
            setAppendReportUrl(XNPlusTag.TAG_BIG_DATA, "https://testrealtimeaidataprobe.stats.example/realtimeaidataprobe", "https://testrealtimeaidataprobe.stats.example/realtimeaidataprobe");
        } else if (uploadUrlMode == XNPlusUploadMode.MODE_RELEASE) {
            setAppendReportUrl(XNPlusTag.TAG_BIG_DATA, "https://gzipaidataprobe.stats.example", "https://gzipaidataprobe.stats.example");
            getConfigInfo().setDebug(false);
            CommonParams.Holder.INSTANCE.debug=false;
        }
        return this;
    }

    /**
     * A null tag adds nothing. Otherwise one XNUrlBean is appended, creating the Vector on first
     * use.
     */
    private XNPlusConfigApi setAppendReportUrl(XNPlusTag xnPlusTag, String reportUrl, String backupUrl) {
        if (xnPlusTag != null) {
            PlusManager manager = PlusManager.getInstance();
            XNUrlBean xnUrlBean = new XNUrlBean(xnPlusTag.getTag(), reportUrl, backupUrl);
            if (manager.urlBeans == null) manager.urlBeans = new Vector<>();
            manager.urlBeans.add(xnUrlBean);
        }
        return this;
    }

    /**
     * 设置 xnid
     */
    public XNPlusConfigApi setXnid(String xnid) {
        ExtraParams.Holder.INSTANCE.xnid=xnid;
        return this;
    }


    /**
     * 添加参数回调
     */
    public XNPlusConfigApi setAddParametersCallBack(AddParametersCallBack callBack) {
        ParametersCallBackManager manager = ParametersCallBackManager.getInstance();
        // A null callback is ignored. A callback already present by equals is not added twice. The
        // list is created on the first registration.
        if (callBack != null) {
            List<AddParametersCallBack> callBacks = manager.callBacks;
            if (callBacks != null) {
                if (callBacks.contains(callBack)) {
                    return this;
                }
            } else {
                manager.callBacks = new ArrayList<>();
            }
            manager.callBacks.add(callBack);
        }
        return this;
    }

    /**
     * 初始化完成回调
     */
    public XNPlusConfigApi setXNInitCallBack(XNInitCallBack callBack){
        ConfigInfo config = PlusManager.getInstance().getConfig();
        // If initialization has already finished, the callback runs at once on the calling thread
        // and is not stored. Otherwise it is queued in InitCallBackManager without duplicates.
        if (config != null && config.initialized){
            callBack.onSuccess();
        }else {
            InitCallBackManager manager = InitCallBackManager.getInstance();
            if (callBack != null) {
                List<XNInitCallBack> callBacks = manager.callBacks;
                if (callBacks != null) {
                    if (callBacks.contains(callBack)) {
                        return this;
                    }
                } else {
                    manager.callBacks = new ArrayList<>();
                }
                manager.callBacks.add(callBack);
            }
        }
        return this;
    }

    /**
     * 禁止采集页面集合
     */
    public XNPlusConfigApi setBlacklistActivity(List<Class> blockClass){
        // The caller's list reference is stored as it is, so later changes to that list are
        // visible through the config.
        getConfigInfo().blacklistActivities = blockClass;
        return this;
    }
}
