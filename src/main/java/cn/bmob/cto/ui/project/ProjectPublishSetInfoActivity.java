/*
 * Hosts ProjectPublishSetInfoFragment with a Save button on the right, choosing the title from the
 * "from" extra.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ProjectPublishSetInfoFragment;

/**
 * 完善基本信息
 */
public class ProjectPublishSetInfoActivity extends SingleContainerActivity<ProjectPublishSetInfoFragment>{

	/**
	 * 项目设置
	 */
	@Override
	protected String getTitleText() {
		// A missing "from" reads as 0. For example, 1 or 3 give project_publish_one_intro_title, 2
		// gives the advant title, and 0 or any other value gives the desc title.
		int index = getBundleExtra().getInt("from",0);
		if(index ==1 ||index ==3){
			return getString(R.string.project_publish_one_intro_title);
		}else if(index ==2){
			return getString(R.string.project_publish_one_advant_title);
		}else{
			return getString(R.string.project_publish_one_desc_title);
		}
	}

	@Override
	public CallbackListener getTitleListener() {
		return new ProjectSetInfoActivityCallback(this);
	}
	
	@Override
	public Object getRightText() {
		return getString(R.string.save);
	}

	@Override
	protected Class<ProjectPublishSetInfoFragment> getPresenterClass() {
		return ProjectPublishSetInfoFragment.class;
	}
}
