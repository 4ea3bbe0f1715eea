/*
 * Opens MyPersonalInfoAddWorkActivity when the work-experience add button is clicked, passing a
 * bundle whose type entry is addWork.
 */
package cn.bmob.cto.ui.my;

import android.os.Bundle;
import android.view.View;

class MyHomeWorkAddClickListener implements View.OnClickListener {
	
	final MyHomeWorkFragment fragment;
	
	MyHomeWorkAddClickListener(MyHomeWorkFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 跳转到添加工作经验页面:MyPersonalInfoAddWorkActivity
		Bundle data = new Bundle();
		data.putString("type", "addWork");
		fragment.openActivity(MyPersonalInfoAddWorkActivity.class, data);
	}
}
