// Stand-in for RongCloud IMLib's ChatRoomInfo (not served on Maven Central): a chat room of the in-process relay.
package io.rong.imlib.model;

public class ChatRoomInfo {

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC(1), RC_CHAT_ROOM_MEMBER_DESC(2);

        private final int value;

        ChatRoomMemberOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String chatRoomId;
    private final int totalMemberCount;
    private final ChatRoomMemberOrder memberOrder;

    /**
     * Unlike the RongCloud class, which also carries a list of member infos, this stub holds no
     * members, only an id, a count and an order.
     */
    public ChatRoomInfo(String chatRoomId, int totalMemberCount, ChatRoomMemberOrder memberOrder) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
        this.memberOrder = memberOrder;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public ChatRoomMemberOrder getMemberOrder() {
        return memberOrder;
    }
}
