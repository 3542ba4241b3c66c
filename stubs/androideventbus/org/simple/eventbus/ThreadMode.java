// Stand-in for AndroidEventBus (org.simple.eventbus), not served by the registry: the thread a @Subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, else handed to the main looper. */
    MAIN,
    /** On the posting thread. */
    POST
}
