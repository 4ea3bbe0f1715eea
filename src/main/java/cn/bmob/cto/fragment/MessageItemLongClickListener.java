/*
 * Opens a delete confirmation when a conversation row in MessageFragment is long-pressed.
 */
package cn.bmob.cto.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.dialog.DialogUtils;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageFragment fragment;

	MessageItemLongClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw position is passed on unchanged; ConversationDeleteListener applies the header
		// offset.
		DialogUtils.showDeleteConfirm(fragment.getActivity(), new ConversationDeleteListener(this, position));
		// Returning true marks the long press as handled, so it does not also count as a normal
		// click.
		return true;
	}
}
