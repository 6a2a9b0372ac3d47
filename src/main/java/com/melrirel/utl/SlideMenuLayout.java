/*
 * Builds one horizontal page of three news tiles from a list of news items and sends taps on a
 * tile's image to the news detail screen. getSlideMenuLinerLayout picks the page's items by index
 * and builds one RelativeLayout per tile, holding an image, a date and a title. It also stores the
 * page's id and token on the instance. The shared click listener reads the tapped image's tag
 * along with those stored fields, so every tap sends the id and token from the most recent call.
 */
package com.melrirel.utl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.impact.NewsViewDetail;
import com.melrirel.impact.R;
import com.melrirel.model.NewsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * SlideMenuLayout
 *  builds one page of the news slide menu: a horizontal row of three
 *  tiles (image, title, date), each opening the news detail when tapped
 */

public class SlideMenuLayout {
    /**
     * Collects each tile image built by this instance. It grows by three on every call and is not
     * cleared here.
     */
    private ArrayList<ImageView> menuList = null;
    /**
     * Created per instance, so the count bumped once per tile belongs to this layout alone.
     */
    private SlideMenuUtil menuUtil = null;
    public ImageLoader imageLoader;
    private Activity activity;
    private int id = 0;
    private String token;
    private List<NewsModel> listnews;
    /**
     * Only the activity is fixed here; context, id, token and listnews are overwritten by each
     * page build.
     */
    public SlideMenuLayout(Activity act) {
        this.activity = act;
        menuList = new ArrayList<ImageView>() ;
        menuUtil = new SlideMenuUtil();

    }
    Context context = null;
    @SuppressLint({ "NewApi", "ResourceAsColor" })
    public View getSlideMenuLinerLayout(Context c, int index, List<NewsModel> list,int width,int id,String token,List<NewsModel> listnews) {
        context = c;

       imageLoader = new ImageLoader(context);
        this.id = id;
        this.listnews = listnews;
        this.token = token;

        LinearLayout menuLinerLayout;
        menuLinerLayout = new LinearLayout(activity);
        menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams menuLinerLayoutParames;
        menuLinerLayoutParames= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
                ,1);

        menuLinerLayoutParames.gravity=Gravity.CENTER_HORIZONTAL;
        for ( int i=0 ; i < 3; i++) {

            RelativeLayout relativeLayout=new RelativeLayout(activity);

            RelativeLayout.LayoutParams relativeLayoutparam = new RelativeLayout.LayoutParams(width/3, ViewGroup.LayoutParams.MATCH_PARENT);

            relativeLayout.setBackgroundColor(c.getResources().getColor(R.color.YST_B_WHITE));
            relativeLayoutparam.addRule(RelativeLayout.BELOW, R.id.linearLayoutContent);
                relativeLayout.setPadding(3, 3, 3, 3);
                relativeLayout.setLayoutParams(relativeLayoutparam);


            //image view

            ImageView imgMenu = new ImageView(activity);
            // Only tiles that have an item get a tag, and the tag is the item id the click
            // listener sends.
            if((index*3)+i<=list.size()-1) {
                imgMenu.setTag(list.get(index*3+i).getId());
            }

                imgMenu.setScaleType(ImageView.ScaleType.FIT_XY);
                imgMenu.setLayoutParams(relativeLayoutparam);
                // View ids follow the item position: image n, title n+100, date n+200. Tile 1 of
                // page 2 therefore uses 7, 107 and 207.
                imgMenu.setId(index*3+i);

            RelativeLayout.LayoutParams paramimg;

                paramimg = new RelativeLayout.LayoutParams(width / 3, ViewGroup.LayoutParams.MATCH_PARENT);
                imgMenu.setLayoutParams(paramimg);
                imgMenu.setOnClickListener(SlideMenuOnClickListener);
            // text view topic

            TextView titleTextView = new TextView(activity);
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width / 3,RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleTextView.setTextSize(15);
            titleTextView.setLayoutParams(params);
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setId(index*3+i+100);
            titleTextView.setPadding(45, 0, 0, 0);
            titleTextView.setShadowLayer(10, 11, 5, Color.YELLOW);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setSingleLine();
            titleTextView.setBackgroundColor(c.getResources().getColor(R.color.YST_F_BLACK));
            titleTextView.setAlpha(204);
            titleTextView.setTextAppearance(c, R.style.AudioFileInfoOverlayText);
            RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);


        // text view date
        TextView timeTextView = new TextView(activity);
        // The title id must already be set so the date can be placed under the title.
        params2.addRule(RelativeLayout.BELOW, titleTextView.getId());
        timeTextView.setPadding(20, 0, 0, 0);
        timeTextView.setLayoutParams(params2);
        timeTextView.setId(index*3+i+200);
        timeTextView.setAlpha(204);

            if(list.size()-1>=index*3+i) {
                if(list.get(index*3+i).getTitle()!=null&&!list.get(index*3+i).getTitle().equals("")) {
                    titleTextView.setText(list.get(index*3+i).getTitle());
                }
            }


            // Dates are shown in the device's default time zone, which SimpleDateFormat uses when
            // none is set.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            if(list.size()-1>=index*3+i) {
                if(list.get(index*3+i)!=null&&list.get(index*3+i).getMysqldates()!=null) {
                    timeTextView.setText(sdf.format(list.get(index*3+i).getMysqldates()));
                }
            }

            menuUtil.count++;
            // The image is added first, so the date and then the title are drawn over it.
            relativeLayout.addView(imgMenu);

            relativeLayout.addView(timeTextView);
            relativeLayout.addView(titleTextView);


              // All three tiles share one params object, with weight 1 and horizontal centering.
              menuLinerLayout.addView(relativeLayout,menuLinerLayoutParames);
            menuList.add(imgMenu);

        }
        return menuLinerLayout;
    }
    /**
     * Shared by every tile image. The id and token are read from the fields at tap time, so they
     * hold the values from the last page build.
     */
    View.OnClickListener SlideMenuOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                String itemsid="";
                // An image past the end of the list has no tag, so toString() throws here; the
                // empty catch below swallows it and the tap opens nothing.
                if(v.getTag().toString()!=null){
                   itemsid=v.getTag().toString();
                }
                if(v.isClickable()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("itemsid", itemsid);
                    bundle.putInt("id", id);
                    bundle.putString("token", token);
                    intent.putExtras(bundle);
                    intent.setClass(context,NewsViewDetail.class);
                    // NEW_TASK lets the start succeed when context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }catch(Exception e){
            }
        }
    };
}
