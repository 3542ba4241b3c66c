package com.cybetra.yami.ui.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The debug screen, one of the screens a room screenshot may be shared from
 * (ScreenShareDialog). Nothing in this build opens it: AppEnvironment.initDebugEntry adds no entry.
 */
public class DebugActivity extends AppCompatActivity {
}
