/*
 * Shows blog posts as rows with an HTML title, HTML body text, and a day and month taken from each
 * post's publication date. getView reads the post at its position and renders both texts through
 * Html.fromHtml. It then parses the date with TimeFormat, moves it by the hours of its zone offset
 * and formats the day and month. Each step sits in its own try, so a bad field leaves only that
 * view as it was. readBitMap is a separate static helper that decodes a raw resource into a bitmap
 * using less memory.
 */
package com.melrirel.utl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.impact.R;
import com.melrirel.model.RssItemModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RssAdapterBlog extends BaseAdapter{

    private List<RssItemModel> data;
    private static LayoutInflater inflater=null;

    Context mContext;
    private String dowload;
    private File file;
    private LinearLayout linitemblog;
    public ImageLoader imageLoader;
    private int screenWidth;
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mma,EEE dd MMM",Locale.ENGLISH);
    ChurchSelectDao churchSelectDao;
    Typeface typefacelight,typefaceregular;


    public RssAdapterBlog(Context context, int screenWidth, List<RssItemModel> list) {
        data=list;
        churchSelectDao=new ChurchSelectDao(context);
        this.screenWidth = screenWidth;
        mContext=context;
        imageLoader=new ImageLoader(mContext);
        typefacelight = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Light.ttf");
        typefaceregular = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View vi=convertView;
        if(convertView==null)
            vi = LayoutInflater.from(mContext).inflate(R.layout.rssrowblog, null);

        TextView txtTitle=(TextView)vi.findViewById(R.id.rssitemtitle);
        TextView description=(TextView)vi.findViewById(R.id.rssitemdescription);
        TextView month=(TextView)vi.findViewById(R.id.textmoon);
        TextView day=(TextView)vi.findViewById(R.id.textday);

        RssItemModel rssItemModel=data.get(position);

        try{
            txtTitle.setText(Html.fromHtml(rssItemModel.getTitle()));
            txtTitle.setTypeface(typefaceregular);
        }catch (Exception e){

        }

        try{

            description.setTypeface(typefacelight);
            description.setText(Html.fromHtml(rssItemModel.getContentnew()));


        }catch (Exception e){

        }

        try{
            TimeFormat timeFormat = new TimeFormat();
            Date dateTime = timeFormat.parse( rssItemModel.getPubDate() , "EEE,dd MMM yyyy HH:mm:ss" ,Locale.US);
            // shift the time by the zone offset written after the time
            try {
                // The text after the first '-' is read as an hhmm offset, and its hours are added.
                // For example, 10:00:00 -0500 gives 500, and 500 / 100 = 5, so 10:00 becomes
                // 15:00. Minutes are dropped, so -0530 also moves five hours.
                String  offset = rssItemModel.getPubDate().split("-")[1];
                Calendar ca = Calendar.getInstance();
                ca.setTime(dateTime);
                ca.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offset)/100);
                dateTime = ca.getTime();

            }catch (Exception e){
                // Reached when the '-' branch fails for any reason, such as no '-' in the text;
                // +0800 gives 800 / 100 = 8 hours subtracted. With no '+' either, the index fails,
                // and the outer catch logs it, leaving day and month unchanged.
                String  offset = rssItemModel.getPubDate().split("\\+")[1];
                Calendar ca = Calendar.getInstance();
                ca.setTime(dateTime);
                ca.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(offset)/100);
                dateTime = ca.getTime();
            }

            SimpleDateFormat sdfdd = new SimpleDateFormat("dd",Locale.ENGLISH);
            SimpleDateFormat sdfmonth = new SimpleDateFormat("MMMM",Locale.ENGLISH);

            // 15:00 on 5 March gives 05 here and March below.
            day.setText(sdfdd.format(dateTime));

            month.setText(sdfmonth.format(dateTime));


        }catch (Exception e){
            Log.e("",e.toString());
        }


        return vi;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half the four of ARGB_8888.
        // inPurgeable and inInputShareable let older Android versions reclaim the pixel memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        try {
            // A failure to close the stream is ignored, and the bitmap is returned either way; it
            // is null if decoding failed.
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

}
