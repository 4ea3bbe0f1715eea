/*
 * Titled action sheet with two items, man and women, taken from string resources, so the action
 * listener gets 0 for the first item and 1 for the second.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.R;

/**
 * 选择性别的ActionSheetDialog
 */
public class SexSheetDialog extends ActionSheetDialog {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public SexSheetDialog(Context context) {
		super(context);
		super.setHasTitle(true);
		super.setTitleText(getStringById(R.string.choose_sex));
		super.setType(getContext().getResources().getColor(R.color.color_82));
		super.setItem1Text(getStringById(R.string.man));
		super.setItem2Text(getStringById(R.string.women));
	}

}
