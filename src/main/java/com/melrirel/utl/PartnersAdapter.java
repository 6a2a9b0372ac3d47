/*
 * Fills staff rows inflated from staffrow with a bold name, a decoded position and a thumbnail,
 * and opens a screen when the thumbnail is tapped. The church key and authorization token given to
 * the constructor play no part in display; they are copied into every click's Intent along with
 * the tapped item's fields. The target screen depends on the item's website link: a usable link
 * opens WebViewUrlActivy, otherwise StaffDetailActivity receives the same bundle without "url".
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
import com.melrirel.impact.WebViewUrlActivy;
import com.melrirel.model.StaffModel;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;

public class PartnersAdapter extends BaseAdapter {

	private List<StaffModel> data;
	Context mContext;
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private int windowswith;
	private String dowload;
	private File file;
	private Typeface typefacelight;
	private Typeface typefaceregular;
	private int id = 0;
	private String token = "";
	/**
	 * churchSelectKey becomes id and authorization becomes token, both passed on unchanged in each
	 * click's extras.
	 */
	public PartnersAdapter(Context context, int windowswith2,
			List<StaffModel> data2,int churchSelectKey,String authorization) {

		this.data = data2;
		this.mContext = context;
		this.windowswith = windowswith2;
		this.imageLoader = new ImageLoader(mContext);
		typefacelight = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Regular.ttf");
		this.id = churchSelectKey;
		token = authorization;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int intloadimg = 0;
	Timer timer = new Timer();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Recycled rows are not re-inflated, so the name, position, image and click listener are
		// all set again below.
		if (convertView == null)
			vi = LayoutInflater.from(mContext).inflate(R.layout.staffrow, null);

		ImageView imgThumbnail = (ImageView) vi.findViewById(R.id.imagestaff);
		ProgressBar progressBar = (ProgressBar) vi
				.findViewById(R.id.progressBar1);
		ViewGroup.LayoutParams linearParams = imgThumbnail
				.getLayoutParams();
		imgThumbnail.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件中

		TextView textname = (TextView) vi.findViewById(R.id.textname);

		// Fake bold draws a thicker stroke on the existing typeface instead of needing a bold font
		// file.
		textname.getPaint().setFakeBoldText(true);
		TextView textposition = (TextView) vi.findViewById(R.id.textposition);
		try {
			textname.setText(data.get(position)
					.getName());
		} catch (Exception e) {

		}
		try {
			// The position is decoded twice, first with gb2312 and then with the one-argument
			// decode, which undoes double URL encoding: "%2520" becomes "%20" and then a space;
			// HTML tags are then stripped to plain text.
			textposition.setText(Html.fromHtml(
					URLDecoder.decode(URLDecoder.decode(data.get(position)
							.getPosition(), "gb2312"))).toString());
			textposition.setTypeface(typefaceregular);
		} catch (Exception e) {

		}
		try {
			imageLoader.DisplayImage(data.get(position)
					.getThumb(), imgThumbnail, progressBar);
		} catch (Exception e) {

		}

		// Each bind installs a new listener, replacing the one on a recycled view; it captures
		// position and reads data when tapped, so it reflects the list's contents at click time.
		imgThumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("thumb", data.get(position)
						.getThumb());
				bundle.putString("name", data.get(position).getName());
				bundle.putString("position", data.get(position)
						.getPosition());
				bundle.putString("bio", data.get(position).getBio());
				bundle.putString("phone", data.get(position).getPhone());
				bundle.putString("email", data.get(position).getEmail());
				bundle.putString("facebook", data.get(position)
						.getFacebook());
				bundle.putString("twitter", data.get(position)
						.getTwitter());
				bundle.putString("instagram", data.get(position)
						.getInts());
				bundle.putInt("id", id);
				bundle.putString("token", token);
				// A link counts as usable only when it is non-null, non-empty and not the literal
				// text "null".
				if(data.get(position).getWebsiteLinks() != null&&!data.get(position).getWebsiteLinks().equals("")&&!data.get(position).getWebsiteLinks().equals("null")){
					bundle.putString("url", data.get(position).getWebsiteLinks());
					intent.putExtras(bundle);
					intent.setClass(mContext, WebViewUrlActivy.class);
					
				}else {
					intent.putExtras(bundle);
					intent.setClass(mContext, StaffDetailActivity.class);
					
				}

				// Starting an activity from a Context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK; mContext may be any Context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});
		return vi;
	}

}
