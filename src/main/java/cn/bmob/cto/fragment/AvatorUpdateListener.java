/*
 * Reports the result of updating a third-party login user's avatar and name to the personal-info
 * page as a message, with the server's error text and code on failure.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class AvatorUpdateListener extends UpdateListener{

	final PersonalInfoFragment fragment;

	AvatorUpdateListener(PersonalInfoFragment v) {
		fragment = v;
	}

	@Override
	public void onSuccess() {
		fragment.onMessage("更新第三方登陆用户的头像和姓名成功");
	}

	@Override
	public void onFailure(int i, String s) {
		fragment.onMessage("更新第三方登陆用户的头像和姓名失败：" + s + "(" + i + ")");
	}
}
