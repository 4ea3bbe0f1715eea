/*
 * Tracks touches itself: ACTION_DOWN keeps the Y position, and on ACTION_UP the distance moved
 * chooses onRefreshList, onLoadMore or nothing. ListView then handles the event as usual. The
 * refreshing flag blocks a second refresh until stopRefresh or setup clears it.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView: pulling down from the top of the list asks the listener for a
 * refresh (onRefreshList), pulling up from its end for more (onLoadMore), each only while it is
 * enabled; a refresh runs until stopRefresh.
 */
public class XListView extends ListView {

	/** What the list asks for when pulled. */
	public interface XListViewListener {
		void onRefreshList();

		void onLoadMore();
	}

	/** Distance of a pull, in dp, that asks for a refresh or for more. */
	private static final int PULL_DP = 60;

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing = false;
	/**
	 * In pixels; it is set by setup and is 0 until then.
	 */
	private int pullDistance;
	/**
	 * -1 means no ACTION_DOWN has been seen since the last ACTION_UP; the pull is then taken as 0.
	 */
	private float downY = -1;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** Gets the list ready for pulls: no refresh is running, and the pull distance fits the screen. */
	public void setup() {
		// Turns dp into pixels; for example, density 2.0 gives 120 px, and the cast truncates, so
		// density 1.5 gives 90.
		pullDistance = (int) (PULL_DP * getResources().getDisplayMetrics().density);
		refreshing = false;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Positive when the finger moved down (refresh), negative when it moved up (load
			// more).
			float pulled = downY < 0 ? 0 : ev.getY() - downY;
			downY = -1;
			// Refresh is tried first. For example, with pullDistance 120, a 150 px downward pull
			// while the first row sits at the top sets refreshing and calls onRefreshList.
			if (listener != null && pulled >= pullDistance && pullRefreshEnable && !refreshing && atTop()) {
				refreshing = true;
				listener.onRefreshList();
			} else if (listener != null && -pulled >= pullDistance && pullLoadEnable && atEnd()) {
				listener.onLoadMore();
			}
			break;
		default:
			break;
		}
		// Every event still reaches ListView, so scrolling and item clicks work as in a plain
		// list.
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		// True when the first item is shown and its top edge has not moved above the top padding;
		// an empty list also counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean atEnd() {
		// An empty list counts as at its end as well, since -1 >= -1.
		return getLastVisiblePosition() >= getCount() - 1;
	}
}
