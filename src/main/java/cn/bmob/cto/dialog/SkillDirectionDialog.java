/*
 * A two-column skill direction picker. Its first column comes from
 * ConfigService.getConfigValueArray and its second from getSkillDirectionMap, both chosen by
 * includeParent. Confirm passes both selections to the pick listener and always closes.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.service.ConfigService;

public class SkillDirectionDialog extends BaseWheelDialog {

	public SkillDirectionDialog(Context context, boolean includeParent) {
		super(context, "请选择技能方向");
		this.loadSkillData(includeParent);
		super.setItems(items);
		super.setItemsMap(itemsMap);
	}

	/**
	 * Runs in the constructor, so the data is ready before onCreate builds the wheels.
	 */
	private void loadSkillData(boolean includeParent) {
		// 加载第一个滚轮的数据
		if (!includeParent) {
			items = ConfigService.getInstance().getConfigValueArray(false,
					0);
		} else {
			items = ConfigService.getInstance().getConfigValueArray(true,
					0, -1);
		}
		// 加载第二个滚轮的数据
		itemsMap = ConfigService.getInstance().getSkillDirectionMap(
				includeParent);
	}

	@Override
	protected void onCancelClicked() {
	}

	@Override
	protected boolean onConfirmClicked() {
		if (pickListener != null) {
			this.pickListener.onPicked(this, selectedProvince, selectedCity);
		}
		return true;
	}
}
