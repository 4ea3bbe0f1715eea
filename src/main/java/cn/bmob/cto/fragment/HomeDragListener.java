/*
 * Reacts to the host's DragTopLayout panel state, setting how far the panel may collapse and
 * toggling the top bar; sliding and refresh events are ignored.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.util.DensityUtils;

import github.chenupt.dragtoplayout.DragTopLayout;

class HomeDragListener implements DragTopLayout.PanelListener {
	final MyHomeFragment host;

	HomeDragListener(MyHomeFragment home) {
		host = home;
	}

	@Override
	public void onPanelStateChanged(DragTopLayout.PanelState state) {
		if (state == DragTopLayout.PanelState.COLLAPSED) {
			host.dragLayout.setCollapseOffset(DensityUtils.dpToPx(host.getActivity(), 48.0F));
			host.topBar.setVisibility(View.VISIBLE);
		} else if (state == DragTopLayout.PanelState.EXPANDED) {
			host.dragLayout.setCollapseOffset(0);
			host.topBar.setVisibility(View.GONE);
		} else {
			// Any other state restores the 48 dp offset but leaves the top bar's visibility as it
			// was.
			host.dragLayout.setCollapseOffset(DensityUtils.dpToPx(host.getActivity(), 48.0F));
		}
	}

	@Override
	public void onSliding(float slideOffset) {
	}

	@Override
	public void onRefresh() {
	}
}
