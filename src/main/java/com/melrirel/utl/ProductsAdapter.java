/*
 * Fills product rows inflated from productsrow with the short description as a bold title, the
 * double-decoded long description and an image, and opens ProductsDetailActivity when the image is
 * tapped. Text, decoding and image steps each sit in their own try block, so one failure leaves
 * the rest of the row bound. The constructor's church key and authorization token are not shown;
 * they only travel in the click's Intent together with the product id.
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

import com.melrirel.impact.ProductsDetailActivity;
import com.melrirel.impact.R;
import com.melrirel.model.Products;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;

public class ProductsAdapter extends BaseAdapter {

	private List<Products> data;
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
	public ProductsAdapter(Context context, int windowswith2,
			List<Products> data2,int churchSelectKey,String authorization) {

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

	/**
	 * The count follows the list passed in, so the list must be the same one whose items getView
	 * reads.
	 */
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

		// Recycled rows skip inflation; every field and the listener are overwritten below.
		if (convertView == null)
			vi = LayoutInflater.from(mContext).inflate(R.layout.productsrow, null);

		ImageView imgThumbnail = (ImageView) vi.findViewById(R.id.imagestaff);
		
		ProgressBar progressBar = (ProgressBar) vi
				.findViewById(R.id.progressBar1);
		
		ViewGroup.LayoutParams linearParams = imgThumbnail
				.getLayoutParams();
		imgThumbnail.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件中

		TextView textname = (TextView) vi.findViewById(R.id.textname);
		
		textname.getPaint().setFakeBoldText(true);
		TextView textposition = (TextView) vi.findViewById(R.id.textposition);
		try {
			// The short description fills the bold name slot; a null item or description is
			// swallowed and leaves the recycled row's text.
			textname.setText(data.get(position)
					.getShortDescription());
		} catch (Exception e) {

		}
		try {
			// Same double decoding as for staff: gb2312 first, then the one-argument decode, so
			// "%2520" ends as a space before HTML tags are stripped.
			textposition.setText(Html.fromHtml(
					URLDecoder.decode(URLDecoder.decode(data.get(position)
							.getLongDescription(), "gb2312"))).toString());
			textposition.setTypeface(typefaceregular);
		} catch (Exception e) {

		}
		try {
			// getImage is handed straight to ImageLoader.DisplayImage with its progress bar,
			// without replacing spaces.
			imageLoader.DisplayImage(data.get(position)
					.getImage(), imgThumbnail, progressBar);
		} catch (Exception e) {

		}

		// The bundle carries only the product id, church key and token, so the detail screen
		// receives no product fields from this row; the listener reads the list at click time.
		imgThumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("productsId", data.get(position).getId());
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				
				intent.setClass(mContext, ProductsDetailActivity.class);
				
				// Needed because mContext may not be an Activity, and startActivity from any other
				// Context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});
		return vi;
	}

}
