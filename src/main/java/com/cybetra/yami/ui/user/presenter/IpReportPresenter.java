/*
 * Stores the device's public IP address in shared preferences under "public_net_ip". When the
 * statistics SDK already holds a non-empty address, that address is stored at once. Otherwise a
 * new thread asks NetUtils for it and writes the result when it arrives, so the stored value can
 * appear some time after uploadPublicIp returns.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.utils.NetUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.user.contract.EmptyContract2;

public class IpReportPresenter extends BasePresenter<EmptyContract2.View2> implements EmptyContract2.Presenter {
    /**
     * 获取公网ip并保存到本地
     */
    public void uploadPublicIp() {
        // 优先取统计SDK获取到的公网ip
        String ips = NiuDataAPI.getIp();
        if (TextUtils.isEmpty(ips)) {
            // 没有获取到公网ip时，开启子线程获取公网ip
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String publicIps = NetUtils.getPublicIp();
                    Log.i("test", "ips=" + publicIps);
                    // context is read when the lookup returns, not when the thread starts. If it
                    // is null at that moment, nothing is stored.
                    if (context != null) {
                        SharedPrefs.putString(context, "public_net_ip", publicIps);
                    }

                }
            }).start();
        } else {
            Log.i("test", "ips=" + ips);
            if (context != null) {
                SharedPrefs.putString(context, "public_net_ip", ips);
            }
        }
    }
}
