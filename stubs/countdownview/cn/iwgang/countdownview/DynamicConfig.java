// Stand-in for the CountdownView library (cn.iwgang.countdownview), written from the app's calls.
package cn.iwgang.countdownview;

/** Which time units a CountdownView shows. */
public class DynamicConfig {
    /**
     * Only the shown time units are kept here, while the library's config also sets text sizes,
     * colors and suffixes.
     */
    final boolean showDay, showHour, showMinute, showSecond, showMillisecond;

    private DynamicConfig(Builder b) {
        showDay = b.showDay;
        showHour = b.showHour;
        showMinute = b.showMinute;
        showSecond = b.showSecond;
        showMillisecond = b.showMillisecond;
    }

    public static class Builder {
        private boolean showDay, showHour = true, showMinute = true, showSecond = true, showMillisecond;

        public Builder setShowDay(boolean show) {
            showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
