// Stand-in for the IM SDK (io.rong.*): one conversation of the current user with its latest message and unread count.
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private int latestMessageId;
    private long receivedTime;
    private long sentTime;
    private String senderUserId;
    private String senderUserName;
    private String portraitUrl;

    public Conversation() {
    }

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    /** Takes the latest message's content, id, times and sender (null: the conversation has none). */
    public void setLatest(Message latest) {
        latestMessage = latest == null ? null : latest.getContent();
        latestMessageId = latest == null ? -1 : latest.getMessageId();
        sentTime = latest == null ? 0 : latest.getSentTime();
        receivedTime = latest == null ? 0 : latest.getReceivedTime();
        senderUserId = latest == null ? null : latest.getSenderUserId();
        UserInfo user = latestMessage == null ? null : latestMessage.getUserInfo();
        if (user != null && latest.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            senderUserName = user.getName();
            portraitUrl = user.getPortraitUri() == null ? null : user.getPortraitUri().toString();
        }
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    /**
     * This stub has setters but no getters for the sender name and portrait URL, which the SDK's
     * Conversation does expose.
     */
    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public enum ConversationType {
        /**
         * Only these two types exist in this stub, while the SDK's enum also has GROUP, SYSTEM and
         * others, so a code such as 3 (GROUP in the SDK) falls back to PRIVATE here.
         */
        PRIVATE(1), CHATROOM(4);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType t : values()) {
                if (t.value == value) return t;
            }
            return PRIVATE;
        }
    }
}
