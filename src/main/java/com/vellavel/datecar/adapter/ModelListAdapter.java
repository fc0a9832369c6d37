/*
 * Lists Models entries by model name, one text row each, reusing recycled rows through a
 * ModelViewHolder stored as the view's tag.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Models;

import java.util.List;

public class ModelListAdapter extends BaseAdapter {
	
	Context context;
	List<Models> models;
	
	public ModelListAdapter(Context context, List<Models> models) {
		super();
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ModelViewHolder holder = null;
		final Models models2 = models.get(position);
		if (view == null) {
			 holder = new ModelViewHolder();
			LayoutInflater inflater=LayoutInflater.from(context);
			view=inflater.inflate(R.layout.model_item, null);
			
			holder.titleText = (TextView) view.findViewById(R.id.title);
			
			view.setTag(holder);
		}else{
			holder=(ModelViewHolder)view.getTag();
		}
		// Set on every bind, new or recycled, so a reused row never keeps the previous model's
		// name.
		holder.titleText.setText(models2.getModelName());
		return view;
	}
}
