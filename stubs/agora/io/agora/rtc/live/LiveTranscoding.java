// Stand-in for the Agora RTC SDK (io.agora.rtc), a media device/server whose native code cannot load here: the layout of a
// mixed stream pushed to a CDN.
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int audioChannels;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = new ArrayList<>(users);
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }
}
