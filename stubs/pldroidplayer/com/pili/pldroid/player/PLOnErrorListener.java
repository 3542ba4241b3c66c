// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: told that playback failed; true when handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
