/*
 * Feeds a list view with social posts in three blocks, one after another: Facebook, then Twitter,
 * then Instagram. The constructor caps the Facebook count and puts in an empty Instagram model
 * when none is given. getCount and getView both rely on those block sizes to map a list position
 * to one model and one item in it. getView inflates a fresh row from one of three layouts, fills
 * in the name, relative age, text and images, and passes image URLs to ImageLoader. Tweet links
 * open a web view screen, and decode turns percent-encoded text back into plain text before it is
 * shown.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirel.impact.R;
import com.melrirel.impact.WebViewUrlActivy;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

/**
 * SocialAdapterBlog
 *  list adapter showing Facebook, Twitter and Instagram rows one after another
 */

public class SocialAdapterBlog extends BaseAdapter {
    private RssModel data;
    private RssModel listtwitter;
    private RssModel datains;
    private static LayoutInflater inflater = null;
    private int screenWidth;

	private int faceqty;
    /**
     * Set once when the adapter is built, so every relative age is measured from this moment, not
     * from when a row is drawn.
     */
    private Date datenow = new Date();
	Context mContext;

    public ImageLoader imageLoader;
    private File file;
    private String dowload;
    private String img;
    private String url;

	/**
	 * twitter must be non-null and have a non-null item list, because getCount and getView read
	 * its size without a check. A missing Instagram model or item list becomes an empty list
	 * instead. For example, faceqty 5 with 3 Facebook items gives 3, and a null timeline gives 0.
	 */
	public SocialAdapterBlog(Context con, int screenWidth, RssModel listTimeline,
                             int faceqty, RssModel twitter, RssModel instagram) {
		data = listTimeline;
        listtwitter = twitter;
        if(instagram!=null&&instagram.getItem()!=null) {
            datains = instagram;
        }else {
            datains = new RssModel();
            ArrayList<RssItemModel> list = new ArrayList<RssItemModel>();
            datains.setItem(list);
        }
		this.faceqty = data == null || data.getItem() == null ? 0 : Math.min(faceqty, data.getItem().size());
		this.screenWidth = screenWidth;
		mContext = con;


        imageLoader = new ImageLoader(mContext);

	}

