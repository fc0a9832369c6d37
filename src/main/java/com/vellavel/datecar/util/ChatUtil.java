/*
 * Helpers for the chat screens: they build jids and image URL suffixes, recognise the system and
 * activity push accounts by jid prefix, and turn message types into list text.
 * loadUserInfoWithChat posts the jid's phone part to the user endpoint. On a good reply it
 * replaces that user's row in the roster table, keeping the old is_block value, and then fills the
 * given views and Chat.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;

import org.apache.http.Header;

import java.io.File;

/**
 * 聊天用到的工具：jid、图片地址、推送帐号和好友资料的加载
 */
public class ChatUtil {
	/** 系统消息推送帐号 */
	private static final String SYSTEM_PUSH_USER = "xt_push_user@";
	/** 活动消息推送帐号 */
	private static final String ACTIVITY_PUSH_USER = "hd_push_user@";

	public static String toJid(String mobile) {
		return mobile + "@chat.example";
	}

	/**
	 * 上传时的文件名：去掉路径
	 */
	public static String toUploadFile(String path) {
		return new File(path).getName();
	}

	/**
	 * Returns false for null; the match is by prefix only, so any domain after "@" counts.
	 */
	public static boolean isPushUser(String jid) {
		return jid != null
				&& (jid.startsWith(SYSTEM_PUSH_USER) || jid.startsWith(ACTIVITY_PUSH_USER));
	}

	/**
	 * 推送帐号的标题，有头像控件时同时换上推送帐号的头像；不是推送帐号返回null
	 */
	public static String resolvePushTitle(String jid, ImageView icon) {
		if (jid == null) {
			return null;
		}
		if (jid.startsWith(SYSTEM_PUSH_USER)) {
			if (icon != null) {
				icon.setImageResource(R.drawable.uesr_100_system);
			}
			return "系统消息";
		}
		if (jid.startsWith(ACTIVITY_PUSH_USER)) {
			if (icon != null) {
				icon.setImageResource(R.drawable.uesr_100_activity);
			}
			return "活动消息";
		}
		return null;
	}

	public static boolean anyNullOrEmpty(String first, String second) {
		// Treats null and "" alike; a string of spaces counts as not empty.
		return first == null || "".equals(first) || second == null || "".equals(second);
	}

	public static boolean isNetworkConnected(Context context) {
		// Returns true whenever getNetworkType returns anything other than 0.
		return NetworkUtil.getNetworkType(context) != 0;
	}

	/**
	 * 缩略图地址后缀，如 ?imageView2/1/w/40/h/40
	 */
	public static String buildThumbnailSuffix(int size) {
		// For example, 40 gives "?imageView2/1/w/40/h/40".
		return "?imageView2/1/w/" + size + "/h/" + size;
	}

	/**
	 * 限定宽度的图片地址后缀，如 ?imageView2/2/w/134
	 */
	public static String buildWidthSuffix(int width) {
		return "?imageView2/2/w/" + width;
	}

	/**
	 * 按保存的路径前缀拼出图片地址
	 * 
	 * @param name 文件名
	 * @param pathKey 路径前缀的设置项，如 verifypath
	 */
	public static String buildPhotoPath(String name, String pathKey) {
		// When pathKey has no saved value, the prefix is "" and the result is just name.
		return PreferenceUtil.getString(MyApplication.getInstance(), pathKey, "") + name;
	}

	public static String buildUserPath(String avatar) {
		return buildPhotoPath(avatar, "userpath");
	}

	/**
	 * 最近聊天列表里显示最后一条消息，图片、语音和位置显示为文字
	 */
	public static void showMessage(String msgType, String msg, TextView view) {
		// type = "0" ,text,"1" ,img,"2" ,voice,type="3" ,position
		if ("1".equals(msgType)) {
			msg = "[图片]";
		} else if ("2".equals(msgType)) {
			msg = "[语音]";
		} else if ("3".equals(msgType)) {
			msg = "[位置]";
		}
		// Any other type, such as "0" or "4", shows msg unchanged.
		view.setText(msg);
	}

	/**
	 * 好友表里这个jid的is_block，没有这一行时为0
	 */
	private static int blockState(Context context, String jid) {
		Cursor cursor = context.getContentResolver().query(RosterProvider.CONTENT_URI,
				new String[] { "is_block" }, "jid = ? ", new String[] { jid }, null);
		// Returns 0 when no row matches; only the first row is read.
		int blocked = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return blocked;
	}

	public static void loadUserInfo(String jid, Context context, TextView nameView, ImageView iconView) {
		loadUserInfoWithChat(jid, context, nameView, iconView, null);
	}

	/**
	 * 从服务器取回好友资料，存入好友表，再显示昵称和头像；chat不为空时一并更新
	 */
	public static void loadUserInfoWithChat(final String jid, final Context context,
			final TextView nameView, final ImageView iconView, final Chat chat) {
		if (jid == null || "".equals(jid)) {
			return;
		}
		String account = UserInfoDao.getAccount(context);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", jid.split("@")[0]);
		params.put("auth_id", account);
		params.put("sid", CommonUtil.getLoginToken(context));
		new com.loopj.android.http.AsyncHttpClient().post("https://www.rideshare.example/aboutcar/app/tuser/index?", params,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							Rosters rosters = ResponseParser.getInstance().parseRosterList(
									new String(responseBody), context);
							// Returns without a message when the code is not 0 or the list is
							// empty; only the first user in the list is used.
							if (rosters.getCode() != 0 || rosters.getRoster().size() == 0) {
								return;
							}
							UserInfo user = rosters.getRoster().get(0);
							// Read before deleteUser, so the reinserted row keeps the old block
							// state.
							int blocked = blockState(context, user.getJid());
							UserInfoDao.deleteUser(context, user.getJid());
							UserInfoDao.insertUser(context, user.getJid(), user.getAlias(), 0, "", "",
									user.getSex(), user.getBrithday(), "", user.getCarBrandNumber(),
									user.getHubby(), user.getImage(), "", user.getMessage_version(), 0,
									user.getPhotoPath(), user.getTradeCode(), user.getBrandCode(),
									String.valueOf(user.getModelCode()), "", user.getCarBg(),
									user.getCarPath(), user.getIs_car(), user.getUser_bg(), blocked, 1,
									user.getAge(), user.getCompany(), user.getSchool(), user.getHome(),
									user.getOften_palce(), user.getPersonal_explanation(),
									user.getConstellation(), user.getSignature());
							// The avatar URL is the photo path prefix followed by the image file
							// name.
							String avatar = user.getPhotoPath() + user.getImage();
							if (nameView != null) {
								nameView.setText(user.getAlias());
							}
							if (iconView != null) {
								com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatar, iconView);
							}
							if (chat != null) {
								chat.setNickName(user.getAlias());
								chat.setAvatar(avatar);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
					}
				});
	}
}
