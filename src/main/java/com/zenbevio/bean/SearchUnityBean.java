/*
 * Search payload whose four fields are public and read or set directly, with no accessors.
 */
package com.zenbevio.bean;

public class SearchUnityBean extends BaseUnityBean {
    public String searchContent;
    public String roomId;//频道Id
    public int curNum;//	当前人数
    public int maxNum;//最大人数
}
