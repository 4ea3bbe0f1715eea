/*
 * Opens the skill-direction picker dialog when the skill row is tapped; SkillPickListener writes
 * the choice back into the fragment's skill label.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.dialog.DialogUtils;

class SkillClickListener implements android.view.View.OnClickListener {
	SkillClickListener(NeededPersonEditFragment fragment){
		this.fragment=fragment;
	}
	final NeededPersonEditFragment fragment;

	@Override
public void onClick(View v) {
    //注册一个弹出顶级菜单(技能方向)
	DialogUtils.showSkillDirection(fragment.getActivity(), false, new SkillPickListener(this));
}
}
