/*
 * Turns an epoch-seconds string into text with a caller-supplied SimpleDateFormat pattern, using
 * the default locale and time zone.
 */
package com.melrirel.utl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStamptoDate {

   public String TimeStamp2Date(String timestamplong,String formats){
        // input is in seconds, Date expects milliseconds
        Long timestamp = Long.parseLong(timestamplong)*1000;
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }
}
