package com.melrirel.utl;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One image queued on the home screen: its URL, the view it goes into, the progress bar shown
 * while it loads, whether the cached copy may be used, and whether it belongs to the top tiles.
 */
public class LoadImg {
	/**
	 * Every field is null until its setter runs.
	 */
	private String url;
	private ImageView imageView;
	private ProgressBar progressBar;
	/**
	 * Boxed flags stay null when unset; unboxing such a null throws NullPointerException.
	 */
	private Boolean flage;
	private Boolean flagetop;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public Boolean getFlage() {
		return flage;
	}

	public void setFlage(Boolean flage) {
		this.flage = flage;
	}

	public Boolean getFlagetop() {
		return flagetop;
	}

	public void setFlagetop(Boolean flagetop) {
		this.flagetop = flagetop;
	}
}
