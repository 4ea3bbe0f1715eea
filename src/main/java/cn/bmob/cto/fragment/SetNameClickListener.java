/*
 * Opens the name editor from the name row, passing the current username under "text" and the
 * integer 0 under "from" for the receiving screen to read.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyPersonalInfoSetNameActivity;

class SetNameClickListener implements View.OnClickListener{

	final PersonalInfoFragment fragment;

	SetNameClickListener(PersonalInfoFragment v) {
		fragment = v;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putInt("from", 0);
		User user = fragment.getCurrentUser();
		extras.putString("text", user.getUsername());
		fragment.launchActivity(MyPersonalInfoSetNameActivity.class, extras, false);
	}
}
