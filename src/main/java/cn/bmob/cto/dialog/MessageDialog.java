/*
 * Message box on top of BaseDialog. Each constructor sets a different mix of title, message,
 * button texts, colours and the dismissable flag, and setupViews fixes the size at 300 by 250 dp.
 * The base's cancel and confirm hooks call the negative and positive listeners with which set to 0
 * and 1.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.R;

public class MessageDialog extends BaseDialog {

	public MessageDialog(Context context, String title, String message) {
		super(context);
		super.setMessage(message);
		super.setNegativeText(getContext().getString(R.string.cancel));
		super.setPositiveText(getContext().getString(R.string.yes));
		super.setPositiveColor(context.getResources()
				.getColor(R.color.color_blue));
		super.setNegativeColor(context.getResources().getColor(
				R.color.color_login_gray));
		super.setDialogTitle(title);
	}

	/**
	 * Shows no title, and a negative button only when showCancel is true.
	 */
	public MessageDialog(Context context, boolean showCancel, String message) {
		super(context);
		super.setShowTitle(false);
		super.setMessage(message);
		if (showCancel) {
			super.setNegativeText("取消");
		}
		super.setPositiveText("确定");
		super.setPositiveColor(context.getResources()
				.getColor(R.color.color_blue));
	}

	/**
	 * Shows no title and an empty message; the argument becomes the text of the black positive
	 * button.
	 */
	public MessageDialog(Context context, String message) {
		super(context);
		super.setShowTitle(false);
		super.setMessage("");
		super.setPositiveColor(context.getResources()
				.getColor(R.color.color_black));
		super.setPositiveText(message);
	}

	public MessageDialog(Context context, String title, String message,
			String positive) {
		super(context);
		super.setMessage(message);
		super.setPositiveText(positive);
		super.setDialogTitle(title);
		super.setPositiveColor(context.getResources()
				.getColor(R.color.color_blue));
		super.setDismissable(false);
	}

	public MessageDialog(Context context, boolean dismissable, String title,
			String message, String positive) {
		super(context);
		super.setMessage(message);
		super.setPositiveText(positive);
		super.setDialogTitle(title);
		super.setDismissable(dismissable);
	}

	public MessageDialog(Context context, boolean dismissable, String title,
			String message, String positive, String negative) {
		super(context);
		super.setMessage(message);
		super.setPositiveText(positive);
		super.setNegativeText(negative);
		super.setDialogTitle(title);
		super.setDismissable(dismissable);
	}

	@Override
	protected void setupViews() {
		super.setFixedWidth(dpToPx(context, 300));
		super.setFixedHeight(dpToPx(context, 250));
	}

	@Override
	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	@Override
	protected void onDismissed() {
	}

	@Override
	protected void onCancel() {
		// The negative listener is optional; without it, cancelling does nothing extra.
		if (negativeListener != null) {
			negativeListener.onClick(this, 0);
		}
	}

	@Override
	protected boolean canConfirm() {
		// Returns true whether or not a positive listener is set, so confirming never fails here.
		if (null != positiveListener) {
			positiveListener.onClick(this, 1);
		}
		return true;
	}

}
