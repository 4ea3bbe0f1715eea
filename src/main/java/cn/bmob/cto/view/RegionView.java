/*
 * Declares two no-argument callbacks; implementers keep any state themselves.
 */
package cn.bmob.cto.view;

/**
 * A tab content of ExpandTabView that wants to know when its popup opens and closes.
 */
public interface RegionView {
	void onShow();

	void onHide();
}
