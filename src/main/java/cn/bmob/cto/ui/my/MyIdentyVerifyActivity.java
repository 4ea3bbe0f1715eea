/*
 * Identity verification screen: the user fills a four-row setting list, adds an ID card and a
 * business card photo from the camera or the gallery, crops each one, uploads it, and then submits
 * for review. Camera shots are written to a time-named file under Constants.CARD_DIR. That path is
 * kept in a field and saved across recreation, because requests 4 and 7 are resolved from the
 * field, not from the returned intent. onActivityResult sends requests 4/5 (ID card) and 7/8
 * (business card) into a crop with request 6 or 9, and the crop request code decides which card
 * type uploadImage labels. submitVerify proceeds only at 100 percent with no review status set.
 */
package cn.bmob.cto.ui.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.bmob.cto.Constants;
import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseTitleActivity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.crop.Crop;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The title bar's right text is the submit string, and IdentyVerifyActionListener handles the
 * title bar actions.
 */
public class MyIdentyVerifyActivity extends BaseTitleActivity {

    /**
     * Four-row list built in onCreate; rows are addressed by index 0 to 3 in the order
     * initSettingItems adds them.
     */
    SettingView settingView;
    private List<b_2> settingItems = new ArrayList<b_2>();

    /**
     * Target file of the last ID card camera capture, set just before the camera starts; null
     * until then.
     */
    File idPhotoFile;
    /**
     * Same as idPhotoFile, for the business card capture.
     */
    File businessCardFile;
    /**
     * Dialog of the latest upload; null before the first upload, and replaced by each new one.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        initTitleBar();

        // The screen's own layout is inflated into base_layout's only_container at full width and
        // height.
        FrameLayout container = (FrameLayout) findView(R.id.only_container);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_my_identy_verify, container, false);
        container.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        settingView = (SettingView) contentView.findViewById(R.id.sv_identity);
        // Rows must exist before the listener is set and before values are written into rows 1 to
        // 3 by index.
        initSettingItems();
        initSettingListeners();
        initSettingValues();
        // Starts the asynchronous percent calculation that submitVerify's readiness check later
        // relies on.
        loadVerifyInfo();
    }

    /**
     * Each call appends four more rows, because settingItems is never cleared, so this runs only
     * once from onCreate.
     */
    public void initSettingItems() {
        settingItems.add(createSettingItem(true, R.string.my_identy_how_info));
        settingItems.add(createSettingItem(true, R.string.my_identy_how_desc));
        settingItems.add(createSettingItem(true, R.string.my_identy_how_id));
        settingItems.add(createSettingItem(true, R.string.my_identy_how_businesscard));
        settingView.setAdapter(settingItems);
    }

    public void initSettingValues() {
        final User user = getCurrentUser();
        // Writes the verify label, ID photo and business card into rows 1, 2 and 3, with the input
        // or upload string as the third argument; row 0 gets no value.
        UserService.getInstance().showSettingValue(null, user.getVerifyLabel(), getString(R.string.input), settingView, 1);
        UserService.getInstance().showSettingValue(null, user.getCreditPhoto(), getString(R.string.upload), settingView, 2);
        UserService.getInstance().showSettingValue(null, user.getBusinessCard(), getString(R.string.upload), settingView, 3);
    }

    public void initSettingListeners() {
        // Row clicks, including starting the captures and gallery picks, are handled by
        // IdentyVerifySettingListener.
        settingView.setOnSettingViewItemClickListener(new IdentyVerifySettingListener(this));
    }

    /**
     * 身份证拍照上传
     */
    final void captureIdPhoto() {
        //保存图片的目录
        File imgDir = new File(Constants.CARD_DIR);
        // Creates the parent and then CARD_DIR itself, so the camera has a folder to write into.
        if (!imgDir.getParentFile().exists()) {
            imgDir.getParentFile().mkdirs();
        }
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        //时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        // Named from the current time to the second in yyMMddHHmmss form, so two captures within
        // the same second share a file name.
        idPhotoFile = new File(imgDir, sdf.format(new Date()) + ".png");
        Uri imageUri = Uri.fromFile(idPhotoFile);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request 4 comes back through onActivityResult, which crops the file with request 6.
        startActivityForResult(intent, 4);
    }

    final void captureBusinessCardPhoto() {
        //保存图片的目录
        File imgDir = new File(Constants.CARD_DIR);
        if (!imgDir.getParentFile().exists()) {
            imgDir.getParentFile().mkdirs();
        }
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        //时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        // Same naming as the ID card photo, kept in its own field so the two captures never
        // overwrite each other's path.
        businessCardFile = new File(imgDir, sdf.format(new Date()) + ".png");
        Uri imageUri = Uri.fromFile(businessCardFile);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request 7 comes back through onActivityResult, which crops the file with request 9.
        startActivityForResult(intent, 7);
    }

