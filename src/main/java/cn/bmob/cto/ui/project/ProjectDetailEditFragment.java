/*
 * Edits an existing project's fields through ProjectPublishOneFragment. Each row opens its own
 * editor activity or picker. The text editors return under request codes 20 to 23, and a matching
 * result code writes the returned text into the presenter's view. The logo goes from gallery or
 * camera to cropping, is saved as a PNG and is uploaded as a BmobFile handled by
 * ProjectInfoLogoUploadListener. The project is read from the arguments in onCreate and shared
 * with the listeners through a package-visible field.
 */
package cn.bmob.cto.ui.project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import cn.bmob.cto.Constants;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.fragment.ProjectPublishOneFragment;
import cn.bmob.cto.util.BitmapUtils;
import cn.bmob.v3.datatype.BmobFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改项目信息
 */
public class ProjectDetailEditFragment extends PresenterFragment<ProjectPublishOneFragment>{

	/**
	 * Set in onCreate. Listeners read it to pass the project on or to take its object id for field
	 * updates.
	 */
	Project project =null;
	
	public static final ProjectDetailEditFragment newInstance(Project project){
		ProjectDetailEditFragment fragment = new ProjectDetailEditFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable("project", project);
		fragment.setArguments(bundle);
		// The retained instance keeps fields such as project and cameraFilePath across
		// configuration changes.
		fragment.setRetainInstance(true);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		project = (Project) getArguments().getSerializable("project");
	}
	
	@Override
	protected Class<ProjectPublishOneFragment> getPresenterClass() {
		return ProjectPublishOneFragment.class;
	}

	@Override
	protected void initContent() {
		presenter.showProject(project);
		//项目基本信息
		presenter.setOnNameClickListener(new ProjectNameClickListener(this));
		presenter.setOnDescClickListener(new ProjectInfoClickListener(this));//点击见证时刻事件
		presenter.setOnRegionClickListener(new RegionClickListener(this));
		presenter.setOnScopeClickListener(new ScopeClickListener(this));
		presenter.setOnIntroClickListener(new ProjectIntroClickListener(this));//点击项目介绍
		presenter.setOnAdvantClickListener(new ProjectAdvantClickListener(this));//点击优势亮点
		// The logo row's camera and gallery results come back to onActivityResult below.
		presenter.setOnLogoClickListener(new ProjectInfoPickListener(this));
	}
	
	@Override
	protected void afterResume() {
		super.afterResume();
	}
	
	/**
	 * Read by the camera case to locate the photo, and cleared after each crop returns.
	 */
	String cameraFilePath = "";	//拍照临时文件地址
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onMessage("onActivityResult :requestCode = "+requestCode+",resultCode = "+resultCode);
		switch (requestCode) {
		case REQUEST_PICK_IMAGE://选取图片返回
			if(data!=null){
				// A null intent is skipped without a message; a non-null intent with a non-OK
				// result shows the failure toast.
				if (resultCode == Activity.RESULT_OK) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						showToast("SD不可用");
						return;
					}
					fromCamera = false;
					// The 3 matches the crop-result case below.
					cropImage(data.getData(), 200, 200, 3, true);
		        }else{
		        	showToast("照片获取失败");
		        }
			}
			break;
		case 3://裁剪图片返回
			if (data != null) {
				// Cleared first so that only a path set by this crop triggers uploadImage.
				imagePath = null;
				saveCroppedBitmap(data);
				cameraFilePath = "";//清空拍照临时文件地址
				if (imagePath != null)
					uploadImage();
			}
			break;
		case 10://拍照
			// The camera result needs RESULT_OK and mounted storage; it then records the photo's
			// rotation and crops the file.
			if (resultCode == Activity.RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					showToast("SD不可用");
					return;
				}
				fromCamera = true;
				File temp = new File(cameraFilePath);
				imageRotation = BitmapUtils.readImageRotation(temp.getAbsolutePath());
				cropImage(Uri.fromFile(temp), 200, 200, 3, true);
			}
			break;
		case 20://修改名称返回
			if(data!=null){
				onMessage("data ="+data.toString());
				// Only result code 200 updates the name; any other result leaves the view
				// unchanged.
				if(resultCode == 200){
					String name = data.getStringExtra("name");
					presenter.nameText.setText(name);
				}
			}else{
				onMessage("data=null");
			}
			break;
		case 21://修改见证返回
			if(data!=null){
				onMessage("data ="+data.toString());
				if(resultCode == 201){
					// Description, intro and highlights all come back under the "name" extra key,
					// each checked against its own result code.
					String desc = data.getStringExtra("name");	
					presenter.descText.setText(desc);
				}
			}else{
				onMessage("data=null");
			}
			break;
		case 22://修改项目介绍返回
			if(data!=null){
				onMessage("data ="+data.toString());
				if(resultCode == 202){
					String intro = data.getStringExtra("name");	
					presenter.introText.setText(intro);
				}
			}else{
				onMessage("data=null");
			}
			break;
		case 23://修改项目优势亮点返回
			if(data!=null){
				onMessage("data ="+data.toString());
				if(resultCode == 203){
					String desc = data.getStringExtra("name");	
					presenter.advantText.setText(desc);
				}
			}else{
				onMessage("data=null");
			}
			break;
		}
	}
	
	/**
	 * Set by the camera case and read when the crop returns; the gallery case clears fromCamera so
	 * no rotation is applied.
	 */
	int imageRotation = 0;
	boolean fromCamera = false;
	private void saveCroppedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			// Unlike the avatar flow, the bitmap is not rounded; it is saved under AVATAR_DIR with
			// a timestamp name.
			if (bitmap != null) {
				//拍照需要旋转
				if(fromCamera&&imageRotation != 0){
					bitmap = BitmapUtils.rotateBitmap(imageRotation, bitmap);
				}
				// Twelve digits of time to the second plus .png, so two crops in the same second
				// share one path.
				String fileName = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
				fileName = fileName +".png";
				imagePath = Constants.AVATAR_DIR +fileName;
				BitmapUtils.saveBitmap(Constants.AVATAR_DIR, fileName, bitmap, true);
				// Recycled after saving, so this bitmap cannot be drawn again.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	String imagePath;
	/**
	 * Created by uploadImage; the upload listener reaches it through this field.
	 */
	ProgressDialog progressDialog = null;
	
	private void uploadImage() {
		progressDialog = DialogUtils.createProgressDialog(getActivity(),"上传中...");
		// The same BmobFile goes to the listener so it can use the uploaded file after success.
		final BmobFile file = new BmobFile(new File(imagePath));
		file.upload(getActivity(),new ProjectInfoLogoUploadListener(this, file));
	}
}
