package com.cybetra.yami.config;

import com.cybetra.yami.R;

import java.util.Arrays;
import java.util.List;

/**
 * Text colours a user can pick for event titles in a party room: each a swatch drawable and the
 * colour as "#RRGGBB".
 */
public class FontColorConfig {

    public static class FontColor {
        public final int drawable;
        public final String color;

        FontColor(int drawable, String color) {
            this.drawable = drawable;
            this.color = color;
        }
    }

    private static final List<FontColor> FONT_COLORS = Arrays.asList(
            new FontColor(R.drawable.font_color_white, "#FFFFFF"),
            new FontColor(R.drawable.font_color_yellow, "#FFD514"),
            new FontColor(R.drawable.font_color_orange, "#FF5D00"),
            new FontColor(R.drawable.font_color_pink, "#FF4FA1"),
            new FontColor(R.drawable.font_color_blue, "#3AA0FF"));

    public static List<FontColor> getFontColors() {
        return FONT_COLORS;
    }
}
