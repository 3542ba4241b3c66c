package com.cybetra.yami.common.tracking.common;

/** Analytics stand-in (no analytics service here): settings of the event collector. */
public class ReYunConst {
    public static final boolean DEBUG = false;

    /** Which collector a report belongs to; each has its own sending thread. */
    public enum BusinessType {
        Tracking, Game
    }
}
