// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: player options by
// name. The stand-in decodes nothing, so none of them changes anything.
package com.pili.pldroid.player;

public class AVOptions {
    public void setInteger(String key, int value) {
    }
}
