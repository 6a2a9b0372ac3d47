/*
 * Lists categories, each row showing a name and an image that ImageLoader fills in while a
 * progress bar is shown. Rows are recycled through convertView, so the name, image and click
 * listener are set again on every bind. Tapping the image opens ProductsActivity with the
 * category's id plus the id and token given to the constructor.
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

import com.melrirel.impact.ProductsActivity;
import com.melrirel.impact.R;
import com.melrirel.model.Categories;

import java.io.File;
import java.util.List;
import java.util.Timer;

public class CategoriesAdapter extends BaseAdapter {

	private List<Categories> data;
	Context mContext;
	private int windowswith;
	private int intloadimg = 0;
	Timer timer = new Timer();
	public ImageLoader imageLoader;
	private static LayoutInflater inflater = null;
	private String dowload;
	private File file;
	private TextView textname;
	private Typeface typefacelight;
	private Typeface typefaceregular;
	private String token;
	private int id;
	
	
	public CategoriesAdapter(Context c, int windowswith, List<Categories> datas,int id,String token) {
		data = datas;
		mContext = c;
		this.windowswith = windowswith;
		imageLoader = new ImageLoader(mContext);
		typefacelight = Typeface.createFromAsset(c.getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(c.getAssets(),
				"fonts/Roboto-Regular.ttf");
		this.id=id;
		this.token=token;
		
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row keeps its old content until the steps below overwrite it.
		if (convertView == null) {
			vi = LayoutInflater.from(mContext).inflate(R.layout.categoriesrow,
					null);
		}

		final ImageView imgThumbnail = (ImageView) vi.findViewById(R.id.imagestaff);
		final ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
		
		ViewGroup.LayoutParams linearParams = imgThumbnail.getLayoutParams();
		imgThumbnail.setLayoutParams(linearParams);
		
		// Field shared across calls; after each getView it points at the last bound row's name
		// view.
		textname = (TextView) vi.findViewById(R.id.textname);
		try {
			// Any exception, such as a missing entry, is swallowed and leaves the view's current
			// text in place.
			textname.setText(data.get(position).getName());
		} catch (Exception e) {

		}

		try {
			// The third argument lets the loader manage the spinner shown while the image loads.
			imageLoader.DisplayImage(data.get(position).getImage(), imgThumbnail, progressBar);
		} catch (Exception e) {

		}

		// Replacing the listener on every bind makes a recycled row open the category at its
		// current position.
		imgThumbnail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				// data is read at click time, so the id reflects the list as it is when tapped.
				b.putInt("categoriesId", data.get(position).getId());
				b.putInt("id", id);
				b.putString("token", token);
				
				
				i.putExtras(b);
				i.setClass(mContext, ProductsActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		});
		return vi;
	}
}
