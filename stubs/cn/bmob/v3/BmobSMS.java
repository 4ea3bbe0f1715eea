/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * SMS codes. No SMS can be sent from here: requestSMSCode draws a six-digit code for the phone,
 * writes it to the log (tag BmobSMS) and answers an smsId; getLastCode lets a test read it.
 * A code is good once, and only the last one sent to a phone is good.
 */
package cn.bmob.v3;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.VerifySMSCodeListener;
import cn.bmob.v3.server.MainThread;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class BmobSMS {

	private static final Map<String, String> CODES = new HashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static int lastSmsId;

	private BmobSMS() {
	}

	public static void requestSMSCode(Context context, String phone, String template, final RequestSMSCodeListener listener) {
		final Integer smsId;
		final BmobException error;
		if (phone == null || !phone.matches("\\+?\\d{5,20}")) {
			smsId = null;
			error = new BmobException(BmobException.BAD_REQUEST, "not a phone number: " + phone);
		} else {
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			synchronized (CODES) {
				CODES.put(phone, code);
				smsId = ++lastSmsId;
			}
			Log.i("BmobSMS", "SMS " + smsId + " (template " + template + ") to " + phone + ": code " + code);
			error = null;
		}
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.done(smsId, error);
			}
		});
	}

	public static void verifySmsCode(Context context, String phone, String code, final VerifySMSCodeListener listener) {
		final BmobException error;
		if (matches(phone, code)) {
			consume(phone);
			error = null;
		} else {
			error = new BmobException(BmobException.SMS_CODE_WRONG, "wrong SMS code for " + phone);
		}
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.done(error);
			}
		});
	}

	/** The last unused code sent to the phone, or null (for tests: the code a user would read). */
	public static String getLastCode(String phone) {
		synchronized (CODES) {
			return CODES.get(phone);
		}
	}

	static boolean matches(String phone, String code) {
		return code != null && code.equals(getLastCode(phone));
	}

	static void consume(String phone) {
		synchronized (CODES) {
			CODES.remove(phone);
		}
	}

	/** The phone whose last code this is, or null. */
	static String phoneOf(String code) {
		synchronized (CODES) {
			for (Map.Entry<String, String> sent : CODES.entrySet()) {
				if (sent.getValue().equals(code)) {
					return sent.getKey();
				}
			}
			return null;
		}
	}
}
