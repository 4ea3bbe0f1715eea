/*
 * Base for support fragments. onCreateView always defers to createView, and the other members wrap
 * the current user, toasts, logging and the starting of screens. Extras go under the package name
 * as one Bundle, which matches BaseActivity.getBundleExtra on the screen that opens. The picture
 * helpers start activities from this fragment, so their results come back to it under the fixed
 * request codes, or under the code passed to cropImage.
 */
package cn.bmob.cto.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bmob.cto.Constants;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.crop.CropImageActivity;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the app's support fragments: the view comes from createView; helpers for toasts, the
 * log, the logged-in user, opening screens (extras as one Bundle under the package name) and
 * taking, picking and cropping pictures, whose results come back to this fragment's
 * onActivityResult.
 */
public abstract class BaseFragment extends Fragment {

	/** Request code of takePhoto. */
	public static final int REQUEST_TAKE_PHOTO = 1;
	/** Request code of pickImage. */
	public static final int REQUEST_PICK_IMAGE = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses override createView, not onCreateView; the default null gives a fragment with
		// no view.
		return createView(inflater, container, savedInstanceState);
	}

	/**
	 * The fragment's view; null for a fragment without one.
	 */
	public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return null;
	}

	public Context getContext() {
		return getActivity();
	}

	public void showToast(String msg) {
		// Skipped while the fragment is detached, because a toast needs a context.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Debug log of the fragment.
	 */
	public void onMessage(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * The logged-in user, or null.
	 */
	public User getCurrentUser() {
		return BmobUser.getCurrentUser(getActivity(), User.class);
	}

	/**
	 * The avatar file of the logged-in user, or null.
	 */
	public BmobFile getAvatarFile() {
		User user = getCurrentUser();
		// Null when no user is logged in.
		return user != null ? user.getAvatorFile() : null;
	}

	public int getColorById(int colorRes) {
		return getResources().getColor(colorRes);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		startActivity(buildIntent(cls, extras));
	}

	/**
	 * Opens cls for a result, which comes back to this fragment's onActivityResult.
	 */
	public void openActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		startActivityForResult(buildIntent(cls, extras), requestCode);
	}

	private Intent buildIntent(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(getActivity(), cls);
		if (extras != null) {
			// getActivity() must be non-null here, so both open methods need the fragment to be
			// attached.
			intent.putExtra(getActivity().getPackageName(), extras);
		}
		return intent;
	}

	/**
	 * Opens the gallery; the picture chosen comes back under REQUEST_PICK_IMAGE, its Uri as the
	 * result's data.
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/**
	 * Opens the camera, writing the photo to a new file of Constants.AVATAR_DIR; the result comes
	 * back under REQUEST_TAKE_PHOTO. Returns the file's path.
	 */
	public String takePhoto() {
		File dir = new File(Constants.AVATAR_DIR);
		// mkdirs creates the whole avatar path, the app folder included, when it is missing.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name comes from the current time to the second: 12 digits followed by ".png".
		File photo = new File(dir, new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		// This path is the only handle on the photo that this method gives back.
		return photo.getAbsolutePath();
	}

	/**
	 * Asks the app's crop screen for a square outX x outY crop of uri; with returnData the
	 * cropped Bitmap comes back in the result's extra "data", under requestCode.
	 */
	public void cropImage(Uri uri, int outX, int outY, int requestCode, boolean returnData) {
		Intent intent = new Intent(getActivity(), CropImageActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 ask for a square selection; outX and outY set the size of the
		// output.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outX);
		intent.putExtra("outputY", outY);
		intent.putExtra("return-data", returnData);
		startActivityForResult(intent, requestCode);
	}
}
