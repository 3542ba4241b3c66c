// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: told that a playback event.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
