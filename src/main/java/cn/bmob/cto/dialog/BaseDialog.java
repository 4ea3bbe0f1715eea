/*
 * Base dialog that builds a fixed layout of title bar, message or custom view, and a
 * positive/negative button row. Subclasses fill fields through setters or setupViews, and onCreate
 * reads them once to set visibility, text, colours, window size and cancel behaviour. The OK
 * button dismisses only when canConfirm() allows it. The cancel button runs onCancel() and then
 * dismisses. Dismissal goes through DismissHandler, which calls onDismissed(), clears view and
 * context references and forwards to dismissListener. Setters take effect only before the first
 * show, since that is when onCreate runs.
 */
package cn.bmob.cto.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;

/**
 * 对话框基类：标题、文字内容或自定义View，以及确定/取消按钮
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * Not final: DismissHandler sets it to null on dismiss, so subclass code must not use it after
	 * dismissal.
	 */
	protected Context context;
	private String message;

	/** 全屏展示dialog */
	private boolean fullScreen = false;

	/** 对话框标题 */
	private String title;

	/** 标题颜色，为0时使用默认颜色 */
	private int titleColor = 0;

	/** 背景颜色 */
	private int backgroundColor = 0;

	/** 是否显示标题 */
	private boolean showTitle = true;

	/** 是否显示底部按钮 */
	private boolean showBottom = true;

	/** 确定颜色 */
	private int positiveColor = 0;

	/** 取消颜色 */
	private int negativeColor = 0;

	/** 固定宽度 */
	private int fixedWidth = 0;

	/** 固定高度 */
	private int fixedHeight = 0;

	/** 宽度，大于0时覆盖固定宽度 */
	private int fallbackWidth = 0;

	/** 高度，大于0时覆盖固定高度 */
	private int fallbackHeight = 0;

	/**
	 * 对话框是否可以取消<br>
	 * 默认 true 可以取消
	 */
	private boolean dismissable = true;

	public boolean isDismissable() {
		return dismissable;
	}

	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}

	/** ok按钮文字 */
	private String positiveText;

	/** 取消按钮文字 */
	private String negativeText;

	/** 自定义内容View */
	protected View customView;

	protected OnClickListener positiveListener;

	protected OnClickListener negativeListener;

	protected OnDismissListener dismissListener;

	protected Button positiveButton;
	protected Button negativeButton;
	private final int sentinel = -1;
	private LinearLayout bottomLayout;

	/**
	 * Checked by OkClickListener; returning false keeps the dialog open after an OK tap.
	 */
	protected abstract boolean canConfirm();

	/**
	 * Called by CancelClickListener just before the dialog is dismissed.
	 */
	protected abstract void onCancel();

	/**
	 * Called first by DismissHandler, while customView, context and the buttons are still set.
	 */
	protected abstract void onDismissed();

	/**
	 * Called from onCreate before any field is read, so subclasses can set the message, custom
	 * view, texts and sizes here.
	 */
	protected abstract void setupViews();

	public BaseDialog(Context context) {
		super(context, R.style.Dialog_Theme);
		this.context = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Order matters: the content view must be set before setupViews and the findViewById lookups
	 * below, or the lookups return null.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base);

		setupViews();

		LinearLayout ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);

		// A colour of 0 means unset and selects the drawable background.
		if (backgroundColor != 0)
			ll_dialog.setBackgroundColor(backgroundColor);
		else
			ll_dialog.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_bg));

		RelativeLayout topPanel = (RelativeLayout) findViewById(R.id.dialog_top);
		if (showTitle) {
			topPanel.setVisibility(View.VISIBLE);
		} else {
			topPanel.setVisibility(View.GONE);
		}

		TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_title.setText(getDialogTitle());
		if (getTitleColor() != 0) {
			dialog_title.setTextColor(getTitleColor());
		} else {
			dialog_title.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));
		}

		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		// With no title bar, the message is centred in both directions; otherwise it is
		// left-aligned.
		if (!TextUtils.isEmpty(getMessage())) {
			if (!showTitle) {
				messageView.setGravity(Gravity.CENTER);
			} else {
				messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			messageView.setText(getMessage());
			findViewById(R.id.dialog_contentPanel).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_customPanel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.dialog_contentPanel).setVisibility(View.GONE);
			findViewById(R.id.dialog_customPanel).setVisibility(View.VISIBLE);
		}
		// Runs after the message check, so its panel choice always wins: with no custom view the
		// content panel is shown even if the message is empty.
		if (customView != null) {
			FrameLayout custom = (FrameLayout) findViewById(R.id.dialog_custom);
			custom.addView(customView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

			findViewById(R.id.dialog_contentPanel).setVisibility(View.GONE);
			findViewById(R.id.dialog_customPanel).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.dialog_contentPanel).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_customPanel).setVisibility(View.GONE);
		}

		bottomLayout = (LinearLayout) findViewById(R.id.dialog_bottom);
		if (showBottom) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		positiveButton = (Button) findViewById(R.id.dialog_positivebutton);
		negativeButton = (Button) findViewById(R.id.dialog_negativebutton);
		// An empty positive text hides the button and shows both spacers, which lay out the
		// negative button alone in the row.
		if (!TextUtils.isEmpty(getPositiveText())) {
			positiveButton.setText(getPositiveText());
			if (getPositiveColor() != 0) {
				positiveButton.setTextColor(getPositiveColor());
			} else {
				positiveButton.setTextColor(getContext().getResources().getColor(R.color.color_blue));
			}
			positiveButton.setOnClickListener(createOkListener());
		} else {
			positiveButton.setVisibility(View.GONE);
			findViewById(R.id.dialog_leftspacer).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_rightspacer).setVisibility(View.VISIBLE);
		}
		// Empty negative text hides the button and leaves no click handler on it.
		if (TextUtils.isEmpty(negativeText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(negativeText);
			if (getNegativeColor() != 0) {
				negativeButton.setTextColor(getNegativeColor());
			} else {
				negativeButton.setTextColor(getContext().getResources().getColor(R.color.color_login_gray));
			}
			negativeButton.setOnClickListener(createCancelListener());
		}

		// Size precedence, later wins: fixed size, then fallback size, then fullScreen. For
		// example, fixedWidth 600 and fallbackWidth 400 give width 400; with fullScreen set, both
		// become MATCH_PARENT.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (getFixedWidth() > 0) {
			lp.width = getFixedWidth();
		}
		if (getFixedHeight() > 0) {
			lp.height = getFixedHeight();
		}
		if (getFallbackWidth() > 0) {
			lp.width = getFallbackWidth();
		}
		if (getFallbackHeight() > 0) {
			lp.height = getFallbackHeight();
		}
		if (fullScreen) {
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		this.getWindow().setAttributes(lp);
		// One flag drives both the back key and outside-touch cancelling.
		if (dismissable) {
			setCanceledOnTouchOutside(true);
			setCancelable(true);
		} else {
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		}

		// Replaces any listener set through Dialog.setOnDismissListener; callers use
		// setDismissListener instead, which DismissHandler forwards to.
		setOnDismissListener(createDismissListener());
		// The window resizes when the soft keyboard opens, so input fields in a custom view stay
		// visible.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/*
	 * dp转换成px尺寸
	 */
	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Protected factories so subclasses can substitute their own handlers; onCreate calls the
	 * first three.
	 */
	protected OnDismissListener createDismissListener() {
		return new DismissHandler(this);
	}

	protected View.OnClickListener createOkListener() {
		return new OkClickListener(this);
	}

	protected View.OnClickListener createCancelListener() {
		return new CancelClickListener(this);
	}

	protected View.OnFocusChangeListener createFocusListener() {
		return new FocusChangeListener(this);
	}

	/**
	 * 设置确定按钮方法
	 */
	public void setPositiveListener(OnClickListener listener) {
		this.positiveListener = listener;
	}

	/**
	 * 设置消失回调
	 */
	public void setDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * 设置取消方法
	 */
	public void setNegativeListener(OnClickListener listener) {
		this.negativeListener = listener;
	}

	/**
	 * 获取Title
	 */
	public String getDialogTitle() {
		return title;
	}

	/**
	 * 设置Title
	 */
	public void setDialogTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取title颜色
	 */
	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * 自定义title颜色
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * Non-empty message selects the content panel in onCreate.
	 */
	protected String getMessage() {
		return message;
	}

	protected void setMessage(String message) {
		this.message = message;
	}

	protected void setNegativeColor(int negativeColor) {
		this.negativeColor = negativeColor;
	}

	public int getNegativeColor() {
		return negativeColor;
	}

	public int getPositiveColor() {
		return positiveColor;
	}

	public void setPositiveColor(int positiveColor) {
		this.positiveColor = positiveColor;
	}

	/**
	 * 获取背景颜色
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * 设置背景颜色
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Set before onCreate; it is added to the custom frame filling it in both directions.
	 */
	protected View getCustomView() {
		return customView;
	}

	protected void setCustomView(View customView) {
		this.customView = customView;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isShowBottom() {
		return showBottom;
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	protected int getFixedWidth() {
		return fixedWidth;
	}

	protected void setFixedWidth(int fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	protected int getFixedHeight() {
		return fixedHeight;
	}

	protected void setFixedHeight(int fixedHeight) {
		this.fixedHeight = fixedHeight;
	}

	public int getFallbackWidth() {
		return fallbackWidth;
	}

	public void setFallbackWidth(int fallbackWidth) {
		this.fallbackWidth = fallbackWidth;
	}

	public int getFallbackHeight() {
		return fallbackHeight;
	}

	public void setFallbackHeight(int fallbackHeight) {
		this.fallbackHeight = fallbackHeight;
	}

	protected String getPositiveText() {
		return positiveText;
	}

	protected void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	protected String getNegativeText() {
		return negativeText;
	}

	protected void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}

}
