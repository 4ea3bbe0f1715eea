/*
 * Confirm-button handler that joins the labels of a MultiChoiceDialog's checked items into one
 * string and passes it to a ChoiceListener.
 */
package cn.bmob.cto.dialog;

import android.content.DialogInterface;

import java.util.List;

/**
 * 自定义的监听器，对点击事件做出回调
 */
final class ChoiceConfirmListener implements DialogInterface.OnClickListener {
	// 持有对话框
	final MultiChoiceDialog dialog;
	// 持有数据
	final List items;
	// 持有监听
	final MultiChoiceDialog.ChoiceListener callback;

	ChoiceConfirmListener(MultiChoiceDialog multiChoiceDialog,
			List choiceItems, MultiChoiceDialog.ChoiceListener choiceListener) {
		this.dialog = multiChoiceDialog;
		this.items = choiceItems;
		this.callback = choiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 获取选中的布尔数组
		boolean[] checked = ChoiceConfirmListener.this.dialog.getChecked();
		int length = checked.length;
		StringBuffer buffer=new StringBuffer();
		// The checked array and items share indices. Items [A, B, C] with checked [true, false,
		// true] give "A,C," with the trailing comma kept, and nothing checked gives an empty
		// string.
		for (int i = 0; i < length; i++) {
			if(checked[i]){
				String item = (String) items.get(i);
				buffer.append(item).append(",");
			}
		}
		this.callback.onChosen(buffer.toString());
	}
}
