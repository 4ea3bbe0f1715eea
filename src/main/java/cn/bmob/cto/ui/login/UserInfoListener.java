/*
 * Receives the social platform's profile map after a third-party login and then opens
 * MyPersonalInfoActivity with the current user. With status 200 and a non-null map it logs every
 * entry, copies screen_name into the username and wraps profile_image_url in an avatar BmobFile.
 * Any other result is only logged. The user object is not saved here; it travels to the next
 * screen in the bundle.
 */
package cn.bmob.cto.ui.login;

import android.os.Bundle;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.v3.datatype.BmobFile;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class UserInfoListener implements SocializeListeners.UMDataListener {

	final ThirdLoginListener parent;

	UserInfoListener(ThirdLoginListener thirdLoginListener) {
		this.parent = thirdLoginListener;
	}

	@Override
	public void onStart() {
		parent.activity.log("\u83b7\u53d6\u5e73\u53f0\u6570\u636e\u5f00\u59cb...");
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		DialogUtils.dismissLoading();

		User user = parent.activity.getCurrentUser();
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				sb.append(key + "=" + info.get(key).toString() + "\r\n");
			}
			parent.activity.log(sb.toString());

			// Each field has its own try, so a failed cast on screen_name still lets the avatar be
			// set.
			try {
				// 昵称
				user.setUsername((String) info.get("screen_name"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 头像
			try {
				String headUrl = (String) info.get("profile_image_url");
				BmobFile avator = new BmobFile("avatar.jpg", "group", headUrl);
				user.setAvatorFile(avator);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			parent.activity.log("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u53d1\u751f\u9519\u8bef\uff0cstatus:" + status);
		}
		// Runs after success and failure alike, so the personal info screen always opens; the
		// first key is Class.class.getSimpleName(), which is "Class".
		Bundle bundle = new Bundle();
		bundle.putString(Class.class.getSimpleName(),
				MyHomeActivity.class.getName());
		bundle.putString("snsType", "third");
		bundle.putSerializable("user", user);
		parent.activity.launchActivity(MyPersonalInfoActivity.class, bundle, true);
	}
}
