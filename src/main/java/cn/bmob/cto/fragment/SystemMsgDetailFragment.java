/*
 * Shows the subject, description and push time of one system message, the Push stored under "msg"
 * in the intent bundle. SystemMsgItemClickListener puts it there for messages of type 0.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Push;

/** 系统消息详情
 */
public class SystemMsgDetailFragment extends BaseViewController {

	TextView titleView;
	TextView contentView;
	TextView timeView;

	@Override
	public void init() {
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		// The views are looked up right after inflating and before showDetail, which writes into
		// them.
		rootView=inflater.inflate(R.layout.activity_msg_system_detail, container, false);
		// 控件
		titleView = (TextView) findViewById(R.id.tv_system__detail_title);
		contentView=(TextView) findViewById(R.id.tv_system__detail_content);
		timeView = (TextView) findViewById(R.id.tv_system__detail_time);
		// 绑定数据
		showDetail();
	}

	public void showDetail() {
		// If the bundle has no "msg" entry, msg is null and the first setText call below throws.
		Push msg = (Push) getIntentBundle().getSerializable("msg");
		titleView.setText(msg.getSubject());
		contentView.setText(msg.getDesc());
		timeView.setText("时间："+msg.getPushTime().getDate());
	}
}