	@Override
	public int getCount() {
		// Rows run in three blocks: faceqty Facebook rows, then Twitter, then Instagram. With 2, 3
		// and 4 items, positions 0-1, 2-4 and 5-8. faceqty is at most the Facebook item count.
		return faceqty+listtwitter.getItem().size()+datains.getItem().size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = null;
        // No convertView reuse: the three row layouts differ, so a fresh row is inflated for each
        // position.
        if(position< faceqty) {
            vi = LayoutInflater.from(mContext).inflate(R.layout.socialfacebookrow, null);
            TextView txtname = (TextView) vi.findViewById(R.id.txtname);
            TextView txttime = (TextView) vi.findViewById(R.id.txttime);
            TextView txtcontent = (TextView) vi.findViewById(R.id.txtcontent);
            ImageView imagephoto = (ImageView) vi.findViewById(R.id.imagephoto);
            // The position is used directly, because the Facebook block starts at 0 and faceqty
            // never exceeds its item count.
            RssItemModel datas = data.getItem().get(position);
            try {
                txtname.setText(datas.getTitle());
            } catch (Exception e) {
            }


            try {
                // Facebook dates are parsed from text by the Date(String) constructor. Text it
                // cannot read throws, and the time stays empty.
                Date dateCreateDate = new Date(datas.getPubDate());
                // Age in milliseconds, tested in whole minutes: under 60 shows minutes, under 1440
                // hours, under 43200 days, and anything older 30-day months. A post 90 minutes old
                // lands in the hour branch, and 90/60 = 1 gives "1 hour ago". The singular form is
                // used for counts of 0 and 1.
                long df = datenow.getTime() - dateCreateDate.getTime();
                if ((df / 1000 / 60) < 60) {
                    if ((df / 1000 / 60) > 1)
                        txttime.setText(df / 1000 / 60 + " minutes ago");
                    else
                        txttime.setText(df / 1000 / 60 + " minute ago");
                } else if ((df / 1000 / 60) >= 60 && (df / 1000 / 60) < 60 * 24) {
                    if ((df / 1000 / 60 / 60) > 1)
                        txttime.setText(df / 1000 / 60 / 60 + " hours ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 + " hour ago");
                } else if ((df / 1000 / 60) >= 60 * 24 && (df / 1000 / 60) < 60 * 24 * 30) {
                    if ((df / 1000 / 60 / 60 / 24) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " days ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " day ago");
                } else {
                    if ((df / 1000 / 60 / 60 / 24 / 30) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " months ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " month ago");
                }
            } catch (Exception e) {
            }


            try {
                String orign = datas.getDescription();

                // The image URL is the text after the first src=" up to the first .jpg, with .jpg
                // added back. For <img src="pics/a.jpg">, img becomes pics/a and pics/a.jpg is
                // loaded. Text with no src=" splits into one piece, so [1] throws and the fallback
                // below runs.
                img = orign.split("src=\"")[1];
                img = img.split(".jpg")[0];

                // Only the markup before the first <img is kept as the post text.
                orign = orign.split("<img")[0];

                // The text is URL-decoded as gb2312 before the HTML is rendered, so a literal +
                // or %xx in a post changes the shown text; a stray % is shown as it is.
                txtcontent.setText(Html.fromHtml(decode(orign)));
                imageLoader.DisplayImage(img+ ".jpg", imagephoto);


            } catch (Exception e) {
                // A description that is missing or that the model cannot decode leaves the text
                // empty.
                try {
                    String str = datas.getDescription();
                    txtcontent.setText(Html.fromHtml(decode(str)));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }else if(position>= faceqty&&position<(faceqty+listtwitter.getItem().size())) {
            vi = LayoutInflater.from(mContext).inflate(R.layout.socialtwitterrow, null);
            TextView txtname = (TextView) vi.findViewById(R.id.txtname);
            TextView txttime = (TextView) vi.findViewById(R.id.txttime);
            TextView txtcontent = (TextView) vi.findViewById(R.id.txtcontent);
            TextView txturllink = (TextView) vi.findViewById(R.id.textlink);
            ImageView imagephoto = (ImageView) vi.findViewById(R.id.imagephoto);
            ImageView imagetwitter = (ImageView) vi.findViewById(R.id.twitterimg);

            // Twitter rows start at faceqty, so position faceqty maps to tweet 0.
            RssItemModel datas = listtwitter.getItem().get(position-faceqty);
            try {
                txtname.setText(datas.getTitle());
            } catch (Exception e) {
            }


            try {
                Date dateCreateDate = new Date(datas.getPubDate());
                long df = datenow.getTime() - dateCreateDate.getTime();
                if ((df / 1000 / 60) < 60) {
                    if ((df / 1000 / 60) > 1)
                        txttime.setText(df / 1000 / 60 + " minutes ago");
                    else
                        txttime.setText(df / 1000 / 60 + " minute ago");
                } else if ((df / 1000 / 60) >= 60 && (df / 1000 / 60) < 60 * 24) {
                    if ((df / 1000 / 60 / 60) > 1)
                        txttime.setText(df / 1000 / 60 / 60 + " hours ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 + " hour ago");
                } else if ((df / 1000 / 60) >= 60 * 24 && (df / 1000 / 60) < 60 * 24 * 30) {
                    if ((df / 1000 / 60 / 60 / 24) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " days ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " day ago");
                } else {
                    if ((df / 1000 / 60 / 60 / 24 / 30) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " months ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " month ago");
                }
            } catch (Exception e) {
            }


            try {

                String tweet =datas.getDescription();
                // The text shown is everything before the first "http" in the tweet.
                txtcontent.setText(decode(tweet.split("http")[0]));
                try {
                    // The link is the piece between the first and second "http", with "http" put
                    // back, so it runs to the end of the tweet or to the next link. A tweet with
                    // no "http" throws here and sets no link text.
                    url = tweet.split("http")[1];
                    url="http"+url;
                    txturllink.setText(url);
                } catch (Exception e) {
                }

                // keep this row's link; the field is overwritten by later rows
                final String rowUrl = url;
                    txturllink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            Intent intent = new Intent();
                            if (rowUrl != null && !rowUrl.equals("") && !rowUrl.equals("null")) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", rowUrl);
                                intent.putExtras(bundle);
                                intent.setClass(mContext, WebViewUrlActivy.class);
                                mContext.startActivity(intent);
                            }

                        }
                    });




                // Both images still load when the link split fails, because that failure is caught
                // separately above.
                imageLoader.DisplayImage(datas.getImgage(), imagephoto);
                    imageLoader.DisplayImage(datas.getImgagebig(), imagetwitter);




            } catch (Exception e) {
            }
        }else {
            vi = LayoutInflater.from(mContext).inflate(R.layout.socialinstagramrow, null);
            TextView txtname = (TextView) vi.findViewById(R.id.txtname);
            TextView txttime = (TextView) vi.findViewById(R.id.txttime);
            ImageView imagephoto = (ImageView) vi.findViewById(R.id.imagephoto);
            // The Instagram index subtracts both earlier blocks: with 2 Facebook and 3 Twitter
            // rows, position 6 maps to item 1.
            RssItemModel datas = datains.getItem().get(position- faceqty - listtwitter.getItem().size());
            try {
                txtname.setText(datas.getTitle());
            } catch (Exception e) {
            }


            try {
                // Instagram dates are epoch seconds, scaled to milliseconds. A non-numeric value
                // throws, and the time stays empty.
                Date dateCreateDate = new Date(Long.parseLong(datas.getPubDate()) * 1000L);
                long df = datenow.getTime() - dateCreateDate.getTime();
                if ((df / 1000 / 60) < 60) {
                    if ((df / 1000 / 60) > 1)
                        txttime.setText(df / 1000 / 60 + " minutes ago");
                    else
                        txttime.setText(df / 1000 / 60 + " minute ago");
                } else if ((df / 1000 / 60) >= 60 && (df / 1000 / 60) < 60 * 24) {
                    if ((df / 1000 / 60 / 60) > 1)
                        txttime.setText(df / 1000 / 60 / 60 + " hours ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 + " hour ago");
                } else if ((df / 1000 / 60) >= 60 * 24 && (df / 1000 / 60) < 60 * 24 * 30) {
                    if ((df / 1000 / 60 / 60 / 24) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " days ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 + " day ago");
                } else {
                    if ((df / 1000 / 60 / 60 / 24 / 30) > 1)
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " months ago");
                    else
                        txttime.setText(df / 1000 / 60 / 60 / 24 / 30 + " month ago");
                }
            } catch (Exception e) {
            }


            try {
                imageLoader.DisplayImage(datas.getImgage(), imagephoto);
            } catch (Exception e) {
            }
        }
        return vi;
	}

	/** URL-decodes the text as gb2312; text with a stray %, which does not decode, is kept as it is. */
	private static String decode(String text) throws UnsupportedEncodingException {
		try {
			return URLDecoder.decode(text, "gb2312");
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

}
