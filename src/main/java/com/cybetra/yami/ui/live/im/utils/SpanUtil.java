package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.graphics.MaskFilter;
import androidx.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 文本样式处理工具类
 * Use create() generate spannable
 */

public final class SpanUtil {

    public static SpanBuilder create() {
        return new SpanBuilder();
    }


    /**
     * FIRST and LAST style only the earliest or latest match. ALL styles every non-overlapping
     * match, scanning left to right.
     */
    public enum Which {FIRST, LAST, ALL}

    /**
     * Every method mutates one SpannableStringBuilder in place and returns this for chaining.
     * After applyTo the builder holds null and cannot be reused.
     */
    public static class SpanBuilder {

        /**
         * Lets every *Matches method share one search routine and supply only the span it sets on
         * each found range.
         */
        @FunctionalInterface
        private interface SpanRangeCallback {
            void onRange(int start, int end);
        }

        private SpannableStringBuilder spannable;

        private static String upperCaseEachChar(String text) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
            return new String(chars);
        }

        /**
         * Starts empty, so range methods called before any append have only 0..0 to work with.
         */
        public SpanBuilder() {
            this.spannable = new SpannableStringBuilder("");
        }

        /**
         * Append the specified text to the spannable
         */
        public SpanBuilder append(CharSequence text) {
            spannable.append(text);
            return this;
        }

        /**
         * Append the specified text to the spannable, also applies a span to it
         */
        public SpanBuilder appendSpan(String text, Object what, int flags) {
            // The span covers exactly the newly appended characters. Example: with "ab" present,
            // appending "cd" styles 2..4.
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();
            // An empty text makes start equal end, and SpannableStringBuilder rejects a
            // zero-length SPAN_EXCLUSIVE_EXCLUSIVE span with IllegalArgumentException.
            spannable.setSpan(what, start, end, flags);
            return this;
        }

