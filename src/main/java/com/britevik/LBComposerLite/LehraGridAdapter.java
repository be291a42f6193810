package com.britevik.LBComposerLite;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LehraGridAdapter extends BaseAdapter {
	private Context context;
	ArrayList matras;
	/**
	 * Header labels indexed by pattern digits. Index 9 is the empty label, used for unmarked
	 * beats.
	 */
	private static String[] itemLabels = { "x", "o", "2", "3", "4", "5", "6",
			"7", "8", "" };
	private ArrayList labelIndexes = null;
	private int textSize;
	private int selectedPosition = -1;

	public LehraGridAdapter(Context c, int taalId) {
		context = c;
		matras = new ArrayList();
		// Map item index to labels
		labelIndexes = new ArrayList();
		
		// One pattern per taal, chosen by the constructor argument taalId. Each number is a beat's
		// index into itemLabels, so only 0 to 9 are valid.
		String[] taalPatterns = {
		"0 9 9 9 2 9 9 9 1 9 9 9 3 9 9 9",
		"1 9 9 2 9 3 9",
		"0 9 2 9 9 1 9 3 9 9",
		"0 9 9 1 9 9",
		"0 9 9 9 1 9 9 9",
		"0 9 9 9 9 2 9 1 9 9 3 9 9 9",
		"0 9 9 2 9 9 9 1 9 9 3 9 9 9",
		"0 9 2 9 1 9 3 9 1 9 4 9 1 9",
		"0 9 1 9 2 9 9 9 3 9 4 9",
		"0 9 1 9 2 9 1 9 3 9 4 9",
		"0 9 9 9 2 9 1 9 3 9",
		"0 9 9 2 9 9 9 1 9 9 3 9 9 9",
		"0 9 9 2 9 9 9 9 1 9 9 9 3 9 9 9",
		"0 9 2 9 1 9 3 9 9",
		"0 9 2 9 1 9 3 9 4 9 9",
		"0 1 2 3 4 9 5 6 7 8 1"
		};
		
		// Use this map to populate item array
		String[] item_keys = taalPatterns[taalId].split(" ");
		
		// The pattern length sets how many beats get headers; getView needs every position to be
		// below this count.
		for(String k : item_keys)
			labelIndexes.add(Integer.parseInt(k));
	}

	public void setMatras(ArrayList l) {
		matras = l;
		// Determine the best text size to display somewhat adaptive size
		// depending on length of the compositions.
		textSize = 18;
		// Obtain maximum lengths
		int maxstconvertlength = 0;
		// Every element of the list must be a String.
		for (Object str : l) {
			String st = (String) str;
			if (st.length() > maxstconvertlength)
				maxstconvertlength = st.length();
		}
		// The longest entry picks the size: over 16 characters gives 10, stepping up to 16 for 5
		// or 6 characters, and 4 or fewer keeps 18.
		if (maxstconvertlength > 16)
			textSize = 10;
		else if (maxstconvertlength > 14)
			textSize = 11;
		else if (maxstconvertlength > 12)
			textSize = 12;
		else if (maxstconvertlength > 10)
			textSize = 13;
		else if (maxstconvertlength > 8)
			textSize = 14;
		else if (maxstconvertlength > 6)
			textSize = 15;
		else if (maxstconvertlength > 4)
			textSize = 16;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return matras.size();
	}

	@Override
	public Object getItem(int position) {
		return matras.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are recycled, so every displayed field is reset below to avoid carrying over a
		// previous item's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cellnote, null);
		}

		final TextView tv = (TextView) convertView
				.findViewById(R.id.grid_item_label);

		// Set selector depending on whether the item is tapped or not
		LinearLayout cellForSelection = (LinearLayout) convertView
				.findViewById(R.id.grid_item);

		int selector;
		selector = (selectedPosition == position) ? R.drawable.grid_selector
				: R.drawable.grid_unselected;

		cellForSelection.setBackgroundResource(selector);
		tv.setPadding(5, 5, 5, 5);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		String toDisplay = ((String) matras.get(position)).trim();
		tv.setText(toDisplay);
		tv.setTextColor(context.getResources().getColor(R.color.tColor));

		// Label header according to the beats
		final TextView tvh = (TextView) convertView
				.findViewById(R.id.grid_item_header);

		// Position doubles as the beat index into the taal pattern.
		tvh.setText(itemLabels[(Integer) labelIndexes.get(position)]);
		return convertView;
	}

}
