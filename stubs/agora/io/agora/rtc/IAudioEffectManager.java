// Stand-in for the Agora RTC SDK (io.agora.rtc), a media device/server whose native code cannot load here: sound effects. No
// sound is played; the stand-in keeps which effects are on and their volumes.
package io.agora.rtc;

import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    private final Map<Integer, Double> playing = new HashMap<>();

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        playing.put(soundId, gain);
        return 0;
    }

    public int setVolumeOfEffect(int soundId, double volume) {
        if (!playing.containsKey(soundId)) {
            return -1;
        }
        playing.put(soundId, volume);
        return 0;
    }

    public int stopEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    public int stopAllEffects() {
        playing.clear();
        return 0;
    }
}
