/*
 * Carries gift details inside a message: gift id, name, icon, price, display image, purchase count
 * and a user amount. It implements Android Parcelable so it can travel in Intents or Bundles.
 * writeToParcel and the Parcel constructor must handle the same seven fields in the same order.
 * buildMsgGiftMsg is a static shortcut over the public constructor.
 */
package com.garrolia.pick.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgGiftEntity implements Parcelable {

    private String id; //礼物Id
    private String present_name; //礼物名称
    private String present_img; //礼物图标
    private int price; //礼物价格
    private String result_img; //礼物展示图
    private int buy_count; //礼物购买数量
    private double capital; //用户金额


    public MsgGiftEntity(String id, String present_name, String present_img, int price, String result_img, int buy_count, double capital) {
        this.id = id;
        this.present_name = present_name;
        this.present_img = present_img;
        this.price = price;
        this.result_img = result_img;
        this.buy_count = buy_count;
        this.capital = capital;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: string, string, string, int, string,
     * int, double. Adding or reordering a field on one side only shifts every later read.
     */
    protected MsgGiftEntity(Parcel in) {
        id = in.readString();
        present_name = in.readString();
        present_img = in.readString();
        price = in.readInt();
        result_img = in.readString();
        buy_count = in.readInt();
        capital = in.readDouble();
    }

    /**
     * Parcelable requires this; Android uses it to rebuild instances and arrays when unparceling.
     */
    public static final Creator<MsgGiftEntity> CREATOR = new Creator<MsgGiftEntity>() {
        @Override
        public MsgGiftEntity createFromParcel(Parcel in) {
            return new MsgGiftEntity(in);
        }

        @Override
        public MsgGiftEntity[] newArray(int size) {
            return new MsgGiftEntity[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. A null string is written as null and comes back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(present_name);
        dest.writeString(present_img);
        dest.writeInt(price);
        dest.writeString(result_img);
        dest.writeInt(buy_count);
        dest.writeDouble(capital);
    }

    /**
     * The float capital widens to double on the way into the constructor, so 0.1f becomes
     * 0.10000000149011612 rather than 0.1.
     */
    public static MsgGiftEntity buildMsgGiftMsg(String id, String present_name, String present_img, int price, String result_img, int buy_count, float capital) {
        return new MsgGiftEntity(id, present_name, present_img, price, result_img, buy_count, capital);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresent_name() {
        return present_name;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public String getPresent_img() {
        return present_img;
    }

    public void setPresent_img(String present_img) {
        this.present_img = present_img;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getResult_img() {
        return result_img;
    }

    public void setResult_img(String result_img) {
        this.result_img = result_img;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public double getCapital() {
        return capital;
    }

    /**
     * Takes a float while the field and getter are double. The value widens, so a set-then-get
     * round trip can differ from the decimal literal, as in buildMsgGiftMsg.
     */
    public void setCapital(float capital) {
        this.capital = capital;
    }
}
