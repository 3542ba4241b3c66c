package com.cybetra.yami.common.bundle;

/**
 * Event without data: its type alone tells the subscribers what happened.
 */
public class BundleStub {
}
