/*
 * Holds the chat screen views. onCreateView inflates fragment_chat and stores the context and root
 * view, and init then looks up the message list, send button and input by id. The fields are
 * public so the running activity reads and wires them directly. They stay null until init has run.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.view.XListView;

/** 聊天页面的视图: the message list, the input and the send button; MessageChatActivity runs them.
 */
public class ChatFragment extends BaseViewController {

	public XListView listView;
	public Button sendButton;
	public EditText commentEdit;

	@Override
	public void init() {
		listView = (XListView) findViewById(R.id.mListView);
		sendButton = (Button) findViewById(R.id.btn_chat_send);
		commentEdit = (EditText) findViewById(R.id.edit_user_comment);
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
	}
}
