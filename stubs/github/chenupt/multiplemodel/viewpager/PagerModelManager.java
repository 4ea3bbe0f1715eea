/*
 * Stand-in for multiple-model's pager model list (github.chenupt.multiplemodel, not served by any
 * registry): the fragments of a ViewPager and their tab titles, matched by position.
 */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {

	final List<Fragment> fragments = new ArrayList<Fragment>();
	final List<String> titles = new ArrayList<String>();

	public void addCommonFragment(List<? extends Fragment> fragments, List<String> titles) {
		this.fragments.addAll(fragments);
		this.titles.addAll(titles);
	}
}
