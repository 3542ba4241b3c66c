/*
 * Shared base for the com.zenbevio.bean payloads: each subclass inherits these common fields along
 * with Serializable, so one instance carries both its own data and these. Every accessor just
 * reads or writes its field; fromApp is the only field with an initializer, and every other field
 * starts as null or 0.
 */
package com.zenbevio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseUnityBean implements Serializable {
    /**
     * fromApp starts with a fixed source tag on every new instance and changes only through
     * setFromApp.
     */
    private String fromApp="Yami";//	来源应用标志
    private String msgId;//	消息id
    private int gameMode;//匹配模式
    private String gameName;//匹配到的游戏名称
    /**
     * The list is stored and handed back by reference, so changes a caller makes to it after
     * setPlatformIdentity or getPlatformIdentity are seen by this bean.
     */
    private ArrayList<Integer> platformIdentity;//平台身份
    private int micId;//麦位号
    private int searchType;//查询类型
    /**
     * serverAddress is an int, not a string, so any address it carries has to be expressed as a
     * number by whoever sets it.
     */
    private int serverAddress;//服务器地址
    private int startMode;//开始方式
    private String name;//名称
    public String getFromApp() {
        return fromApp;
    }

    public int getGameMode() {
        return gameMode;
    }

    public String getGameName() {
        return gameName;
    }

    public int getMicId() {
        return micId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getPlatformIdentity() {
        return platformIdentity;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getServerAddress() {
        return serverAddress;
    }

    public int getStartMode() {
        return startMode;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformIdentity(ArrayList<Integer> platformIdentity) {
        this.platformIdentity = platformIdentity;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setServerAddress(int serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }
}
