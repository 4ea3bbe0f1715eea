/*
 * Applies a picked city: the two wheel values are joined with a space, shown in the region view,
 * and written to the project's "region" field by object id.
 */
package cn.bmob.cto.ui.project;

import android.content.DialogInterface;

import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

class RegionPickListener implements BaseWheelDialog.OnPickListener{
	
	final RegionClickListener clickListener;
	
	RegionPickListener(RegionClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onPicked(DialogInterface dialog, String value, String value2) {
		// For example, values "X" and "Y" give "X Y".
		String region = value+" "+value2;
		// The view changes before the update runs, so it keeps showing the pick even if the update
		// fails.
		clickListener.fragment.presenter.regionText.setText(region);
		//更新城市
		ProjectRepository.getInstance().updateProjectField("region",clickListener.fragment.project.getObjectId(),region,new RegionUpdateListener(this));
	}
}
