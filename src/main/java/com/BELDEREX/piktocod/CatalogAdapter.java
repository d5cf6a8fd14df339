/*
 * Supplies the catalog ListView with rows built from the Codes list, one row per entry. Each row
 * shows the title and tags its image with the entry's id, so a tap on the image can open that
 * entry's detail screen through MainActivity.
 */
package com.BELDEREX.piktocod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CatalogAdapter extends BaseAdapter {
	Context ctx;
	LayoutInflater lInflater;
	ArrayList<Codes> objects;

	public CatalogAdapter(Context context, ArrayList<Codes> codes) {
		ctx = context;
		// Stores the caller's list reference, so entries added to it later show after the list is
		// refreshed.
		objects = codes;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return objects.size();
	}

	public Object getItem(int position) {
		return objects.get(position);
	}

	/**
	 * Row ids are just positions, not the server ids.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses a recycled row when the list offers one and inflates a new row only otherwise.
		if (view == null) {
			view = lInflater.inflate(R.layout.catalog_item, null);
		}
		final View finalView = view;
		Codes p = getCodes(position);
		((TextView) view.findViewById(R.id.textView18)).setText(p.title);
		((ImageView) view.findViewById(R.id.imageView2)).setTag(p.id);
		view.findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = String.valueOf(v.getTag());
				((MainActivity) finalView.getContext()).showCodeDetail(text);
			}
		});
		return view;
	}

	Codes getCodes(int position) {
		return ((Codes) getItem(position));
	}
}
