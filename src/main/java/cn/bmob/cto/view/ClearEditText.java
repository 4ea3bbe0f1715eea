/*
 * Keeps the clear icon in the right compound-drawable slot in step with focus and text: the
 * constructor, onFocusChanged and onTextChanged all call updateClearIcon, which shows the icon
 * only while focused with text. onTouchEvent treats a release over the icon's width at the right
 * edge as a clear request. A right drawable set in the layout becomes the icon; otherwise the
 * app's cancel image is used.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.bmob.cto.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable clearIcon;
	private boolean focused;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.mipmap.icon_cancel);
		}
		// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
		// draws with the drawable's existing bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(this);
		// focused is still false here, so the icon starts hidden even when the layout supplied
		// one.
		updateClearIcon();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		focused = gainFocus;
		updateClearIcon();
	}

	/**
	 * 点击清除图标所在的区域时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The slot is non-null only while the icon is shown, so a hidden icon never clears. The
		// hit area runs from the icon's width left of the right padding to the view's edge: in a
		// 300px view with 20px padding and a 40px icon, x from 240 to 300 clears.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			if (event.getX() >= right - clearIcon.getBounds().width() && event.getX() <= getWidth()) {
				// setText triggers onTextChanged, which hides the icon again; returning true
				// consumes the release so super doesn't handle it.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable shown = focused && getText() != null && getText().length() > 0 ? clearIcon : null;
		setCompoundDrawables(drawables[0], drawables[1], shown, drawables[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearIcon();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
