/*
 * Date helpers: getDate cuts a date down to midnight through Calendar, and addDay hands the work
 * to PlatformUtils.
 */
package kd.mmc.pdm.common.util;

import java.util.Calendar;
import java.util.Date;

import kd.mmc.pdm.common.bom.ecoplatform.PlatformUtils;

/**
 * 日期工具
 */
public class PDMDateUtil {

    private PDMDateUtil() {
    }

    /**
     * 取日期当天的零点（00:00:00.000），null返回null
     */
    public static Date getDate(Date date) {
        if (date == null) {
            return null;
        }
        // Calendar.getInstance uses the default time zone, so the midnight found depends on it; a
        // time of 10:00 becomes 00:00 of that same day in that zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 日期加减天数，null返回null
     */
    public static Date addDay(Date date, int days) {
        return PlatformUtils.addDay(date, days);
    }
}
