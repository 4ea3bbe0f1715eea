package cn.bmob.cto;

/**
 * Attribute arrays of the app's own views, as obtainStyledAttributes takes them (sorted ids).
 */
public class AttrIds {

	public static final class Styleable {

		/** Indices: 0 max collapsed lines, 1 animation duration, 2 start alpha, 3 expand drawable, 4 collapse drawable. */
		public static final int[] ExpandableTextView = { R.attr.maxCollapsedLines, R.attr.animDuration,
				R.attr.animAlphaStart, R.attr.expandDrawable, R.attr.collapseDrawable };
	}
}
