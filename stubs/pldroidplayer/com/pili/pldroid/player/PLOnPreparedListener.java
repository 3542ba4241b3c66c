// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: told that the source is ready to start.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
