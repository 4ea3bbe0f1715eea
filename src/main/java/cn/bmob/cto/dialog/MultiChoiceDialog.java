/*
 * Multi-choice list dialog. A MultiChoiceAdapter built from the items, initial checked states and
 * maxNum serves the base list view, and getChecked returns the adapter's current states, which
 * ChoiceConfirmListener reads on confirm.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.MultiChoiceAdapter;

import java.util.List;

/**
 * 多选对话框
 */
public class MultiChoiceDialog extends ChoiceDialog {

	// 适配器
	private MultiChoiceAdapter<String> adapter;

	/**
	 * 多选构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param items
	 *            需要展示的数据列表
	 * @param checked
	 *            各项的选中状态
	 * @param maxNum
	 *            最大可选择数目
	 */
	public MultiChoiceDialog(Context context, String title,
			List<String> items, boolean[] checked, int maxNum) {
		super(context, title, items);
		// 初始化适配器
		initAdapter(checked, maxNum);
	}

	// 初始化适配器并配置
	protected void initAdapter(boolean[] checked, int maxNum) {
		// 创建一个适配器并配置
		adapter = new MultiChoiceAdapter<String>(context, items, checked,
				R.drawable.selector_dialog_choice, maxNum);
		listView.setAdapter(adapter);
		// The adapter is also the click listener, so check state lives in it and getChecked reads
		// it from there.
		listView.setOnItemClickListener(adapter);
	}

	// 获取选择的状态信息
	public boolean[] getChecked() {
		return adapter.getCheckedStates();
	}

	@Override
	protected boolean onConfirm() {
		if (this.confirmListener != null) {
			// which is always 0 here.
			this.confirmListener.onClick(this, 0);
		}
		return true;
	}

	/**
	 * 选择项回调接口
	 */
	public interface ChoiceListener {
		public void onChosen(String choiceContent);
	}

}
