/*
 * Static helpers that build, configure and show the app's dialogs in a single call, wiring in the
 * caller's listener. Loading dialogs share one static slot, so at most one is tracked at a time.
 * List pickers draw their options either from a fixed range or from ConfigService, keyed through
 * the application's label map. Only createProgressDialog returns its dialog. The others show it
 * and keep no reference, so the passed listener is the caller's only hook.
 */
package cn.bmob.cto.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.R;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogUtils {

	/**
	 * Single slot: showLoading dismisses the previous loading dialog before it fills the slot,
	 * and dismissLoading empties it.
	 */
	private static Dialog currentDialog = null;

	/**
	 * 显示Loading
	 * 
	 * @param message
	 *            loading显示的文字
	 */
	public static void showLoading(Context context, String message) {
		// Clears the slot first so a second call does not leave the earlier dialog on screen
		// untracked.
		dismissLoading();
		currentDialog = new Dialog(context, R.style.CustomProgressDialog);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_material_progress, null);
		TextView tv_message = (TextView) contentView
				.findViewById(R.id.tv_message);

		// Null or empty message hides the text, leaving just the progress indicator.
		if (TextUtils.isEmpty(message)) {
			tv_message.setVisibility(View.GONE);
		} else {

			tv_message.setVisibility(View.VISIBLE);
			tv_message.setText(message);
		}

		currentDialog.setContentView(contentView);

		currentDialog.setCanceledOnTouchOutside(true);
		currentDialog.setCancelable(true);
		WindowManager.LayoutParams lp = currentDialog.getWindow()
				.getAttributes();
		// Fixed 80 × 80 dp window, centred.
		lp.width = DensityUtils.dpToPx(context, 80);
		lp.height = DensityUtils.dpToPx(context, 80);
		lp.gravity = Gravity.CENTER;
		currentDialog.getWindow().setAttributes(lp);

		currentDialog.show();
	}

	/**
	 * 隐藏Loading
	 */
	public static void dismissLoading() {
		// Only a showing loading dialog is dismissed; the slot is emptied either way.
		if (null != currentDialog && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		currentDialog = null;
	}

	/**
	 * 显示水平进度条Dialog
	 */
	public static ProgressDialog createProgressDialog(Context context,
			String title) {
		// Shown before return; the caller owns it and must update progress and dismiss it.
		ProgressDialog pg = new ProgressDialog(context);
		pg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pg.setTitle(title);
		pg.setIndeterminate(false);
		pg.setCancelable(true);
		pg.setCanceledOnTouchOutside(false);

		pg.show();
		return pg;
	}

	/**
	 * 显示Alert
	 */
	public static void showAlert(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, title, message);
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showDeleteConfirm(Context context,  View.OnClickListener listener) {
		// Button label is fixed; the listener runs before the dialog closes.
		DeleteDialog dialog = new DeleteDialog(context, "删除",listener);
		dialog.show();
	}
	
	public static void showBlackConfirm(Context context,  DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, false, context.getResources().getString(R.string.my_set_black_tip));
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showUpdateTip(Context context,  DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, false, context.getResources().getString(R.string.my_set_update_tip));
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showConfirmDialog(Context context,String message, DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, true, message);
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showClearCacheDialog(Context context, DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, "提醒", "即将进行删除所有缓存的操作，包括缓存图片，是否确认删除？");
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showClearMessagesDialog(Context context, DialogInterface.OnClickListener listener) {
		MessageDialog dialog = new MessageDialog(context, "提醒", "消息气泡会清除，但消息不会清除。");
		dialog.setPositiveListener(listener);
		dialog.show();
	}
	
	public static void showActionSheet(Context context, ActionSheetDialog.ActionListener listener) {
		SexSheetDialog action = new SexSheetDialog(context);
		action.setActionListener(listener);
		action.show();
	}
	
	public static void showBlackReportSheet(Context context, ActionSheetDialog.ActionListener listener) {
		SimpleActionSheetDialog action = new SimpleActionSheetDialog(context, null, false, context.getString(R.string.add2black), context.getString(R.string.report));
		action.setActionListener(listener);
		action.show();
	}
	
	public static void showPhotoSheet(Context context, ActionSheetDialog.ActionListener listener) {
		SimpleActionSheetDialog action = new SimpleActionSheetDialog(context, null, false, context.getString(R.string.photo), context.getString(R.string.picture));
		action.setActionListener(listener);
		action.show();
	}
	
	public static void showEditOrReportSheet(Context context,boolean isEdit, ActionSheetDialog.ActionListener listener) {
		SimpleActionSheetDialog action;
		if(isEdit){
			action = new SimpleActionSheetDialog(context, null, false,context.getString(R.string.edit));
		}else{
			action = new SimpleActionSheetDialog(context, null, false, context.getString(R.string.report));
		}
		action.setActionListener(listener);
		action.show();
	}
	
	public static void showChoiceSheet(Context context,String title, BaseWheelDialog.OnPickListener listener) {
		StringBuilder sb = new StringBuilder();
		// Title is the caller's word after a fixed prefix, e.g. title "城市" gives "请选择城市".
		sb.append("请选择").append(title);
		CityWheelDialog wheelDialog = new CityWheelDialog(context, sb.toString());
		wheelDialog.setPickListener(listener);
		wheelDialog.show();
	}
	
	public static void showSkillDirection(Context context,boolean includeParent, BaseWheelDialog.OnPickListener listener) {
		SkillDirectionDialog skillDirectionDialog = new SkillDirectionDialog(context,includeParent);
		skillDirectionDialog.setPickListener(listener);
		skillDirectionDialog.show();
	}

	
	public static void showTextOption(Context context,boolean allowCurrent,String title, BaseWheelDialog.OnPickListener listener) {
		// This dialog takes the listener through setConfirmListener, unlike the pickers that use
		// setPickListener.
		TimeWheelDialog mTimeWheelDialog = new TimeWheelDialog(context, allowCurrent,title);
		mTimeWheelDialog.setConfirmListener(listener);
		mTimeWheelDialog.show();
	}
	
	public static void showTextOptions(Context context,boolean allowCurrent,String startTime,String endTime,String title, BaseWheelDialog.OnPickListener listener) {
		TimeWheelDialog mTimeWheelDialog = new TimeWheelDialog(context, allowCurrent,startTime,endTime,title);
		mTimeWheelDialog.setConfirmListener(listener);
		mTimeWheelDialog.show();
	}
	
	public static void showListSelect(Context context,String key, BaseWheelDialog.OnPickListener listener) {
		showListPicker(context, key, null, listener);
	}
	/**
	 * Key "工作年限" builds 30 entries, "1年" through "30年"; any other key is mapped through the
	 * application's label map to a config name whose value list supplies the options. defaultValue
	 * is accepted but not read here.
	 */
	public static void showListPicker(Context context, String key,String defaultValue,  BaseWheelDialog.OnPickListener listener) {
		List<String> items = new ArrayList<String>();
		if(key.equals("工作年限")){
			items.clear();
			for(int k=1;k<31;k++){
				items.add(k+"年");
			}
		}else{
			// Replaces the list built above; a key missing from the label map passes null as the
			// config name.
			items = ConfigService.getInstance().getConfigValueList(false, CTOApplication.getInstance().getLabels().get(key));
		}
		
		// The wheel dialog takes an array, so the list is copied in its current order.
		String[] data = items.toArray(new String[] {});
		StringBuilder sb = new StringBuilder();
		sb.append("请选择").append(key);
		SingleWheelDialog wheelDialog = new SingleWheelDialog(context, sb.toString(), data);
		wheelDialog.setPickListener(listener);
		wheelDialog.show();
	}
	
	public static void showShareSheet(Context context, ShareDialog.ShareListener listener) {
		// Fixed order of six share targets, passed as a list to ShareDialog.
		String[] items = new String[]{"微信","QQ","朋友圈","QQ空间","微博","短信"};
		ShareDialog dialog = new ShareDialog(context,Arrays.asList(items));
		dialog.setShareListener(listener);
		dialog.show();
	}
	
	public static void showVerifyDialog(Context context, VerifyDialog.VerifyListener listener) {
		VerifyDialog dialog = new VerifyDialog(context, listener);
		dialog.show();
	}
	
	public static void showMultiChoice(Context context, final MultiChoiceDialog.ChoiceListener listener) {
		final List<String> items = ConfigService.getInstance().getConfigValueList(false, "scopes");
		// One flag per item, all false, so nothing starts selected; the last constructor argument
		// caps selections at 3.
		boolean[] selected = new boolean[items.size()];
		final MultiChoiceDialog dialog = new MultiChoiceDialog(context, "请选择擅长领域(最多三个)", items, selected,3);
		// ChoiceConfirmListener gets the dialog and the same item list, so it can map the
		// selection flags back to item strings.
		dialog.setConfirmListener(new ChoiceConfirmListener(dialog, items, listener));
		dialog.show();
	}
}
