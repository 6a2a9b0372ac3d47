/*
 * Shows one blog post handed in through intent extras: the title, the publication date, the HTML
 * body reduced by ImgConver and rendered with Html.fromHtml, and an optional header image drawn by
 * ImageLoader. onCreate picks one of two layouts depending on whether an "img" extra exists, logs
 * a Parse analytics event and wires a share button. It then starts a worker thread that fetches
 * settings JSON; the thread passes the JSON to a main-thread Handler, which builds the slide-out
 * menu through the inherited leftmenu method. A touch listener on the scroll view switches
 * SlideHolder interception off during drags. The onClick_ handlers each forward the same id and
 * token to another screen and close the slide holder.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.ImgConver;
import com.melrirel.utl.SlideHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogDetailnoimgView extends FlagNetWork {

    /**
     * Package context built from the package name in R.string.page; it stays null if that lookup
     * fails, and it is passed as is to leftmenu.
     */
    private Context context;
    /**
     * API key from the "token" extra; it is sent as the API-KEY query parameter and forwarded to
     * every menu target.
     */
    private String token;
    /**
     * Company id from the "id" extra; it is used in the analytics event and the settings URL, and
     * forwarded by every menu handler.
     */
    private int id;


    private SlideHolder mSlideHolder;


    private ImageView imgtop, imgshare2;
    private RelativeLayout reldetailtop, reldetailb;
    private TextView txttitle2, txtcontent, txtpubdate2;
    private String img, content, title, pubdate;
    private ScrollView scrollView1;


    public ImageLoader imageLoader;
    /**
     * Shared by both threads: doGet runs on the worker thread and analyticJsonByleftmenu runs on
     * the main thread inside handlerleft.
     */
    HttpRequest httpRequest;

    private ChurchSelectDao churchSelectDao;
    //menu
    Handler handlerleft = null;

    int statusBarHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The launching intent must carry extras, because data is dereferenced right away; getInt
        // returns 0 and getString returns null for missing keys.
        Bundle data = this.getIntent().getExtras();

        imageLoader = new ImageLoader(this);
        id = data.getInt("id");

        try {
            // A NameNotFoundException is swallowed, so the screen still loads with a null context.
            context = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);

        } catch (PackageManager.NameNotFoundException e) {

        }
        final Typeface font;
        // The icon font is declared final so the Handler below can capture it and pass it to
        // leftmenu.
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        // The "img" extra chooses the layout: only the image layout's imagetop view is looked up.
        // Every id found after this point must exist in both layouts, or findViewById returns
        // null.
        if (data.getString("img") != null) {
            setContentView(R.layout.activity_blog_detail_view);
            imgtop = (ImageView) findViewById(R.id.imagetop);

            img = data.getString("img");
            imageLoader.DisplayImage(img, imgtop);
        } else {

            setContentView(R.layout.activity_blog_detailnoimg_view);
        }

        // Records a "Stats" event tagged with the client id as text (for example, id 42 becomes
        // "42") and the page name.
        Map<String, String> dimensions = new HashMap<String, String>();
        dimensions.put("Client", String.valueOf(id));
        dimensions.put("Page", "Blog detail");
        ParseAnalytics.trackEvent("Stats", dimensions);
        churchSelectDao = new ChurchSelectDao(this);
        httpRequest = new HttpRequest(this);
        reldetailtop = (RelativeLayout) findViewById(R.id.reldetailtop);
        reldetailb = (RelativeLayout) findViewById(R.id.reldetailb);

        Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typefaceregular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        token = data.getString("token");
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

        imgshare2 = (ImageView) findViewById(R.id.imgshare2);

        content = data.getString("content");
        title = data.getString("title");
        pubdate = data.getString("pubdate");

        txtcontent = (TextView) findViewById(R.id.txtcontent);

        try {
            // The body is run through removeHtmlTag and then Html.fromHtml. Any exception is
            // printed, and the view keeps its layout text and default typeface.
            txtcontent.setText(Html.fromHtml(ImgConver.removeHtmlTag(content)));
            txtcontent.setTypeface(typefacelight);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        txttitle2 = (TextView) findViewById(R.id.rsstitle2);
        txttitle2.setText(title);
        txttitle2.setTypeface(typefaceregular);

        txtpubdate2 = (TextView) findViewById(R.id.rssdate2);
        txtpubdate2.setText(pubdate);
        txtpubdate2.setTypeface(typefacelight);

        // The shared text is the rendered CharSequence from txtcontent rather than the raw content
        // extra, so it carries no markup; the title becomes the subject.
        imgshare2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtcontent.getText());

                startActivity(Intent.createChooser(sendIntent, "Share"));
            }

        });


        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

        // Lets the scroll view control whether SlideHolder may steal its drags; see
        // ontouchlisteners.
        scrollView1.setOnTouchListener(new ontouchlisteners());


        //left menu
        final Runnable runnableleft = new Runnable() {
            @Override
            public void run() {

                String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);

                // The response crosses back to the UI thread as a Message whose Bundle holds the
                // body under the key "json", which handleMessage reads.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("json", json);
                msg.setData(data);
                handlerleft.sendMessage(msg);


            }
        };


        // A Handler created with no arguments binds to the looper of the creating thread, here the
        // main thread, so leftmenu can touch views safely. A parse or menu-building failure is
        // only logged under the tag "eee", and the menu is then left unbuilt.
        handlerleft = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String json = msg.getData().getString("json");

                try {
                    List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
                    leftmenu(listmenu, id, token, mSlideHolder, context, false,font);
                } catch (Exception ex) {
                    Log.e("eee", ex.toString());
                }


            }
        };

        // The thread is started only after handlerleft has been assigned; otherwise the runnable's
        // sendMessage could hit a null handler.
        new Thread(runnableleft).start();


    }


    /**
     * The setter is static, so the flag applies to SlideHolder as a whole and not to one instance.
     */
    public class ontouchlisteners implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // During ACTION_MOVE, interception is off so vertical scrolling is not taken as a menu
            // swipe. Down, up, cancel and every other action turn it back on. Returning false
            // leaves the event for the ScrollView to handle normally.
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                SlideHolder.setAllowInterceptTouch(false);
            else {
                SlideHolder.setAllowInterceptTouch(true);
            }
            return false;
        }

    }


    /**
     * Opens MainView with request code 1. The close call is wrapped so that any exception from the
     * slide holder is ignored after the launch.
     */
    public void onClick_Home(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, MainView.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {
        }
    }


    /**
     * Same pattern as onClick_Home, targeting WebViewActivy.
     */
    public void onClick_Give(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, WebViewActivy.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {
        }
    }

    //menu custom
    public void onClick_StaffResources(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, StaffResources.class);
        // Unlike most handlers, this one uses plain startActivity, so no request code is attached.
        startActivity(intent);
        try {
            mSlideHolder.close();
        } catch (Exception e) {
        }
    }


    /**
     * Each handler from here to onClick_Setting builds a fresh Bundle with id and token, starts
     * its target with request code 1 unless noted, and then closes the menu.
     */
    public void onClick_Guideone(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, GuideOneActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }


    public void onClick_Staff(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, StaffActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }


    public void onClick_Blog(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, BlogView.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_News(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, NewsView.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    /**
     * Closes the slide holder both before and after launching NewsActitity; each close is wrapped
     * separately so that one failure does not skip the launch.
     */
    public void onClick_NewsA(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);

        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
        intent.putExtras(bundle);
        intent.setClass(this, NewsActitity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_Social(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, SocialActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }


    public void onClick_Notifications(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, NotificationsActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_Contact(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, ContactActivity.class);
        // Plain startActivity with no request code, as in onClick_StaffResources.
        startActivity(intent);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }


    public void onClick_About(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, AboutsActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_Video(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, VideoViewYoutube.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_Podcast(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, PodcastView.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    public void onClick_Events(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, EventsActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }

    /**
     * Opens ChurchSelect with the current id and token through startActivity, so no request code
     * is attached.
     */
    public void onClick_gotoChurchSelects(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, ChurchSelect.class);
        startActivity(intent);
        try {
            mSlideHolder.close();
        } catch (Exception e) {
        }
    }

    /**
     * Opens AccountSettingsActivity with request code 1, passing the current id and token like
     * every other handler.
     */
    public void onClick_Setting(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(this, AccountSettingsActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {

        }
    }


}
