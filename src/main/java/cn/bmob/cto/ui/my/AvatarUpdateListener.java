/*
 * Shows a toast on the fragment, reached through the upload listener, saying whether saving the
 * uploaded avatar to the user succeeded; a failure includes its message and code.
 */
package cn.bmob.cto.ui.my;

import cn.bmob.v3.listener.UpdateListener;

class AvatarUpdateListener extends UpdateListener{
	
	final AvatarUploadListener uploadListener;

	AvatarUpdateListener(AvatarUploadListener uploadListener){
		this.uploadListener = uploadListener;
	}

	@Override
	public void onSuccess() {
		uploadListener.fragment.showToast("头像更新成功");
	}

	@Override
	public void onFailure(int code, String msg) {
		uploadListener.fragment.showToast("头像更新失败："+msg+"("+code+")");
	}
}