        /**
         * Append the specified text to the spannable, also applies a {@link ForegroundColorSpan} to it
         */
        public SpanBuilder appendForegroundColor(String text, int color) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later, directly after this run, from
            // inheriting the color. The same holds for every append* helper.
            return appendSpan(text, new ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link BackgroundColorSpan} to it
         */
        public SpanBuilder appendBackgroundColor(String text, int color) {
            return appendSpan(text, new BackgroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link SubscriptSpan} to it
         */
        public SpanBuilder appendSubscript(String text) {
            return appendSpan(text, new SubscriptSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link SuperscriptSpan} to it
         */
        public SpanBuilder appendSuperscript(String text) {
            return appendSpan(text, new SuperscriptSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link UnderlineSpan} to it
         */
        public SpanBuilder appendUnderline(String text) {
            return appendSpan(text, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link StrikethroughSpan} to it
         */
        public SpanBuilder appendStrikethrough(String text) {
            return appendSpan(text, new StrikethroughSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link AbsoluteSizeSpan} to it
         */
        public SpanBuilder appendAbsoluteSize(String text, int sizeInDip) {
            // The true flag makes the size read as dip, so it scales with screen density instead
            // of being raw pixels.
            return appendSpan(text, new AbsoluteSizeSpan(sizeInDip, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link RelativeSizeSpan} to it
         */
        public SpanBuilder appendRelativeSize(String text, float proportion) {
            return appendSpan(text, new RelativeSizeSpan(proportion), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link URLSpan} to it
         */
        public SpanBuilder appendUrl(String text, String url) {
            return appendSpan(text, new URLSpan(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable, also applies a {@link StyleSpan} to it
         */
        public SpanBuilder appendStyle(String text, int style) {
            return appendSpan(text, new StyleSpan(style), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable.
         * TypefaceSpan is created with the specified family.
         */
        public SpanBuilder appendTypeface(String text, String family) {
            return appendSpan(text, new TypefaceSpan(family), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Append the specified text to the spannable.
         * MaskFilterSpan is created with the specified filter.
         */
        public SpanBuilder appendMaskFilter(String text, MaskFilter filter) {
            return appendSpan(text, new MaskFilterSpan(filter), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Searches the plain text as it is now, so only text already appended can match. The spans
         * are set on the original text, not on the search copy.
         */
        private SpanBuilder applyToMatches(String key, boolean ignoreCase, @NonNull Which which, SpanRangeCallback rangeCallback) {

            String source = getPlainText();

            // Offsets found in the upper-cased copy are used on the original text. Upper-casing
            // char by char keeps every character at the same position.
            if (ignoreCase) {
                key = upperCaseEachChar(key);
                source = upperCaseEachChar(source);
            }

            switch (which) {

                case FIRST:
                    int foundStartIndex;

                    // Example: source "abcabc" with key "bc" gives range 1..3. An empty key
                    // matches at 0 and yields the zero-length range 0..0.
                    foundStartIndex = source.indexOf(key);
                    // No match leaves the spannable untouched and returns the builder unchanged.
                    if (foundStartIndex == -1) {
                        return this;
                    }
                    rangeCallback.onRange(foundStartIndex, foundStartIndex + key.length());
                    break;

                case LAST:
                    // Example: source "abcabc" with key "bc" gives range 4..6.
                    int indexOfLast = source.lastIndexOf(key);

                    if (indexOfLast == -1) {
                        return this;
                    }
                    rangeCallback.onRange(indexOfLast, indexOfLast + key.length());
                    break;

                case ALL:
                    // an empty key would match at the same index forever
                    if (key.isEmpty()) {
                        break;
                    }
                    int nextIndex = 0;
                    while ((nextIndex = source.indexOf(key, nextIndex)) != -1) {
                        rangeCallback.onRange(nextIndex, nextIndex + key.length());
                        // Advancing past the whole match keeps matches from overlapping. Example:
                        // source "aaaa" with key "aa" styles 0..2 and 2..4, never 1..3.
                        nextIndex += key.length();
                    }
                    break;
            }

            return this;
        }

        /**
         * Also applies a {@link ForegroundColorSpan} to the specified text
         *
         * @param key        String to highlight
         * @param color      Color of the span
         * @param ignoreCase Ignore case while searching
         * @param which      Apply the span to all or only the first match
         */
        public SpanBuilder foregroundMatches(final String key, int color, boolean ignoreCase, @NonNull Which which) {

            // The callback runs once per match, and setForegroundRange creates a fresh span for
            // each one. A single span object can be attached at only one range.
            applyToMatches(key, ignoreCase, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setForegroundRange(color, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link ForegroundColorSpan} to the specified text
         */
        public SpanBuilder lastForegroundMatch(String key, int color) {
            // This helper always ignores case, unlike the other last*Match helpers, which search
            // case-sensitively.
            foregroundMatches(key, color, true, Which.LAST);
            return this;
        }

        /**
         * Also applies a {@link ForegroundColorSpan} to the specified range
         */
        public SpanBuilder foregroundAll(int color) {
            // Covers only the text present now. Text appended later falls outside this exclusive
            // span.
            return setForegroundRange(color, 0, spannable.length());
        }

        /**
         * Also applies a {@link ForegroundColorSpan} to the specified range
         */
        public SpanBuilder setForegroundRange(int color, int start, int end) {
            // start and end must lie within 0..length with start <= end, or setSpan throws. The
            // same holds for every set*Range method.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link BackgroundColorSpan} to the specified text
         *
         * @param key        String to highlight
         * @param color      Color of the span
         * @param ignoreCase Ignore case while searching
         * @param which      Apply the span to all or only the first match
         */
        public SpanBuilder backgroundMatches(final String key, int color, boolean ignoreCase, @NonNull Which which) {

            applyToMatches(key, ignoreCase, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setBackgroundRange(color, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link BackgroundColorSpan} to the specified text
         */
        public SpanBuilder lastBackgroundMatch(String key, int color) {
            // Always ignores case, like lastForegroundMatch.
            backgroundMatches(key, color, true, Which.LAST);
            return this;
        }

        /**
         * Also applies a {@link BackgroundColorSpan} to the specified range
         */
        public SpanBuilder backgroundAll(int color) {
            return setBackgroundRange(color, 0, spannable.length());
        }

        /**
         * Also applies a {@link BackgroundColorSpan} to the specified range
         */
        public SpanBuilder setBackgroundRange(int color, int start, int end) {
            spannable.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link SubscriptSpan} to the specified text
         *
         * @param key   String to search
         * @param which Apply to all or only the first match
         */
        public SpanBuilder subscriptMatches(@NonNull final String key, @NonNull Which which) {

            // Subscript, superscript, underline and the other *Matches methods below always search
            // case-sensitively.
            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setSubscriptRange(start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link SubscriptSpan} to the specified text
         */
        public SpanBuilder lastSubscriptMatch(String key) {
            return subscriptMatches(key, Which.LAST);
        }

        /**
         * Also applies a {@link SubscriptSpan} to the specified range
         */
        public SpanBuilder subscriptAll() {
            return setSubscriptRange(0, spannable.length());
        }

        /**
         * Also applies a {@link SubscriptSpan} to the specified range
         */
        public SpanBuilder setSubscriptRange(int start, int end) {
            spannable.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link SuperscriptSpan} to the specified text
         *
         * @param key   String to search
         * @param which Apply to all or only the first match
         */
        public SpanBuilder superscriptMatches(@NonNull final String key, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setSuperscriptRange(start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link SuperscriptSpan} to the specified text
         */
        public SpanBuilder lastSuperscriptMatch(String key) {
            return superscriptMatches(key, Which.LAST);
        }

        /**
         * Also applies a {@link SuperscriptSpan} to the specified range
         */
        public SpanBuilder superscriptAll() {
            return setSuperscriptRange(0, spannable.length());
        }

        /**
         * Also applies a {@link SuperscriptSpan} to the specified range
         */
        public SpanBuilder setSuperscriptRange(int start, int end) {
            spannable.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link UnderlineSpan} to the specified text
         *
         * @param key   String to search
         * @param which Apply to all or only the first match
         */
        public SpanBuilder underlineMatches(String key, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setUnderlineRange(start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link UnderlineSpan} to the specified text
         */
        public SpanBuilder lastUnderlineMatch(String key) {
            return underlineMatches(key, Which.LAST);
        }

        /**
         * Also applies a {@link UnderlineSpan} to the specified range
         */
        public SpanBuilder underlineAll() {
            return setUnderlineRange(0, spannable.length());
        }

        /**
         * Also applies a {@link UnderlineSpan} to the specified range
         */
        public SpanBuilder setUnderlineRange(int start, int end) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link StrikethroughSpan} to the specified text
         *
         * @param key   String to search
         * @param which Apply to all or only the first match
         */
        public SpanBuilder strikethroughMatches(String key, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setStrikethroughRange(start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link StrikethroughSpan} to the specified text
         */
        public SpanBuilder lastStrikethroughMatch(String key) {
            return strikethroughMatches(key, Which.LAST);
        }

        /**
         * Also applies a {@link StrikethroughSpan} to the specified range
         */
        public SpanBuilder strikethroughAll() {
            return setStrikethroughRange(0, spannable.length());
        }

        /**
         * Also applies a {@link StrikethroughSpan} to the specified range
         */
        public SpanBuilder setStrikethroughRange(int start, int end) {
            spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link AbsoluteSizeSpan} to the specified text
         *
         * @param key       String to search
         * @param sizeInDip Absolute size of the span in dip
         * @param which     Apply to all or only the first match
         */
        public SpanBuilder absoluteSizeMatches(String key, final int sizeInDip, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setAbsoluteSizeRange(sizeInDip, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link AbsoluteSizeSpan} to the specified text
         */
        public SpanBuilder lastAbsoluteSizeMatch(String key, int sizeInDip) {
            return absoluteSizeMatches(key, sizeInDip, Which.LAST);
        }

        /**
         * Also applies a {@link AbsoluteSizeSpan} to the specified range
         */
        public SpanBuilder absoluteSizeAll(int sizeInDip) {
            return setAbsoluteSizeRange(sizeInDip, 0, spannable.length());
        }

        /**
         * Also applies a {@link AbsoluteSizeSpan} to the specified range
         */
        public SpanBuilder setAbsoluteSizeRange(int sizeInDip, int start, int end) {
            spannable.setSpan(new AbsoluteSizeSpan(sizeInDip, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link RelativeSizeSpan} to the specified text
         *
         * @param key        String to search
         * @param proportion Proportion to apply the relative size to
         * @param which      Apply to all or only the first match
         */
        public SpanBuilder relativeSizeMatches(String key, final float proportion, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setRelativeSizeRange(proportion, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link RelativeSizeSpan} to the specified text
         */
        public SpanBuilder lastRelativeSizeMatch(String key, float proportion) {
            return relativeSizeMatches(key, proportion, Which.LAST);
        }

        /**
         * Also applies a {@link RelativeSizeSpan} to the specified range
         */
        public SpanBuilder relativeSizeAll(float proportion) {
            return setRelativeSizeRange(proportion, 0, spannable.length());
        }

        /**
         * Also applies a {@link RelativeSizeSpan} to the specified range
         */
        public SpanBuilder setRelativeSizeRange(float proportion, int start, int end) {
            spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link URLSpan} to the specified text
         *
         * @param key   String to search
         * @param url   Url to link to
         * @param which Apply to all or only the first match
         */
        public SpanBuilder urlMatches(String key, final String url, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setUrlRange(url, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link URLSpan} to the specified text
         */
        public SpanBuilder urlAll(String url) {
            return setUrlRange(url, 0, spannable.length());
        }

        /**
         * Also applies a {@link URLSpan} to the specified range
         */
        public SpanBuilder setUrlRange(String url, int start, int end) {
            spannable.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link StyleSpan} to the specified text
         *
         * @param key   String to search
         * @param style Style of the span
         * @param which Apply to all or only the first match
         */
        public SpanBuilder styleMatches(String key, final int style, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setStyleRange(style, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link StyleSpan} to the specified text
         */
        public SpanBuilder lastStyleMatch(String key, int style) {
            return styleMatches(key, style, Which.LAST);
        }

        /**
         * Also applies a {@link StyleSpan} to the specified range
         */
        public SpanBuilder styleAll(int style) {
            return setStyleRange(style, 0, spannable.length());
        }

        /**
         * Also applies a {@link StyleSpan} to the specified range
         */
        public SpanBuilder setStyleRange(int style, int start, int end) {
            spannable.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link TypefaceSpan} to the specified text
         *
         * @param key    String to search
         * @param family Family of the span
         * @param which  Apply to all or only the first match
         */
        public SpanBuilder typefaceMatches(String key, final String family, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setTypefaceRange(family, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link TypefaceSpan} to the specified text
         */
        public SpanBuilder lastTypefaceMatch(String key, String family) {
            return typefaceMatches(key, family, Which.LAST);
        }

        /**
         * Also applies a {@link TypefaceSpan} to the specified range
         */
        public SpanBuilder typefaceAll(String family) {
            return setTypefaceRange(family, 0, spannable.length());
        }

        /**
         * Also applies a {@link TypefaceSpan} to the specified range
         */
        public SpanBuilder setTypefaceRange(String family, int start, int end) {
            spannable.setSpan(new TypefaceSpan(family), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Also applies a {@link MaskFilterSpan} to the specified text
         *
         * @param key    String to search
         * @param filter MaskFilter to apply to the span
         * @param which  Apply to all or only the first match
         */
        public SpanBuilder maskFilterMatches(String key, final MaskFilter filter, @NonNull Which which) {

            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    setMaskFilterRange(filter, start, end);
                }
            });

            return this;
        }

        /**
         * Also applies a {@link MaskFilterSpan} to the specified text
         */
        public SpanBuilder lastMaskFilterMatch(String key, MaskFilter filter) {
            return maskFilterMatches(key, filter, Which.LAST);
        }

        /**
         * Also applies a {@link MaskFilterSpan} to the specified range
         */
        public SpanBuilder maskFilterAll(MaskFilter filter) {
            return setMaskFilterRange(filter, 0, spannable.length());
        }

        /**
         * Also applies a {@link MaskFilterSpan} to the specified range
         */
        public SpanBuilder setMaskFilterRange(MaskFilter filter, int start, int end) {
            spannable.setSpan(new MaskFilterSpan(filter), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Applies a {@link AlignmentSpan.Standard} to the specified range
         */
        public SpanBuilder setAlignmentRange(Layout.Alignment alignment, int start, int end) {
            // AlignmentSpan is a paragraph style, so it takes effect on whole paragraphs touched
            // by the range.
            spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Appends a image to the spannable end
         */
        public SpanBuilder appendImage(Context context, int drawableResourceId) {
            // Adds a one-character placeholder, so getPlainText() grows by one space.
            insertImage(context, drawableResourceId, spannable.length());
            return this;
        }

        /**
         * Insert a image at the specified index
         */
        public SpanBuilder insertImage(Context context, int drawableResourceId, int index) {
            // An ImageSpan needs a character to draw over, so a space is inserted first. Every
            // character and span after index shifts right by one.
            spannable.insert(index, " ");
            spannable.setSpan(new ImageSpan(context, drawableResourceId), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Removes all the styles in the spannable
         */
        public SpanBuilder clearSpans() {
            // Drops all styles but keeps the text.
            spannable.clearSpans();
            return this;
        }

        /**
         * Removes all the spans in the matched text
         *
         * @param key   string to search for
         * @param which Remove from all or only the first match
         */
        public SpanBuilder removeMatches(@NonNull String key, @NonNull Which which) {

            // Removes whole spans that touch each match, including parts that extend beyond it.
            applyToMatches(key, false, which, new SpanRangeCallback() {
                @Override
                public void onRange(int start, int end) {
                    removeSpansInRange(start, end);
                }
            });

            return this;
        }

        /**
         * Removes all the spans in the last match
         */
        public SpanBuilder removeLastMatch(@NonNull String key) {
            return removeMatches(key, Which.LAST);
        }

        /**
         * Removes all the spans from the specified start index to the length of the search string
         */
        public SpanBuilder removeMatchFrom(@NonNull String key, int fromIndex) {
            // Case-sensitive search. A fromIndex past the end finds nothing, and a negative
            // fromIndex is treated as 0 by String.indexOf.
            int start = getPlainText().indexOf(key, fromIndex);
            if (start != -1) {
                removeSpansInRange(start, start + key.length());
            }
            return this;
        }

        /**
         * Removes all the spans in the specified range
         */
        public SpanBuilder removeSpansInRange(int start, int end) {
            // getSpans returns every span intersecting the range. A span reaching outside it is
            // removed entirely, not trimmed.
            Object[] spans = spannable.getSpans(start, end, Object.class);
            for (Object span : spans) {
                spannable.removeSpan(span);
            }
            return this;
        }

        /**
         * Get the built spannable which you can act further upon
         */
        public SpannableStringBuilder getText() {
            // Returns the live builder itself, so later builder calls still change what the caller
            // holds.
            return spannable;
        }

        /**
         * Get the plain string from the spannable
         */
        public String getPlainText() {
            // toString drops all spans. Inserted images show up as their placeholder spaces.
            return spannable.toString();
        }

        /**
         * Applies the styles to the specified {@link TextView} instance, then clears the spannable
         * and sets it to null
         */
        public void applyTo(final TextView textView) {
            // Consumes the builder: the view is set first, then the builder's text and spans are
            // cleared.
            textView.setText(spannable);
            spannable.clearSpans();
            spannable.clear();
            // Any further call on this builder throws NullPointerException.
            spannable = null;
        }
    }
}
