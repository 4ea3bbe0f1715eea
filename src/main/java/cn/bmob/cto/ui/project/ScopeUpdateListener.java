/*
 * Reports the scope update result through the fragment's onMessage, reached through the pick and
 * click listeners; a failure adds the message and code.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.v3.listener.UpdateListener;

class ScopeUpdateListener extends UpdateListener{
	
	final ScopePickListener pickListener;
	
	ScopeUpdateListener(ScopePickListener pickListener){
		this.pickListener = pickListener;
	}

	@Override
	public void onSuccess() {
		pickListener.clickListener.fragment.onMessage("领域更新成功");
	}

	@Override
	public void onFailure(int code, String msg) {
		pickListener.clickListener.fragment.onMessage("领域更新失败："+msg+"("+code+")");
	}
}
