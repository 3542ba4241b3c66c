/*
 * Stateless string helpers for display text and image URLs. They shorten text by characters or by
 * GBK bytes, test file suffixes, and add a width/height resize query to http URLs. They also turn
 * seat-action codes into labelled strings, detect emoji-like characters by fixed code-point
 * ranges, and strip characters that fall outside the accepted XML ranges.
 */
package com.garrolia.pick.core.json;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    /**
     * 当中文是一个字符时使用该方法
     */
    public static String truncate(String str, int maxLength) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Only strings longer than the limit change: `maxLength - 1` characters are kept and "..."
        // is added, so "abcdef" with 4 gives "abc...".
        if (str.length() > maxLength) {
            return str.substring(0, maxLength - 1) + "...";
        } else {
            return str;
        }
    }

    /**
     * 当中文占用两个字符时使用该方法
     */
    public static String truncateGbk(String input, int maxBytes) {
        try {
            // Measures length in GBK bytes, so a Chinese character counts as 2 and an ASCII one as
            // 1.
            byte[] bytes = input.getBytes("GBK");
            if (bytes.length <= maxBytes) {
                return input;
            }
            int count = 0;

            for (int i = 0; i < maxBytes; i++) {
                // GBK lead bytes are 0x81 or above, so they read as negative. An odd count in the
                // first maxBytes bytes is taken to mean the last of them splits a two-byte
                // character, so the cut moves back by one byte.
                if (bytes[i] < 0) {
                    count++;
                }
            }

            // Example: with `maxBytes` 5 and three negative bytes among the first five, the count
            // is odd and only 4 bytes are kept before "...".
            if (count % 2 == 0) {
                return new String(bytes, 0, maxBytes, "GBK") + "...";
            } else {
                return new String(bytes, 0, maxBytes - 1, "GBK") + "...";
            }

        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, the input is cut by characters instead, using `maxBytes` as
            // the character limit.
            return truncate(input, maxBytes);
        }
    }

    public static boolean isSvga(String imgUrls) {
        // Only all-lowercase or all-uppercase suffixes match; a mixed-case "Svga" does not.
        return imgUrls.endsWith("svga") || imgUrls.endsWith("SVGA");
    }

    public static boolean isImage(String imgUrls) {
        return imgUrls.endsWith("png") || imgUrls.endsWith("PNG") || imgUrls.endsWith("gif") || imgUrls.endsWith("GIF");
    }

    public static String resizeImageUrl(String imgUrls, int widthPx) {
        String imgUrl = "";
        if (TextUtils.isEmpty(imgUrls)) {
            return imgUrl;
        }
        // Only URLs starting with "http" get the resize query, and one host is excluded; local
        // paths and other strings come back unchanged.
        if (imgUrls.startsWith("http")) {
            if (!imgUrls.contains("qlogo.cn")) {
                imgUrl = imgUrls + "?x-oss-process=image/resize,w_" + widthPx + ",limit_1";
            } else {
                imgUrl = imgUrls;
            }
        } else {
            imgUrl = imgUrls;
        }
        return imgUrl;
    }

    /** Resized to widthPx by heightPx, as resizeImageUrl does for the width. */
    public static String resizeImageUrl(String imgUrls, int widthPx, int heightPx) {
        // The height is added only when the width query was added, e.g. width 200 and height 100
        // give `w_200,h_100,limit_1`.
        String url = resizeImageUrl(imgUrls, widthPx);
        return url.contains("x-oss-process=image/resize,w_") ? url.replace(",limit_1", ",h_" + heightPx + ",limit_1") : url;
    }

    /** Image URLs are used as the server gives them; null becomes "". */
    public static String getFullUrl(String url) {
        // Null becomes "" and every other value is returned unchanged.
        return url == null ? "" : url;
    }

    /**
     * 麦位信息
     */
    public static String buildMicActionText(boolean isHost, int statu) {
        // The result is the code, "=" and a label; host codes run 1–7 and non-host codes 1–6, and
        // any other code gives "".
        StringBuffer actionText = new StringBuffer();
        if (isHost) {
            switch (statu) {
                case 1:
                    actionText.append("1=邀请上麦");
                    break;
                case 2:
                    actionText.append("2=踢下麦");
                    break;
                case 3:
                    actionText.append("3=禁止语音");
                    break;
                case 4:
                    actionText.append("4=恢复语音");
                    break;
                case 5:
                    actionText.append("5=锁定麦位");
                    break;
                case 6:
                    actionText.append("6=解锁麦位");
                    break;
                case 7:
                    actionText.append("7=排队队列中拉人上麦");
                    break;
                default:
                    break;
            }
        } else {
            switch (statu) {
                case 1:
                    actionText.append("1=上麦");
                    break;
                case 2:
                    actionText.append("2=下麦");
                    break;
                case 3:
                    actionText.append("3=接受邀请上麦");
                    break;
                case 4:
                    actionText.append("4=离开等待队列");
                    break;
                case 5:
                    actionText.append("5=开麦");
                    break;
                case 6:
                    actionText.append("6=闭麦");
                    break;
                default:
                    break;
            }
        }

        return actionText.toString();
    }
    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Checks one UTF-16 unit at a time and returns at the first match.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate is combined with the next unit into a code point, e.g. D83D
            // followed by DE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies in the
            // accepted range.
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                if (source.length() > 1 && i < source.length() - 1) {
                    int codePoint2 = (codePoint - 0xD800) * 0x400 + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (codePoint2 >= 0x1D000 && codePoint2 <= 0x1F77F) {
                        return true;
                    }
                }

            } else {
                // These tests cover single BMP characters in fixed ranges and values.
                if (codePoint >= 0x2100 && codePoint <= 0x27ff && codePoint != 0x263b) {
                    return true;
                } else if (codePoint >= 0x2b05 && codePoint <= 0x2b07) {
                    return true;
                } else if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                    return true;
                } else if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                    return true;
                } else {
                    if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                            || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b
                            || codePoint == 0x2b50 || codePoint == 0x231a) {
                        return true;
                    }
                    // A character followed by U+20E3, the combining enclosing keycap, also counts,
                    // whatever the first character is.
                    if (source.length() > 1 && i < source.length() - 1) {
                        char codePoint2 = source.charAt(i + 1);
                        if (codePoint2 == 0x20e3) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 移除 XML 不支持的字符
     */
    public static String removeInvalidChars(String text) {
        // Null or empty text is returned as is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder out = null;
        int n = text.length();
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (isValidXmlChar(c)) {
                if (out == null) {
                    out = new StringBuilder(text.length());
                }
                out.append(c);
            }

        }
        // no valid char at all: return source
        if (out == null) {
            return text;
        }
        // If nothing was removed, the original instance is returned rather than a copy.
        if (out.length() == n) {
            return text;
        }
        return out.toString();
    }

    private static boolean isValidXmlChar(char ch) {
        return (ch == 0x0009
                || ch == 0x000A
                || ch == 0x000D
                || (ch >= 0x0020 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD)
                || (ch >= 0x10000 && ch <= 0x10FFFF)
        );
    }

}
