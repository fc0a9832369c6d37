/*
 * Reacts to a broadcast about a removed car, and only while host.mapType is 2. It reads the
 * ReleaseCar from the releasecar extra, removes its marker and redraws the clusters. If that car's
 * id equals map_accept_id in newMapPrefs, it clears those prefs and returns the panels to the
 * car-date layout. It also cancels pollTimer, resets panels, hides info windows and opens the
 * contact status dialog with argument 2.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;

// 定义接收广播的类继承BroadcastReceiver
public class CarRemovedReceiver extends BroadcastReceiver {

	final MapFragment host;

	public CarRemovedReceiver(MapFragment host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null && host.mapType == 2) {
			ReleaseCar car = (ReleaseCar) intent.getSerializableExtra("releasecar");
			if (host.markerManager != null) {

				host.markerManager.removeCarById(car.getId());

				// Redraw runs after removal so clusters that counted the removed car are
				// recomputed without it.
				host.markerManager.redrawClusters();

				// Defaults to -1 when no accepted car id is stored.
				int id = host.newMapPrefs.getInt("map_accept_id", -1);

				if (car.getId() == id) { //要车的车如果跟注销的车相同，就重置下首页信息

					host.newMapPrefs.edit().clear().commit();
					host.carDateLayout.setVisibility(View.VISIBLE);
					host.passengerDateLayout.setVisibility(View.GONE);
					host.dateCarStartLayout.setVisibility(View.GONE);
					host.dateCarWaitPassengerLayout.setVisibility(View.GONE);
					host.passengerWaitNumberLayout.setVisibility(View.GONE);
					host.passengerDateTimeLayout.setVisibility(View.GONE);
					host.passengerReleaseMessageLayout.setVisibility(View.GONE);
					host.passengerDateChooseImage.setVisibility(View.VISIBLE);
					host.carWaitLayout.setVisibility(View.GONE);
					host.passengerWaitStartLayout.setVisibility(View.GONE);
					host.carStartBottomLayout.setVisibility(View.GONE);
					host.carFinishConfirmBottomLayout.setVisibility(View.GONE);
					if (host.pollTimer != null) {
						host.pollTimer.cancel();
					}

					host.markerManager.resetPanels();
					host.markerManager.hideInfoWindows();

					host.showContactStatusDialog(2);

				}

			}

		}
	}

}
