package com.vellavel.datecar.activity;

import com.android.volley.Response;
import com.vellavel.datecar.entity.VersionInfo;

import org.json.JSONException;

/**
 * 检查客户端是否需要更新
 */
class VersionCheckCallback implements Response.Listener<String> {
	
	final MainActivity activity;

	VersionCheckCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			VersionInfo versionInfo = activity.appManager.parseVersionInfo(activity, response);
			if (versionInfo != null && versionInfo.getCode() == 1) {
				String content = versionInfo.getRemark();
				if (content != null && content.contains("<br/>")) {
					String[] temp = content.split("<br/>");
					content = "";
					for (int index = 0; index < temp.length; index++) {
						content += temp[index] + "\n";
					}
				}
				if (versionInfo.getUpgrade() == 1) {
					activity.showForceUpdateDialog(content, versionInfo.getDownLoadUrl());
				} else if (versionInfo.getUpgrade() == 0) {
					activity.showUpdateDialog(content, versionInfo.getDownLoadUrl());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
