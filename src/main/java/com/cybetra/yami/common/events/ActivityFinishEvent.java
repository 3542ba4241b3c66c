package com.cybetra.yami.common.events;

/** Posted on the event bus when a step of a flow is done and the screens before it should close. */
public class ActivityFinishEvent {
}
