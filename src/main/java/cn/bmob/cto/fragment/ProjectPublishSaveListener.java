/*
 * Holds the ProjectPublishSteps owner and the publish button passed in with it. Both paths dismiss
 * the loading dialog before doing anything else.
 */
package cn.bmob.cto.fragment;

import android.widget.TextView;

import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.v3.listener.SaveListener;

/**
 * The draft was sent as a new project. On success the technical staff recommendation is made from
 * the draft, the draft is dropped and the publish screen closes; on failure the publish button
 * works again.
 */
class ProjectPublishSaveListener extends SaveListener {
	final ProjectPublishSteps owner;
	final TextView button;

	ProjectPublishSaveListener(ProjectPublishSteps owner, TextView button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onSuccess() {
		DialogUtils.dismissLoading();
		owner.toast("发布成功");
		// The recommendation reads the draft before clearTempProject drops it, so these two calls
		// must stay in this order.
		RecommandService.getInstance().createStaffRecommand(ProjectRepository.getInstance().getTempProject(false));
		ProjectRepository.getInstance().clearTempProject();
		// The screen closes through the owner's host only after the draft has been cleared.
		owner.host.finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		DialogUtils.dismissLoading();
		button.setClickable(true);
		owner.toast("发布失败：" + msg + "(" + code + ")");
	}
}
