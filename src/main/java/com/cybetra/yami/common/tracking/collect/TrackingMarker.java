/*
 * An empty class with no fields, methods or behavior of its own.
 */
package com.cybetra.yami.common.tracking.collect;

public class TrackingMarker {
}
