/*
 * Applies a picked scope: it is saved as a temporary field, shown in the scope view, and written
 * to the project's "scopes" field by object id.
 */
package cn.bmob.cto.ui.project;

import android.content.DialogInterface;

import cn.bmob.cto.dialog.BaseWheelDialog;
import cn.bmob.cto.service.ProjectRepository;

class ScopePickListener implements BaseWheelDialog.OnPickListener{
	
	final ScopeClickListener clickListener;
	
	ScopePickListener(ScopeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onPicked(DialogInterface dialog, String value, String value2) {
		//更新领域
		ProjectRepository.getInstance().saveTempField("领域", value);
		clickListener.fragment.presenter.scopeText.setText(value);
		// Only the first picked value is used; value2 is ignored for scopes.
		ProjectRepository.getInstance().updateProjectField("scopes",clickListener.fragment.project.getObjectId(),value,new ScopeUpdateListener(this));
	}
}
