/*
 * Follows one avatar file upload for MyAvatarFragment. Progress values drive the fragment's
 * progress dialog. On success the image is displayed and the user's avatar field is updated, and
 * AvatarUpdateListener reports that second request.
 */
package cn.bmob.cto.ui.my;

import android.util.Log;

import cn.bmob.cto.R;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

class AvatarUploadListener extends UploadFileListener{
	
	final MyAvatarFragment fragment;
	final BmobFile uploadedFile;
	
	AvatarUploadListener(MyAvatarFragment fragment, BmobFile uploadedFile){
		this.fragment = fragment;
		this.uploadedFile = uploadedFile;
	}

	@Override
	public void onSuccess() {
		fragment.showToast("上传成功");
		if(uploadedFile!=null){
			Log.i("smile", "兼容旧版文件服务的源文件名 = "+uploadedFile.getFilename()+",文件地址url = "+uploadedFile.getUrl());
		}
		// The same BmobFile that was uploaded is both displayed and saved to the user, so both use
		// the state it has after upload.
		UserService.getInstance().displayFileImage(uploadedFile, R.mipmap.icon_touxiang, fragment.presenter.avatorView);
		//更新地址
		UserService.getInstance().updateFile("头像", uploadedFile, new AvatarUpdateListener(this));
		// The dialog closes as soon as the update request starts, not when the update finishes.
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onFailure(int code, String msg) {
		fragment.progressDialog.dismiss();
		fragment.showToast("上传出错：" + msg);
	}
	
	@Override
	public void onProgress(Integer value) {
		// 上传进度
		fragment.progressDialog.setProgress(value);
	}
}
