/*
 * Shows a bitmap turned upright by its own matrix, scaled to fit and centred in the view, and
 * draws a crop frame over it with the area outside dimmed. updateDisplay derives the scale and
 * offsets from the view size. frameInView and the touch code use them to convert between view
 * pixels and upright-image pixels. A touch down picks a drag mode from the frame's corners or its
 * inside. Each move then passes the delta, divided by scale, to moveBy or resizeBy. Nothing draws
 * or reacts until setImage has run, and getCropRect hands out the final clamped integer area.
 */
package cn.bmob.cto.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪页面的图片和裁剪框：图片摆正后居中缩放显示，框外变暗。拖动框内移动裁剪框，拖动四角改变大小，
 * 指定了比例时保持比例。
 */
public class CropView extends View {

	/**
	 * Drag modes kept in dragMode for the length of one gesture. NONE at touch down makes
	 * onTouchEvent decline the gesture.
	 */
	private static final int NONE = 0, MOVE = 1, TOP_LEFT = 2, TOP_RIGHT = 3, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 5;

	private RotatedBitmap image;
	private int aspectX, aspectY;
	/** 裁剪框，摆正后图片的像素坐标 */
	private final RectF crop = new RectF();
	private final Matrix display = new Matrix();
	/**
	 * Recomputed by updateDisplay on every draw and every touch down, so they follow changes in
	 * the view size.
	 */
	private float scale = 1, offsetX, offsetY;
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();
	/**
	 * View pixels derived from dp: at density 2, handleSize is 48px and minSize is 96px.
	 */
	private final float handleSize, minSize;
	private int dragMode = NONE;
	private float lastX, lastY;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		handleSize = 24 * density;
		minSize = 48 * density;
		dimPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * density);
	}

	/**
	 * 显示图片；裁剪框初始为居中、占图片八成的框(aspectX、aspectY 都大于 0 时按此比例)
	 */
	void setImage(RotatedBitmap image, int aspectX, int aspectY) {
		this.image = image;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		float w = image.getRotatedWidth(), h = image.getRotatedHeight();
		float cw = w * 0.8f, ch = h * 0.8f;
		if (hasAspect()) {
			// The frame narrows whichever side is too long for the ratio. Example: a 1000x500
			// image with aspect 1:1 gives cw 800 and ch 400. Since 800 > 400, cw becomes 400 and
			// the frame is (300, 50, 700, 450).
			if (cw * aspectY > ch * aspectX) {
				cw = ch * aspectX / aspectY;
			} else {
				ch = cw * aspectY / aspectX;
			}
		}
		crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
		invalidate();
	}

	/**
	 * 裁剪框在摆正后图片中的像素区域
	 */
	Rect getCropRect() {
		int w = image.getRotatedWidth(), h = image.getRotatedHeight();
		// Left and top are clamped to 0..size-1, and right and bottom to at least left+1 and
		// top+1, so the result is never empty, even for a frame outside the image.
		int left = Math.max(0, Math.min(Math.round(crop.left), w - 1));
		int top = Math.max(0, Math.min(Math.round(crop.top), h - 1));
		return new Rect(left, top, Math.max(left + 1, Math.min(Math.round(crop.right), w)),
				Math.max(top + 1, Math.min(Math.round(crop.bottom), h)));
	}

	private boolean hasAspect() {
		return aspectX > 0 && aspectY > 0;
	}

	private void updateDisplay() {
		float w = image.getRotatedWidth(), h = image.getRotatedHeight();
		// Fits the whole image. Example: a 1080x1920 view and a 1000x500 image give scale
		// min(1.08, 3.84) = 1.08, offsetX 0 and offsetY (1920-540)/2 = 690.
		scale = Math.min(getWidth() / w, getHeight() / h);
		offsetX = (getWidth() - w * scale) / 2;
		offsetY = (getHeight() - h * scale) / 2;
		// Post-concatenation applies the image's own matrix first, then the fit scale, then the
		// centring offset.
		display.set(image.getMatrix());
		display.postScale(scale, scale);
		display.postTranslate(offsetX, offsetY);
	}

	private RectF frameInView() {
		return new RectF(offsetX + crop.left * scale, offsetY + crop.top * scale,
				offsetX + crop.right * scale, offsetY + crop.bottom * scale);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A view without size would make scale 0, so drawing waits for layout and a bitmap.
		if (image == null || image.getBitmap() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		updateDisplay();
		canvas.drawBitmap(image.getBitmap(), display, null);
		RectF frame = frameInView();
		// Four strips dim around the frame without overlapping: the top and bottom strips span the
		// full width, and the left and right strips cover only the frame's height.
		canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Refreshed here because the hit test and every later delta use scale and the offsets.
			// Returning false for NONE means Android sends no further events of this gesture to
			// the view.
			updateDisplay();
			dragMode = findDragMode(event.getX(), event.getY());
			lastX = event.getX();
			lastY = event.getY();
			return dragMode != NONE;
		case MotionEvent.ACTION_MOVE:
			// Converts view pixels to image pixels: a 54px finger move at scale 1.08 moves the
			// frame 50 image pixels. lastX and lastY are updated each move, so each delta is
			// incremental.
			float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
			lastX = event.getX();
			lastY = event.getY();
			if (dragMode == MOVE) {
				moveBy(dx, dy);
			} else if (dragMode != NONE) {
				resizeBy(dx, dy);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragMode = NONE;
			return true;
		}
		return false;
	}

	private int findDragMode(float x, float y) {
		RectF frame = frameInView();
		boolean nearLeft = Math.abs(x - frame.left) < handleSize, nearRight = Math.abs(x - frame.right) < handleSize;
		boolean nearTop = Math.abs(y - frame.top) < handleSize, nearBottom = Math.abs(y - frame.bottom) < handleSize;
		// Corners are tested before the inside, so a touch within handleSize of a corner resizes
		// even when it lies inside the frame. When the frame is small enough for handles to
		// overlap, top-left wins, then top-right, then bottom-left.
		if (nearTop && nearLeft) {
			return TOP_LEFT;
		} else if (nearTop && nearRight) {
			return TOP_RIGHT;
		} else if (nearBottom && nearLeft) {
			return BOTTOM_LEFT;
		} else if (nearBottom && nearRight) {
			return BOTTOM_RIGHT;
		}
		return frame.contains(x, y) ? MOVE : NONE;
	}

	/** 移动裁剪框，不超出图片 */
	private void moveBy(float dx, float dy) {
		// Limits the delta so the frame stays inside the image: with crop.left 10, a dx of -30
		// becomes -10.
		dx = Math.max(-crop.left, Math.min(dx, image.getRotatedWidth() - crop.right));
		dy = Math.max(-crop.top, Math.min(dy, image.getRotatedHeight() - crop.bottom));
		crop.offset(dx, dy);
	}

	/** 拖动一角改变大小，对角不动；不超出图片，不小于 minSize */
	private void resizeBy(float dx, float dy) {
		boolean left = dragMode == TOP_LEFT || dragMode == BOTTOM_LEFT;
		boolean top = dragMode == TOP_LEFT || dragMode == TOP_RIGHT;
		// The anchor is the corner opposite the dragged one. The room is the distance from the
		// anchor to the image edge on the dragged side.
		float anchorX = left ? crop.right : crop.left, anchorY = top ? crop.bottom : crop.top;
		float roomX = left ? anchorX : image.getRotatedWidth() - anchorX;
		float roomY = top ? anchorY : image.getRotatedHeight() - anchorY;
		float min = minSize / scale;
		// The new size is capped at the room and floored at the minimum, or at the room if that is
		// smaller. Example: dragging TOP_LEFT on (300, 50, 700, 450) at scale 1.08 with minSize 96
		// gives min ≈ 88.9. A dx of +350 proposes 50, so width becomes 88.9 and left becomes
		// 611.1.
		float width = Math.max(Math.min(min, roomX), Math.min(crop.width() + (left ? -dx : dx), roomX));
		float height = Math.max(Math.min(min, roomY), Math.min(crop.height() + (top ? -dy : dy), roomY));
		// With a ratio, height follows width. If it then overflows, both shrink to fit: at 4:3, a
		// width of 400 wants height 300, but with roomY 240 the result is 320x240.
		if (hasAspect()) {
			height = width * aspectY / aspectX;
			if (height > roomY) {
				height = roomY;
				width = height * aspectX / aspectY;
			}
		}
		crop.left = left ? anchorX - width : anchorX;
		crop.right = crop.left + width;
		crop.top = top ? anchorY - height : anchorY;
		crop.bottom = crop.top + height;
	}
}
