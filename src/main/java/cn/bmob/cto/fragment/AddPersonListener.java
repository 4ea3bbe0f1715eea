/*
 * Handles the result of uploading a new needed person from NeededPersonEditFragment. Success logs
 * a message and closes the host activity; failure logs the server's message and code and shows
 * them in a toast.
 */
package cn.bmob.cto.fragment;

import cn.bmob.v3.listener.UpdateListener;

class AddPersonListener extends UpdateListener{
	AddPersonListener(NeededPersonEditFragment fragment){
		this.fragment=fragment;
	}
	final NeededPersonEditFragment fragment;

	@Override
	public void onSuccess() {
		fragment.onMessage("已添加到后台");
		fragment.getActivity().finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		fragment.onMessage("添加到后台失败："+msg+"("+code+")");
		fragment.showToast("添加所需人才失败："+msg+"("+code+")");
	}
}
