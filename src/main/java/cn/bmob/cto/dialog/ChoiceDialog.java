/*
 * Bottom-anchored list dialog with a title, a cancel action and a confirm action. The constructor
 * stores title and items and then builds the views at once, so setTitleText may be called right
 * after construction. Confirm dismisses only when the subclass's onConfirm returns true. Cancel
 * goes through an overridable onCancel that dismisses by default. confirmListener is stored for
 * subclasses.
 */
package cn.bmob.cto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.util.DensityUtils;

import java.util.List;

public abstract class ChoiceDialog extends Dialog implements View.OnClickListener{

	/** context */
	protected Context context;

	TextView cancelView,titleView,confirmView;
	ListView listView;
	private String title;
	protected List<String> items;
	/**
	 * Stored for subclasses; the shown click handling does not call it.
	 */
	protected DialogInterface.OnClickListener confirmListener;

	protected abstract boolean onConfirm();

	public ChoiceDialog(Context context,String title,List<String> items) {
		super(context, R.style.Dialog_Theme);
		this.context = context;
		this.items = items;
		this.title = title;
		// Must follow the field assignments because setupViews reads title.
		setupViews();
	}

	protected void setupViews() {
		// Has to run before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choice);
		
		cancelView = (TextView) findViewById(R.id.tv_wheel_cancel);
		titleView = (TextView) findViewById(R.id.tv_wheel_title);
		confirmView = (TextView) findViewById(R.id.tv_wheel_confirm);
		listView = (ListView) findViewById(R.id.listView);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// A null or empty title keeps the layout's own title text.
		if(!TextUtils.isEmpty(title))
			titleView.setText(title);
		
		/* 弹出框的初始设定 */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(lp);
		setCanceledOnTouchOutside(true);

		// Full screen width, fixed 250 dp height converted to pixels for the current density.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 250));
	}

	/**
	 * set title text
	 */
	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setConfirmListener(OnClickListener listener) {
		this.confirmListener = listener;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wheel_cancel:
			onCancel();
			break;
		case R.id.tv_wheel_confirm:
			// A false return keeps the dialog open, for example when the subclass finds no valid
			// selection.
			if(this.onConfirm())
			dismiss();
			break;
		default:
			break;
		}	
	}

	/**
	 * Overridable; subclasses that override it must call dismiss themselves if the dialog should
	 * close.
	 */
	protected void onCancel() {
		dismiss();
	}
}
