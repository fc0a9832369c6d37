/*
 * Feeds a list view with blocked contacts, one row per ReleaseCar showing nickname, avatar and a
 * delete label. Rows are recycled through a BlacklistViewHolder kept as the view's tag. Each bind
 * attaches a fresh BlacklistRemoveListener, which reads this adapter's package-level cars, context
 * and messageService fields, so the list passed to the constructor is the one that shrinks when an
 * entry is removed.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

public class BlacklistAdapter extends BaseAdapter {
	Context context;
	List<ReleaseCar> cars;
	private ResponseParser localState;
	protected ImageLoader imageLoader;
	MessageService messageService;
	
	public BlacklistAdapter(Context context, List<ReleaseCar> cars,MessageService service) {
		super();
		this.context = context;
		this.cars = cars;
		this.messageService = service;
		localState=ResponseParser.getInstance();
		imageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		BlacklistViewHolder holder=null;
		final ReleaseCar releaseCar= cars.get(position);
		// A new row is inflated and its child views looked up once; a recycled row gets them back
		// from its tag, which this method always sets to a BlacklistViewHolder.
		if (view == null) {
			holder = new BlacklistViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.black_item, null);
			holder.nameText= (TextView) view.findViewById(R.id.jid_text);
			holder.deleteText = (TextView) view.findViewById(R.id.delete_balck);
			holder.avatar = (RoundImageView) view.findViewById(R.id.contact_image);
			view.setTag(holder);
		} else {
			holder = (BlacklistViewHolder) view.getTag();
		}
		holder.nameText.setText(releaseCar.getNickName());
		// The avatar address is the photo path followed directly by the file name, with no
		// separator added between them.
		String photoUrl=releaseCar.getPhotoPath()+releaseCar.getPhotoName();
		imageLoader.displayImage(photoUrl,holder.avatar);
		holder.deleteText.setOnClickListener(new BlacklistRemoveListener(this, releaseCar, position));
		return view;
	}
}
