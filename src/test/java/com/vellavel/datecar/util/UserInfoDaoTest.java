package com.vellavel.datecar.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedAccountFindsTheProfileStoredFromTheServer() throws Exception {
		PreferenceUtil.putString(context, "account", "13800000001");
		PreferenceUtil.putString(context, "password", "abc123");
		assertEquals("13800000001", UserInfoDao.getMobile(context));
		assertEquals("abc123", PreferenceUtil.getString(context, "password", ""));

		UserInfo u = ResponseParser.getInstance().parseRosterList("{\"code\":0,\"result\":[{\"mobile\":\"13800000001\","
				+ "\"nickname\":\"小王\",\"sex\":1,\"brandId\":\"7\",\"currentCar\":\"bg.jpg\"}]}", context).getRoster().get(0);
		UserInfoDao.insertUser(context, u.getJid(), u.getAlias(), 0, "", "", u.getSex(), "", "", "", "", "", "", 1, 0, "",
				0, u.getBrandCode(), "0", "", u.getCarBg(), "", 0, 0, 0, 1, 0, "", "", "", "", "", "", "");

		UserInfo me = UserInfoDao.getCurrentUser(context);
		assertEquals("小王", me.getAlias());
		assertEquals(7, me.getBrandCode());
		assertEquals("bg.jpg", me.getCarBg());
	}
}
