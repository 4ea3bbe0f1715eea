/*
 * Pairs a bitmap with a rotation angle and derives the rotated width and height, plus a matrix
 * that draws the bitmap turned about its centre into that size.
 */
package cn.bmob.cto.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 提供被旋转了的bitmap信息（例如角度,宽度,高度）
 *
 */
class RotatedBitmap {

	private Bitmap bitmap;
	private int degrees;

	public RotatedBitmap(Bitmap bitmap, int degrees) {
		this.bitmap = bitmap;

		// Only the constructor reduces the angle modulo 360; setDegrees stores what it is given,
		// so 450 stays 450, which isSideways still counts as sideways.
		this.degrees = degrees % 360;
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
	}

	public int getDegrees() {
		return degrees;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Matrix getMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && degrees != 0) {
			// For 200x100 at 90 degrees: move the centre (100,50) to the origin, rotate, then
			// shift by (50,100), the centre of the 100x200 rotated box.
			matrix.preTranslate(-(bitmap.getWidth() / 2),
					-(bitmap.getHeight() / 2));
			matrix.postRotate(degrees);
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return matrix;
	}

	public boolean isSideways() {
		// Counts quarter turns: 90 and 270 give an odd count, 180 an even one, -90 gives -1 and is
		// still sideways, and 45 gives 0.
		return ((degrees / 90) % 2) != 0;
	}

	public int getRotatedWidth() {
		if (bitmap == null) {
			return 0;
		} else {
			return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
		}
	}

	public int getRotatedHeight() {
		if (bitmap == null) {
			return 0;
		} else {
			return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
		}
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
