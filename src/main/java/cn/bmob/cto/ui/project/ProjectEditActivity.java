/*
 * Multi-step project editor. ProjectEditSteps, built in initViews, supplies the title and
 * right-button text. The title bar's back action and the hardware back key both go to its
 * onBackClick.
 */
package cn.bmob.cto.ui.project;

import android.view.KeyEvent;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ProjectEditSteps;

/**
 * 编辑项目基本信息
 */
public class ProjectEditActivity extends FragmentStackActivity{
	
	ProjectEditSteps editSteps;

	@Override
	protected void initViews() {
		editSteps = new ProjectEditSteps(this);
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
		return new ProjectEditListener(this);
	}

	@Override
	protected String getTitleText() {
		// If editSteps is not built yet, the first-step title and next-page text are returned.
		return editSteps!=null?editSteps.getTitle():getString(R.string.project_edit_one);
	}
	
	@Override
	public Object getRightText() {
		return editSteps!=null?editSteps.getButtonText():getString(R.string.next_page);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result =false;
		// Back is always consumed and passed to editSteps; super.onKeyDown is skipped for it, so
		// the activity is not finished here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			result = true;
			editSteps.onBackClick();
		}else{
			result =  super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
