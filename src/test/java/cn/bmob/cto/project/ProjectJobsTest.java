/*
 * Walks the project features through their screens under Robolectric: publishing in two steps with
 * needed people, dropping a draft, browsing, sorting and filtering the project tab, the detail
 * page, following, editing and deleting. setUp signs up alice as owner. seed saves projects
 * straight to the Store, and stored reads a project's row back by objectId. Sub-screens are
 * reached with follow, and screens are cycled through pause and resume so they reread the draft.
 * projectTab and choose drive the tab bar and its popups.
 */
package cn.bmob.cto.project;

import static cn.bmob.cto.TestSupport.idle;
import static cn.bmob.cto.TestSupport.launch;
import static cn.bmob.cto.TestSupport.pick;
import static cn.bmob.cto.TestSupport.follow;
import static cn.bmob.cto.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dtr.settingview.lib.SettingView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.crop.Crop;
import cn.bmob.cto.fragment.ProjectFragment;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.project.ProjectDetailActivity;
import cn.bmob.cto.ui.project.ProjectEditActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;
import cn.bmob.cto.ui.project.FocusOrPublishProjectActivity;
import cn.bmob.cto.ui.project.ProjectPublishActivity;
import cn.bmob.cto.ui.project.ProjectPublishSetInfoActivity;
import cn.bmob.cto.ui.project.ProjectPublishSetNameActivity;
import cn.bmob.cto.ui.project.ProjectPublishSetNeedActivity;
import cn.bmob.cto.view.ExpandTabView;
import cn.bmob.cto.view.ExpandableTextView;
import cn.bmob.cto.view.FilterTabView;
import cn.bmob.v3.server.Store;

