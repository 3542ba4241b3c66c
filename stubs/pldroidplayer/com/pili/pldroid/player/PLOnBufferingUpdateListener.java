// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: told that how much of the source is buffered.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
