/*
 * Shares all its state with the enclosing CycleViewPager: the message id, page list, drag flag,
 * last scroll time, interval and the task it reposts. Each handled tick reschedules
 * autoScrollTask, so the loop goes on until that task finds auto-scroll off or no pages and sends
 * nothing.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.os.Message;

/**
 * Turns a CycleViewPager to its next page on each tick, unless the user is dragging or turned a
 * page within the interval, then schedules the next tick. The looping pager's wrap-around pages
 * are handled by the pager itself when a page is selected.
 */
class AutoScrollHandler extends CycleViewPager.CycleHandler {
	final CycleViewPager pager;

	AutoScrollHandler(CycleViewPager pager, Context context) {
		// CycleHandler is an inner class of CycleViewPager, so its constructor needs the outer
		// instance, given through pager.super.
		pager.super(context);
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != pager.handlerWhat || pager.pages.size() == 0) {
			return;
		}
		long now = System.currentTimeMillis();
		// With an interval of 3000, a tick 2000 ms after the last turn only reschedules.
		if (!pager.isDragging && now - pager.lastScrollTime >= pager.interval) {
			int next = (pager.currentPosition + 1) % pager.pages.size();
			pager.viewPager.setCurrentItem(next, true);
			pager.lastScrollTime = now;
		}
		// Removing first keeps at most one pending task even if ticks overlap.
		removeCallbacks(pager.autoScrollTask);
		postDelayed(pager.autoScrollTask, pager.interval);
	}
}
