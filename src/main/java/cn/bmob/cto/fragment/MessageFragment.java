/*
 * Shows recent chat conversations in a pull-to-down list, under a header with one row for system
 * messages and one for recommendations. A refresh goes through refreshAll: system messages are
 * queried asynchronously and filled in by SystemMsgLatestListener, the recommendation row is
 * filled synchronously from RecommandService, and UpdateAdapterRunnable rebuilds the conversation
 * adapter on the UI thread. The helper listeners in this package read and write the fragment's
 * package-private fields directly. Because the header takes rows at the top of the list, the click
 * listeners convert raw list positions before indexing the adapter.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.RecentAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.db.Recommand;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.PushManager;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.cto.ui.message.MessageRecommandActivity;
import cn.bmob.cto.ui.message.MessageSystemActivity;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.im.bean.ImConversation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**消息页面列表
 */
public class MessageFragment extends RefreshListController<ImConversation> implements View.OnClickListener{
	
	/**
	 * This object is replaced whole by UpdateAdapterRunnable on each refresh. The click and delete
	 * listeners index into whichever instance is current.
	 */
	RecentAdapter adapter;
	// 系统消息
	RelativeLayout systemLayout;
	/**
	 * The system-row views are written by SystemMsgLatestListener when its query returns.
	 */
	TextView systemMsgView;
	TextView systemTimeView;
	TextView systemUnreadView;
	// 推荐消息
	RelativeLayout recommandLayout;
	/**
	 * The recommendation-row views are written by refreshRecommand.
	 */
	TextView recommandMsgView;
	TextView recommandTimeView;
	TextView recommandUnreadView;

	@Override
	public void init() {
		
		
		// These layouts are assigned only in initHeader, so they are null until onCreateView has
		// run.
		recommandLayout.setOnClickListener(this);
		systemLayout.setOnClickListener(this);
		
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView=inflater.inflate(R.layout.include_pulltorefresh, container, false);
		//控件
		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		listView.setOnRefreshListener(this);
		listView.setOnPullEventListener(this);
		// Only pull-down is enabled, which is why onPullUpToRefresh can stay empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 添加头部
		initHeader();
		// The header must exist before this call, because the refresh it starts writes into the
		// header views.
		listView.setRefreshing();
	}

	/**
	 * The header is added to the inner ListView, so it takes up list rows. Both item listeners
	 * receive raw positions that include those rows, and they correct for them.
	 */
	private void initHeader() {
		//获取头部控件
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_message_header_view, null);
		systemLayout=(RelativeLayout) headerView.findViewById(R.id.rl_system);
		systemMsgView=(TextView) headerView.findViewById(R.id.tv_system_msg);
		systemTimeView = (TextView) headerView.findViewById(R.id.tv_system_time);
		systemUnreadView=(TextView) headerView.findViewById(R.id.tv_system_unread); 
		
		recommandLayout=(RelativeLayout) headerView.findViewById(R.id.rl_recommand);
		recommandMsgView=(TextView) headerView.findViewById(R.id.tv_recommand_msg);
		recommandTimeView =(TextView) headerView.findViewById(R.id.tv_recommand_time);
		recommandUnreadView=(TextView) headerView.findViewById(R.id.tv_recommand_unread); 
		
		//在刷新控件中添加头部控件
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}
	
	/**
	 * Expects an adapter index, not a list position. The conversation is removed by target id from
	 * both the recent list and the stored chat history, then dropped from the adapter so the row
	 * vanishes without a full reload.
	 */
	final void deleteConversation(int position){
		ImConversation conv = adapter.getItems().get(position);
		//删除和该用户的会话，删除和此人的聊天记录->本地
		ImConversationManager.getInstance(getActivity()).deleteRecent(conv.getTargetId());
		ImConversationManager.getInstance(getActivity()).deleteConversation(conv.getTargetId());
		//删除此Item
		adapter.removeItem(position);
	}


	@Override
	public void onClick(View view) {
		// Only the two header rows are handled here. Clicks from views with other ids are ignored.
		switch (view.getId()) {
		case R.id.rl_system:    // 系统消息
			launchActivity(MessageSystemActivity.class, null, false);
			break;
		case R.id.rl_recommand:    // 推荐信息页面
			launchActivity(MessageRecommandActivity.class, null, false);
			break;
		}
	};
	
	/**
	 * Builds the adapter from the recent list only the first time. Later calls just notify the
	 * existing adapter and do not reload the list; a reload happens only through
	 * UpdateAdapterRunnable.
	 */
	public RecentAdapter getAdapter(){
		if (adapter==null){
			adapter = new RecentAdapter(getActivity(),
					ImConversationManager.getInstance(getActivity()).getRecentList());
		}else{
			adapter.notifyDataSetChanged();
		}
		return adapter;
	}
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh indicator is stopped right after refreshAll returns. It does not wait for
		// the asynchronous system-message query to answer.
		refreshAll(); //开始更新查询
		stopRefresh(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	
	/**加载系统消息
	* @Title: loadSystemMsg
	 */
	public void loadSystemMsg(){
		PushManager.getInstance().queryNewPushes(new SystemMsgLatestListener(this));
	}
	
	/**更新通知
	* @Title: refreshRecommand
	 */
	public void refreshRecommand(){
		// 控制消息个数
		Recommand recommend = RecommandService.getInstance().getFirstPendingRecommand();
		// The label depends on the type of the first pending recommendation. With none pending, a
		// fallback text is shown and the time is blanked.
		if (recommend != null) {
			if (recommend.type == RecommandService.TYPE_PROJECT) {
				recommandMsgView.setText("技术人员推荐");
			} else {
				recommandMsgView.setText("项目推荐");
			}
			// 文字解析错误
			try {
				// HH is a 24-hour clock, so 14:05 shows as 14:05. A formatting failure shows 未知
				// instead.
				String timeStr = DateUtils.formatMillis(recommend.time,"MM-dd HH:mm");
				recommandTimeView.setText(timeStr);
			} catch (Exception e) {
				recommandTimeView.setText("未知");
			}
		} else {
			recommandMsgView.setText(getString(R.string.msg_system_recommend_no));
			recommandTimeView.setText("");
		}
		int pendingCount = RecommandService.getInstance().countPendingRecommands();
		// The badge shows the pending count when it is positive, for example "3" for three pending
		// items, and is hidden when the count is 0.
		if (pendingCount > 0) {
			recommandUnreadView.setText(String.valueOf(pendingCount));
			recommandUnreadView.setVisibility(View.VISIBLE);
		} else {
			recommandUnreadView.setVisibility(View.GONE);
		}
		
	}
	
	/**更新系统消息
	* @Title: refreshAll
	 */
	public void refreshAll() {
		// 更新系统消息
		try {
			// All three steps share one catch, so an exception in an earlier step skips the later
			// ones. For example, if refreshRecommand throws, the adapter is not rebuilt.
			loadSystemMsg();
			// 控制推荐消息个数
			refreshRecommand();
			// 后台刷新UI
			getActivity().runOnUiThread(new UpdateAdapterRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**清空所有
	* @Title: showClearDialog
	 */
	public void showClearDialog() {
		// The dialog reports the user's choice to ClearMessagesListener, which does the actual
		// clearing.
		DialogUtils.showClearMessagesDialog(getActivity(), new ClearMessagesListener(this));
	}

}
