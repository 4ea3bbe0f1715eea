/*
 * Writes the picked skill direction into NeededPersonEditFragment's label, preferring other when
 * it is non-empty and otherwise using result; submit later reads that label as the skill.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.bmob.cto.dialog.BaseWheelDialog;

class SkillPickListener implements BaseWheelDialog.OnPickListener {
	    SkillPickListener(SkillClickListener click){
		this.click=click;
	}
	final SkillClickListener click;

	@Override
	public void onPicked(DialogInterface dialog, String result, String other) {
	    if(!TextUtils.isEmpty(other)){
		click.fragment.skillText.setText(other);
	    }else{
		click.fragment.skillText.setText(result);
	    }
	}
}
