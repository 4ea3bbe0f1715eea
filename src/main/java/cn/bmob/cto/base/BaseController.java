/*
 * Shared base of the services. Their context is always the application instance, not an activity.
 * Config lookups turn an id, given as text or as an Integer, into its label through ConfigService.
 * verifyOrReport turns an empty input into a listener error instead of a thrown exception.
 */
package cn.bmob.cto.base;

import android.content.Context;
import android.util.Log;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.util.InputValidator;
import cn.bmob.cto.util.InputValidator.ValidateResult;
import cn.bmob.cto.util.InputValidator.ValidateType;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobListener;

/**
 * Base of the services (cn.bmob.cto.service): they run on the application's context and share
 * the logged-in user, the log and the config labels.
 */
public abstract class BaseController {

	public Context getContext() {
		return CTOApplication.getInstance();
	}

	/**
	 * The logged-in user, or null.
	 */
	public User getCurrentUser() {
		return BmobUser.getCurrentUser(getContext(), User.class);
	}

	/**
	 * Debug log of the service.
	 */
	public void onNotify(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * The label of a config id of the given type (e.g. "scopes", "skillDirection"), or null when
	 * there is none. The id may be given as text, such as "3".
	 */
	public String lookupString(String type, String value) {
		try {
			// " 3 " trims to "3" and looks up id 3. A null or non-numeric value throws inside the
			// try and gives null, and so does any runtime failure of the lookup itself.
			return lookupString(type, Integer.valueOf(value.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String lookupString(String type, Integer id) {
		if (id == null) {
			return null;
		}
		return ConfigService.getInstance().getConfigValuesByType(type).get(id);
	}

	/**
	 * Checks that an input is filled in. An empty input is reported to the listener as error 901
	 * with the validator's message, and false is returned.
	 */
	public boolean verifyOrReport(String input, BmobListener<String> listener) {
		// A null input is checked as "", so it fails the same way an empty one does.
		ValidateResult result = InputValidator.validate(ValidateType.other, input == null ? "" : input);
		if (!result.getValid()) {
			// The listener gets the error before false is returned, so the caller only has to
			// stop.
			listener.internalDone(null, new BmobException(901, result.getMessage()));
			return false;
		}
		return true;
	}
}
