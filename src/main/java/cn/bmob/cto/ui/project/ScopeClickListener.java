/*
 * Opens the scope list dialog for the edit fragment; ScopePickListener handles the choice and
 * reaches the fragment through this listener.
 */
package cn.bmob.cto.ui.project;

import android.view.View;

import cn.bmob.cto.dialog.DialogUtils;

/**
 * 点击领域
 */
class ScopeClickListener implements View.OnClickListener{
	
	final ProjectDetailEditFragment fragment;
	ScopeClickListener(ProjectDetailEditFragment fragment){
		this.fragment =  fragment;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showListSelect(fragment.getActivity(),"领域",new ScopePickListener(this));
	}
}
