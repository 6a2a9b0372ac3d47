/*
 * Binds a list of staff members to staffrow views and opens a detail screen when a photo is
 * tapped. getView reuses a recycled row when one is given and fills in the name, position and
 * photo. It then attaches a click listener that copies the member's fields into the intent extras,
 * along with the id and token given to the constructor. The two fonts are read from assets once in
 * the constructor, not on every bind.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirel.impact.R;
import com.melrirel.impact.StaffDetailActivity;
import com.melrirel.model.StaffModel;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;

/**
 * StaffAdapter
 *  adapter listing staff members; tapping a photo opens the staff detail screen
 */

public class StaffAdapter extends BaseAdapter {
    private List<StaffModel> data;
    private static LayoutInflater inflater = null;
	Context mContext;
    Timer timer = new Timer();
    private int windowswith;
    private File file;
    private String dowload;

    public ImageLoader imageLoader;
    private int intloadimg=0;
    private Typeface typefacelight, typefaceregular;
    private String token;
    private int id;
	/**
	 * list must be non-null, because getCount reads its size directly. con must reach the fonts/
	 * assets, or Typeface.createFromAsset throws.
	 */
	public StaffAdapter(Context con, int windowswith, List<StaffModel> list, int id, String token) {
		data = list;
		mContext = con;
        this.windowswith = windowswith;

        imageLoader = new ImageLoader(mContext);

        typefacelight = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        typefaceregular = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");

        this.id = id;
        this.token = token;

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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its earlier contents, so every field below is set again on each
        // bind. A step that throws leaves the old value in place.
        View vi = convertView;
        if (convertView == null) {
            vi = LayoutInflater.from(mContext).inflate(R.layout.staffrow, null);
        }

        ImageView imgThumbnail=(ImageView) vi.findViewById(R.id.imagestaff);
        ProgressBar progressBar;
        progressBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
        ViewGroup.LayoutParams imgParams = imgThumbnail.getLayoutParams();
        imgThumbnail.setLayoutParams(imgParams);
        TextView textname=(TextView) vi.findViewById(R.id.textname);
                               textname.getPaint().setFakeBoldText(true);
            TextView textposition=(TextView) vi.findViewById(R.id.textposition);
        try {
            textname.setText(data.get(position).getName());
        } catch (Exception e) {
        }

        try {
            // The position text is decoded twice, first as gb2312 and then with the platform
            // default charset. Doubly encoded text such as %2520 thus becomes %20 and then a
            // space. Html.fromHtml(...).toString() then drops any tags. The font is set only when
            // all of this succeeds.
            textposition.setText(Html.fromHtml(URLDecoder.decode(URLDecoder.decode(data.get(position).getPosition(),"gb2312"))).toString());
            textposition.setTypeface(typefaceregular);
        } catch (Exception e) {

        }
        try {
            imageLoader.DisplayImage(data.get(position).getThumb(), imgThumbnail, progressBar);
        } catch (Exception e) {
        }
        // Each bind sets a new listener that replaces the one from the row's earlier position, so
        // a tap uses the position just bound.
        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("thumb", data.get(position).getThumb());
                bundle.putString("name", data.get(position).getName());
                // The raw position text is sent, not the decoded form shown in the row.
                bundle.putString("position", data.get(position).getPosition());
                bundle.putString("bio", data.get(position).getBio());
                bundle.putString("phone", data.get(position).getPhone());
                bundle.putString("email", data.get(position).getEmail());
                bundle.putString("facebook", data.get(position).getFacebook());
                bundle.putString("twitter", data.get(position).getTwitter());
                bundle.putString("instagram", data.get(position).getInts());
                bundle.putInt("id", id);
                bundle.putString("token", token);
                intent.putExtras(bundle);
                intent.setClass(mContext, StaffDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        return vi;
    }
}
