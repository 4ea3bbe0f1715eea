/*
 * Owns the row's tag for its cache, so a row whose tag holds anything else fails the cast. An id
 * that isn't found is searched again on every call, because its cached null never counts as a hit.
 */
package cn.bmob.cto.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder for list rows: the views found in a row are kept in a SparseArray in the row's tag,
 * so a recycled row is not searched again.
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
