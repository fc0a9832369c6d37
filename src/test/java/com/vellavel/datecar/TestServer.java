package com.vellavel.datecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.PreferenceUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: accounts on the backend stand-in that mvn test starts (stubs/server), and waiting
 * for the app's asynchronous calls while Robolectric's main looper runs.
 */
public final class TestServer {

	public static final String API = "http://www.carapp.example/aboutcar/app/";
	private static int next = (int) (System.nanoTime() % 10000000);

	private TestServer() {
	}

	/** A mobile number no test has used in this run. */
	public static synchronized String newMobile() {
		next++;
		return "139" + String.format("%08d", next % 100000000);
	}

	/** Posts form parameters (name, value, name, value, ...) and returns the answer's body. */
	public static String post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A call of the backend's operator on the stand-in (operator/verify, operator/release: stubs/server in README.md). */
	public static String operator(String path, String... params) throws Exception {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		try (InputStream in = new URL(API.replace("aboutcar/app/", "operator/") + path + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The last SMS code that the server's log shows for the mobile. */
	public static String smsCode(String mobile) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8);
		String prefix = "SMS to " + mobile + ": ";
		for (int i = lines.size() - 1; i >= 0; i--) {
			int at = lines.get(i).indexOf(prefix);
			if (at >= 0) {
				return lines.get(i).substring(at + prefix.length()).trim();
			}
		}
		throw new AssertionError("no SMS for " + mobile);
	}

	/**
	 * Registers a user through the server's own register calls: a man born 1990-01-01, passenger, unless
	 * the extra (name, value, ...) pairs say otherwise.
	 */
	public static void register(String mobile, String password, String nickname, String... extra) throws Exception {
		post("login/smscode", "mobile", mobile, "nickname", nickname);
		Map<String, String> form = new LinkedHashMap<>();
		String[] fields = { "mobile", mobile, "password", password, "nickname", nickname, "smscode", smsCode(mobile),
				"sex", "1", "usertype", "1", "birthday", "1990-01-01" };
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		for (int i = 0; i < extra.length; i += 2) {
			form.put(extra[i], extra[i + 1]);
		}
		List<String> params = new ArrayList<>();
		form.forEach((name, value) -> {
			params.add(name);
			params.add(value);
		});
		post("login/register", params.toArray(new String[0]));
	}

	/** Saves the account as the login screen does after a successful login. */
	public static void signIn(Context context, String mobile, String password) {
		PreferenceUtil.putString(context, "account", mobile);
		PreferenceUtil.putString(context, "password", password);
	}

	/**
	 * Creates the app's MessageService and hands its binder to every bindService call, as Android
	 * does; Robolectric binds to nothing by itself.
	 */
	public static ServiceController<MessageService> bindMessageService() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.get().onBind(new Intent()));
		return service;
	}

	/** Another device of the user on the chat server, configured as the app's MessageDao configures its own. */
	public static XMPPTCPConnection chatLogin(String mobile) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("chat.example", 5222, "chat.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection connection = new XMPPTCPConnection(config);
		connection.connect();
		connection.login(mobile, "abc123");
		return connection;
	}

	/** Runs the main looper until the condition holds (the app's HTTP and XMPP answers arrive there). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
