/*
 * Describes the rows of an ID-card photo upload list. Header rows have itemType 0 and an
 * itemTitle. Upload rows have itemType 1, a Type code, a prompt in title and a placeholder image
 * resource.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.R;

import java.util.ArrayList;
import java.util.List;

public class UserRealNameAuthBean {
	/**
	 * 上传图片类型(  0 : 头像面; 1 国徽面)
	 */
	public interface Type {
		 int FRONT = 0;
		 int BACK = 1;
		 /**
		  * GOURP, value 2, is the third upload kind; bulidDescriber uses it for the photo of the
		  * person with the card.
		  */
		 int GOURP = 2;
	}

	public String title;
	public int type;//上传图片类型(  0 : 头像面; 1 国徽面)
	public int itemType;
	public int defaultImg;
	public String itemTitle;
	public int uploadStatus;
	public String imgPath = "";

	/**
	 * Builds a new bean from the arguments rather than copying one; itemTitle stays null,
	 * uploadStatus 0 and imgPath empty.
	 */
	public static UserRealNameAuthBean copyOfObject(String content, int type, int defaultImg, int itemType) {
		UserRealNameAuthBean bean = new UserRealNameAuthBean();
		bean.title = content;
		bean.type = type;
		bean.defaultImg = defaultImg;
		bean.itemType = itemType;
		return bean;
	}

	/**
	 * Returns a fresh list of five rows in this order: header, FRONT, BACK, header, GOURP, so
	 * index 4 is the group-photo row.
	 */
	public static List<UserRealNameAuthBean> bulidDescriber() {
		List<UserRealNameAuthBean> mList = new ArrayList<>();
		UserRealNameAuthBean itemTitle1 = new UserRealNameAuthBean();
		itemTitle1.itemType = 0;
		itemTitle1.itemTitle = "身份证照片";
		UserRealNameAuthBean userAuthBean1 = UserRealNameAuthBean.copyOfObject("上传身份证人像面",
				UserRealNameAuthBean.Type.FRONT, R.mipmap.icon_auth_card_front, 1);
		UserRealNameAuthBean userAuthBean2 = UserRealNameAuthBean.copyOfObject("上传身份证国徽面",
				UserRealNameAuthBean.Type.BACK, R.mipmap.icon_auth_card_rear, 1);
		UserRealNameAuthBean itemTitle2 = new UserRealNameAuthBean();
		itemTitle2.itemType = 0;
		itemTitle2.itemTitle = "本人与身份证合照";
		UserRealNameAuthBean userAuthBean3 = UserRealNameAuthBean.copyOfObject("上传本人与身份证合照",
				UserRealNameAuthBean.Type.GOURP, R.mipmap.icon_auth_card_group, 1);
		mList.add(itemTitle1);
		mList.add(userAuthBean1);
		mList.add(userAuthBean2);
		mList.add(itemTitle2);
		mList.add(userAuthBean3);
		return mList;
	}
}
