/*
 * Logs the outcome of the update started in ThirdLoginListener.onSuccess, writing through
 * parent.activity; a failure logs the message and code and changes no state.
 */
package cn.bmob.cto.ui.login;

import cn.bmob.v3.listener.UpdateListener;

class UpdateUserListener extends UpdateListener {

	final ThirdLoginListener parent;

	UpdateUserListener(ThirdLoginListener thirdLoginListener) {
		this.parent = thirdLoginListener;
	}

	@Override
	public void onSuccess() {
		parent.activity.log("\u66f4\u65b0\u7528\u6237\u8868installId\u548cdeviceType\u6210\u529f");
	}

	@Override
	public void onFailure(int code, String msg) {
		parent.activity.log("\u66f4\u65b0\u7528\u6237\u8868installId\u548cdeviceType\u5931\u8d25\uff1a" + msg + "(" + code + ")");
	}

}
