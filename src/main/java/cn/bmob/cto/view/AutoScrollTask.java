/*
 * Holds no state of its own. AutoScrollHandler reposts this same task after each tick, and it
 * sends nothing once autoScroll is off.
 */
package cn.bmob.cto.view;

/**
 * One auto-scroll tick of a CycleViewPager: asks its handler to turn the page while auto-scroll is
 * on and there are pages.
 */
class AutoScrollTask implements Runnable {
	final CycleViewPager pager;

	AutoScrollTask(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		if (pager.autoScroll && pager.pages.size() > 0) {
			pager.handler.sendEmptyMessage(pager.handlerWhat);
		}
	}
}
