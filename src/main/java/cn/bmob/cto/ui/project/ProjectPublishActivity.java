/*
 * Step-by-step project publishing. ProjectPublishSteps, created in initViews, gives the title and
 * right-button text, and the title-bar callback and the hardware back key drive its steps.
 */
package cn.bmob.cto.ui.project;

import android.view.KeyEvent;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ProjectPublishSteps;

/**
 * 发布一个项目
 */
public class ProjectPublishActivity extends FragmentStackActivity{
	
	ProjectPublishSteps publishSteps;

	@Override
	protected void initViews() {
		publishSteps = new ProjectPublishSteps(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected int getContainerId() {
		return R.id.container;
	}

	@Override
	public CallbackListener getTitleListener() {
		return new ProjectPublishActivityCallback(this);
	}

	@Override
	protected String getTitleText() {
		// Before initViews builds publishSteps, the first-step title and next-page text are
		// returned.
		return publishSteps!=null?publishSteps.getTitle():getString(R.string.project_publish_one);
	}
	
	@Override
	public Object getRightText() {
		return publishSteps!=null?publishSteps.getButtonText():getString(R.string.next_page);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result =false;
		// Back is consumed and handed to publishSteps.onBackClick; super.onKeyDown is skipped, so
		// the activity does not finish here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			result = true;
			publishSteps.onBackClick();
		}else{
			result =  super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
