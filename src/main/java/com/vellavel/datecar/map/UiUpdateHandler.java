/*
 * Applies state changes to the owner MapFragment's views, timers and preferences, chosen by each
 * message's what code. Code 1 draws the countdown from minuteCount and secondCount. Code 2 ends
 * the countdown and resets the passenger layouts, code 4 tears down an ended or cancelled date,
 * code 6 clears all markers and code 7 resets the rating stars; other codes are ignored. Because
 * dispatchMessage itself is overridden, a Runnable posted to this handler is never run; only the
 * what code matters.
 */
package com.vellavel.datecar.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.UserInfoDao;

class UiUpdateHandler extends Handler {
	UiUpdateHandler(MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {

		case 1:
			// Show the remaining time as "(mm:ss)"
			try {
				// Seconds of 0 are written as a literal "00", so 5 minutes and 0 seconds gives
				// "(05:00)".
				if (owner.secondCount == 0 && owner.minuteCount != 0) {
					if (owner.minuteCount < 10) {
						owner.passengerDateTimeText.setText("(0"
								+ owner.minuteCount + ":00)");
					} else {
						owner.passengerDateTimeText.setText("("
								+ owner.minuteCount + ":00)");
					}
				} else if (owner.minuteCount == 0) {
					// Reached when minutes are 0: 0 and 7 gives "(00:07)", and 0 and 0 gives
					// "(00:00)".
					if (owner.secondCount < 10) {
						owner.passengerDateTimeText.setText("(00:0"
								+ owner.secondCount + ")");
					} else {
						owner.passengerDateTimeText.setText("(00:"
								+ owner.secondCount + ")");
					}
				} else {
					// Each part below 10 gets a leading zero, so 12 and 3 gives "(12:03)" and 4
					// and 45 gives "(04:45)". Values of 100 or more print with all their digits.
					if (owner.minuteCount < 10) {
						if (owner.secondCount < 10) {
							owner.passengerDateTimeText.setText("(0"
									+ owner.minuteCount + ":0"
									+ owner.secondCount + ")");
						} else {
							owner.passengerDateTimeText.setText("(0"
									+ owner.minuteCount + ":"
									+ owner.secondCount + ")");
						}
					} else {
						if (owner.secondCount < 10) {
							owner.passengerDateTimeText.setText("("
									+ owner.minuteCount + ":0"
									+ owner.secondCount + ")");
						} else {
							owner.passengerDateTimeText.setText("("
									+ owner.minuteCount + ":"
									+ owner.secondCount + ")");
						}
					}
				}
			} catch (Exception e) {
			}
			break;

		case 2:
			// Countdown finished: reset the layouts and clear the saved state
			try {
				if (owner.secondTimer != null) {
					owner.secondTimer.cancel();
				}
				// The messageId falls back to 1 when none is saved. The status request is sent
				// with second argument 1 here, while dialog command 0 sends 0.
				owner.messageId = owner.newMapPrefs
						.getInt("messageId", 1);
				owner.requestBroadcastStatus(
						owner.messageId,
						1);
				// A car status of 2 also shows the passenger title and the choose image. Any other
				// status shows only the date and release-message layouts and hides both of those.
				if (UserInfoDao.getCarStatus(owner
						.getActivity()) == 2) {
					owner.carDateLayout.setVisibility(View.GONE);
					owner.passengerDateTimeLayout.setVisibility(View.GONE);
					owner.dateCarStartLayout.setVisibility(View.GONE);
					owner.dateCarWaitPassengerLayout.setVisibility(View.GONE);
					owner.passengerWaitNumberLayout.setVisibility(View.GONE);
					owner.passengerReleaseMessageLayout
							.setVisibility(View.GONE);
					owner.passengerTitleText
							.setVisibility(View.VISIBLE);
					owner.passengerDateChooseImage
							.setVisibility(View.VISIBLE);
					owner.passengerDateLayout
							.setVisibility(View.VISIBLE);
					owner.passengerReleaseMessageLayout
							.setVisibility(View.VISIBLE);
				} else {
					owner.passengerDateLayout
							.setVisibility(View.VISIBLE);
					owner.passengerReleaseMessageLayout
							.setVisibility(View.VISIBLE);
					owner.carDateLayout.setVisibility(View.GONE);
					owner.passengerDateChooseImage
							.setVisibility(View.GONE);
					owner.carDateLayout.setVisibility(View.GONE);
					owner.passengerDateLayout
							.setVisibility(View.VISIBLE);
					owner.passengerDateTimeLayout
							.setVisibility(View.GONE);
					owner.dateCarStartLayout.setVisibility(View.GONE);
					owner.dateCarWaitPassengerLayout
							.setVisibility(View.GONE);
					owner.passengerWaitNumberLayout
							.setVisibility(View.GONE);
					owner.passengerDateChooseImage
							.setVisibility(View.GONE);
					owner.passengerTitleText.setVisibility(View.GONE);
				}
				// The message's car marker is removed by id before expired markers are pruned.
				owner.removeMyCars();
				if (owner.markerManager != null) {
					owner.markerManager
							.removeCarById(owner.messageId);
				}
				if (owner.markerManager != null) {
					owner.markerManager.removeExpiredMarkers();
				}
				// The clear must stay after the messageId read above; if the read came after it,
				// the read would fall back to 1.
				owner.newMapPrefs.edit().clear().commit();
			} catch (Exception e) {
			}
			break;

		case 4:
			// Date ended or cancelled: stop the timers and restore the default layouts
			if (owner.pollTimer != null) {
				owner.pollTimer.cancel();
			}

			if (owner.idleTimer != null) {
				owner.idleTimer.cancel();
			}
			// The trip is over: a payment notice that comes later opens no second rating
			owner.currentUser = null;

			// A map type of 2 shows the car-date layout and fetches the list again. Any other type
			// chooses the passenger layouts by car status and then calls handleRefreshResult with
			// 1.
			if (owner.mapType == 2) {
				owner.carDateLayout.setVisibility(View.VISIBLE);
				owner.passengerDateLayout.setVisibility(View.GONE);
				owner.passengerReleaseMessageLayout
						.setVisibility(View.GONE);
				owner.passengerDateChooseImage
						.setVisibility(View.VISIBLE);
				owner.requestFetchList();
			} else {
				if (UserInfoDao.getCarStatus(owner
						.getActivity()) == 2) {
					owner.passengerDateLayout.setVisibility(View.GONE);
					owner.carDateLayout.setVisibility(View.GONE);
					owner.passengerReleaseMessageLayout
							.setVisibility(View.VISIBLE);
					owner.passengerDateLayout
							.setVisibility(View.VISIBLE);
					owner.passengerDateChooseImage
							.setVisibility(View.VISIBLE);
				} else {
					owner.carDateLayout.setVisibility(View.GONE);
					owner.passengerReleaseMessageLayout
							.setVisibility(View.VISIBLE);
					owner.passengerDateLayout
							.setVisibility(View.VISIBLE);
					owner.passengerDateChooseImage
							.setVisibility(View.GONE);
				}
				owner.handleRefreshResult(1);
			}
			// Whatever the branch, each ride-stage layout below is hidden and the map preferences
			// are cleared last.
			owner.passengerDateTimeLayout.setVisibility(View.GONE);
			owner.dateCarStartLayout.setVisibility(View.GONE);
			owner.dateCarWaitPassengerLayout.setVisibility(View.GONE);
			owner.passengerWaitNumberLayout.setVisibility(View.GONE);
			owner.passengerEachOtherLayout.setVisibility(View.GONE);
			owner.passengerShareOilLayout.setVisibility(View.GONE);
			owner.passengerWaitStartLayout.setVisibility(View.GONE);
			owner.carStartBottomLayout.setVisibility(View.GONE);
			owner.passengerFinishPayBottomLayout.setVisibility(View.GONE);
			owner.carFinishConfirmBottomLayout.setVisibility(View.GONE);
			owner.passengerShareOilTopLayout.setVisibility(View.GONE);
			owner.carWaitLayout.setVisibility(View.GONE);
			owner.dateCarEvaluationBottomLayout.setVisibility(View.GONE);
			owner.dateCarEvaluationTopLayout.setVisibility(View.GONE);
			owner.newMapPrefs.edit().clear().commit();
			break;

		case 6:
			// The null check lets this message arrive before the marker manager exists.
			if (owner.markerManager != null) {
				owner.markerManager.clearAll();
			}
			break;

		case 7:
			// Reset the rating stars and reload the user's info
			owner.star1Image
					.setImageResource(R.drawable.star_big_normal);
			owner.star2Image
					.setImageResource(R.drawable.star_big_normal);
			owner.star3Image
					.setImageResource(R.drawable.star_big_normal);
			owner.star4Image
					.setImageResource(R.drawable.star_big_normal);
			owner.star5Image
					.setImageResource(R.drawable.star_big_normal);
			// Once the stars are back to the normal image, basic info for the account stored in
			// UserInfoDao is requested again.
			owner.requestUserBasicInfo(
					UserInfoDao.getAccount(owner
							.getActivity()), 3);
			break;
		}
	}

	final MapFragment owner;
}
