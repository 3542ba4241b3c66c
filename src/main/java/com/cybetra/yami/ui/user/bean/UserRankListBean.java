/*
 * One row of a ranking list, Parcelable so lists can cross Android components. A row can carry its
 * own topHeadsRanking list of the same type, which is parcelled recursively through CREATOR.
 * RankingType gives the board periods as the codes 1 to 4.
 */
package com.cybetra.yami.ui.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserRankListBean implements Parcelable {
	public String uid;
	public long customerId;
	public String avatar = "";
	public String avatarContribution = "";
	public String capacity = "";
	public String roomId;
	public String nickName = "";
	public int sex;//性别
	public int grade;
	public int age;
	public int rank;//排名
	public int state;
	public int rankflot;
	public long nowDate;//当前的日期，时间
	public long endDate;//结束日期，时间
	public String hisStr = "";

	/**
	 * Starts as an empty list, not null, so a freshly built bean can be iterated at once.
	 */
	public List<UserRankListBean> topHeadsRanking = new ArrayList<>();
	public String headFrame;
	// the room-type label shown beside the level (hidden when hideRoomType)
	public Boolean hideRoomType;
	public String liveTypeName;
	public String fontColor;
	public String labelLeftColor;
	public String labelRightColor;
	/**
	 * Defaults to 1 when a bean is built in code; unparcelling replaces it with the written value.
	 */
	public int itemType = 1;

	public static class RankingType {
		public static final int HOUR = 1;//小时榜
		public static final int DAY = 2;//日榜
		public static final int WEEK = 3;//周榜
		public static final int ALL = 4;//总榜
	}

	public UserRankListBean() {
	}

	/**
	 * Reads fields in writeToParcel's exact order. headFrame, hideRoomType, liveTypeName,
	 * fontColor and both label colors are not in the parcel, so an unparcelled bean has them null.
	 */
	protected UserRankListBean(Parcel in) {
		uid = in.readString();
		customerId = in.readLong();
		avatar = in.readString();
		avatarContribution = in.readString();
		capacity = in.readString();
		nickName = in.readString();
		sex = in.readInt();
		grade = in.readInt();
		age = in.readInt();
		rank = in.readInt();
		state = in.readInt();
		rankflot = in.readInt();
		nowDate = in.readLong();
		endDate = in.readLong();
		roomId = in.readString();
		hisStr = in.readString();
		// Rebuilds the nested list through this class's CREATOR, so each nested row is read by
		// this same constructor, to any depth.
		topHeadsRanking = in.createTypedArrayList(UserRankListBean.CREATOR);
		itemType = in.readInt();
	}

	public static final Creator<UserRankListBean> CREATOR = new Creator<UserRankListBean>() {
		@Override
		public UserRankListBean createFromParcel(Parcel in) {
			return new UserRankListBean(in);
		}

		@Override
		public UserRankListBean[] newArray(int size) {
			return new UserRankListBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeLong(customerId);
		dest.writeString(avatar);
		dest.writeString(avatarContribution);
		dest.writeString(capacity);
		dest.writeString(nickName);
		dest.writeInt(sex);
		dest.writeInt(grade);
		dest.writeInt(age);
		dest.writeInt(rank);
		dest.writeInt(state);
		dest.writeInt(rankflot);
		dest.writeLong(nowDate);
		dest.writeLong(endDate);
		dest.writeString(roomId);
		dest.writeString(hisStr);
		dest.writeTypedList(topHeadsRanking);
		dest.writeInt(itemType);
	}
}
