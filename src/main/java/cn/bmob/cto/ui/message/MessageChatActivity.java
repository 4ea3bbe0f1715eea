/*
 * One-to-one chat screen on SingleContainerActivity, whose ChatFragment supplies the list, input
 * box and send button. initContent reads the partner from the "user" extra, registers a broadcast
 * receiver and fills ChatAdapter from the local conversation store starting at messageOffset. New
 * messages arrive two ways: through the MessageListener callback, which is forwarded to
 * ChatMessageHandler, and through the MessageChatReceiver broadcast. Sent messages are appended at
 * once, and delivery notices update the matching rows.
 */
package cn.bmob.cto.ui.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ChatAdapter;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.fragment.ChatFragment;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.view.XListView;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;

import java.util.List;

/**
 * 按ListView方式实现
 */
public class MessageChatActivity extends SingleContainerActivity<ChatFragment>
		implements View.OnClickListener, XListView.XListViewListener, cn.bmob.im.callback.MessageListener {
	
	XListView listView;
	EditText inputEdit;
	Button sendButton;
	MessageChatReceiver receiver;
	
	cn.bmob.im.ChatCore chatManager;
	ChatAdapter adapter;

	String userId = "";
	BmobChatUser chatUser;

	public static final int MSG_NEW = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ChatMessageHandler(this);

	@Override
	protected String getTitleText() {
		// chatUser is read here if still null, so the title works whether or not initContent has
		// already run.
		if(null==chatUser)
			chatUser = (BmobChatUser) getBundleExtra().getSerializable("user");
		return chatUser.getUsername();
	}
	
	@Override
	public Object getRightText() {
		return getString(R.string.msg_clear);
	}
	
	@Override
	public CallbackListener getTitleListener() {
		return new ClearChatCallback(this);
	}
	
	/** 显示清空对话确认对话框
	 */
	final void clearRecords() {
		DialogUtils.showConfirmDialog(this, "\u786e\u5b9a\u8981\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55\u5417\uff1f",
				new ChatClearDialogListener(this));
	}

	/** 删除会话
	 */
	public void deleteConversation() {
		cn.bmob.im.db.ImConversationManager.getInstance(this).deleteRecent(userId);
		cn.bmob.im.db.ImConversationManager.getInstance(this).deleteConversation(userId);
	}

	@Override
	protected Class<ChatFragment> getPresenterClass() {
		return ChatFragment.class;
	}

	@Override
	protected void initContent() {
		super.initContent();
		chatManager = cn.bmob.im.ChatCore.getInstance(this);
		// messageOffset is static and so shared by every instance; it is reset before loadMessages
		// first reads it.
		messageOffset = 0;// 重置一下
		chatUser = (BmobChatUser) getBundleExtra().getSerializable("user");
		userId = chatUser.getObjectId();
		registerNewMsgReceiver();
		// 获取控件
		listView = presenter.listView;
		sendButton = presenter.sendButton;
		inputEdit = presenter.commentEdit;
		sendButton.setOnClickListener(this);
		initListView();
	}

	private void initListView() {
		listView.setPullLoadEnable(false);// 不需要加载更多功能
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setup();
		listView.setDividerHeight(0);
		refreshAdapter();
		// refreshAdapter above has created the adapter, so the list can scroll to its last row.
		listView.setSelection(adapter.getCount() - 1);

		// Clicks on a row's iv_fail_resend view go to ChatItemCallback.
		adapter.setViewClickListener(Integer.valueOf(R.id.iv_fail_resend),new ChatItemCallback(this));
	}
	
	@Override
	protected void beforePause() {
		super.beforePause();
		// The listener is registered only while the screen is resumed: it is added in afterResume
		// and removed here.
		MyMessageReceiver.listeners.remove(this);
	}
	
	@Override
	protected void afterResume() {
		super.afterResume();
		// refreshAdapter reads MyMessageReceiver.unreadCount, so it must run before the count is
		// reset to 0 below, or the unread messages would not be appended.
		refreshAdapter();
		MyMessageReceiver.listeners.add(this);
		
		cn.bmob.im.ChatManager.getInstance(this).cancelPoll();
		cn.bmob.im.db.ImConversationManager.getInstance(this).markConversationRead(userId);
		MyMessageReceiver.unreadCount = 0;
	}

	/** 加载消息
	 */
	final List<BmobMsg> loadMessages() {
		return cn.bmob.im.db.ImConversationManager.getInstance(this).getMessages(userId, messageOffset);
	}

	/**
	 * 刷新列表数据，有未读消息时只追加最新的几条
	 */
	private void refreshAdapter() {
		// With an existing adapter and unreadCount 2, if loadMessages returns 10 items the loop
		// adds index 8 and then 9, appending the newest two in order; with no unread count the
		// adapter only redraws.
		if (adapter != null) {
			if (MyMessageReceiver.unreadCount != 0) {
				int len = MyMessageReceiver.unreadCount;
				int size = loadMessages().size();
				for (int i = len - 1; i >= 0; i--) {
					adapter.addItem(loadMessages().get(size - (i + 1)));
				}
				listView.setSelection(adapter.getCount() - 1);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			// On the first call the adapter is built from whatever loadMessages returns and
			// attached to the list.
			adapter = new ChatAdapter(this, loadMessages());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 注册消息接收广播
	 */
	private void registerNewMsgReceiver() {
		receiver = new MessageChatReceiver();
		IntentFilter filter = new IntentFilter(MyMessageReceiver.ACTION_NEW_MESSAGE);
		filter.setPriority(5);
		registerReceiver(receiver, filter);
	}

	private void appendMessage(BmobMsg msg) {
		adapter.addItem(msg);
		// 定位listeview的位置
		listView.setSelection(adapter.getCount() - 1);
		inputEdit.setText("");
	}

	/**
	 * No-op bodies here and below only satisfy the listener interfaces.
	 */
	@Override
	public void onStatusChanged(boolean state) {
	}

	@Override
	public void onSession(cn.bmob.im.bean.ChatSession event) {
	}

	@Override
	public void onMessage(BmobMsg msg) {
		// The adapter is not touched here; the BmobMsg goes to the handler as obj of a MSG_NEW
		// message.
		Message handlerMsg = handler.obtainMessage(MSG_NEW);
		handlerMsg.obj = msg;
		handler.sendMessage(handlerMsg);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onNotify(String conversationId, String msgTime) {
		// 更新当前对话中对应消息的状态
		String[] cons = conversationId.split("&");
		// conversationId is split on "&" and its second part is compared with userId; for "a&b"
		// the notice applies only when userId is "b".
		if (cons[1].equals(userId)) {// 属于当前的对话
			List<BmobMsg> sends = adapter.getItems();
			for (BmobMsg msg : sends) {
				// Rows that match both the conversation id and the message time get status 3, and
				// the adapter redraws.
				if (msg.getConversationId().equals(conversationId)&& msg.getMsgTime().equals(msgTime)) {
					msg.setStatus(3);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			String content = inputEdit.getText().toString();
			// Only the exact empty string is refused; whitespace-only text is still sent.
			if (content.equals("")) {
				showToast("\u8bf7\u8f93\u5165\u53d1\u9001\u6d88\u606f!");
				return;
			}
			if (!DensityUtils.isNetworkAvailable(this)) {
				showToast(R.string.network_tips);
			}

			// 组装BmobMessage对象
			BmobMsg message = BmobMsg.createTextSendMsg(this, userId,content);
			message.setExtra("Bmob");
			// No send callback is given here, so the row is appended as soon as sendTextMessage
			// returns.
			chatManager.sendTextMessage(chatUser, message);
			appendMessage(message);
			break;
		default:
			break;
		}

	}

	/**
	 * Pull-to-refresh posts ChatHistoryLoader on the handler to run after 1000 ms.
	 */
	@Override
	public void onRefreshList() {
		// 延迟handler
		handler.postDelayed(new ChatHistoryLoader(this), 1000);
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * 消息查询的偏移量
	 */
	static int messageOffset = 0;// 初始为0

	@Override
	protected void releaseView() {
		super.releaseView();
		hideKeyboard();
		// 取消监听消息接收器
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; catching it lets releaseView finish.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 消息接收的广播接收器
	 */
	private class MessageChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry fromId, msgId and msgTime, all non-empty, before the
			// message is looked up in ChatCore.
			String fromId = intent.getStringExtra("fromId");
			String msgId = intent.getStringExtra("msgId");
			String msgTime = intent.getStringExtra("msgTime");
			boolean flag = !TextUtils.isEmpty(fromId)
					&& !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(msgTime);
			if (flag) {// 不为空
				BmobMsg message = cn.bmob.im.ChatCore.getInstance(MessageChatActivity.this).getMessage(msgId, msgTime);
				// 只处理当前聊天对象发来的消息
				if (!fromId.equals(userId))
					return;
				adapter.addItem(message);
				// 定位listeview的位置
				listView.setSelection(adapter.getCount() - 1);
				// A message from this partner is shown on arrival, so the conversation is marked
				// read at once.
				cn.bmob.im.db.ImConversationManager.getInstance(MessageChatActivity.this).markConversationRead(userId);
			}
			// Reached for messages from this partner and for broadcasts with missing extras; a
			// message from another sender returns earlier, so in an ordered broadcast only that
			// case still reaches receivers below priority 5.
			abortBroadcast();
		}
	}
	
}
