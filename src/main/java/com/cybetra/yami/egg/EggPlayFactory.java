package com.cybetra.yami.egg;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the egg game plays in a room, by key, for as long as the room is open; the chat room
 * clears it when it closes.
 */
public class EggPlayFactory {
    public static final Map<String, Object> cache = new HashMap<>();
}
