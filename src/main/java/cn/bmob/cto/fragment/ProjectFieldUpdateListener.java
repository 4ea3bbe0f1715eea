/*
 * Holds the editor screen, result code and text captured when the update was sent, and uses them
 * once the cloud answers. Any BaseViewController can act as owner, because only getActivity and
 * showToast are used.
 */
package cn.bmob.cto.fragment;

import android.content.Intent;

import cn.bmob.cto.base.BaseViewController;
import cn.bmob.v3.listener.UpdateListener;

/**
 * A text field of a published project was sent to the cloud: on success the editor closes with
 * the result code and the text under "name"; on failure it stays open.
 */
class ProjectFieldUpdateListener extends UpdateListener {
	final BaseViewController owner;
	final int resultCode;
	final String text;

	ProjectFieldUpdateListener(BaseViewController owner, int resultCode, String text) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.text = text;
	}

	@Override
	public void onSuccess() {
		Intent data = new Intent();
		data.putExtra("name", text);
		// setResult runs before finish so that the calling screen receives both the code and the
		// data.
		owner.getActivity().setResult(resultCode, data);
		owner.getActivity().finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		owner.showToast("更新失败：" + msg + "(" + code + ")");
	}
}