/** The project jobs, as users go through them on the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

	/**
	 * The signed-up alice; later signUp calls make another user current.
	 */
	private User owner;

	@Before
	public void setUp() {
		TestSupport.emptyCloud();
		owner = TestSupport.signUp("alice", "13800000001", "secret1");
	}

	/**
	 * Clicks a row of the second-step SettingView, sv_project_two, then drains the looper.
	 */
	static void tapRow(Activity activity, int row) {
		((SettingView) activity.findViewById(R.id.sv_project_two)).a(row).performClick();
		idle();
	}

	/**
	 * Confirms the last shown dialog; used after delete and discard prompts.
	 */
	static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		idle();
	}

	/** Types into the editor that from has opened, and saves. */
	static <T extends Activity> T edit(Activity from, Class<T> editor, int input, String text) {
		// from must have just started the editor. The assertion after saving proves the editor
		// accepted the text and closed.
		T screen = follow(from, editor);
		((EditText) screen.findViewById(input)).setText(text);
		tap(screen, R.id.tv_right);
		assertTrue(screen.isFinishing());
		return screen;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A project of the given user, saved in the cloud as publishing saves it. */
	static Project seed(User user, String name, String region, int stage, int section, String needs) {
		// Description, introduction and advantage are derived from the name, so Beijing gets
		// Beijing desc and Beijing intro. needs is the JSON text of the needed people, or null.
		Project project = new Project(user, name, name + " desc", region, name + " intro", name + " advantage", 1, stage, 1, 1, 1, needs);
		// Section is a one-element list. The project tab's default list shows section 1, so
		// section 2 projects stay out of it.
		project.setSection(Arrays.asList(section));
		TestSupport.save(project);
		return project;
	}

	static Bundle extras(String key, java.io.Serializable value, String from) {
		Bundle extras = new Bundle();
		extras.putSerializable(key, value);
		extras.putString("from", from);
		return extras;
	}

	static ProjectDetailActivity openDetail(Project project) {
		return launch(ProjectDetailActivity.class, extras("project", project, null)).get();
	}

	static JsonObject stored(Project project) {
		return Store.get("Project", project.getObjectId());
	}

	@Test
	public void publishesAProjectInTwoSteps() {
		// The owner's published list starts empty and shows its empty text.
		ActivityController<FocusOrPublishProjectActivity> mine = launch(FocusOrPublishProjectActivity.class, extras("user", owner, "publish"));
		assertEquals("还没有发布项目", text(mine.get(), R.id.tv_show));
		tap(mine.get(), R.id.tv_right);
		// The list is paused so it can be resumed at the end and reload; the publish screen is
		// built from the intent the list started.
		ActivityController<ProjectPublishActivity> screen = Robolectric.buildActivity(ProjectPublishActivity.class,
				shadowOf(mine.pause().get()).getNextStartedActivity()).setup();
		ProjectPublishActivity publish = screen.get();
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		// a crop that failed hands back no picture, and nothing is uploaded
		publish.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(3, Crop.RESULT_ERROR, new Intent());
		// Request code 3 with RESULT_OK and a 20 by 20 bitmap under data sets the logo, which the
		// stored row has later.
		publish.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(3, Activity.RESULT_OK, crop);
		idle();
		tap(publish, R.id.rl_name);
		edit(publish, ProjectPublishSetNameActivity.class, R.id.et_set_name, "CTO Circle");
		tap(publish, R.id.rl_desc);
		edit(publish, ProjectPublishSetInfoActivity.class, R.id.et_set_desc, "Find a CTO");
		tap(publish, R.id.rl_region);
		pick(3, 1);
		tap(publish, R.id.rl_scope);
		pick(0, 0);
		tap(publish, R.id.rl_introduce);
		edit(publish, ProjectPublishSetInfoActivity.class, R.id.et_set_desc, "An app");
		tap(publish, R.id.rl_advant);
		edit(publish, ProjectPublishSetInfoActivity.class, R.id.et_set_desc, "Fast");
		// Cycling the screen makes it show the draft that the sub-editors filled in.
		screen.pause().resume();
		idle();
		assertEquals("CTO Circle", text(publish, R.id.tv_project_name));
		assertEquals("移动互联网", text(publish, R.id.tv_project_scope));

		// The first tap moves to step two; the second finds no stage chosen.
		tap(publish, R.id.tv_right);
		tap(publish, R.id.tv_right);
		assertEquals("请选择项目阶段", toast());
		// Sets each of the four step-two rows from the second wheel position; stage is stored as 1
		// and teamSize as 2.
		for (int row = 0; row < 4; row++) {
			tapRow(publish, row);
			pick(1, 0);
		}
		// Adds Lead, Android lead and iOS lead. Before Web lead it deletes row 0, Lead, so the
		// list ends as Android lead, iOS lead, Web lead.
		for (String need : new String[] { "Lead", "Android lead", "iOS lead", "Web lead" }) {
			if (need.equals("Web lead")) { // deleting the first then adding keeps the others
				screen.pause().resume();
				idle();
				ListView needs = (ListView) publish.findViewById(R.id.lv_needs);
				needs.getOnItemLongClickListener().onItemLongClick(needs, null, 0, 0);
				confirmDialog();
			}
			tap(publish, R.id.tv_add_need);
			ProjectPublishSetNeedActivity set = follow(publish, ProjectPublishSetNeedActivity.class);
			tap(set, R.id.rl_set_skill);
			pick(0, 0);
			((EditText) set.findViewById(R.id.et_set_need)).setText(need);
			tap(set, R.id.tv_right);
		}
		screen.pause().resume();
		idle();
		ListView needs = (ListView) publish.findViewById(R.id.lv_needs);
		assertEquals(3, needs.getAdapter().getCount());
		assertEquals("Web lead", ((NeededPerson) needs.getAdapter().getItem(2)).getDesc());
		// Row 0 is renamed to Android architect, then row 1, iOS lead, is deleted. That leaves the
		// two needs in the stored JSON below, each with skill 11.
		needs.performItemClick(null, 0, 0);
		edit(publish, ProjectPublishSetNeedActivity.class, R.id.et_set_need, "Android architect");
		screen.pause().resume(); // an edited person keeps its row
		idle();
		needs.getOnItemLongClickListener().onItemLongClick(needs, null, 1, 1);
		confirmDialog();
		tap(publish, R.id.tv_right);
		assertEquals("发布成功", toast());
		assertTrue(publish.isFinishing());

		JsonObject row = Store.rows("Project").get(0).data;
		assertEquals("CTO Circle", row.get("name").getAsString());
		assertEquals("Find a CTO", row.get("descr").getAsString());
		assertEquals("An app", row.get("introduction").getAsString());
		assertEquals("Fast", row.get("advantage").getAsString());
		assertEquals(1, row.get("scopes").getAsInt());
		assertEquals(1, row.get("stage").getAsInt());
		assertEquals(2, row.get("teamSize").getAsInt());
		assertEquals("[{\"skill\":11,\"desc\":\"Android architect\"},{\"skill\":11,\"desc\":\"Web lead\"}]", row.get("neededPeople").getAsString());
		assertTrue(row.has("logo"));
		// Publishing clears the draft held by ProjectRepository.
		assertNull(ProjectRepository.getInstance().getTempProject(true));

		// The resumed published list reloads with the one project, and the project tab sorted by
		// row 3 shows it first.
		mine.resume();
		idle();
		assertEquals(1, mine.get().presenter.items.size());
		assertEquals("CTO Circle", mine.get().presenter.items.get(0).getName());
		ProjectFragment tab = projectTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		choose(tab, 0, 3);
		assertEquals("CTO Circle", tab.items.get(0).getName());
	}

	@Test
	public void giveUpOnTheFirstStepDropsTheDraft() {
		// Leaving the first step and confirming finishes the screen and discards the named draft.
		ProjectPublishActivity publish = launch(ProjectPublishActivity.class, null).get();
		tap(publish, R.id.rl_name);
		edit(publish, ProjectPublishSetNameActivity.class, R.id.et_set_name, "Draft");
		tap(publish, R.id.tv_left);
		confirmDialog();
		assertTrue(publish.isFinishing());
		assertNull(ProjectRepository.getInstance().getTempProject(true));
	}

	static android.widget.PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private ProjectFragment projectTab(MainActivity main) {
		((RadioButton) main.findViewById(R.id.rb_project)).setChecked(true);
		idle();
		// Checking the project radio button swaps the container to ProjectTab, whose presenter is
		// the list fragment.
		return ((MainActivity.ProjectTab) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).presenter;
	}

	/** Opens tab index of the project tab's bar and taps row of its popup's second (or only) list. */
	private void choose(ProjectFragment tab, int index, int row) {
		// Tab index sits at child 2*index. The popup's first child is either a FilterTabView,
		// whose values are in listView2, or a view whose first child is the list.
		ExpandTabView tabs = (ExpandTabView) tab.getRootView().findViewById(R.id.expandtab_view);
		((ViewGroup) tabs.getChildAt(index * 2)).getChildAt(0).performClick();
		idle();
		ViewGroup content = (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
		ListView items = (ListView) (content instanceof FilterTabView ? content.findViewById(R.id.listView2) : content.getChildAt(0));
		items.getAdapter().getView(row, null, items).performClick();
		idle();
	}

	@Test
	public void browsesSortsFiltersAndOpensAProject() {
		// Eleven section-1 projects in 广州, plus Beijing in section 1 with one need, make twelve in
		// the default list, ten per page. Hot is in section 2.
		for (int i = 0; i < 11; i++) {
			seed(owner, "Project " + i, "广东 广州", 1, 1, null);
		}
		seed(owner, "Beijing", "北京 北京", 2, 1, "[{\"skill\":11,\"desc\":\"Lead\"}]");
		seed(owner, "Hot", "浙江 宁波", 1, 2, null);
		ProjectFragment tab = projectTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(10, tab.items.size());
		tab.onPullUpToRefresh(tab.listView);
		idle();
		assertEquals(12, tab.items.size());

		// Sort row 1 lists only Hot, the section 2 project; sort row 3 goes back to a ten-item
		// first page.
		choose(tab, 0, 1);
		assertEquals(1, tab.items.size());
		assertEquals("Hot", tab.items.get(0).getName());
		choose(tab, 0, 3);
		assertEquals(10, tab.items.size());

		// Row 1 of the filter tab's values, applied with finish, leaves only Beijing.
		choose(tab, 1, 1);
		popup().getContentView().findViewById(R.id.tv_finish).performClick();
		idle();
		assertEquals(1, tab.items.size());
		assertEquals("Beijing", tab.items.get(0).getName());

		// Position 1 is the first project row. The detail shows the seeded fields, and the need is
		// formatted as its number, the skill name Android, then its text.
		tab.listView.getRefreshableView().performItemClick(null, 1, 1);
		ProjectDetailActivity detail = follow(tab.getActivity(), ProjectDetailActivity.class);
		assertEquals("Beijing", text(detail, R.id.tv_title));
		assertEquals("Beijing desc", text(detail, R.id.tv_project_name));
		assertTrue(text(detail, R.id.tv_project_other).startsWith("北京 北京 / "));
		assertEquals("团队人数 1-5人", text(detail, R.id.tv_team_num));
		assertEquals("粉丝0", text(detail, R.id.tv_fans_num));
		assertEquals("未融资", text(detail, R.id.tv_project_money));
		assertEquals("移动互联网", text(detail, R.id.tv_project_scope));
		assertEquals("找合伙人", text(detail, R.id.tv_project_demand));
		assertEquals("Beijing intro", text(detail, R.id.expandable_text));
		assertEquals("Beijing advantage", text(detail, R.id.tv_project_advant));
		assertEquals("1 ) Android\nLead", text(detail, R.id.tv_project_need));
		assertEquals("alice", text(detail, R.id.tv_project_people));
	}

	@Test
	public void anotherUserFollowsAndUnfollowsOnce() {
		// bob is signed up after seeding, so he is the one who follows.
		Project project = seed(owner, "CTO Circle", "北京 北京", 1, 1, null);
		User bob = TestSupport.signUp("bob", "13800000002", "secret2");
		ProjectDetailActivity detail = openDetail(project);
		// A second detail screen of the same project tries a repeat follow; it is refused and only
		// one FollowedProject row is kept.
		ProjectDetailActivity second = openDetail(project);
		assertEquals("关注", text(detail, R.id.tv_focus));
		tap(detail, R.id.ll_home_bottom_focus);
		assertEquals("关注成功", toast());
		assertEquals("取消关注", text(detail, R.id.tv_focus));
		tap(second, R.id.ll_home_bottom_focus);
		assertEquals("你已经关注过该项目了", toast());
		assertEquals(1, Store.rows("FollowedProject").size());

		// bob's followed list shows the project, and the fans list opened from the detail has bob
		// at adapter index 1.
		FocusOrPublishProjectActivity followed = launch(FocusOrPublishProjectActivity.class, extras("user", bob, "focus")).get();
		assertEquals("CTO Circle", followed.presenter.items.get(0).getName());
		tap(detail, R.id.tv_fans_num);
		FollowerOrVisitedPeopleActivity fans = follow(detail, FollowerOrVisitedPeopleActivity.class);
		assertEquals("bob", ((User) ((ListView) fans.findViewById(android.R.id.list)).getAdapter().getItem(1)).getUsername());

		// Tapping the follow bar again unfollows and deletes the row.
		tap(detail, R.id.ll_home_bottom_focus);
		assertEquals("已取消关注", toast());
		assertEquals(0, Store.rows("FollowedProject").size());
	}

	@Test
	public void theOwnerEditsTheProjectAndTheDetailReloads() {
		Project project = seed(owner, "CTO Circle", "北京 北京", 1, 1, "[{\"skill\":11,\"desc\":\"Lead\"}]");
		ProjectDetailActivity detail = openDetail(project);
		// For the owner, the share sheet's first item opens ProjectEditActivity.
		tap(detail, R.id.tv_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_item1).performClick();
		ProjectEditActivity edit = follow(detail, ProjectEditActivity.class);
		edit.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(3, Crop.RESULT_ERROR, new Intent());
		tap(edit, R.id.rl_name);
		// Captures the pending request before the name screen finishes, because its result is fed
		// back by hand below.
		Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
		Activity name = edit(edit, ProjectPublishSetNameActivity.class, R.id.et_set_name, "CTO Club");
		// The name screen finishes with result code 200; receiveResult hands that result to the
		// edit screen, which shows the new name at once.
		assertEquals(200, shadowOf(name).getResultCode());
		shadowOf(edit).receiveResult(request, 200, shadowOf(name).getResultIntent());
		assertEquals("CTO Club", text(edit, R.id.tv_project_name));

		// Moves to step two and sets row 0 from wheel position 3, so stage is stored as 3. Then it
		// adds a need whose skill shows as 产品经理.
		tap(edit, R.id.tv_right);
		tapRow(edit, 0);
		pick(3, 0);
		tap(edit, R.id.tv_add_need);
		ProjectPublishSetNeedActivity set = follow(edit, ProjectPublishSetNeedActivity.class);
		tap(set, R.id.rl_set_skill);
		pick(1, 0);
		((EditText) set.findViewById(R.id.et_set_need)).setText("Product owner");
		tap(set, R.id.tv_right);
		assertTrue(set.isFinishing());
		// Saving finishes the editor, and the still-open detail shows the new title and both
		// needs.
		tap(edit, R.id.tv_right);
		idle();
		assertTrue(edit.isFinishing());
		assertEquals("CTO Club", text(detail, R.id.tv_title));
		assertEquals("1 ) Android\nLead\n2 ) 产品经理\nProduct owner", text(detail, R.id.tv_project_need));
		assertEquals(3, stored(project).get("stage").getAsInt());
	}

	@Test
	public void editsAndDeletesNeededPeopleOfAPublishedProject() {
		// Three needs with skills 11, 12 and 13.
		Project project = seed(owner, "CTO Circle", "北京 北京", 1, 1,
				"[{\"skill\":11,\"desc\":\"A\"},{\"skill\":12,\"desc\":\"B\"},{\"skill\":13,\"desc\":\"C\"}]");
		ActivityController<ProjectEditActivity> screen = launch(ProjectEditActivity.class, extras("project", project, null));
		ProjectEditActivity edit = screen.get();
		tap(edit, R.id.tv_right);
		// Wheel positions for the four step-two rows; the subtitles they produce are checked after
		// a resume.
		int[] picks = { 3, 3, 3, 1 };
		for (int row = 0; row < picks.length; row++) {
			tapRow(edit, row);
			pick(picks[row], 0);
		}
		ListView needs = (ListView) edit.findViewById(R.id.lv_needs);
		// Editing B saves at once and moves the edited need to the end, giving A, C, B2.
		needs.performItemClick(null, 1, 1);
		edit(edit, ProjectPublishSetNeedActivity.class, R.id.et_set_need, "B2");
		assertEquals("[{\"skill\":11,\"desc\":\"A\"},{\"skill\":13,\"desc\":\"C\"},{\"skill\":12,\"desc\":\"B2\"}]",
				stored(project).get("neededPeople").getAsString());
		screen.pause().resume();
		idle();
		String[] shown = { "已有收入", "B轮及以上", "50人以上", "找技术外包" };
		for (int row = 0; row < shown.length; row++) {
			assertEquals(shown[row], ((com.dtr.settingview.lib.item.a_2) ((SettingView) edit.findViewById(R.id.sv_project_two)).a(row))
					.getmSubTitle().getText().toString());
		}
		needs = (ListView) edit.findViewById(R.id.lv_needs);
		// Deleting position 0 twice removes A and then C, each confirmed and toasted, which leaves
		// B2.
		for (int i = 0; i < 2; i++) {
			needs.getOnItemLongClickListener().onItemLongClick(needs, null, 0, 0);
			confirmDialog();
			assertEquals("删除成功", toast());
		}
		assertEquals("[{\"skill\":12,\"desc\":\"B2\"}]", stored(project).get("neededPeople").getAsString());
	}

	@Test
	public void theOwnerDeletesAPublishedProjectOthersCannot() {
		Project project = seed(owner, "CTO Circle", "北京 北京", 1, 1, null);
		FocusOrPublishProjectActivity mine = launch(FocusOrPublishProjectActivity.class, extras("user", owner, "publish")).get();
		// Position 1 is the project row. The owner's long press and confirmation delete it from
		// the Store and bring up the empty text.
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirmDialog();
		assertEquals("项目删除成功", toast());
		assertNull(stored(project));
		assertEquals(0, mine.presenter.items.size());
		assertEquals("还没有发布项目", text(mine, R.id.tv_show));

		project = seed(owner, "Second", "北京 北京", 1, 1, null);
		// bob signs up and so is signed in; he sees alice's list, but it has no long-press delete
		// listener.
		TestSupport.signUp("bob", "13800000002", "secret2");
		FocusOrPublishProjectActivity others = launch(FocusOrPublishProjectActivity.class, extras("user", owner, "publish")).get();
		assertEquals(1, others.presenter.items.size());
		assertNull(((ListView) others.findViewById(android.R.id.list)).getOnItemLongClickListener());
	}

	@Test
	public void aLongIntroductionOpensOnTap() {
		Project project = seed(owner, "CTO Circle", "北京 北京", 1, 1, null);
		// Thirteen lines of introduction.
		StringBuilder intro = new StringBuilder("line");
		for (int i = 0; i < 12; i++) {
			intro.append("\nline");
		}
		// Changed only on the local object, which reaches the detail through the extras.
		project.setIntroduction(intro.toString());
		ProjectDetailActivity detail = openDetail(project);
		TextView text = (TextView) detail.findViewById(R.id.expandable_text);
		TextView toggle = (TextView) detail.findViewById(R.id.expand_collapse);
		ExpandableTextView view = (ExpandableTextView) detail.findViewById(R.id.expand_textview);
		assertEquals("展开", toggle.getText().toString());
		int collapsed = text.getHeight();
		// While the expand animation runs, the view intercepts touches. After a second the label
		// reads 收起, the text is taller and touches pass through.
		toggle.performClick();
		assertTrue(view.onInterceptTouchEvent(null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("收起", toggle.getText().toString());
		assertTrue(text.getHeight() > collapsed);
		assertFalse(view.onInterceptTouchEvent(null));
	}
}
