/*
 * Maps a date to its Chinese zodiac animal and its Western star sign, starting from a Calendar or
 * from a yyyy-MM-dd string. The string versions parse into a Calendar and pass it to the Calendar
 * versions. main prints both results for today and for a fixed date.
 */
package com.cybetra.yami.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ZodiacHelper {

    /**
     * The order lets year % 12 pick the animal: 2016 % 12 is 0, which gives 猴. Only the calendar
     * year is used, so the animal changes on 1 January.
     */
    public static final String[] chineseZodiacNames = {
            "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"
    };

    /**
     * Index i is the sign that starts in month i, where 0 is January, on the day given by
     * zodiacStartDays[i].
     */
    public static final String[] westernZodiacNames = {
            "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"
    };

    public static final int[] zodiacStartDays = {
            20, 19, 21, 21, 21, 22,
            23, 23, 23, 23, 22, 22
    };

    public static void main(String[] args) {
        Calendar c = Calendar.getInstance();
        String zodiac = getWesternZodiac(c);
        System.out.println("星座：" + zodiac);
        String chinesezodiac = getChineseZodiac(c);
        System.out.println("生肖：" + chinesezodiac);

        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c2.setTime(sdf.parse("2014-12-25"));
            zodiac = getWesternZodiac(c2);
            System.out.println("星座：" + zodiac);
            chinesezodiac = getChineseZodiac(c2);
            System.out.println("生肖：" + chinesezodiac);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取生肖
     */
    public static String getChineseZodiac(Calendar c) {
        int year = c.get(Calendar.YEAR);
        // Years before year 1 are not handled, since a negative remainder would give a negative
        // index.
        return chineseZodiacNames[year % 12];
    }
    /**
     * 获取生肖
     * @param date yyyy-MM-dd
     */
    public static String getChineseZodiacFromDate(String date) {
        Calendar c = Calendar.getInstance();  //获得日历类
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range value such as month 13
            // rolls over instead of failing.
            c.setTime(sdf.parse(date));
            String zodiac = getChineseZodiac(c);
            System.out.println("生肖：" + zodiac);
            return zodiac;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when parsing fails, while getWesternZodiacFromDate returns "".
        return null;
    }

    public static String getWesternZodiac(Calendar c) {
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Before the start day, the sign is the one that began in the previous month. For example,
        // 2014-12-25 gives month 11, and 25 is not below 22, so the result is 魔羯座.
        if (day < zodiacStartDays[month]) {
            month -= 1;
        }
        // month drops to -1 only for January dates before the 20th. Those are Capricorn, which is
        // index 11, the value returned below.
        if (month >= 0) {
            return westernZodiacNames[month];
        }
        // default to return 魔羯 ,不让错误输出
        return westernZodiacNames[11];
    }

    /**
     * 获取星座
     * @param date 需要注意的是传入的格式要为yyyy-MM-dd
     */
    public static String getWesternZodiacFromDate(String date) {
        Calendar c = Calendar.getInstance(); //获得日历类
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c.setTime(sdf.parse(date));
            String zodiac = getWesternZodiac(c);
            System.out.println("星座：" + zodiac);
            return zodiac;
        } catch (ParseException e) {
        }
        return "";
    }

}
