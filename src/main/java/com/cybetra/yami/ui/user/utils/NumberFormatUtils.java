/*
 * Turns numbers and numeric strings into display text, rounds with BigDecimal, and parses strings
 * with fallbacks. The parse methods catch failures and return zero, whereas formatWithThousands
 * and several string compacting formatters let a NumberFormatException escape. The compacting
 * formatters (万, 亿, w, k, m, b) pick a divisor from the value's size or its digit count.
 * DecimalFormat rounds HALF_EVEN unless a method sets another mode on its own instance.
 */
package com.cybetra.yami.ui.user.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormatUtils {
    /**
     * Always prints two decimals and at least one integer digit: 3.14159 gives "3.14" and 5 gives
     * "5.00". Both formatTwoDecimals overloads share it.
     */
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");

    /**
     * 对数字做两位小数点的处理
     */
    public static String formatTwoDecimals(double doubleNum) {
        String value;
        try {
            value = twoDecimalFormat.format(doubleNum);
        } catch (Exception e) {
            value = "0.00";
        }
        return value;
    }

    /**
     * 对4位以上的数字进行千位符号处理
     */
    public static String formatWithThousands(String integerStr) {

        // Groups by thousands and drops decimals with HALF_EVEN rounding: "1234567" gives
        // "1,234,567" and "1234.5" gives "1,234". Non-numeric input throws NumberFormatException
        // and null throws NullPointerException, and neither is caught.
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(integerStr));
    }

    /**
     * 超过1个亿，以万为单位
     */
    public static String formatWan(double num) {
        String result = "";
        // Only values strictly above 100000000 are compacted. 123456789 gives floor(12345.6789) =
        // 12345.0, printed as "12345.0万" because Math.floor returns a double. Other values use
        // Double.toString, so 50000 gives "50000.0".
        if (num > 100000000) {
            result = Math.floor((num / 10000)) + "万";
        } else {
            result = num + "";
        }
        return result;
    }

    /**
     * 对数字做两位小数点的处理
     *
     * @param doubleStr 数字
     * @return x.xx
     */
    public static String formatTwoDecimals(String doubleStr) {
        String value;
        try {
            // Null or unparsable input falls back to "0.00" instead of throwing.
            value = twoDecimalFormat.format(Double.parseDouble(doubleStr));
        } catch (Exception e) {
            value = "0.00";
        }
        return value;
    }

    /**
     * With HALF_EVEN, 4 gives "4.0" and 2.25 gives "2.2".
     */
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");

    /**
     * 对数字做一位小数点的处理
     *
     * @param aDouble 数字
     * @return x.x
     */
    public static String formatOneDecimal(double aDouble) {
        String value;
        try {
            value = oneDecimalFormat.format(aDouble);
        } catch (Exception e) {
            value = "0.0";
        }
        return value;
    }

    /**
     * 对数字做一位小数点的处理
     *
     * @param numberStr 数字
     * @return 4.0
     */
    public static String formatOneDecimal(String numberStr) {
        String value;
        try {
            value = oneDecimalFormat.format(Double.parseDouble(numberStr));
        } catch (Exception e) {
            value = "0.0";
        }
        return value;
    }

    /**
     * Rounds HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4".
     */
    private static DecimalFormat wholeFormat = new DecimalFormat("#0");

    /**
     * 对数字做整数处理
     *
     * @param aDouble 数字
     * @return xx
     */
    public static String formatInteger(double aDouble) {
        String value;
        try {
            value = wholeFormat.format(aDouble);
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    /**
     * 对数字做整数处理
     *
     * @param numberStr 数字
     * @return xx
     */
    public static String formatInteger(String numberStr) {
        String value;
        try {
            value = wholeFormat.format(Double.parseDouble(numberStr));
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    /**
     * 对字符串进行小数处理
     *
     * @param numberStr 数字
     */
    public static double parseRoundedDouble(String numberStr) {
        double value;
        try {
            // Rounds half-up to four places: "1.23456" gives 1.2346. Null or unparsable input
            // gives 0.
            value = NumberFormatUtils.roundHalfUp(Double.parseDouble(numberStr), 4);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    /**
     * 将超过7位的数字转化成万为单位，并保留一位小数
     */
    public static String formatCompactCount(String number) {
        String count = "-";
        try {
            if (!TextUtils.isEmpty(number)) {
                // The length counts characters, so a sign or decimal point counts too. Up to 7
                // characters, "1234567" gives "1,234,567". Longer input is divided by 10000 with
                // one decimal, so "12345678" gives "1,234.6万". Empty, null or a
                // NumberFormatException, the only exception caught, leaves "-".
                if (number.length() <= 7) {
                    DecimalFormat df = new DecimalFormat(",###");
                    count = df.format(Double.parseDouble(number));
                } else if (number.length() > 7) {
                    DecimalFormat df = new DecimalFormat("#,###.0");
                    count = df.format(Double.parseDouble(number)/10000)+"万";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    public static float parseRoundedFloat(String numberStr) {
        float value;
        try {
            // Same as parseRoundedDouble, but it parses a float and uses the float overload of
            // roundHalfUp.
            value = NumberFormatUtils.roundHalfUp(Float.parseFloat(numberStr), 4);
        } catch (Exception e) {
            value = 0.0f;
        }
        return value;
    }

    /**
     * 字符串转换成Integer
     *
     * @return 整型数
     */
    public static int parseIntSafe(String numberStr) {

        int value;
        try {
            // A decimal string fails parseInt and falls back to a cast that truncates toward zero:
            // "12.9" gives 12 and "-3.7" gives -3. Out-of-range values saturate, so "3000000000"
            // gives 2147483647, and anything unparsable gives 0.
            value = Integer.parseInt(numberStr);
        } catch (Exception e) {
            try {
                value = (int) Double.parseDouble(numberStr);
            } catch (Exception e2) {
                value = 0;
            }

        }
        return value;
    }

    public static long parseLongSafe(String numberStr) {

        long value;

        try {
            // Uses the same fallback as parseIntSafe: "9.99" gives 9, and values past the long
            // range saturate to Long.MAX_VALUE or Long.MIN_VALUE.
            value = Long.parseLong(numberStr);
        } catch (Exception e) {
            try {
                value = (long) Double.parseDouble(numberStr);
            } catch (Exception e2) {
                value = 0;
            }
        }
        return value;
    }

    public static long parseLongOrZero(String numberStr) {
        long value = 0;

        try {
            // No decimal fallback here: "12.5" returns 0, where parseLongSafe returns 12.
            value = Long.parseLong(numberStr);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    /**
     * 字符串转换成小数字，并去掉末尾的0
     */
    public static double parseTrimmedDecimal(String number) {
        double value = 0.0;
        try {
            // Only the first two dot-separated parts are used. For "3.1400" the trailing zeros go,
            // leaving "3.14", which parseRoundedDouble then rounds to four places. "3.000" becomes
            // "3.", which Double.parseDouble reads as 3.0. Input with no dot, such as "42", goes
            // to parseLongSafe.
            String[] fragments = number.split("\\.");
            if (fragments.length > 1) {
                String integralPart = fragments[1];
                while (integralPart.endsWith("0")) {
                    integralPart = integralPart.substring(0, integralPart.length() - 1);
                }
                String trimmedNumberStr = fragments[0] + "." + integralPart;
                value = parseRoundedDouble(trimmedNumberStr);
            } else {
                // 没小数部分
                value = parseLongSafe(number);
            }
        } catch (Exception e) {
            // Null input throws from split and ends up here, giving 0.
            value = 0;
        }
        return value;
    }

    /**
     * 对数字进行小数处理，并去掉小数末尾的0，至少保留两位小数
     *
     * @param sourceNumber xxx
     * @return xxx.xx
     */
    public static String formatTrimmedDecimal(double sourceNumber) {
        try {
            // Rounds half-up to four places before trimming. 3.14159 becomes "3.1416" and is kept
            // whole, 2.5 gives "2.50", and 7.0 has fraction "0", which trims to empty and gives
            // "7.00". NaN makes BigDecimal.valueOf throw, so the result is "0.00".
            String roundedNumberStr = String.valueOf(roundHalfUp(sourceNumber, 4));
            String[] fragments = roundedNumberStr.split("\\.");
            if (fragments.length != 2) {
                return fragments[0] + ".00";
            } else {
                String integralPart = fragments[1];
                while (integralPart.endsWith("0")) {
                    integralPart = integralPart.substring(0, integralPart.length() - 1);
                }
                if (TextUtils.isEmpty(integralPart)) {
                    return fragments[0] + ".00";
                } else {
                    if (integralPart.length() >= 2) {
                        return fragments[0] + "." + integralPart;
                    } else {
                        return fragments[0] + "." + integralPart + "0";
                    }
                }
            }
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 进位取整
     */
    public static int roundToInt(double value) {
        // ROUND_UP rounds away from zero: 2.1 gives 3, -2.1 gives -3, and 2.0 stays 2.
        return BigDecimal.valueOf(value).setScale(
                0, BigDecimal.ROUND_UP).intValue();
    }

    /**
     * 进位
     */
    public static double roundUp(double value, int newScale) {
        // Rounds away from zero at newScale: roundUp(1.231, 2) gives 1.24.
        return BigDecimal.valueOf(value).setScale(
                newScale, BigDecimal.ROUND_UP).doubleValue();
    }

    /**
     * 四舍五入
     */
    public static double roundHalfUp(double value, int newScale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is seen as exactly 2.675 and
        // rounds to 2.68 at scale 2. Its raw binary value would round down.
        return BigDecimal.valueOf(value).setScale(
                newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float roundHalfUp(float value, int newScale) {
        // The float is widened to double for BigDecimal.valueOf, so 0.1f is seen as
        // 0.10000000149011612; at four places it still rounds to 0.1.
        return BigDecimal.valueOf(value).setScale(newScale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 查找列表index，找不到时返回0
     */
    public static int indexOfValue(int[] array, int findValue) {
        // Returns the first matching index. A missing value also returns 0, so a result of 0
        // cannot tell a match at index 0 from no match. A null array throws.
        for (int i = 0; i < array.length; ++i) {
            if (findValue == array[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 提供精确的减法运算
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static float subtractPrecise(float value1, float value2) {
        // Float.toString keeps the short decimal form, so 0.3f - 0.1f is computed as 0.3 - 0.1 =
        // 0.2 before converting back.
        BigDecimal b1 = new BigDecimal(Float.toString(value1));
        BigDecimal b2 = new BigDecimal(Float.toString(value2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供精确的加法运算
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static float addPrecise(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(Float.toString(value1));
        BigDecimal b2 = new BigDecimal(Float.toString(value2));
        return b1.add(b2).floatValue();
    }

    public static String formatCompactLong(long number) {
        String result;
        // Below 10000, negatives included, the number prints as is. Otherwise the quotient by
        // 10000 is exact and "#0" rounds it HALF_EVEN, so 15000 gives "2w" and 25000 also gives
        // "2w".
        if (number < 10000) {
            result = number + "";
        } else {
            BigDecimal num = BigDecimal.valueOf(number);
            BigDecimal bigDecimal = num.divide(new BigDecimal("10000"));
            DecimalFormat df = new DecimalFormat("#0");
            result = df.format(bigDecimal) + "w";
        }
        return result;
    }

    public static String formatCompactInt(int number) {
        String result;
        // From 100000 up, it divides by 10000, truncates, and appends no unit: 123456 gives "12".
        if (number < 100000) {
            result = number + "";
        } else {
            BigDecimal num = new BigDecimal(number);
            BigDecimal bigDecimal = num.divide(new BigDecimal("10000"));
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.DOWN);
            result = df.format(bigDecimal);
        }
        return result;
    }

    public static String formatBadgeCount(int unReadCount) {
        String number;
        // 100 and above give "99+".
        if (unReadCount > 99) {
            number = "99+";
        } else {
            number = String.valueOf(unReadCount);
        }
        return number;
    }

    /**
     * 小于1000直接展示,大于等于1000小于一百万以k为单位,大于一百万小于一亿已m为单位,大于一亿以b为单位(以上简写都保留两位小数)
     */
    public static String formatAbbreviated(long number) {
        // Dividing an exact value by a power of ten always terminates, so divide does not throw.
        // "#.00" truncates: 1234 gives "1.23k", 999999 gives "999.99k", 1500000 gives "1.50m" and
        // 250000000 gives "2.50b". Negatives take the first branch.
        BigDecimal num = new BigDecimal(number);
        DecimalFormat df = new DecimalFormat("#.00");
        df.setRoundingMode(RoundingMode.DOWN);
        String result = "";
        if (number < 1000) {
            result = number + "";
        } else if (number >= 1000 && number < 1000000) {
            result = df.format(num.divide(new BigDecimal("1000"))) + "k";
        } else if (number >= 1000000 && number < 100000000) {
            result = df.format(num.divide(new BigDecimal("1000000"))) + "m";
        } else if (number >= 100000000) {
            result = df.format(num.divide(new BigDecimal("100000000"))) + "b";
        }
        return result;
    }

    public static String formatYiWanCompact(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("#0");
        df.setRoundingMode(RoundingMode.FLOOR);
        // Floors to an integer, then the digit count of that string picks the unit. "123456789.9"
        // gives "1亿", "12345678" gives "1千万", "56789" gives "5万", and up to four digits are
        // returned whole. Non-numeric input throws.
        String result = df.format(Double.parseDouble(value));

        if (result.length() >= 9) {
            String text = result.substring(0, result.length() - 8);
            return text + "亿";
        } else if (result.length() >= 8) {
            String text = result.substring(0, result.length() - 7);
            return text + "千万";
        } else if (result.length() >= 5) {
            String text = result.substring(0, result.length() - 4);
            return text + "万";
        } else {
            return result;
        }
    }

    public static String formatWanCompact(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("#0");
        df.setRoundingMode(RoundingMode.FLOOR);
        // Floors like formatYiWanCompact but only compacts to 万: "123456" gives "12万".
        String result = df.format(Double.parseDouble(value));

        if (result.length() >= 5) {
            String text = result.substring(0, result.length() - 4);
            return text + "万";
        } else {
            return result;
        }
    }


    /**
     * 八位数起以w为单位、九位数起以亿为单位，均保留1位小数
     */
    public static String formatCompactAuto(String value) {
        String result;
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("#0");
        df.setRoundingMode(RoundingMode.FLOOR);
        result = df.format(Double.parseDouble(value));

        // result has no grouping separators, so it parses back as a long.
        long longValue = Long.parseLong(result);

        // Nine or more digits: "250000000" gives "2.5亿". Eight digits: "12345678" gives 1234.5678,
        // shown as "1234.6w". Shorter values go through formatWithThousands, so "1234567" gives
        // "1,234,567".
        if (result.length() >= 9) {
            double hugeNumber = longValue / (double) 100000000;
            return formatOneDecimal(hugeNumber) + "亿";
        } else if (result.length() >= 8) {
            double hugeNumber = longValue / (double) 10000;
            return formatOneDecimal(hugeNumber) + "w";
        } else {
            return formatWithThousands(result);
        }


    }


    /**
     * 0是游客, level < 5的level都认为是5, level > 15的level都认为是15. 不处理则不动
     *
     * @param value 可能未知原始来源格式的等级
     * @return 标准等级数字字符串
     */
    public static String clampLevel(String value) {
        String result;
        int input;

        try {
            // "4.6" gives 5 and "0.4" rounds to 0. "3" and "-2" are both raised to 5, and "20" is
            // lowered to 15.
            final int level = Math.round(Float.parseFloat(value));

            if (level == 0) {
                input = 0;
            } else if (level < 5) {
                input = 5;
            } else if (level > 15) {
                input = 15;
            } else {
                input = level;
            }

            result = input + "";
        } catch (Exception e) {
            // Unparsable text such as "abc" is returned unchanged; null makes parseFloat throw and
            // yields "0".
            result = value != null ? value : "0";
        }

        return result;
    }

    public static String formatLargeBadgeCount(int unReadCount) {
        String number;
        // 1000 and above give "999+"; 100 to 999 give "99+".
        if (unReadCount > 999) {
            number = "999+";
        } else if (unReadCount > 99) {
            number = "99+";
        } else {
            number = String.valueOf(unReadCount);
        }
        return number;
    }

    /**
     * 十万起用万为单位
     */
    public static String formatWanCompactLong(final long number) {
        String result;
        if (number > 99999) {
            // Divides exactly, then rounds half-up to one decimal: 123456 gives "12.3万", and
            // 150000 gives "15.0万" because the double is printed. Up to 99999, negatives included,
            // formatWithThousands is used, so 99999 gives "99,999".
            result = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            double d = Double.parseDouble(result);
            result = d + "万";
        } else {
            result = formatWithThousands(number + "");
        }
        return result;
    }

    //十万起以w为单位展示
    public static String formatWLong(final long number) {
        String result = "";
        if (number >= 100000) {
            // Truncates to one decimal: 123456 gives "12.3w". 150000 gives "15.0", which ends in 0
            // and is printed as the int "15w".
            result = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString();
            double d = Double.parseDouble(result);
            if (!TextUtils.isEmpty(result) && result.endsWith("0")) {
                result = ((int) d) + "w";
            } else {
                result = d + "w";
            }
            return result;
        }
        // Mirrors the positive branch: ROUND_DOWN moves toward zero, so -123456 gives "-12.3w".
        // Values strictly between -100000 and 100000 print as is.
        if (number <= -100000) {
            result = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString();
            double d = Double.parseDouble(result);
            if (!TextUtils.isEmpty(result) && result.endsWith("0")) {
                result = ((int) d) + "w";
            } else {
                result = d + "w";
            }
            return result;
        }
        return number + "";
    }

    public static String formatCompactWithYi(final long number) {
        String result;
        boolean compactToYi = number >= YI_THRESHOLD;
        // From 10000 up the divisor is 10000, or 100000000 from YI_THRESHOLD up, and the result is
        // truncated to one decimal. 12345 gives "1.2w", 20000 gives "2.0w" and 250000000 gives
        // "2.5亿". Negatives mirror this from -10000 down.
        if (number >= 10000) {
            compactToYi = number >= YI_THRESHOLD;
            double value = Double.parseDouble(BigDecimal.valueOf(number).divide(BigDecimal.valueOf(compactToYi ? YI_THRESHOLD : 10000))
                    .setScale(1, BigDecimal.ROUND_DOWN).toString());
            result = value + (compactToYi ? "亿" : "w");
        } else if (number <= -10000) {
            compactToYi = number <= -YI_THRESHOLD;
            double value = Double.parseDouble(BigDecimal.valueOf(number).divide(BigDecimal.valueOf(compactToYi ? YI_THRESHOLD : 10000))
                    .setScale(1, BigDecimal.ROUND_DOWN).toString());
            result = value + (compactToYi ? "亿" : "w");
        } else {
            result = number + "";
        }
        return result;
    }

    public static String formatCompactPlain(String number) {
        DecimalFormat df = new DecimalFormat("#0");
        df.setRoundingMode(RoundingMode.FLOOR);
        // Empty input throws here, and the w unit starts at seven digits: "1234567" gives
        // 123.4567, shown as "123.5w".
        String result = df.format(Double.parseDouble(number));

        long longValue = Long.parseLong(result);
        if (result.length() >= 9) {
            double bigNumber = longValue / (double) 100000000;
            return formatOneDecimal(bigNumber) + "亿";
        } else if (result.length() >= 7) {
            double bigNumber = longValue / (double) 10000;
            return formatOneDecimal(bigNumber) + "w";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0");
            // Short values are formatted from the original string with HALF_EVEN, not from the
            // floored one: "12.6" gives "13", while the length check used "12".
            return decimalFormat.format(Double.parseDouble(number));
        }
    }

    /**
     * Static fields initialize in textual order, but this one is read only when a method runs,
     * after class initialization, so declaring it last has no effect.
     */
    private static int YI_THRESHOLD = 100000000;//亿


}
