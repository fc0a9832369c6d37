/*
 * Opens GeocoderActivity when a location thumbnail is tapped, passing the message's getLan and
 * getLon values as the "lat" and "lon" extras.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.GeocoderActivity;
import com.vellavel.datecar.entity.Message;

class LocationClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    private final Message message;

    LocationClickListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(adapter.context, GeocoderActivity.class);
        intent.putExtra("lat", message.getLan());
        intent.putExtra("lon", message.getLon());
        adapter.context.startActivity(intent);
    }
}
