package cn.bmob.cto.dialog;

import android.content.Context;

/**
 * 简单的ActionSheetDialog
 */
public class SimpleActionSheetDialog extends ActionSheetDialog {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param hasTitle
	 *            是否有标题
	 * @param items
	 *            选项内容
	 */
	public SimpleActionSheetDialog(Context context, String title,
			boolean hasTitle, String... items) {
		// items must hold at least one entry, since items[0] is always read. Entries past the
		// third are ignored.
		super(context);
		// 设置标题
		if (hasTitle) {
			super.setTitleText(title);
			super.setHasTitle(true);
		} else {
			// The title argument is ignored when hasTitle is false.
			super.setHasTitle(false);
		}

		// 设置可变参数
		if (items.length > 2) {
			super.setItem1Text(items[0]);
			super.setItem2Text(items[1]);
			super.setItem3Text(items[2]);
		} else if (items.length > 1) {
			super.setItem1Text(items[0]);
			super.setItem2Text(items[1]);
		} else {
			super.setItem1Text(items[0]);
		}
	}

}
