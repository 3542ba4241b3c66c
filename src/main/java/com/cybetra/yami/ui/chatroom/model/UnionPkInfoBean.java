/*
 * Holds a PK between two unions: the left and right UnionBean sides, an id, its length in minutes,
 * a start time, a state and an attached ActivityInComeMQBean message. The fields are private
 * behind plain getters and setters with no checks.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.live.model.ActivityInComeMQBean;

public class UnionPkInfoBean extends BaseBean {

    private UnionBean leftUnion;
    private ActivityInComeMQBean message;
    private String pkId;
    /**
     * Whole minutes as an int, separate from the long startTime; no end time is stored, so a
     * caller that needs one must combine the two.
     */
    private int pkMinute;
    private UnionBean rightUnion;
    private long startTime;
    private int state;

    public UnionBean getLeftUnion() {
        return leftUnion;
    }

    public void setLeftUnion(UnionBean leftUnion) {
        this.leftUnion = leftUnion;
    }

    public ActivityInComeMQBean getMessage() {
        return message;
    }

    public void setMessage(ActivityInComeMQBean message) {
        this.message = message;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getPkMinute() {
        return pkMinute;
    }

    public void setPkMinute(int pkMinute) {
        this.pkMinute = pkMinute;
    }

    public UnionBean getRightUnion() {
        return rightUnion;
    }

    public void setRightUnion(UnionBean rightUnion) {
        this.rightUnion = rightUnion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
