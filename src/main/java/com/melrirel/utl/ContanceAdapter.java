package com.melrirel.utl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirel.impact.R;
import com.melrirel.model.Contance;

import java.util.List;

/**
 * Rows of the campus popup (News, Events, Contact): one campus name a row, "All" included when the
 * screen puts it in the list.
 */
public class ContanceAdapter extends BaseAdapter {
	private List<Contance> list;
	private Context context;

	public ContanceAdapter(Context context, List<Contance> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// The list must not be null, or the count throws.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row position doubles as the id, so ids do not stay with an item when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Reuses a recycled row and inflates only when none is given.
		if (convertView == null) {
			vi = LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
		}
		TextView groupItem = (TextView) vi.findViewById(R.id.groupItem);
		groupItem.setText(list.get(position).getName());
		return vi;
	}
}
