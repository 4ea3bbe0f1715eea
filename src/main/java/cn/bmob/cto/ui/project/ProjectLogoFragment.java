/*
 * Lets the user choose or take a logo for a project draft and uploads it. ProjectLogoPickListener,
 * set on the presenter in initContent, starts either the camera (request 10) or the picker.
 * onActivityResult sends either image to a 200x200 crop that returns under request code 3, then
 * saves the crop as a PNG in the avatar directory and uploads it. ProjectLogoUploadListener then
 * drives progressDialog and keeps the file as a temporary logo. The fields hold state between
 * these separate activity results.
 */
package cn.bmob.cto.ui.project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bmob.cto.Constants;
import cn.bmob.cto.base.PresenterFragment;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.fragment.ProjectPublishOneDraftFragment;
import cn.bmob.cto.util.BitmapUtils;
import cn.bmob.v3.datatype.BmobFile;

public class ProjectLogoFragment extends PresenterFragment<ProjectPublishOneDraftFragment>{

    boolean photoTaken = false;
    /**
     * Set by the pick listener just before the camera starts, read when request 10 returns, and
     * cleared once the crop result is handled.
     */
    String cameraFilePath = "";
    String imagePath; // 照片路径
    /**
     * fromCamera and rotation are set when the source image arrives and read later in saveBitmap.
     * That way a camera photo's orientation is applied to the cropped bitmap, while a gallery pick
     * is not rotated.
     */
    boolean fromCamera = false;
    int rotation = 0;
    /**
     * Created in uploadImage before the upload starts, because every upload callback sets progress
     * on it or dismisses it.
     */
    ProgressDialog progressDialog = null;

    public static final ProjectLogoFragment newInstance() {
        ProjectLogoFragment f = new ProjectLogoFragment();
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<ProjectPublishOneDraftFragment> getPresenterClass(){
        return ProjectPublishOneDraftFragment.class;
    }

    @Override
    protected void initContent(){
        photoTaken = false;//初始化时修改为false
        // Gives the presenter the action-sheet handler that starts the camera or the gallery for
        // the logo.
        presenter.setLogoListener(new ProjectLogoPickListener(this));
    }

    @Override
    protected void afterResume(){
        super.afterResume();
        this.presenter.loadProject();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        onMessage("onActivityResult :requestCode = " + requestCode + ",resultCode = " + resultCode);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:// 本地相册
                // A pick with no data returns at once, before resultCode is checked, and shows no
                // toast.
                if (data == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        fromCamera = false;
                        Uri uri = data.getData();
                        // Both sources crop to the same 200 by 200 output, and the result comes
                        // back under request code 3.
                        cropImage(uri, 200, 200, 3, true);
                    } else {
                        showToast("SD不可用");
                        return;
                    }
                } else {
                    showToast("照片获取失败");
                }
                break;
            case 10:// 拍照修改头像
                if (resultCode == Activity.RESULT_OK) {
                    // A result other than OK, such as a cancelled capture, is ignored without a
                    // toast.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        showToast("SD不可用");
                        return;
                    }
                    fromCamera = true;
                    File photoFile = new File(cameraFilePath);
                    // The orientation is read from the full photo file now; saveBitmap applies it
                    // to the cropped bitmap when request 3 returns.
                    rotation = BitmapUtils.readImageRotation(photoFile.getAbsolutePath());
                    Uri uri = Uri.fromFile(photoFile);
                    cropImage(uri, 200, 200, 3, true);
                }
                break;
            case 3:// 取得裁剪后的图片
                if (data != null) {
                    // Cleared first so that a path left over from an earlier crop can't be
                    // uploaded again when this result carries no bitmap.
                    imagePath = null;
                    saveBitmap(data);
                    // The camera path is dropped once its crop has been handled.
                    cameraFilePath = "";
                    // uploadImage reads imagePath, so it must run after saveBitmap. If no bitmap
                    // came back, imagePath stays null and nothing is uploaded.
                    if (imagePath != null)
                        uploadImage();
                }
                break;
        }
    }

    /**
     * 保存裁剪后的图片
     */
    private void saveBitmap(Intent data){
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            if (photo != null) {
                if (fromCamera && rotation != 0) {
                    photo = BitmapUtils.rotateBitmap(rotation, photo);
                }
                // A time-based PNG name, to the second, in the same style as the camera file
                // names.
                String name = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
                // Setting imagePath is what lets onActivityResult go on to call uploadImage.
                imagePath = Constants.AVATAR_DIR + name;
                BitmapUtils.saveBitmap(Constants.AVATAR_DIR, name, photo, true);
                if (photo != null && photo.isRecycled()) {
                    photo.recycle();
                }
            }
        }
    }

    /**
     * 执行图片上传
     */
    private void uploadImage(){
        // The dialog has to exist before the upload starts, since the listener's progress and
        // finish callbacks use it.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), "上传中...");
        BmobFile file = new BmobFile(new File(imagePath));
        // The listener gets the same BmobFile so it can display it and keep it as the temporary
        // logo after success.
        file.upload(getActivity(), new ProjectLogoUploadListener(this,file));
    }

}
