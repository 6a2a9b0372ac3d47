package com.melrirel.impact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirel.model.ArkClientModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The church list of ChurchSelect: one row per church in index order ("#", then A to Z, by name
 * within a letter), the letter shown above the first church of each letter.
 */
public class ChurchSelectadapter extends BaseAdapter {
	/**
	 * Built once in the constructor: data, labels and selector are never changed afterwards.
	 */
	private Context mContext;
	private List<ArkClientModel> data;
	private List<String> labels = new ArrayList<String>();
	private Map<String, Integer> selector = new HashMap<String, Integer>();

	public ChurchSelectadapter(Context context, List<ArkClientModel> list, String[] indexLabels) {
		mContext = context;
		// The same order as ChurchSelect's listData, so a row's position is its position there.
		data = ArkClientModel.SortIndex(list, indexLabels);
		for (int i = 0; i < data.size(); i++) {
			// Trimmed and upper-cased so that "  grace church" reads as "GRACE CHURCH" and matches
			// the label "G".
			String name = data.get(i).getName().trim().toUpperCase();
			// Label 0 is the fallback for names that start with no other label, so indexLabels
			// must not be empty.
			String label = indexLabels[0];
			// If several labels match, the last one wins.
			for (int k = 1; k < indexLabels.length; k++) {
				if (name.startsWith(indexLabels[k])) {
					label = indexLabels[k];
				}
			}
			labels.add(label);
		}
		// Each label maps to the last row at or before it (-1 when there is none): the index strip
		// looks up the label before the touched one and scrolls one row past it, which is the
		// touched letter's first church, or the next letter's when it has none.
		int last = -1;
		for (int k = 0; k < indexLabels.length; k++) {
			// This relies on data already being grouped in label order. Each label only moves past
			// the run of rows that carry it.
			while (last + 1 < labels.size() && labels.get(last + 1).equals(indexLabels[k])) {
				last++;
			}
			// Labels #, A, A, C give # → 0, A → 2, B → 2 and C → 3.
			selector.put(indexLabels[k], last);
		}
	}

	public Map<String, Integer> getSelector() {
		return selector;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = LayoutInflater.from(mContext).inflate(R.layout.item, parent, false);
		}
		// Recycled rows get both views set again, including the title's visibility.
		TextView title = (TextView) vi.findViewById(R.id.ItemTitle);
		TextView text = (TextView) vi.findViewById(R.id.ItemText);
		title.setText(labels.get(position));
		// The letter heads only the first church of its letter.
		title.setVisibility(position == 0 || !labels.get(position).equals(labels.get(position - 1)) ? View.VISIBLE : View.GONE);
		text.setText(data.get(position).getName());
		return vi;
	}
}
