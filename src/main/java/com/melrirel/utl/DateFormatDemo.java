/*
 * Prints one fixed epoch-millisecond instant as 12-hour time, weekday, day and month, with English
 * names.
 */
package com.melrirel.utl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatDemo {

    public static void main(String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a, EEEE dd MMMM",Locale.ENGLISH);
        System.out.println(sdf.format(new Date(-1870721200)));
    }
}
