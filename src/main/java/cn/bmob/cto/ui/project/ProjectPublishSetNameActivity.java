/*
 * Hosts ProjectSetNameFragment under a fixed name title, with a Save button on the right.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ProjectSetNameFragment;

/**
 * 设置项目名称
 */
public class ProjectPublishSetNameActivity extends SingleContainerActivity<ProjectSetNameFragment>{

	/**
	 * 项目设置
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.project_publish_one_name_title);
	}

	@Override
	public CallbackListener getTitleListener() {
		// Title-bar actions for this screen go to ProjectSetNameActivityCallback.
		return new ProjectSetNameActivityCallback(this);
	}


	@Override
	public Object getRightText() {
		return getString(R.string.save);
	}

	@Override
	protected Class<ProjectSetNameFragment> getPresenterClass() {
		return ProjectSetNameFragment.class;
	}
}
