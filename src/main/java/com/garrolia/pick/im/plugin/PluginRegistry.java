package com.garrolia.pick.im.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The input plugin classes, in the order their buttons show in the chat input bar.
 */
public class PluginRegistry {

    private static final List<Class> pluginClasses = new ArrayList<>();

    /** A class registered twice keeps its first place. */
    public static void registerPlugin(Class pluginClass) {
        if (!pluginClasses.contains(pluginClass)) {
            pluginClasses.add(pluginClass);
        }
    }

    public static List<Class> getPluginClasses() {
        return pluginClasses;
    }
}
