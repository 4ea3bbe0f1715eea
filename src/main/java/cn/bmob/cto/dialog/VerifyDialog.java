/*
 * Text-input dialog on BaseDialog. setupViews builds a 300 by 300 dp view with a title, background
 * colour, both buttons and an EditText from dialog_verify. canConfirm rejects empty input with a
 * toast and otherwise passes the text to the VerifyListener.
 */
package cn.bmob.cto.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bmob.cto.R;

/**
 * 认证对话框
 */
public class VerifyDialog extends BaseDialog {

	// 监听器
	VerifyListener listener;
	// 输入框
	EditText inputField;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            验证监听
	 */
	public VerifyDialog(Context context, VerifyListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected boolean canConfirm() {
		// Needs setupViews to have run, since that is the only place inputField is set.
		// TextUtils.isEmpty only checks for zero length, so a single space passes and reaches the
		// listener.
		String string = inputField.getText().toString();
		if (TextUtils.isEmpty(string)) {
			Toast.makeText(getContext(), "请填写认证说明", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (listener != null) {
			listener.onVerified(inputField.getText().toString());
		}

		return true;
	}

	@Override
	protected void onCancel() {

	}

	@Override
	protected void setupViews() {
		super.setFixedWidth(dpToPx(context, 300));
		super.setFixedHeight(dpToPx(context, 300));
		super.setDialogTitle("请输入认证说明");
		super.setBackgroundColor(getContext().getResources().getColor(
				R.color.color_dialog_verify));
		super.setNegativeText(getContext().getString(R.string.cancel));
		super.setPositiveText(getContext().getString(R.string.yes));

		LayoutInflater li = LayoutInflater.from(context);
		LinearLayout inputView = (LinearLayout) li.inflate(
				R.layout.dialog_verify, null);
		inputField = (EditText) inputView.findViewById(R.id.et_verify);
		inputField.setOnFocusChangeListener(createFocusListener());
		// The inflated layout becomes the dialog's custom body.
		super.setCustomView(inputView);
	}

	@Override
	protected void onDismissed() {

	}

	/**
	 * 认证回调监听
	 */
	public interface VerifyListener {
		public void onVerified(String string);
	}

}
