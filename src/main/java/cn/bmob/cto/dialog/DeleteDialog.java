/*
 * Small dialog holding a single button whose label defaults to the layout's text unless text is
 * non-empty. Any tap runs the optional caller listener and then always dismisses. Views are built
 * in the constructor after the fields are stored, so text and the listener are already in place.
 */
package cn.bmob.cto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.bmob.cto.R;
import cn.bmob.cto.util.DensityUtils;

public class DeleteDialog extends Dialog implements View.OnClickListener {
	/** context */
	protected Context context;

	Button deleteButton;
	View.OnClickListener clickListener;
	private String text;

	public DeleteDialog(Context context, String text,
			View.OnClickListener listener) {
		super(context, R.style.Dialog_Theme);
		this.context = context;
		this.text = text;
		this.clickListener = listener;

		setupViews();
	}

	protected void setupViews() {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete);

		deleteButton = (Button) findViewById(R.id.btn_delete);

		deleteButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(text))
			deleteButton.setText(text);

		setCanceledOnTouchOutside(true);
		setCancelable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Fixed 300 × 50 dp window, converted to pixels with the dialog's context.
		lp.width = DensityUtils.dpToPx(context, 300);
		lp.height = DensityUtils.dpToPx(context, 50);
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The listener is optional; the dialog closes whether or not one was given.
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		this.dismiss();
	}

}
