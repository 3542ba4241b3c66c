// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: told that the source played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
