/*
 * Holds five kinds of owned items: cars, head frames, tail lights, bubbles and game props. Each
 * kind has its own list, an int size and a red-point flag. Every entry extends MultiDressBean,
 * whose getItemType gives a fixed number from 1 to 5 per kind, so a multi-type adapter can pick a
 * card layout per row. Only the red-point flags and gamePropList have setters; all other fields
 * have getters alone.
 */
package com.cybetra.yami.ui.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The dress-up items the user owns, one list per kind, with a red-point flag per kind.
 */
public class MyDressListBean {
    private List<MyCarBean> carList;
    private List<MyHeadBean> headFrameList;
    private List<MyLightBean> tailLightList;
    private List<MyBubbleBean> bubbleList;
    private List<GamePropBean> gamePropList;
    /**
     * Nothing here ties a size field to its list; e.g. carSize may differ from carList.size(), so
     * pick the one the screen means to show.
     */
    private int carSize;
    private int headFrameSize;
    private int tailLightSize;
    private int bubbleSize;
    private int gamePropSize;
    /**
     * Each red-point flag has a setter, so it can change on this object without reloading the
     * whole bean.
     */
    private boolean carRedPoint;
    private boolean headFrameRedPoint;
    private boolean tailLightRedPoint;
    private boolean bubbleRedPoint;
    private boolean gamePropRedPoint;

    /**
     * Each list getter returns the stored list itself, not a copy, so editing it changes this
     * bean.
     */
    public List<MyCarBean> getCarList() {
        return carList;
    }

    public List<MyHeadBean> getHeadFrameList() {
        return headFrameList;
    }

    public List<MyLightBean> getTailLightList() {
        return tailLightList;
    }

    public List<MyBubbleBean> getBubbleList() {
        return bubbleList;
    }

    public List<GamePropBean> getGamePropList() {
        return gamePropList;
    }

    /**
     * The only list setter; replacing gamePropList leaves gamePropSize as it was.
     */
    public void setGamePropList(List<GamePropBean> gamePropList) {
        this.gamePropList = gamePropList;
    }

    public int getCarSize() {
        return carSize;
    }

    public int getHeadFrameSize() {
        return headFrameSize;
    }

    public int getTailLightSize() {
        return tailLightSize;
    }

    public int getBubbleSize() {
        return bubbleSize;
    }

    public int getGamePropSize() {
        return gamePropSize;
    }

    public boolean isCarRedPoint() {
        return carRedPoint;
    }

    public void setCarRedPoint(boolean carRedPoint) {
        this.carRedPoint = carRedPoint;
    }

    public boolean isHeadFrameRedPoint() {
        return headFrameRedPoint;
    }

    public void setHeadFrameRedPoint(boolean headFrameRedPoint) {
        this.headFrameRedPoint = headFrameRedPoint;
    }

    public boolean isTailLightRedPoint() {
        return tailLightRedPoint;
    }

    public void setTailLightRedPoint(boolean tailLightRedPoint) {
        this.tailLightRedPoint = tailLightRedPoint;
    }

    public boolean isBubbleRedPoint() {
        return bubbleRedPoint;
    }

    public void setBubbleRedPoint(boolean bubbleRedPoint) {
        this.bubbleRedPoint = bubbleRedPoint;
    }

    public boolean isGamePropRedPoint() {
        return gamePropRedPoint;
    }

    public void setGamePropRedPoint(boolean gamePropRedPoint) {
        this.gamePropRedPoint = gamePropRedPoint;
    }

    /** One owned item; its item type picks the card layout. Head frames, tail lights and bubbles say whether they are in use. */
    public abstract static class MultiDressBean implements MultiItemEntity {
        /**
         * Inherited by all five kinds. Cars also carry their own wearing boolean, and nothing here
         * keeps the two in step.
         */
        private int useFlag;

        public int getUseFlag() {
            return useFlag;
        }

        public void setUseFlag(int useFlag) {
            this.useFlag = useFlag;
        }
    }

    /**
     * Car entry, item type 1, identified by the string vcarId.
     */
    public static class MyCarBean extends MultiDressBean {
        private String vcarId;
        private String vcarName;
        private String vcarFrom;
        private String staticUrl;
        private int lifeTime;
        /**
         * wearing is the only car field with a setter, so it can be flipped on this object after
         * the car is put on or taken off.
         */
        private boolean wearing;

        public String getVcarId() {
            return vcarId;
        }

        public String getVcarName() {
            return vcarName;
        }

        public String getVcarFrom() {
            return vcarFrom;
        }

        public String getStaticUrl() {
            return staticUrl;
        }

        public int getLifeTime() {
            return lifeTime;
        }

        public boolean isWearing() {
            return wearing;
        }

        public void setWearing(boolean wearing) {
            this.wearing = wearing;
        }

        /**
         * Returns the same number for every car, so all cars share one card layout. The five kinds
         * must keep distinct numbers, or the adapter would show one kind on another's card.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Head frame entry, item type 2; unlike the string ids of the other kinds, its id is a long.
     */
    public static class MyHeadBean extends MultiDressBean {
        private long customerHeadFrameId;
        private String headFrameName;
        private String headFrameUrl;
        /**
         * invalidType and invalidDays are plain ints with no rule coded here; both are 0 when
         * absent.
         */
        private int invalidType;
        private int invalidDays;

        public long getCustomerHeadFrameId() {
            return customerHeadFrameId;
        }

        public String getHeadFrameName() {
            return headFrameName;
        }

        public String getHeadFrameUrl() {
            return headFrameUrl;
        }

        public int getInvalidType() {
            return invalidType;
        }

        public int getInvalidDays() {
            return invalidDays;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Tail light entry, item type 3, with tid, tname and turl as strings and an int remainDays.
     */
    public static class MyLightBean extends MultiDressBean {
        private String tid;
        private String tname;
        private String turl;
        private int remainDays;

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }

        public String getTurl() {
            return turl;
        }

        public int getRemainDays() {
            return remainDays;
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * Bubble entry, item type 4; it holds a forever int next to remainDays, and nothing here
     * decides between them.
     */
    public static class MyBubbleBean extends MultiDressBean {
        private String id;
        private String name;
        private String imageUrl;
        private int forever;
        private int remainDays;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getForever() {
            return forever;
        }

        public int getRemainDays() {
            return remainDays;
        }

        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * Game prop entry, item type 5, carrying only pname, purl and the inherited useFlag.
     */
    public static class GamePropBean extends MultiDressBean {
        private String pname;
        private String purl;

        public String getPname() {
            return pname;
        }

        public String getPurl() {
            return purl;
        }

        @Override
        public int getItemType() {
            return 5;
        }
    }
}
