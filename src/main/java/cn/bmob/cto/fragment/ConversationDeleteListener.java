/*
 * Deletes one conversation after the user confirms the delete prompt opened by a long press on the
 * message list.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class ConversationDeleteListener implements View.OnClickListener {
	final MessageItemLongClickListener parentListener;
	final int position;

	ConversationDeleteListener(MessageItemLongClickListener parentListener, int position) {
		this.parentListener = parentListener;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// The long press hands over the raw list position. Subtracting 2 turns it into an adapter
		// index, the same offset MessageItemClickListener uses, so position 2 deletes the first
		// conversation.
		parentListener.fragment.deleteConversation(position - 2);
	}
}
