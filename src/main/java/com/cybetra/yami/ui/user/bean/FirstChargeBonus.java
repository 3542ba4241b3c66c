/*
 * Holds four reward tiers, keyed level1, level2, level98 and level298, plus remainTime. Each tier
 * has the same five private fields: a label, an amount, a finish flag, a name and a list of
 * FirstChargeGiftInfo gifts. Each field is read and written only through its own getter and setter
 * pair. The accessors are plain reads and writes with no checks, so a null, an empty value or any
 * int goes in and comes back unchanged.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.ArrayList;

public class FirstChargeBonus extends BaseBean {

    /**
     * Fields of tier level1; the other three tiers repeat this shape, so a new tier needs five
     * fields and ten accessors in the same pattern.
     */
    private String level1label;
    /**
     * The amount is kept as text, so callers must parse it before doing arithmetic with it.
     */
    private String level1amount;
    /**
     * finish is 0 until it is set, and this class gives no meaning to other values.
     */
    private int level1finish;
    private String level1name;
    private ArrayList<FirstChargeGiftInfo> level1;

    private String level2label;
    private String level2amount;
    private int level2finish;
    private String level2name;
    private ArrayList<FirstChargeGiftInfo> level2;

    private String level98label;
    private String level98amount;
    private int level98finish;
    private String level98name;
    private ArrayList<FirstChargeGiftInfo> level98;

    private String level298label;
    private String level298amount;
    private int level298finish;
    private String level298name;
    private ArrayList<FirstChargeGiftInfo> level298;

    /**
     * A plain int with no unit or range enforced by this class.
     */
    private int remainTime;

    /**
     * Getters are not grouped by tier: labels come first, then level2's list, then amounts, finish
     * flags and names, so search by name rather than by position.
     */
    public String getLevel1label() {
        return level1label;
    }

    public void setLevel1label(String level1label) {
        this.level1label = level1label;
    }

    public String getLevel2label() {
        return level2label;
    }

    public void setLevel2label(String level2label) {
        this.level2label = level2label;
    }

    public String getLevel98label() {
        return level98label;
    }

    public void setLevel98label(String level98label) {
        this.level98label = level98label;
    }

    public String getLevel298label() {
        return level298label;
    }

    public void setLevel298label(String level298label) {
        this.level298label = level298label;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing gifts through it
     * changes this bean.
     */
    public ArrayList<FirstChargeGiftInfo> getLevel2() {
        return level2;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLevel2.
     */
    public void setLevel2(ArrayList<FirstChargeGiftInfo> level2) {
        this.level2 = level2;
    }

    public String getLevel1amount() {
        return level1amount;
    }

    public void setLevel1amount(String level1amount) {
        this.level1amount = level1amount;
    }

    public String getLevel2amount() {
        return level2amount;
    }

    public void setLevel2amount(String level2amount) {
        this.level2amount = level2amount;
    }

    public String getLevel98amount() {
        return level98amount;
    }

    public void setLevel98amount(String level98amount) {
        this.level98amount = level98amount;
    }

    public String getLevel298amount() {
        return level298amount;
    }

    public void setLevel298amount(String level298amount) {
        this.level298amount = level298amount;
    }

    public int getLevel2finish() {
        return level2finish;
    }

    public void setLevel2finish(int level2finish) {
        this.level2finish = level2finish;
    }

    public String getLevel2name() {
        return level2name;
    }

    public void setLevel2name(String level2name) {
        this.level2name = level2name;
    }

    public int getLevel1finish() {
        return level1finish;
    }

    public void setLevel1finish(int level1finish) {
        this.level1finish = level1finish;
    }

    public int getLevel98finish() {
        return level98finish;
    }

    public void setLevel98finish(int level98finish) {
        this.level98finish = level98finish;
    }

    public int getLevel298finish() {
        return level298finish;
    }

    public void setLevel298finish(int level298finish) {
        this.level298finish = level298finish;
    }

    /**
     * Like getLevel2, this hands back the shared level1 list; the level98 and level298 getters
     * below do the same.
     */
    public ArrayList<FirstChargeGiftInfo> getLevel1() {
        return level1;
    }

    public void setLevel1(ArrayList<FirstChargeGiftInfo> level1) {
        this.level1 = level1;
    }

    public ArrayList<FirstChargeGiftInfo> getLevel98() {
        return level98;
    }

    public void setLevel98(ArrayList<FirstChargeGiftInfo> level98) {
        this.level98 = level98;
    }

    public ArrayList<FirstChargeGiftInfo> getLevel298() {
        return level298;
    }

    public void setLevel298(ArrayList<FirstChargeGiftInfo> level298) {
        this.level298 = level298;
    }

    public int getRemainTime() {
        return remainTime;
    }

    /**
     * Stores remainTime as given; negative values are accepted.
     */
    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public String getLevel1name() {
        return level1name;
    }

    public void setLevel1name(String level1name) {
        this.level1name = level1name;
    }

    public String getLevel98name() {
        return level98name;
    }

    public void setLevel98name(String level98name) {
        this.level98name = level98name;
    }

    public String getLevel298name() {
        return level298name;
    }

    public void setLevel298name(String level298name) {
        this.level298name = level298name;
    }
}
