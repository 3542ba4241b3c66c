package com.cybetra.yami.ui.live.model;

/**
 * One host's sponsorship for one gift: how many the host received and its rank, and the sponsor
 * who sent the most of it (starCustomerId empty when nobody has), for how many seconds the sponsor
 * has led, and how many more the viewer must send to take the lead.
 */
public class XtgDetailBean {
    private String anchorHeadImgUrl;
    private String anchorUserName;
    private int anchorRank;
    private long receiveNum;
    private long anchorScore;
    private String starCustomerId;
    private String starHeadImgUrl;
    private String starUserName;
    private long sendNum;
    private long diffNum;
    private int time;

    public String getAnchorHeadImgUrl() {
        return anchorHeadImgUrl;
    }

    public String getAnchorUserName() {
        return anchorUserName;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public long getReceiveNum() {
        return receiveNum;
    }

    public long getAnchorScore() {
        return anchorScore;
    }

    public String getStarCustomerId() {
        return starCustomerId;
    }

    public String getStarHeadImgUrl() {
        return starHeadImgUrl;
    }

    public String getStarUserName() {
        return starUserName;
    }

    public long getSendNum() {
        return sendNum;
    }

    public long getDiffNum() {
        return diffNum;
    }

    public int getTime() {
        return time;
    }
}
