/*
 * Single-choice list dialog whose SingleChoiceAdapter serves as both adapter and click listener of
 * the base list. The confirm listener gets which set to 0, and the choice is read through
 * getSelectedIndex.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.SingleChoiceAdapter;

import java.util.List;

/**
 * 单选对话框
 */
public class SingleChoiceDialog extends ChoiceDialog {

	// 适配器
	private SingleChoiceAdapter<String> adapter;

	/** 带指定数据的构造方法 */
	public SingleChoiceDialog(Context context, String title, List<String> items) {
		super(context, title, items);
		// 初始化适配器
		initAdapter();
	}

	// 初始化适配器并配置
	protected void initAdapter() {
		adapter = new SingleChoiceAdapter<String>(context, items,
				R.drawable.selector_dialog_choice);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}

	/** 获取当前选中的选项 */
	public int getSelectedIndex() {
		// Comes from the adapter, which holds the selection state.
		return adapter.getSelectedPosition();
	}

	@Override
	protected boolean onConfirm() {
		if (this.confirmListener != null) {
			this.confirmListener.onClick(this, 0);
		}
		return true;
	}

}
