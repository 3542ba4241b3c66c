/*
 * Party room details: notice, room ids, a customer's profile, titles, label colors and an
 * isCollect flag.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class PartyDetailBean extends BaseBean {

	public String roomNoticeTitle;
	public String roomNotice;
	public String roomAppId;
	public String roomId;
	/**
	 * A boxed Long that may be null; unboxing a null throws.
	 */
	public Long customerId;
	public String nickName;
	public String headPortraitUrl;
	public String roomTitle;
	public String signName;
	public int isCollect;
	public String imgUrl;
	public String chatTypeName;
	public String labelRightColor;
	public String labelLeftColor;
}
