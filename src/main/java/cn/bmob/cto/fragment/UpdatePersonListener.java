/*
 * Handles the result of replacing a needed person in the cloud from NeededPersonEditFragment.
 * Success logs a message and closes the host activity; failure logs the server's message and code
 * and shows them in a toast.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class UpdatePersonListener extends UpdateListener {
	UpdatePersonListener(NeededPersonEditFragment fragment){
		this.fragment=fragment;
	}
	final NeededPersonEditFragment fragment;

	@Override
	public void onSuccess() {
		fragment.onMessage("更新到后台成功");
		fragment.getActivity().finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		fragment.onMessage("更新到后台失败："+msg+"("+code+")");
		fragment.showToast("更新所需人才失败："+msg+"("+code+")");
	}
}
