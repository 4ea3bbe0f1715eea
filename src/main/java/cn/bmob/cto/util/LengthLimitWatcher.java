package cn.bmob.cto.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入长度限制,一个汉字占2个字节
 * @ClassName: LengthLimitWatcher
 */
public class LengthLimitWatcher implements TextWatcher {
	
	TextView counter;
	private int selectionStart;
	private int selectionEnd;
	private int maxLength = 0;
	private EditText editText=null;
	
	public LengthLimitWatcher(int maxLength, EditText editText,final TextView counter) {
		this.maxLength = maxLength;
		this.editText = editText;
		this.counter =counter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Detaches itself while trimming so its own deletes and setSelection don't re-enter
		// afterTextChanged, then re-attaches.
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		editText.removeTextChangedListener(this);
		// Removes one character before the cursor per pass until the weighted length fits, so the
		// newest input is cut first. With the cursor at the start, as setText leaves it, the text
		// is cut from its end.
		while (countLength(s.toString()) > maxLength) {
			if (selectionStart <= 0) {
				selectionStart = selectionEnd = s.length();
			}
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		editText.setSelection(selectionStart);
		editText.addTextChangedListener(this);
		if(counter!=null){
			counter.setText(getCurrentLength() + "/" + maxLength);
		}
	}
	
	/**
	 * Characters 0x01–0x7E count 0.5, all others 1, rounded: "ab中" is 0.5+0.5+1 = 2; "abc" is 1.5,
	 * giving 2.
	 */
	private long countLength(CharSequence s) {
		double len = 0;// 字符串长度
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch > (char) 0x00 && ch < (char) 0x7F) {// ASCII字符按0.5处理
				len = len + 0.5;
			} else {
				len = len + 1;
			}
		}
		return Math.round(len);
	}
	
	private long getCurrentLength() {
		return countLength(editText.getText().toString());
	}
}
