/*
 * Ends phone binding: on success it confirms with a toast and closes the hosting activity; on
 * failure it shows the server message and code and leaves the screen open for another try.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class BindPhoneUpdateListener extends UpdateListener{

	final BindPhoneFragment fragment;

	BindPhoneUpdateListener(BindPhoneFragment v) {
		fragment = v;
	}

	@Override
	public void onSuccess() {
		fragment.showToast("绑定成功");
		fragment.getActivity().finish();
	}

	@Override
	public void onFailure(int i, String s) {
		fragment.showToast("手机号码绑定失败：" + s + "(" + i + ")");
	}
}
