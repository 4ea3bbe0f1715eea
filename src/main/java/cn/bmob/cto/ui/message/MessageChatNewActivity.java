/*
 * Standalone chat screen on BaseActivity that builds its own title bar with back and clear
 * actions. onCreate finds the list, input and button views; initData then reads the partner from
 * the "user" extra, registers the broadcast receiver, sets the title and fills ChatAdapter.
 * Messages arrive through the MessageListener callback, which is forwarded to
 * NewChatMessageHandler, and through MessageChatNewReceiver. Sends and resends report back by
 * redrawing the adapter, and markRead sends read receipts for the partner's messages.
 */
package cn.bmob.cto.ui.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ChatAdapter;
import cn.bmob.cto.base.BaseActivity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.view.XListView;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

/**
 * 按ListView方式实现
 */
public class MessageChatNewActivity extends BaseActivity implements
		View.OnClickListener, XListView.XListViewListener, cn.bmob.im.callback.MessageListener {
	XListView listView;
	EditText inputEdit;
	Button sendButton;
	MessageChatNewReceiver receiver;
	
	ImageView backButton;
	TextView titleView;
	TextView rightView;
	
	cn.bmob.im.ChatCore chatManager;
	User chatUser;
	ChatAdapter adapter;

	String userId = "";
	public static final int MSG_NEW = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new NewChatMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_new);
		listView = (XListView)findViewById(R.id.mListView);
		sendButton = (Button) findViewById(R.id.btn_chat_send);
		inputEdit = (EditText) findViewById(R.id.edit_user_comment);
		// initData needs the three views above: it sets the send button's listener, and
		// initListView uses the list.
		initData();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.tv_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightView = (TextView) findViewById(R.id.tv_right);
		// chatUser is the chat partner read from the "user" extra, so the title shows that
		// user's name.
		titleView.setText(chatUser.getUsername());
		rightView.setText(getString(R.string.msg_clear));
		backButton.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}
	
	protected void initData() {
		chatManager = cn.bmob.im.ChatCore.getInstance(this);
		// messageOffset is static and shared by every instance, so it is reset before the first
		// load.
		messageOffset = 0;// 重置一下
		// chatUser and userId must be set before initViews and initListView run, since both read
		// them.
		chatUser = (User) getBundleExtra().getSerializable("user");
		userId = chatUser.getObjectId();
		registerNewMsgReceiver();
		sendButton.setOnClickListener(this);
		initViews();
		initListView();
	}
	
	private void initListView() {
		listView.setPullLoadEnable(false);// 不需要加载更多功能
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setup();
		listView.setDividerHeight(0);
		refreshList();
		listView.setSelection(adapter.getCount() - 1);
		// Touches on the list go to ChatTouchHideListener; clicks on a row's iv_fail_resend view
		// go to ChatItemActionListener.
		listView.setOnTouchListener(new ChatTouchHideListener(this));
		adapter.setViewClickListener(
				Integer.valueOf(R.id.iv_fail_resend),
				new ChatItemActionListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.btn_chat_send:
			String content = inputEdit.getText().toString();
			if (content.equals("")) {
				showToast("\u8bf7\u8f93\u5165\u53d1\u9001\u6d88\u606f!");
				return;
			}
			if (!DensityUtils.isNetworkAvailable(this)) {
				showToast(R.string.network_tips);
			}

			// 组装BmobMessage对象
			BmobMsg message = BmobMsg.createTextSendMsg(this, userId,content);
			// The row shows how the send ended (sent, or failed with resend) as soon as it ends.
			chatManager.sendTextMessage(chatUser, message, new PushListener() {
				@Override
				public void onSuccess() {
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(int code, String msg) {
					adapter.notifyDataSetChanged();
				}
			});
			// Appended before any send result arrives; the PushListener only redraws the row
			// later.
			appendMessage(message);
			break;
		case R.id.tv_right:
			showClearDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 显示重发消息的确认对话框
	 */
	public void showResendDialog(View view, final View item, final Object message){
		// view and message are handed to ResendConfirmListener together with this activity.
		DialogUtils.showAlert(this, "\u63d0\u793a", "\u786e\u5b9a\u8981\u91cd\u53d1\u8be5\u6d88\u606f\uff1f", 
				new ResendConfirmListener(this,view,message));
	}
	
	
	/**
	 * @Description: 重新发送消息
	 */
	void resendMessage(View view, Object message) {
		// message must be a BmobMsg for this cast; SendMessageCallback receives the same message
		// and view.
		cn.bmob.im.ChatCore.getInstance(this).resendMessage(chatUser,
				(BmobMsg) message, new SendMessageCallback(this,message,view));
		// The adapter redraws right after the resend call returns.
		adapter.notifyDataSetChanged();
	}
	
	 /**
     *@Description: 显示清空消息对话框
     */
	private void showClearDialog() {
		DialogUtils.showConfirmDialog(MessageChatNewActivity.this,"\u786e\u5b9a\u8981\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55\u5417\uff1f",
				new NewChatClearDialogListener(this));
	}

	/** 删除当前会话
	 */
	public void deleteConversation() {
		cn.bmob.im.db.ImConversationManager.getInstance(this).deleteRecent(userId);
	    cn.bmob.im.db.ImConversationManager.getInstance(this).deleteConversation(userId);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removed on pause and added back in onResume, so the listener is registered only while
		// the screen is resumed.
		MyMessageReceiver.listeners.remove(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshList and markRead both run before unreadCount is reset, so unread messages are
		// appended first and then get read receipts.
		refreshList();
		listView.setSelection(adapter.getCount() - 1);
		MyMessageReceiver.listeners.add(this);
		
		cn.bmob.im.ChatManager.getInstance(this).cancelPoll();
		markRead();
		MyMessageReceiver.unreadCount = 0;
	}

	/**
	 * 已读: tells the chat partner that its messages shown here are read (a read receipt for each
	 * one still unread), and marks the conversation read.
	 */
	final void markRead() {
		for (BmobMsg msg : adapter.getItems()) {
			// A message counts when its belongId equals the partner's id and its read flag is
			// exactly 2; a null flag is skipped, and setting the flag to 1 afterwards keeps a
			// later call from notifying again.
			if (userId.equals(msg.getBelongId()) && msg.getIsReaded() != null && msg.getIsReaded().intValue() == 2) {
				chatManager.notifyTargetMsgReaded(userId, msg.getConversationId(), msg.getMsgTime());
				msg.setIsReaded(1);
			}
		}
		cn.bmob.im.db.ImConversationManager.getInstance(this).markConversationRead(userId);
	}

	/** 加载消息
	 */
	final List<BmobMsg> loadMessages() {
		return cn.bmob.im.db.ImConversationManager.getInstance(this).getMessages(userId, messageOffset);
	}

	/**
	 * @Description: 刷新列表数据
	 */
	private void refreshList() {
		// With unreadCount 3 and 20 stored messages the loop appends indexes 17, 18 and 19 in that
		// order; with a zero count the adapter only redraws.
		if (adapter != null) {
			if(MyMessageReceiver.unreadCount!=0){
				int len = MyMessageReceiver.unreadCount;
				int size = loadMessages().size();
				for (int i = len-1; i >= 0; i--) {
					adapter.addItem(loadMessages().get(size-(i+1)));
				}
				//定位listeview的位置
				listView.setSelection(adapter.getCount()-1);
			}else{
				adapter.notifyDataSetChanged();	
			}
		} else {
			adapter = new ChatAdapter(this, loadMessages());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 注册消息接收广播
	 */
	private void registerNewMsgReceiver() {
		receiver = new MessageChatNewReceiver();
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

	@Override
	public void onStatusChanged(boolean state) {
	}

	@Override
	public void onSession(cn.bmob.im.bean.ChatSession event) {
	}

	@Override
	public void onMessage(BmobMsg msg) {
		// The BmobMsg goes to the handler as obj of a MSG_NEW message instead of being added to
		// the adapter here.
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
		// conversationId is split on "&" and its second part must equal userId; "a&b" matches only
		// when userId is "b".
		if (cons[1].equals(userId)) {// 属于当前的对话
			List<BmobMsg> sends = adapter.getItems();
			for (BmobMsg msg : sends) {
				if (msg.getConversationId().equals(conversationId)&& msg.getMsgTime().equals(msgTime)) {
					msg.setStatus(3);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Pull-to-refresh posts NewChatHistoryLoader on the handler to run after 1000 ms.
	 */
	@Override
	public void onRefreshList() {
		// 延迟handler
		handler.postDelayed(new NewChatHistoryLoader(this), 1000);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 消息查询的偏移量
	 */
	static int messageOffset = 0;// 初始为0

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideKeyboard();
		// 取消监听消息接收器
		try {
			// The receiver is registered in onCreate; unregisterReceiver throws
			// IllegalArgumentException if it is not registered, and that is caught so onDestroy
			// finishes.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 消息接收的广播接收器
	 */
	private class MessageChatNewReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String fromId = intent.getStringExtra("fromId");
			String msgId = intent.getStringExtra("msgId");
			String msgTime = intent.getStringExtra("msgTime");
			log("\u804a\u5929\u9875\u63a5\u6536\u5230\u6d88\u606f-\u4f1a\u8bddid:" + msgId + ",\u6d88\u606f\u65f6\u95f4\uff1a"+msgTime);
			// fromId, msgId and msgTime must all be non-empty before the message is fetched from
			// ChatCore.
			boolean flag = !TextUtils.isEmpty(fromId)
					&& !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(msgTime);
			if (flag) {// 不为空
				BmobMsg message = cn.bmob.im.ChatCore.getInstance(MessageChatNewActivity.this)
						.getMessage(msgId, msgTime);
				log("\u63a5\u6536\u8005id:" + fromId + ",\u5f53\u524d\u804a\u5929\u5bf9\u8c61\uff1a" + userId);
				// 只处理当前聊天对象发来的消息
				if (!fromId.equals(userId))
					return;
				adapter.addItem(message);
				// 定位listeview的位置
				listView.setSelection(adapter.getCount() - 1);
				// markRead covers the whole list, so the sender also gets a read receipt for this
				// message if its flag is 2.
				markRead();
			}
			// Reached for this partner's messages and for broadcasts with missing extras; messages
			// from other senders return earlier, so in an ordered broadcast only those still reach
			// receivers below priority 5.
			abortBroadcast();
		}
	}

}
