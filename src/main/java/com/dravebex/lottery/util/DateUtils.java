/*
 * Turns a yyyy-MM-dd HH:mm:ss string into its yyyy-MM-dd day part, and adds (今) when
 * ToolUtils.isToday reports the date as today.
 */
package com.dravebex.lottery.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    public static String getFormatDate(String date){
        String str = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            str = f.format(d);
            str = ToolUtils.isToday(date) ? str + "(今)" : str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
