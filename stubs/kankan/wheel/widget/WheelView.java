/*
 * Stand-in for android-wheel (kankan.wheel.widget, not served by any registry): a wheel that shows
 * visibleItems items of its adapter around the current one, scrolls them by dragging, and tells
 * its listeners (added with a(..)) when the current item changes.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.a.e;

public class WheelView extends View {

	private final List<c_2> listeners = new ArrayList<c_2>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private e adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** Adds a listener of current item changes. */
	public void a(c_2 listener) {
		listeners.add(listener);
	}

	public void setViewAdapter(e adapter) {
		this.adapter = adapter;
		currentItem = Math.max(0, Math.min(currentItem, count() - 1));
		scrollOffset = 0;
		invalidate();
	}

	public e getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Outside the items, a cyclic wheel wraps around and any other ignores the index. */
	public void setCurrentItem(int index) {
		int count = count();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (c_2 listener : new ArrayList<c_2>(listeners)) {
				listener.a(this, old, currentItem);
			}
		}
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.h();
	}

	private int itemHeight() {
		return Math.round(textPaint.getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	/**
	 * Items are drawn only as centred text from getItemText, while android-wheel lays out its
	 * adapter's item views and draws shadow and centre drawables over them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int height = itemHeight();
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
		canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
		int count = count();
		int reach = visibleItems / 2 + 1;
		for (int i = -reach; i <= reach && count > 0; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = center + i * height + scrollOffset;
			float distance = Math.min(1f, Math.abs(y - center) / (height * (reach + 0.5f)));
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			textPaint.setAlpha(Math.round(255 * (1f - distance)));
			float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline, textPaint);
		}
	}

	/** Dragging by more than half an item moves the current item by one; release centres it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int height = itemHeight();
			while (Math.abs(scrollOffset) > height / 2f) {
				int step = scrollOffset > 0 ? -1 : 1;
				int before = currentItem;
				setCurrentItem(currentItem + step);
				if (currentItem == before) {
					scrollOffset = 0;
					break;
				}
				scrollOffset += step * height;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release drops the offset at once with no fling or justify scroll, unlike
			// android-wheel, which keeps scrolling after a fling and then settles on an item.
			scrollOffset = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
