package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * 获取好友列表，本地没有的好友保存到本地
 */
class FriendsRosterCallback implements Response.Listener<String> {

	final LoginActivity activity;

	FriendsRosterCallback(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			Rosters rosters = activity.appConfig.parseRosterBasic(response, activity);
			if (rosters.getCode() == 0) {
				for (int index = 0; index < rosters.getRoster().size(); index++) {
					UserInfo item = rosters.getRoster().get(index);
					UserInfo userInfo = UserInfoDao.getUser(activity, item.getJid());
					if (userInfo.getJid() == null || "".equals(userInfo.getJid())) {
						UserInfoDao.insertUser(activity, 
								item.getJid(),
								item.getAlias(),
								0,
								"",
								"",
								item.getSex(),
								"",
								"",
								"",
								item.getHubby(),
								item.getImage(),
								"",
								1,
								0,
								item.getPhotoPath(),
								item.getTradeCode(),
								item.getBrandCode(),
								String.valueOf(item.getModelCode()),
								"",
								item.getCarBg(),
								item.getCarPath(),
								item.getIs_car(),
								item.getUser_bg(),
								0,
								1,
								0,
								"", 
								"", 
								"", 
								"", 
								"", 
								"", 
								"");
					}
				}
			} else {
				Toast.makeText(activity, "获取好友失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
