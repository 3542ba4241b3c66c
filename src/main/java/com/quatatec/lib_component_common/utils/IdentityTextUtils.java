package com.quatatec.lib_component_common.utils;

/**
 * Text rules for names and labels shown in rooms and game seats.
 */
public class IdentityTextUtils {

    private static final String[] IDENTITY_NAMES = {"参谋", "警长", "狼人", "预言家", "女巫", "猎人", "守卫", "平民"};

    /** Cuts text longer than maxLength characters to maxLength and appends "...". Null gives "". */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength > 0 && text.codePointCount(0, text.length()) > maxLength) {
            return text.substring(0, text.offsetByCodePoints(0, maxLength)) + "...";
        }
        return text;
    }

    /** A name on one line: null gives "", line breaks are dropped and the ends trimmed. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]", "").trim();
    }

    /** A resource address without surrounding blanks. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** The werewolf-game role name of an identity code (0 to 7), "" for any other. */
    public static String getIdentityName(int identity) {
        return identity >= 0 && identity < IDENTITY_NAMES.length ? IDENTITY_NAMES[identity] : "";
    }
}
