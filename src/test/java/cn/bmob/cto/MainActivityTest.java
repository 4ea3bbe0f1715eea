/*
 * Starts MainActivity on an empty, logged-out cloud and walks its four tabs by clicking their
 * buttons. Each tab's empty state is checked through the one child of main_container that is
 * visible. Last, it taps the follow area on the My tab and checks that LoginActivity was the next
 * activity started.
 */
package cn.bmob.cto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.cto.ui.login.LoginActivity;

/** The start: the launcher shows four tabs, each opening its own screen; "My" offers login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
	}

	/**
	 * Returns the last visible child of main_container, or null when none is visible, in which
	 * case callers fail with a NullPointerException.
	 */
	private View visibleTab() {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.main_container);
		View found = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				found = container.getChildAt(i);
			}
		}
		return found;
	}

	private String emptyText() {
		return ((TextView) visibleTab().findViewById(R.id.tv_show)).getText().toString();
	}

	private void openTab(int id) {
		activity.findViewById(id).performClick();
		TestSupport.idle();
	}

	@Test
	public void eachTabOpensItsScreenOnAnEmptyCloud() {
		// No tab has been clicked yet, so this checks the tab shown at start.
		assertEquals(activity.getString(R.string.no_technique_data), emptyText());
		openTab(R.id.rb_project);
		assertEquals(activity.getString(R.string.no_project_data), emptyText());
		openTab(R.id.rb_message);
		assertTrue(visibleTab().findViewById(R.id.rl_system).isShown());
		openTab(R.id.rb_my);
		assertTrue(visibleTab().findViewById(R.id.ll_my_no).isShown());
		visibleTab().findViewById(R.id.ll_me_focus).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
