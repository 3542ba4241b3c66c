// Stand-in for the IM SDK's call library (io.rong.calllib): the state of the current call.
package io.rong.calllib;

import java.util.ArrayList;
import java.util.List;

public class RongCallSession {
    private final String callId;
    private final String selfUserId;
    private final String callerUserId;
    private final String targetId;
    private RongCallCommon.CallMediaType mediaType;
    private long activeTime;
    private final List<CallUserProfile> participants = new ArrayList<>();

    RongCallSession(String callId, String selfUserId, String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.selfUserId = selfUserId;
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    /**
     * Gives the caller in this stub; the SDK keeps the inviter apart from the caller, and the two
     * differ when someone already in a call invites more users.
     */
    public String getInviterUserId() {
        return callerUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** When the call was connected; 0 while it is not. */
    public long getActiveTime() {
        return activeTime;
    }

    void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return participants;
    }
}
