/*
 * Public static and not final, so any assignment changes it for every reader in the process.
 */
package com.vellavel.datecar.car;

public class AppConfig {
	/**
	 * 取得图片、语音等各种路径前缀的接口（接在服务器地址后面）
	 */
	public static String systemPathUrl = "aboutcar/app/tsystem/paths?";
}
