/*
 * Stand-in for DragTopLayout (github.chenupt.dragtoplayout, not served by any registry): holds a top
 * view (first child) and a content view (second child) laid out below it. While touch mode is on,
 * dragging vertically moves the content up over the top view (down to collapseOffset) or back
 * down (EXPANDED); on release it settles at the nearer end. Pulling the expanded panel further
 * down by 64dp asks the listener to refresh.
 */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

	public enum PanelState { EXPANDED, COLLAPSED, SLIDING }

	public interface PanelListener {
		void onPanelStateChanged(PanelState state);

		void onSliding(float ratio);

		void onRefresh();
	}

	private final int touchSlop;
	private PanelListener listener;
	private PanelState state = PanelState.EXPANDED;
	private boolean touchMode = true;
	private int collapseOffset;
	private int contentTop = -1;
	private float downY;
	private float lastY;
	private float overDrag;

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Sets the panel listener. */
	public void a(PanelListener listener) {
		this.listener = listener;
	}

	/** Whether drags move the panel; off, the content view gets every touch. */
	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
	}

	/** How much of the top view stays visible when collapsed. */
	public void setCollapseOffset(int offset) {
		collapseOffset = offset;
		requestLayout();
	}

	private View top() {
		return getChildAt(0);
	}

	private View content() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (content() != null) {
			content().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - collapseOffset),
							MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (top() == null) {
			return;
		}
		int topHeight = top().getMeasuredHeight();
		top().layout(0, 0, right - left, topHeight);
		if (state == PanelState.EXPANDED || contentTop < 0) {
			contentTop = topHeight;
		} else if (state == PanelState.COLLAPSED) {
			contentTop = collapseOffset;
		}
		contentTop = Math.max(collapseOffset, Math.min(contentTop, topHeight));
		if (content() != null) {
			content().layout(0, contentTop, right - left, contentTop + content().getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!touchMode || content() == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			overDrag = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			return Math.abs(event.getY() - downY) > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchMode || content() == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			overDrag = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTo(contentTop + Math.round(event.getY() - lastY), event.getY() - lastY);
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topHeight = top().getMeasuredHeight();
			if (state == PanelState.SLIDING) {
				// On release the content jumps straight to the nearer end in one step, while the
				// library slides it there with an animation.
				moveTo(contentTop * 2 > topHeight + collapseOffset ? topHeight : collapseOffset, 0);
			}
			if (listener != null && overDrag > 64 * getResources().getDisplayMetrics().density) {
				listener.onRefresh();
			}
			overDrag = 0;
			return true;
		default:
			return false;
		}
	}

	private void moveTo(int requested, float dy) {
		int topHeight = top().getMeasuredHeight();
		int target = Math.max(collapseOffset, Math.min(requested, topHeight));
		overDrag = requested > topHeight ? overDrag + dy : 0;
		if (target == contentTop) {
			return;
		}
		content().offsetTopAndBottom(target - contentTop);
		contentTop = target;
		PanelState now = target == topHeight ? PanelState.EXPANDED
				: target == collapseOffset ? PanelState.COLLAPSED : PanelState.SLIDING;
		if (listener != null && topHeight > collapseOffset) {
			listener.onSliding((target - collapseOffset) / (float) (topHeight - collapseOffset));
		}
		if (now != state) {
			state = now;
			if (listener != null) {
				listener.onPanelStateChanged(now);
			}
		}
	}
}
