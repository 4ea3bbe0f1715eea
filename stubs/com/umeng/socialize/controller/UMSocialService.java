/*
 * Stand-in for the Umeng social SDK's service (com.umeng.socialize, sign-in and share through
 * Weibo, WeChat and QQ; not served by any registry and not rebuilt). Authorisation and user info
 * answer at once from a local identity made for the platform asked (kept in the app's
 * preferences, with a plain one-colour profile image in the app's files; no network). Share hands the text to the system's share sheet (SMS to the SMS app)
 * and reports 200 to the listener when it opened, 40000 otherwise.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

	public static final int OK = 200;
	public static final int FAILED = 40000;

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent = "";

	/** The settings. */
	public SocializeConfig c() {
		return config;
	}

	/** Authorises the platform: the bundle holds uid, access_token and expires_in. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		// Every call ends in onStart then onComplete, or onError when platform is null; onCancel
		// is never called here, and no platform app or web page is opened, unlike the Umeng SDK's
		// authorisation.
		listener.onStart(platform);
		if (platform == null) {
			listener.onError(new a_2(FAILED, "no platform"), null);
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid(context, platform));
		// A new random token on each call, with a fixed expires_in; no server issues or checks
		// them.
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "7776000");
		listener.onComplete(values, platform);
	}

	/** The platform's profile of the local identity: uid, screen_name, profile_image_url. */
	public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (platform == null) {
			listener.onComplete(FAILED, null);
			return;
		}
		String uid = uid(context, platform);
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uid);
		info.put("screen_name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
		info.put("profile_image_url", profileImage(context, uid));
		listener.onComplete(OK, info);
	}

	public void setShareContent(String content) {
		shareContent = content == null ? "" : content;
	}

	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Intent intent;
		if (platform == SHARE_MEDIA.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", shareContent);
		} else {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, shareContent);
			intent = Intent.createChooser(send, null);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		int status = OK;
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			status = FAILED;
		}
		listener.onComplete(platform, status);
	}

	/** The identity's profile image: a plain placeholder written once into the app's files. */
	private static String profileImage(Context context, String uid) {
		File file = new File(context.getFilesDir(), "umeng_" + uid + ".png");
		if (!file.exists()) {
			Bitmap image = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
			image.eraseColor(Color.GRAY);
			try (FileOutputStream out = new FileOutputStream(file)) {
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				return "";
			}
		}
		return Uri.fromFile(file).toString();
	}

	/** This device's identity on the platform, made the first time it is asked for. */
	private static String uid(Context context, SHARE_MEDIA platform) {
		SharedPreferences prefs = context.getSharedPreferences("umeng_local_identity",
				Context.MODE_PRIVATE);
		String uid = prefs.getString(platform.name(), null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(platform.name(), uid).apply();
		}
		return uid;
	}
}
