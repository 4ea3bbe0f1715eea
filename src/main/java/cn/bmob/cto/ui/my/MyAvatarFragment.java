/*
 * Lets a user view and change an avatar. A tap opens the choice sheet, and the camera or gallery
 * result is sent to cropping. The cropped bitmap is passed through roundBitmap, rotated for camera
 * shots, saved as a PNG and uploaded as a BmobFile. The upload listener then displays it and saves
 * it to the user. The camera path, rotation and fromCamera flag are set before the crop and read
 * when it returns, so those steps must run in that order.
 */
package cn.bmob.cto.ui.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import cn.bmob.cto.Constants;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.fragment.PersonalInfoFragment;
import cn.bmob.cto.util.BitmapUtils;
import cn.bmob.v3.datatype.BmobFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyAvatarFragment extends PresenterFragment<PersonalInfoFragment>{

	String avatarPath;
	User user =null;

	/**
	 * The user is stored only when non-null. An empty bundle leaves user null, and resume then
	 * shows the logged-in user instead.
	 */
	public static final MyAvatarFragment newInstance(User user){
		MyAvatarFragment fragment = new MyAvatarFragment();
		Bundle bundle = new Bundle();
		if(user!=null)
			bundle.putSerializable("user", user);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected Class<PersonalInfoFragment> getPresenterClass() {
		return PersonalInfoFragment.class;
	}

	@Override
	protected void afterResume() {
		super.afterResume();
		// Any exception from these presenter calls is printed and swallowed, so resume still
		// completes.
		try {
			if(user==null){
				presenter.showUserInfo(getCurrentUser());	//显示头像和基本信息
			}else{
				if(user.getAvatorFile() != null){
					presenter.uploadAvator(getAvatarFile());		//上传头像
				}else{
					presenter.showAvator(getAvatarFile());			//显示头像
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void initContent() {
		super.initContent();
		// Exceptions here, such as a missing argument, are ignored; the avatar click listener
		// below is installed either way.
		try {
			user = (User) getArguments().getSerializable("user");
			if(user!=null){
				presenter.uploadAvator(user.getAvatorFile());
				presenter.showAvator(user.getAvatorFile());
				presenter.showUserBasics(user);
			}
		} catch (Exception e) { }
		//监听头像上传的点击事件
		presenter.setAvatorClickListener(new AvatarChoiceListener(this));
	}
	
	String cameraFilePath = "";	//拍照临时文件地址

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO://拍照修改头像
			if (resultCode == Activity.RESULT_OK) {
				// Both image sources stop with a toast when external storage is not mounted,
				// before any crop starts.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					showToast("SD不可用");
					return;
				}
				// fromCamera and imageRotation are read later by saveCroppedBitmap when the crop
				// result arrives.
				fromCamera = true;
				File temp = new File(cameraFilePath);
				imageRotation = BitmapUtils.readImageRotation(temp.getAbsolutePath());
				// The 3 passed here is the same code that the crop-result case below handles.
				cropImage(Uri.fromFile(temp), 200, 200, 3, true);
			}
			break;
		case REQUEST_PICK_IMAGE://本地修改头像
			// A null intent is ignored silently; only a non-null intent with a non-OK result shows
			// the failure toast.
			if(data!=null){
				if (resultCode == Activity.RESULT_OK) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						showToast("SD不可用");
						return;
					}
					fromCamera = false;
					cropImage(data.getData(), 200, 200, 3, true);
		        }else{
		        	showToast("照片获取失败");
		        }
			}
			break;
		case 3://裁剪头像返回
			if (data != null) {
				// Reset first so that only a path set by this crop triggers uploadAvatar; a crop
				// with no bitmap uploads nothing.
				avatarPath = null;
				saveCroppedBitmap(data);
				cameraFilePath = "";//清空拍照临时文件地址
				if (avatarPath != null)
					uploadAvatar();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Read from the camera file's metadata and applied only when fromCamera is true and the value
	 * is non-zero.
	 */
	int imageRotation = 0;
	boolean fromCamera = false;
	private void saveCroppedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			Log.i("life", "avatar - bitmap = "+bitmap);
			if (bitmap != null) {
				bitmap = BitmapUtils.roundBitmap(bitmap, 12);
				//拍照需要旋转
				if(fromCamera&&imageRotation != 0){
					bitmap = BitmapUtils.rotateBitmap(imageRotation, bitmap);
				}
				// The name is twelve digits, two each for year, month, day, hour, minute and
				// second, plus .png, so two crops in the same second share one path.
				String fileName = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
				fileName = fileName +".png";
				avatarPath = Constants.AVATAR_DIR +fileName;
				BitmapUtils.saveBitmap(Constants.AVATAR_DIR, fileName, bitmap, true);
				// The bitmap is recycled after saving and must not be drawn again.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	/**
	 * Null until the first upload; it is created in uploadAvatar and dismissed by
	 * AvatarUploadListener on success or failure.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 上传头像
	 */
	private void uploadAvatar() {
		// avatarPath was set by saveCroppedBitmap for this crop. The progress dialog created here is
		// used and dismissed by AvatarUploadListener.
		Log.i("smile", "头像地址："+avatarPath);
		progressDialog = DialogUtils.createProgressDialog(getActivity(),"上传中...");
		// The same BmobFile instance is given to the listener so it can read the file's name and
		// URL after upload.
		final BmobFile file = new BmobFile(new File(avatarPath));
		file.upload(getActivity(),new AvatarUploadListener(this, file));
	}

}
