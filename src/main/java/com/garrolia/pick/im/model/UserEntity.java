/*
 * Holds a chat user's id, names, picture texts and three integer fields, matching the columns
 * UserEntityDao stores. The text fields may be null. Sex, age and nobleLevel are primitives that
 * default to 0, which fits their NOT NULL columns.
 */
package com.garrolia.pick.im.model;

/**
 * A chat user as cached in the IM database (one row per user id) and carried in a message as its sender.
 */
public class UserEntity {
    private String userId;
    private String name;
    private String remarkName;
    private String portrait;
    private String headFrame;
    private int sex;
    private int age;
    private int nobleLevel;

    public UserEntity() {
    }

    /**
     * nobleLevel is not a parameter here, so it stays 0 until setNobleLevel is called.
     */
    public UserEntity(String userId, String name, String remarkName, String portrait, String headFrame, int sex, int age) {
        this.userId = userId;
        this.name = name;
        this.remarkName = remarkName;
        this.portrait = portrait;
        this.headFrame = headFrame;
        this.sex = sex;
        this.age = age;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getHeadFrame() {
        return headFrame;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }
}
