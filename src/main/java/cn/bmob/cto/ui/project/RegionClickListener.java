/*
 * Opens the city choice sheet for the edit fragment; RegionPickListener handles the two picked
 * values and reaches the fragment through this listener's field.
 */
package cn.bmob.cto.ui.project;

import android.view.View;

import cn.bmob.cto.dialog.DialogUtils;

/**
 * 城市
 */
class RegionClickListener implements View.OnClickListener{
	
	final ProjectDetailEditFragment fragment;
	
	RegionClickListener(ProjectDetailEditFragment fragment){
		this.fragment =  fragment;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showChoiceSheet(fragment.getActivity(),"城市",new RegionPickListener(this));
	}
}
