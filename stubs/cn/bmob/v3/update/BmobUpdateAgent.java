/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Update check against the AppVersion rows of the store: the newest platform "Android" row with a
 * version_i above the installed versionCode is offered in a dialog (status 0), else status 1
 * (none) or 2 (the query failed). No apk can be downloaded here: "update now" says so.
 */
package cn.bmob.v3.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.BmobDialogButtonListener;
import cn.bmob.v3.listener.BmobUpdateListener;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

public class BmobUpdateAgent {

	public static final int BUTTON_UPDATE = 6;
	public static final int BUTTON_LATER = 7;

	private static BmobUpdateListener updateListener;
	private static BmobDialogButtonListener dialogListener;

	private BmobUpdateAgent() {
	}

	public static void setUpdateListener(BmobUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(BmobDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** Checks for a newer release now and offers it. */
	public static void forceUpdate(final Context context) {
		BmobQuery<AppVersion> query = new BmobQuery<AppVersion>();
		query.addWhereEqualTo("platform", "Android");
		query.addWhereGreaterThan("version_i", versionCode(context));
		query.order("-version_i");
		query.setLimit(1);
		query.findObjects(context, new FindListener<AppVersion>() {
			@Override
			public void onSuccess(List<AppVersion> releases) {
				if (releases.isEmpty()) {
					returned(1, null);
				} else {
					UpdateResponse response = new UpdateResponse(releases.get(0));
					returned(0, response);
					offer(context, response);
				}
			}

			@Override
			public void onError(int code, String msg) {
				Log.w("BmobUpdateAgent", "update check failed: " + msg + "(" + code + ")");
				returned(2, null);
			}
		});
	}

	private static void returned(int status, UpdateResponse response) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, response);
		}
	}

	private static void offer(final Context context, final UpdateResponse response) {
		if (!(context instanceof Activity)) {
			Log.i("BmobUpdateAgent", "version " + response.getVersion() + " is out; no screen to offer it on");
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + (response.getVersion() == null ? "" : response.getVersion()))
				.setMessage(response.getUpdateLog() == null ? "" : response.getUpdateLog())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clicked(BUTTON_UPDATE);
						String text = "安装包无法在此下载" + (response.getUrl() == null ? "" : "：" + response.getUrl());
						Log.w("BmobUpdateAgent", text);
						Toast.makeText(context, text, Toast.LENGTH_LONG).show();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clicked(BUTTON_LATER);
					}
				})
				.show();
	}

	private static void clicked(int button) {
		if (dialogListener != null) {
			dialogListener.onClick(button);
		}
	}

	@SuppressWarnings("deprecation")
	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
