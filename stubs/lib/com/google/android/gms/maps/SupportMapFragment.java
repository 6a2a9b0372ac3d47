// Stand-in for Google Maps (com.google.android.gms.maps.SupportMapFragment): a fragment whose view
// is a plain text view that the stand-in GoogleMap writes its camera into.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(inflater.getContext());
		view.setBackgroundColor(Color.rgb(200, 230, 200));
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		map = new GoogleMap(view);
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