    /**
     * Restores the camera output paths after recreation; a path that was never set stays null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        log("MyIdentyVerifyNewActivity-->onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // A missing or mistyped entry is swallowed, leaving the field as it was.
        try {
            idPhotoFile = (File) savedInstanceState.getSerializable("idpath");
            businessCardFile = (File) savedInstanceState.getSerializable("businesspath");
        } catch (Exception e) {

        }
    }

    /**
     * Saves both camera output paths, each null while its photo was never requested.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        log("MyIdentyVerifyNewActivity-->onSaveInstanceState");
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("idpath", idPhotoFile);
            outState.putSerializable("businesspath", businessCardFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始裁剪
     */
    private void cropImage(Uri uri, int requestCode) {
        // The cropped copy gets its own time-based name. CARD_DIR is joined to it by plain string
        // concatenation, so CARD_DIR needs a trailing separator for the file to land inside it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String destination = sdf.format(new Date()) + ".png";
        Uri imgUri = Uri.fromFile(new File(Constants.CARD_DIR + destination));
        // The given requestCode, 6 or 9, returns through onActivityResult to handleCropResult.
        Crop.create(uri, imgUri).configure().start(this, requestCode);
    }

    /**
     * 处理图片裁剪后的结果
     */
    private void handleCropResult(int requestCode, int result, Intent data) {
        // Only OK and Crop.RESULT_ERROR are acted on; a cancelled crop matches neither branch and
        // is ignored.
        if (result == RESULT_OK) {
            Uri uri = Crop.getOutput(data);
            // 9 is the business card crop ("工作证"); any other code here, meaning 6, is the ID card
            // ("身份证"). The label is passed on to the upload.
            String cardType = requestCode == 9 ? "工作证" : "身份证";
            log(cardType + "裁剪后图片地址:" + uri.getPath());
            //上传裁剪后的图片地址
            uploadImage(cardType, uri.getPath());
        } else if (result == Crop.RESULT_ERROR) {//裁剪出错
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Gallery picks (5, 8) take the image URI from the returned intent. Camera shots (4, 7)
        // use the file stored before capture. Non-OK results for these four requests are ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {//身份证相册图片
            log("身份证相册图片:path=" + data.getData().getPath());
            cropImage(data.getData(), 6);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {//身份证拍照图片
            log("身份证拍照图片:path=" + idPhotoFile.getAbsolutePath());
            cropImage(Uri.fromFile(idPhotoFile), 6);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {//工作证相册图片
            log("工作证相册图片:path=" + data.getData().getPath());
            cropImage(data.getData(), 9);
        } else if (requestCode == 7 && resultCode == RESULT_OK) {//工作证拍照图片
            log("工作证拍照图片:path=" + businessCardFile.getAbsolutePath());
            cropImage(Uri.fromFile(businessCardFile), 9);
        } else if (requestCode == 6 || requestCode == 9) {
            handleCropResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String cardType, String filePath) {
        // The file is uploaded straight from the cropped path; FileUploadListener receives this
        // activity, the card type and the BmobFile to handle the outcome.
        progressDialog = DialogUtils.createProgressDialog(this, "上传中...");
        final BmobFile bmobFile = new BmobFile(new File(filePath));
        bmobFile.upload(this, new FileUploadListener(this, cardType, bmobFile));
    }

    /**
     * 提交实名认证
     */
    public void submitVerify() {
        User user = getCurrentUser();
        log("当前百分比：" + user.getPercent() + "，当前审核状态：" + user.getStatus());
        // Submitting needs exactly 100; for example, a profile at 90 only gets the toast asking to
        // complete the information and upload both cards.
        if (user.getPercent() == 100) {
            // A null or 0 status counts as not yet submitted; any other value is treated as under
            // review or already approved.
            if (user.getStatus() == null || user.getStatus() == 0) {
                // A fresh User carrying only the status is updated under the current user's
                // objectId, and IdentySubmitListener handles the result.
                User newUser = new User();
                newUser.setStatus(2);//提交动作的状态认为是2
                newUser.update(this, user.getObjectId(), new IdentySubmitListener(this));
            } else {
                showToast("实名认证正在审核中或审核成功");
            }
        } else {
            showToast("请先完善个人信息并上传身份证及名片");
        }
    }

    final void loadVerifyInfo() {
        // The percent is computed from the current user and delivered to IdentyPercentCallback,
        // not returned.
        UserService.getInstance().calculateProfilePercent(getCurrentUser(), new IdentyPercentCallback(this));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_identy);
    }

    @Override
    public CallbackListener getTitleListener() {
        return new IdentyVerifyActionListener(this);
    }

    @Override
    public Object getRightText() {
        return getString(R.string.submit);
    }
}
