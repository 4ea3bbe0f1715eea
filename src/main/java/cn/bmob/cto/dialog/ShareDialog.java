/*
 * Share sheet pinned to the bottom of the screen. The constructor builds the whole view at once,
 * filling a grid with the given labels through ShareItemAdapter. Grid taps go to
 * ShareItemClickListener, which reads this dialog's listener and shareItems fields, and the cancel
 * button only dismisses.
 */
package cn.bmob.cto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ShareItemAdapter;
import cn.bmob.cto.util.DensityUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	Button cancelButton;
	GridView shareGrid;
	ShareListener listener;
	// 上下文
	protected Context context;
	// 适配器数据
	protected List<String> shareItems;
	ShareItemAdapter adapter;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param shareItems
	 *            分享项的内容
	 */
	public ShareDialog(Context context, List<String> shareItems) {
		super(context, R.style.Dialog_Theme);
		this.context = context;
		this.shareItems = shareItems;
		// initView runs inside the constructor, so shareItems is assigned before it and the views
		// exist as soon as the dialog is constructed.
		initView();
	}

	protected void initView() {
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		// 初始化组件
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		shareGrid = (GridView) findViewById(R.id.grid_share);
		// 监听
		cancelButton.setOnClickListener(this);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		// 初始化适配器
		adapter = new ShareItemAdapter(context, this.shareItems);
		shareGrid.setAdapter(adapter);
		// ui布局参数
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		localLayoutParams.x = 0;
		localLayoutParams.y = -1000;
		localLayoutParams.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(localLayoutParams);
		// Unlike the action and wheel sheets, a touch outside closes this one.
		setCanceledOnTouchOutside(true);
		// Full screen width with a fixed 270 dp height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(getContext(), 270.0F));
	}

	/**
	 * 设置分享返回监听
	 * 
	 * @param listener
	 *            监听
	 */
	public void setShareListener(ShareListener listener) {
		this.listener = listener;
	}

	// 取消按钮的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 分享监听接口
	 */
	public interface ShareListener {
		public void onShareSelected(SHARE_MEDIA media);
	}
}
