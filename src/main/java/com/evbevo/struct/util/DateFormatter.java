/*
 * Formats epoch milliseconds with the caller's SimpleDateFormat pattern. When the pattern is null
 * or blank, it uses a month-day form for dates in the current year and a full date for other
 * years. One static formatter is reused, and its pattern is reapplied on every call.
 */
package com.evbevo.struct.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 按制定格式格式化日期
 */
public final class DateFormatter {
    
    private static SimpleDateFormat formatter = new SimpleDateFormat();
    
    /**
     * 格式化milliseconds为指定格式的日期<br/>
     * 
     * <p>
     * 传入的格式支持所有 {@link SimpleDateFormat} 支持的格式<br/>
     * 格式为 null 或空时: 当前年采用 MM月dd日 hh:mm, 否则采用 yyyy-MM-dd hh:mm
     * 
     * @param milliseconds 日期毫秒
     * @return 指定格式的日期
     * @see java.text.SimpleDateFormat
     * @see java.text.SimpleDateFormat#applyPattern(String)
     */
    public static String formatDate(long milliseconds, String pattern) {
        if (pattern == null || pattern.trim().equals("")) {
            // To find the date's year, the date is first formatted as yyyy-MM-dd, and the first
            // four characters are parsed as the year.
            formatter.applyPattern("yyyy-MM-dd");
            
            String dateString = formatter.format(new Date(milliseconds));
            
            Calendar currentDate = Calendar.getInstance();
            int currentYear = currentDate.get(Calendar.YEAR);
            
            int year = Integer.valueOf(dateString.substring(0, 4));
            // Only the year is compared, so any date in the current calendar year, past or future,
            // gets the shorter form.
            if (currentYear == year) {
                formatter.applyPattern("MM月dd日 hh:mm");
            } else {
                formatter.applyPattern("yyyy-MM-dd hh:mm");
            }
        } else {
            formatter.applyPattern(pattern);
        }
        
        Date d = new Date(milliseconds);
        return formatter.format(d);
    }
}
