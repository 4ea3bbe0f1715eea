/*
 * Hosts NeededPersonEditFragment for choosing needs, with a fixed title, a Save button on the
 * right, and title-bar actions handled by ProjectSetNeedActivityCallback.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.NeededPersonEditFragment;

/**
 * 选择需求
 */
public class ProjectPublishSetNeedActivity extends SingleContainerActivity<NeededPersonEditFragment>{

	/**
	 * 项目设置
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.project_publish_two_need_title);
	}

	@Override
	public CallbackListener getTitleListener() {
		return new ProjectSetNeedActivityCallback(this);
	}

	@Override
	public Object getRightText() {
		return getString(R.string.save);
	}

	@Override
	protected Class<NeededPersonEditFragment> getPresenterClass() {
		return NeededPersonEditFragment.class;
	}
}
