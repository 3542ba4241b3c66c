/*
 * Describes one user in the wait list; customerId here is a long, while the other beans in this
 * package keep it as a String.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class WaitListBean extends BaseBean {
    public long customerId;
	public String nickName;       //昵称
	public String headPortraitUrl;     //头像路径
	public int customerLevel;
	public String headFrameUrl;
	public int manageLevel;//0主播、1房管、3用户、4游客
	public int sex;      //0 男   1 女
	public int age;       //年龄
	public long birthday;//生日
	public int vStatus;//v认证状态
	public int anchorStatus;//是否主播
	public String appId;
	public String uid;//qq、微信登陆id
	public int viewState;
	public int identityStatus;
}
