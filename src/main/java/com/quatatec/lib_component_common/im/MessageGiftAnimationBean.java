/*
 * Describes a gift-animation sub-message: sender and receiver names, the gift's name, icon and
 * count, box-gift data, flags, size, and two animation URLs. getQualityAnimateUrl chooses between
 * the two URLs using the static getQuality. getQuality rates the device by Android API level and
 * by total RAM, which getTotalMemory reads from /proc/meminfo. The RAM figure is cached in a
 * static field shared by all instances. clone is a shallow copy, and it is called by the gift
 * beans' deep clones.
 */
package com.quatatec.lib_component_common.im;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MessageGiftAnimationBean extends BaseBean implements Cloneable {
    /**
     * 展示类型
     */
    public int showType;

    /**
     * 是否是盲盒礼物
     */
    public boolean isBoxGift;

    /**
     * 动画类型
     */
    public int animationType;

    /**
     * 接收者id
     */
    public String receiveId;

    /**
     * 接收者昵称
     */
    public String receiveNickName;

    /**
     * 接收者头像地址
     */
    public String receiveHeadUrl;


    /**
     * 发送者昵称
     */
    public String sendNickName;

    /**
     * 礼物名称
     */
    public String giftName;

    /**
     * 礼物图标
     */
    public String giftIcon;

    /**
     * 礼物数量
     */
    public int giftNum;

    /**
     * 盲盒礼物名称
     */
    public String boxGiftName;

    public String viewReceiveName;

    public int animateThroughFlag;

    public int animateFlag;

    /**
     * 高品质特效地址
     */
    public String highAnimateUrl;

    /**
     * 动画地址
     */
    public String animateUrl;

    /**
     * 动画宽
     */
    public int width;

    /**
     * 动画高
     */
    public int height;
    /**
     * Total RAM in bytes, shared across instances. A value of 0 means the RAM has not been read
     * yet or the read failed, so getQuality reads /proc/meminfo again on each call until it gets a
     * positive value.
     */
    private static long cachedTotalMemory;

    /**
     * Returns 0 for low quality and 1 for high. The RAM value is turned from bytes into MiB by
     * dividing by 1024 twice. For example, 3000000 kB gives 3072000000 bytes, which is 2929 MiB,
     * so the result is 1. 1500000 kB gives 1464 MiB, so the result is 0.
     */
    public static int getQuality() {
        if (cachedTotalMemory <= 0L) {
            cachedTotalMemory = getTotalMemory();
        }

        int quality;
        // API levels below 24 always get low quality, whatever the memory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            quality = 0;
        } else if (cachedTotalMemory != 0L && cachedTotalMemory / 1024L / 1024L < 2048L) {
            quality = 0;
        } else {
            quality = 1;
        }

        return quality;
    }

    /**
     * Reads only the first line of /proc/meminfo, splits it on runs of whitespace and parses the
     * second token as kB, then multiplies by 1024 to get bytes. For example, "MemTotal: 3000000
     * kB" gives 3072000000. An IOException leaves the result at 0. Other failures, such as a null
     * first line, a missing second token or a non-numeric token, are not caught and reach the
     * caller.
     */
    public static long getTotalMemory() {
        String firstLine = "";
        long initial_memory = 0L;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            firstLine = reader.readLine();//meminfo
            String[] tokens = firstLine.split("\\s+");

            // Logs each token at info level, using the whole first line as the log tag.
            for (String num : tokens) {
                Log.i(firstLine, num + "\t");
            }

            //total Memory
            int num = Integer.valueOf(tokens[1]).intValue();
            // Multiplying by 1024L makes the product a long, so it cannot overflow int even when
            // num itself is large.
            initial_memory = new Long(num * 1024L).longValue();

            reader.close();

        } catch (IOException e) {
        }

        LogUtils.d(new Object[]{"getTotalMemory: " + initial_memory});
        return initial_memory;
    }

    public int getAnimateFlag() {
        return this.animateFlag;
    }

    public int getAnimateThroughFlag() {
        return this.animateThroughFlag;
    }

    public String getAnimateUrl() {
        return this.animateUrl;
    }

    public int getAnimationType() {
        return this.animationType;
    }

    public String getGiftIcon() {
        return this.giftIcon;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public int getHeight() {
        return this.height;
    }

    public String getHighAnimateUrl() {
        return this.highAnimateUrl;
    }

    /**
     * 根据品质获取动画url
     */
    public String getQualityAnimateUrl() {
        // In low quality it prefers animateUrl and falls back to highAnimateUrl when animateUrl is
        // null or empty. In high quality the preference is reversed. If both URLs are empty, the
        // result is empty or null. Each call goes through getQuality, which may read /proc/meminfo
        // if no memory value is cached yet.
        if (getQuality() == 0) {
            //低品质
            return TextUtils.isEmpty(animateUrl) ? highAnimateUrl : animateUrl;
        } else {
            return TextUtils.isEmpty(highAnimateUrl) ? animateUrl : highAnimateUrl;
        }
    }

    public String getReceiveHeadUrl() {
        return this.receiveHeadUrl;
    }

    public String getReceiveId() {
        return this.receiveId;
    }

    public String getReceiveNickName() {
        return this.receiveNickName;
    }

    public String getSendNickName() {
        return this.sendNickName;
    }

    public int getShowType() {
        return showType;
    }

    public String getViewReceiveName() {
        return viewReceiveName;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAnimateFlag(int animateFlag) {
        this.animateFlag = animateFlag;
    }

    public void setAnimateThroughFlag(int animateThroughFlag) {
        this.animateThroughFlag = animateThroughFlag;
    }

    public void setAnimateUrl(String animateUrl) {
        this.animateUrl = animateUrl;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHighAnimateUrl(String highAnimateUrl) {
        this.highAnimateUrl = highAnimateUrl;
    }

    public void setReceiveHeadUrl(String receiveHeadUrl) {
        this.receiveHeadUrl = receiveHeadUrl;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setViewReceiveName(String viewReceiveName) {
        this.viewReceiveName = viewReceiveName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Shallow copy: the own fields are primitives and Strings, but the inherited sendUser and
     * Layout are shared with the original. Returns null if super.clone throws.
     */
    @Override
    public MessageGiftAnimationBean clone() {
        MessageGiftAnimationBean o = null;
        try {
            o = (MessageGiftAnimationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
