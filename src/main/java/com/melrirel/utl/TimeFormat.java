/*
 * Formats times as text like "09:05 am, Monday 03 June" in the time zone stored by
 * ChurchSelectDao, and offers general parse and format helpers. timetoString(String, Context)
 * creates the DAO and the Date overload reuses it, so the String version must run first on the
 * same instance.
 */
package com.melrirel.utl;

import android.content.Context;

import com.melrirel.dao.ChurchSelectDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 *  formats dates as text like "hh:mm am, EEEE dd MMMM" in the
 *  selected church's time zone, and parses date strings
 */


public class TimeFormat {
    private Date timeDate;
    private ChurchSelectDao churchSelectDao;


    public  String  timetoString(String time, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa, EEEE dd MMMM", Locale.ENGLISH);
        churchSelectDao = new ChurchSelectDao(context);
        sdf.setTimeZone(TimeZone.getTimeZone(churchSelectDao.querytimezone()));
        Date timeDate = new Date(Long.parseLong(time) * 1000L);
        String times="";
        try {
           // The pattern gives, for example, "09:05AM, Monday 03 June". Splitting on AM yields
           // "09:05" and ", Monday 03 June", joined as "09:05 am, Monday 03 June". A PM time
           // contains no AM, so [1] throws and the PM split runs instead.
           times=sdf.format(timeDate).split("AM")[0]+" am"+sdf.format(timeDate).split("AM")[1];
        }catch (Exception e){
            times=sdf.format(timeDate).split("PM")[0]+" pm"+sdf.format(timeDate).split("PM")[1];
        }
        return times;

    }

    public  String  timetoString(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa, EEEE dd MMMM", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(churchSelectDao.querytimezone()));
        String times="";
        try {
            // Same as above but with no space before am or pm, giving "09:05am".
            times=sdf.format(time).split("AM")[0]+"am"+sdf.format(time).split("AM")[1];
        }catch (Exception e){
            times=sdf.format(time).split("PM")[0]+"pm"+sdf.format(time).split("PM")[1];
        }
        return times;

    }
    /**
     * Returns null when either input is null or the text does not match the format.
     */
    public Date parse(String str, String format, Locale local){
        if(str == null || format == null){
            return null;
        }

        SimpleDateFormat  sdf = new SimpleDateFormat(format, local);
        Date date = null;

        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String format(Date date, String format, Locale local){
        if(date == null || format == null){
            return null;
        }
        SimpleDateFormat  sdf = new SimpleDateFormat(format, local);
        return sdf.format(date);
    }
}
