package com.cybetra.yami.common.base;

import java.io.Serializable;

/**
 * Marker base of the app's data beans; Serializable so beans can travel in Bundles and Intents.
 */
public class BaseBean implements Serializable {
}
