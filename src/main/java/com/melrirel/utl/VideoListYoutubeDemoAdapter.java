/*
 * Supplies rows for an AdapterView from a list of string maps, inflating R.layout.rowdemo and
 * filling title, duration and thumbnail from the keys of the same names. The thumbnail ImageView
 * and the row's progress bar go to ImageLoader, which handles the fetch. Each bind attaches a
 * share handler that sends the title and a link. It also attaches a thumbnail handler that opens
 * WebViewPlayerActivity with the url extra when player equals "webview", or PlayerActivity with
 * the id under KEY_ID otherwise. The count and the items follow the caller's list directly, since
 * it is stored by reference.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirel.impact.PlayerActivity;
import com.melrirel.impact.R;
import com.melrirel.impact.WebViewPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListYoutubeDemoAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * This is the same list object the caller passed in, so its size and entries at each call
     * decide what getCount and getView return.
     */
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private int screenWidth;
    Typeface  typefacelight,typefaceregular ;


    /**
     * Both Typefaces are created from assets once per adapter and reused on every row.
     */
    public VideoListYoutubeDemoAdapter(Context context,int screenWidth, ArrayList<HashMap<String, String>> d)
    {
        data = d;
        this.screenWidth = screenWidth;
        mContext = context;
        imageLoader = new ImageLoader(mContext);
        typefacelight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        typefaceregular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

    }

    public int getCount()        {
        return data.size();    }

    /**
     * Hands back the position boxed as an Integer rather than the map, so getItemAtPosition on the
     * list yields a number.
     */
    public Object getItem(int position)        {
        return position;    }

    /**
     * Ids are just positions, so an entry's id changes when entries before it are added or
     * removed.
     */
    public long getItemId(int position)        {
        return position;    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        final int pos = position;

        // Only a null convertView costs an inflate; otherwise the old row's child views are looked
        // up again and overwritten.
        if (convertView == null)
            vi = LayoutInflater.from(mContext).inflate(R.layout.rowdemo, null);

        ImageView imgThumbnail = (ImageView) vi.findViewById(R.id.image);
        ImageView imageshare = (ImageView) vi.findViewById(R.id.imageshare);
        ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
        final TextView txtTitle = (TextView) vi.findViewById(R.id.videotitle);

        TextView txtDuration = (TextView) vi.findViewById(R.id.stats);

        // Only the duration text gets the light font; the title keeps whatever the layout sets.
        txtDuration.setTypeface(typefacelight);

        HashMap<String, String> video = data.get(position);

        final String title = video.get("title");
        String duration = video.get("duration");

        txtTitle.setText(title);
        txtDuration.setText(duration);
        imageLoader.DisplayImage(video.get("thumbnail"), imgThumbnail, progressBar);

        // Handlers are replaced on each bind, and pos is final so the anonymous classes can
        // capture this bind's position.
        imageshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Without this flag, startActivity from a non-Activity context throws, so the flag
                // lets mContext be any Context.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Looks the map up again at click time, so it uses whatever map sits at pos when
                // tapped. A video played in the web view is shared by its page.
                shareIntent.putExtra(Intent.EXTRA_TEXT, title+ "   " + ("webview".equals(data.get(pos).get("player")) ? data.get(pos).get("url") : "https://youtu.be/"+data.get(pos).get("id")));

                mContext.startActivity(shareIntent);
            }

        });

        imgThumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // Checks the map and player for null before equals, so a map without a player key
                // goes to the YouTube branch instead of throwing.
                if(data.get(pos) != null && data.get(pos).get("player") !=null&&data.get(pos).get("player").equals("webview"))
                {
                    Intent newActivity= new Intent();

                    newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle b = new Bundle();
                    b.putString("url",data.get(pos).get("url"));
                    // Add the set of extended data to the intent
                    newActivity.putExtras(b);
                    newActivity.setClass(mContext, WebViewPlayerActivity.class);
                    mContext.startActivity(newActivity);
                }else if (data.get(pos) != null )
                {

                    // A missing id still starts PlayerActivity, with a null KEY_ID extra.
                    String mYoutubeVideoID = data.get(pos).get("id");

                    Intent playerIntent = new Intent();

                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle b = new Bundle();
                    b.putString("KEY_ID", mYoutubeVideoID);
                    playerIntent.putExtras(b);
                    playerIntent.setClass(mContext, PlayerActivity.class);
                    mContext.startActivity(playerIntent);

                }

            }
        });

        return vi;
    }
}
