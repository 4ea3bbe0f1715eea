/*
 * Exercises the people features end to end under Robolectric. These are the people tab of
 * MainActivity with its sort and filter popups and banner, a user's home page with visits, follow
 * and share, the fan, focus, project-follower and visitor lists, and the blacklist. Users are made
 * with person, which signs each one up and leaves the last one signed in, so the order of person
 * calls decides who is acting. Screens are built with open, which nests extras under the package
 * name and idles two seconds so the lists' delayed loads finish. listed and names read the results
 * back as user names.
 */
package cn.bmob.cto.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.base.ContainerFragment;
import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.fragment.TechniqueFragment;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MySetBlackManagerActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;
import cn.bmob.cto.ui.technique.WebActivity;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.server.Store;

/** The people jobs: the people tab, a user's home page, follow, people lists, blacklist, share. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
	/**
	 * Counter for unique phone numbers. It is static and never reset, so numbers keep rising
	 * across the tests of one run.
	 */
	static int phones;

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUp() {
		// Empties stored rows, then drains pending main-thread work.
		TestSupport.emptyCloud();
		TestSupport.idle();
	}

	/** A user of the people list (section 1 = 综合), left logged in. */
	static User person(String name, String city, Integer skill, Integer... section) {
		// The phone is 139 plus the counter padded to eight digits, so the first call gets
		// 13900000001. Every user shares the password secret1 that login uses.
		User user = TestSupport.signUp(name, "139" + String.format("%08d", ++phones), "secret1");
		user.setCity(city);
		user.setSkill(skill);
		user.setSection(Arrays.asList(section));
		// Saves the city, skill and section set above to the user's stored row, where the list
		// queries read them.
		TestSupport.update(user, user);
		return user;
	}

	static void login(String name) {
		// Switches the current user. The name must be one made by person so that the password
		// matches.
		TestSupport.logIn(name, "secret1");
	}

	/** Runs the UI thread past the lists' one-second refresh delays. */
	static void settle() {
		// Advances the main looper clock by two seconds, running every task posted with a delay up
		// to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static <T extends Activity> T open(Class<T> screen, Bundle extras) {
		Intent intent = new Intent(app(), screen);
		// Without extras the intent carries no bundle at all.
		if (extras != null) {
			intent.putExtra(app().getPackageName(), extras);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Packs one serializable under key with a from tag; the tests pass fans, focus or project as
	 * from to choose which list a people screen shows.
	 */
	static Bundle bundle(String key, java.io.Serializable value, String from) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, value);
		bundle.putString("from", from);
		return bundle;
	}

	static TechniqueFragment peopleTab(MainActivity main) {
		// The tab's fragment is a ContainerFragment whose presenter field holds the
		// TechniqueFragment with its items and list.
		return ((ContainerFragment<TechniqueFragment>) main.getSupportFragmentManager()
				.findFragmentById(R.id.main_container)).presenter;
	}

	static List<String> names(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getUsername());
		}
		return names;
	}

	/** The list of a people screen (FollowerOrVisitedPeopleActivity, the blacklist). */
	static List<String> listed(Activity screen) {
		// Walks the adapter rather than the visible children and keeps only User entries, so rows
		// of any other kind are skipped.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.mListView))
				.getRefreshableView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof User) {
				names.add(((User) item).getUsername());
			}
		}
		return names;
	}

	/** Taps row `position` of a drop-down list of the people tab's open popup. */
	static void tapPopupRow(ListView list, int position) {
		// Builds row position through the adapter and clicks that view directly.
		list.getAdapter().getView(position, null, list).performClick();
	}

	static View tab(MainActivity main, int index) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.expandtab_view);
		// Tabs sit at even child indexes of the bar, so tab n is child 2n. Clicking its toggle
		// opens a popup, and the popup's content view is returned.
		View tab = tabs.getChildAt(index * 2).findViewById(R.id.toggle);
		tab.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void tapDialog(int id) {
		// Acts on the latest dialog only, then drains the looper.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		TestSupport.idle();
	}

	@Test
	public void peopleTabListsPeopleAndLoadsMoreOnPullUp() {
		// Twelve users in section 1. The first load is expected to hold ten, newest first, so p11
		// heads the list.
		for (int i = 0; i < 12; i++) {
			person("p" + i, "北京", 11, 1);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		TechniqueFragment people = peopleTab(main);
		assertEquals(10, people.items.size());
		assertEquals("p11", people.items.get(0).getUsername());

		// Pulling up loads the next page, which brings in the remaining two users.
		people.onPullUpToRefresh(people.listView);
		settle();
		assertEquals(12, people.items.size());

		ListView list = people.listView.getRefreshableView();
		// List position 1 opens items[0], p11, so position 0 is not a user row. The home screen
		// receives that User under the user key.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MyHomeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("p11", ((User) started.getBundleExtra(app().getPackageName()).getSerializable("user")).getUsername());
	}

	@Test
	public void sortTabReloadsTheListInTheChosenOrder() {
		// plain is in section 1 and hot is in section 2; the default list shows only section 1.
		person("plain", "北京", 11, 1);
		person("hot", "北京", 11, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		TechniqueFragment people = peopleTab(main);
		assertEquals(Arrays.asList("plain"), names(people.items));

		ViewGroup sorts = (ViewGroup) tab(main, 0);
		// the popup gets a background, so a tap outside closes it; the tab bar keeps its own
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getBackground());
		assertTrue(main.findViewById(R.id.expandtab_view).getBackground() instanceof ColorDrawable);
		// Row 1 of the sort list is expected to reload the list with hot alone and rename the tab
		// to 热门排序.
		tapPopupRow((ListView) ((ViewGroup) sorts.getChildAt(0)).getChildAt(0), 1);
		settle();
		assertEquals(Arrays.asList("hot"), names(people.items));
		assertEquals("热门排序", ((TextView) ((ViewGroup) main.findViewById(R.id.expandtab_view)).getChildAt(0)
				.findViewById(R.id.toggle)).getText().toString());
	}

	@Test
	public void filterFindsPeopleByRegionAndSkill() {
		person("bj-android", "北京", 11, 1);
		person("sh-android", "上海", 11, 1);
		person("sh-ios", "上海", 12, 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		TechniqueFragment people = peopleTab(main);
		assertEquals(3, people.items.size());

		// Tab 1 opens the filter popup. listView holds the groups, and listView2 holds the values
		// of the current group, which are regions at first.
		View filter = tab(main, 1);
		ListView groups = (ListView) filter.findViewById(R.id.listView);
		ListView values = (ListView) filter.findViewById(R.id.listView2);
		// Kept to check that reset brings the region values back.
		int regions = values.getAdapter().getCount();
		tapPopupRow(values, 2); // 所在地区: 上海
		tapPopupRow(groups, 1); // 技能方向
		assertEquals("Android", values.getAdapter().getItem(1));
		tapPopupRow(values, 1);
		// Finishing applies region 上海 and skill Android together, so only sh-android of the three
		// matches.
		filter.findViewById(R.id.tv_finish).performClick();
		settle();
		assertEquals(Arrays.asList("sh-android"), names(people.items));

		// Reset empties the popup's chosen values; resetFilter then restores the value list to the
		// regions.
		tab(main, 1).findViewById(R.id.tv_reset).performClick();
		assertTrue(people.filterView.getShowMap().isEmpty());
		people.resetFilter();
		assertEquals(regions, values.getAdapter().getCount());
	}

	@Test
	public void bannerShowsAnActivityAndOpensItsPage() {
		person("me", "北京", 11, 1);
		// An activity with status 0 but no picture, saved first.
		cn.bmob.cto.bean.Activity noPicture = new cn.bmob.cto.bean.Activity();
		noPicture.setStatus(0);
		TestSupport.save(noPicture);
		cn.bmob.cto.bean.Activity event = new cn.bmob.cto.bean.Activity();
		event.setStatus(0);
		event.setDesc("黑客马拉松");
		event.setLink("http://localhost/event");
		event.setPic(new BmobFile("event.png", "", "http://localhost/event.png"));
		TestSupport.save(event);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The banner frame shows, and its first page opens the event with a picture rather than
		// the one without.
		assertEquals(View.VISIBLE, main.findViewById(R.id.frame).getVisibility());

		ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewPager);
		pager.getChildAt(0).performClick();
		TestSupport.idle();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("黑客马拉松", ((cn.bmob.cto.bean.Activity) started.getBundleExtra(app().getPackageName()).getSerializable("activity")).getDesc());
		// The click raises clickCount of the event, which is row 1 because it was saved second.
		assertEquals(1, Store.rows("Activity").get(1).data.get("clickCount").getAsInt());

		// The close button hides the banner frame.
		main.findViewById(R.id.iv_delete).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.frame).getVisibility());
	}

	@Test
	public void offlineTipOpensTheNetworkSettings() {
		// With no active network, the main screen shows the network tip, and the tip opens the
		// wireless settings.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tip = main.findViewById(R.id.ll_set_network);
		assertEquals(View.VISIBLE, tip.getVisibility());
		tip.performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void homePageShowsTheUserAndTheVisitReachesTheirVisitors() {
		// bob is signed up last and so is signed in; opening alice's home therefore records a
		// visit by bob.
		User alice = person("alice", "北京", 11, 1);
		person("bob", "上海", 12, 1);
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", alice, null));
		assertEquals("alice", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("项目 0", ((TextView) home.findViewById(R.id.tv_project_num)).getText().toString());
		assertEquals("关注 0", ((TextView) home.findViewById(R.id.tv_focus_num)).getText().toString());
		assertEquals("粉丝 0", ((TextView) home.findViewById(R.id.tv_follow_num)).getText().toString());
		// Someone else's home has a two-tab strip and shows the bottom follow bar.
		assertEquals(2, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_bottom).getVisibility());

		// As alice, the my tab shows an unread-visitor mark. The visitor list then shows bob and
		// marks the Visited row read, with isRead 1.
		login("alice");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.RadioButton) main.findViewById(R.id.rb_my)).performClick();
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_my_red).getVisibility());
		main.findViewById(R.id.ll_me_visited).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		Activity visitors = Robolectric.buildActivity(FollowerOrVisitedPeopleActivity.class, started).setup().get();
		settle();
		assertEquals(Arrays.asList("bob"), listed(visitors));
		assertEquals(1, Store.rows("Visited").get(0).data.get("isRead").getAsInt());
	}

	@Test
	public void ownHomePageRecordsNoVisitAndHasNoFollowBar() {
		// me is the signed-in user, so this is one's own home.
		User me = person("me", "北京", 11, 1);
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", me, null));
		assertEquals("me", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.ll_home_bottom).getVisibility());
		assertTrue(Store.rows("Visited").isEmpty());
	}

	@Test
	public void homePageOpensForSomeoneNotSignedIn() {
		User alice = person("alice", "北京", 11, 1);
		// With nobody signed in, the follow bar still shows and no visit is recorded.
		User.logOut(app());
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", alice, null));
		assertEquals("alice", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_bottom).getVisibility());
		// nobody visited, so alice's visitors list gets no row without a visitor
		assertTrue(Store.rows("Visited").isEmpty());
	}

	@Test
	public void followAndUnfollowShowInTheLists() {
		User alice = person("alice", "北京", 11, 1);
		User bob = person("bob", "上海", 12, 1);
		// bob, who is signed in, follows alice; afterwards the same button reads as cancel.
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", alice, null));
		home.findViewById(R.id.ll_home_bottom_focus).performClick();
		TestSupport.idle();
		assertEquals(app().getString(R.string.focus_success), ShadowToast.getTextOfLatestToast());
		assertEquals(app().getString(R.string.focus_cancel), ((TextView) home.findViewById(R.id.tv_focus)).getText().toString());
		// alice's fans list and bob's focus list each show the other user.
		assertEquals(Arrays.asList("bob"), listed(open(FollowerOrVisitedPeopleActivity.class, bundle("user", alice, "fans"))));
		assertEquals(Arrays.asList("alice"), listed(open(FollowerOrVisitedPeopleActivity.class, bundle("user", bob, "focus"))));

		// A second tap unfollows. alice's fans list is then empty and shows the no-fans text.
		home.findViewById(R.id.ll_home_bottom_focus).performClick();
		TestSupport.idle();
		assertEquals(app().getString(R.string.focus_cancel_success), ShadowToast.getTextOfLatestToast());
		Activity fans = open(FollowerOrVisitedPeopleActivity.class, bundle("user", alice, "fans"));
		assertTrue(listed(fans).isEmpty());
		assertEquals(app().getString(R.string.no_fans_people), ((TextView) fans.findViewById(R.id.tv_show)).getText().toString());
	}

	@Test
	public void followingTwiceIsRefused() {
		User alice = person("alice", "北京", 11, 1);
		person("bob", "上海", 12, 1);
		// Two home screens of alice both start in the not-followed state, so the second tap tries
		// a second follow.
		MyHomeActivity first = open(MyHomeActivity.class, bundle("user", alice, null));
		MyHomeActivity second = open(MyHomeActivity.class, bundle("user", alice, null));
		first.findViewById(R.id.ll_home_bottom_focus).performClick();
		TestSupport.idle();
		second.findViewById(R.id.ll_home_bottom_focus).performClick();
		TestSupport.idle();
		// The repeat is refused with the unique toast, and only one Follower row exists.
		assertEquals(app().getString(R.string.focus_people_unique), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Store.rows("Follower").size());
	}

	@Test
	public void projectFollowersListShowsWhoFollowsIt() {
		person("bob", "上海", 12, 1);
		// bob, who is signed in, saves a project and follows it from the save callback; a failed
		// follow throws, which fails the test.
		final Project project = new Project();
		project.setName("app");
		project.save(app(), new SaveListener() {
			public void onSuccess() {
				ProjectRepository.getInstance().followProject(project, new ResultListener<FollowedProject>() {
					public void onSuccess(FollowedProject followed) {
					}

					public void onFailure(int code, String msg) {
						throw new AssertionError(msg);
					}
				});
			}

			public void onFailure(int code, String msg) {
			}
		});
		TestSupport.idle();
		// With from set to project, the list shows the project's followers, here bob.
		assertEquals(Arrays.asList("bob"), listed(open(FollowerOrVisitedPeopleActivity.class, bundle("project", project, "project"))));
	}

	@Test
	public void blacklistedUserLeavesThePeopleListUntilRemovedInSettings() {
		User carol = person("carol", "北京", 11, 1);
		person("me", "北京", 11, 1);
		// me, who is signed in, opens carol's home. The share sheet's first item plus its
		// confirmation blacklists carol.
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", carol, null));
		home.findViewById(R.id.tv_share).performClick();
		tapDialog(R.id.tv_item1);
		tapDialog(R.id.dialog_positivebutton);
		assertEquals("黑名单添加成功!", ShadowToast.getTextOfLatestToast());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The people tab leaves carol out.
		assertEquals(Arrays.asList("me"), names(peopleTab(main).items));
		// the count leaves carol out too, so pulling up finds no second page to load
		peopleTab(main).onPullUpToRefresh(peopleTab(main).listView);
		settle();
		assertEquals(Arrays.asList("me"), names(peopleTab(main).items));

		// The blacklist screen lists carol, and child 1 is her row. Removing it with confirmation
		// empties the list and shows the no-blacklist text.
		Activity blacklist = open(MySetBlackManagerActivity.class, null);
		assertEquals(Arrays.asList("carol"), listed(blacklist));
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) blacklist.findViewById(R.id.mListView))
				.getRefreshableView();
		list.getChildAt(1).findViewById(R.id.btn_remove).performClick();
		tapDialog(R.id.dialog_positivebutton);
		settle();
		assertTrue(ShadowToast.showedToast("已成功从黑名单中移除"));
		assertTrue(listed(blacklist).isEmpty());
		assertEquals(app().getString(R.string.no_blacklist), ((TextView) blacklist.findViewById(R.id.tv_show)).getText().toString());
	}

	@Test
	public void shareMyHomePage() {
		User me = person("me", "北京", 11, 1);
		MyHomeActivity home = open(MyHomeActivity.class, bundle("user", me, null));
		// On one's own home, the share button opens a grid. Item 0 starts a chooser that wraps a
		// send intent whose text contains the user name.
		home.findViewById(R.id.tv_share).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_share);
		grid.performItemClick(null, 0, 0);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("me"));
	}
}
