/*
 * Runs the work and project experience screens by hand through Robolectric ActivityControllers,
 * tapping through them as a user would, and checks both the rows shown and what
 * WorkExperienceService stores. follow takes the intent the current screen started, pauses that
 * screen and builds the next one. back checks that the child finished, hands its result to the
 * parent if asked, and resumes the parent, so every follow must be paired with a back. edit, pick
 * and save wrap these steps for text rows, date wheels and the title's right button. saveInCloud
 * and cloudWorks go through the service and idle so its callbacks have run.
 */
package cn.bmob.cto.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bmob.cto.R;
import cn.bmob.cto.TestSupport;
import cn.bmob.cto.base.BaseTitleActivity;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoAddWorkActivity;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.dtr.settingview.lib.SettingView;

import kankan.wheel.widget.WheelView;

/** The work and project experience jobs, run on the profile's second page as a user would. */
@RunWith(RobolectricTestRunner.class)
public class WorkExperienceJobsTest {

	/**
	 * The SettingView forms of the work screen and the project screen. Work rows 0 to 3 are
	 * company, position, start and end; project rows are name, description, start and end.
	 */
	private static final int WORK = R.id.sv_personal_add_work;
	private static final int PROJECT = R.id.sv_personal_add_project;

	/**
	 * The signed-up user whose works cloudWorks queries and who is passed to the home screen.
	 */
	private User user;

	@Before
	public void setUp() {
		// The store starts empty, so cloudWorks().get(0) is always the work made in the current
		// test.
		TestSupport.emptyCloud();
		user = TestSupport.signUp("lily", "13900000008", "secret8");
		// page one of the profile is complete, so "next" leads to the work list
		User patch = new User();
		patch.setGender(1);
		patch.setAge(30);
		patch.setHometown("浙江 杭州");
		patch.setCity("上海 上海");
		patch.setDescr("engineer");
		TestSupport.update(user, patch);
	}

	@Test
	public void addWorkWithAProjectShowsOnProfileAndHomeWorkTab() throws Exception {
		ActivityController<?> profile = profilePageTwo();
		profile.get().findViewById(R.id.tv_add_work).performClick();
		ActivityController<?> work = follow(profile);
		edit(work, WORK, 0, "Acme");
		edit(work, WORK, 1, "Engineer");
		// Month "3" shows as 03 in the row, so picks read as year.month with a two-digit month,
		// for example 2015.03.
		pick(work, WORK, 2, "2015", "3");
		pick(work, WORK, 3, "2018", "6");
		assertEquals(Arrays.asList("Acme", "Engineer", "2015.03", "2018.06"), rows(work, WORK));
		addProject(work, "Alpha", "built it", "2016", "1", "2016", "12");
		assertEquals("1 ) Alpha", projectRow(work, 0));

		save(work);
		assertEquals("工作经验保存成功", ShadowToast.getTextOfLatestToast());
		// The work form closes itself after saving. Resuming the profile must bring the new work
		// into lv_works.
		back(profile, work, false);
		WorkExperience saved = cloudWorks().get(0);
		assertEquals("2016.01", saved.getProjectExperiences().get(0).getStartTime());
		assertEquals("2016.12", saved.getProjectExperiences().get(0).getEndTime());
		assertEquals("Acme", text(listRow(profile.get(), R.id.lv_works, 0), R.id.tv_work_name));

		Bundle extras = new Bundle();
		extras.putSerializable("user", user);
		// The home screen gets the user inside the package-name bundle. Page 1 of its pager lists
		// the work with start and end joined by a tilde.
		ActivityController<?> home = open(MyHomeActivity.class, intent(MyHomeActivity.class, extras));
		((ViewPager) home.get().findViewById(R.id.view_pager)).setCurrentItem(1);
		TestSupport.idle();
		ListView tab = home.get().findViewById(R.id.list_view);
		assertEquals("Acme", text(listRow(tab, 0), R.id.tv_work_name));
		assertEquals("2015.03~2018.06", text(listRow(tab, 0), R.id.tv_work_time));
	}

	@Test
	public void editPositionAddEditAndDeleteProjects() throws Exception {
		// Stores one work whose projects are held in the order Old, New.
		saveInCloud(project("Old", "2016.01", "2016.06"), project("New", "2017.01", "2017.06"));
		ActivityController<?> profile = profilePageTwo();
		ListView works = profile.get().findViewById(R.id.lv_works);
		works.performItemClick(listRow(works, 0), 0, 0);
		ActivityController<?> work = follow(profile);
		// shown newest first, stored oldest first: editing row 0 must change "New"
		assertEquals("1 ) New", projectRow(work, 0));

		edit(work, WORK, 1, "Architect");
		addProject(work, "Third", "more", "2018", "1", "2018", "2");
		// rows Third, New, Old; the array is Old, New, Third
		ListView projects = work.get().findViewById(R.id.lv_projects);
		// Row 2 is Old, at array place 0. Editing an existing project writes to the cloud at once,
		// before the work itself is saved, as the next check shows.
		projects.performItemClick(listRow(projects, 2), 2, 2);
		ActivityController<?> project = follow(work);
		edit(project, PROJECT, 0, "Older");
		save(project);
		back(work, project, false);
		assertEquals(Arrays.asList("Older", "New", "Third"), cloudProjectNames());

		projects = work.get().findViewById(R.id.lv_projects);
		// A long click opens the confirm dialog, and its positive button deletes the project and
		// shows a toast.
		projects.getOnItemLongClickListener().onItemLongClick(projects, listRow(projects, 1), 1, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除该项目经验吗？", text(confirm.findViewById(R.id.dialog_message)));
		confirm.findViewById(R.id.dialog_positivebutton).performClick();
		TestSupport.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Third", "Older"), cloudProjectNames());
		// right after the delete, the rows still address the right array places
		projects.performItemClick(listRow(projects, 1), 1, 1);
		// After the delete, row 1 addresses the entry that was Older, so the final stored list
		// becomes Third, Oldest.
		project = follow(work);
		edit(project, PROJECT, 0, "Oldest");
		save(project);
		back(work, project, false);

		// Saving the work closes the form and stores the position change made earlier.
		save(work);
		assertTrue(work.get().isFinishing());
		assertEquals("Architect", cloudWorks().get(0).getPosition());
		assertEquals(Arrays.asList("Third", "Oldest"), cloudProjectNames());
	}

	@Test
	public void deleteWorkExperience() throws Exception {
		saveInCloud(project("Old", "2016.01", "2016.06"));
		ActivityController<?> profile = profilePageTwo();
		ListView works = profile.get().findViewById(R.id.lv_works);
		// A long click on the only work, then confirming, must empty both the adapter and the
		// cloud.
		works.getOnItemLongClickListener().onItemLongClick(works, listRow(works, 0), 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除该工作经验吗？", text(confirm.findViewById(R.id.dialog_message)));
		confirm.findViewById(R.id.dialog_positivebutton).performClick();
		TestSupport.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, works.getAdapter().getCount());
		assertTrue(cloudWorks().isEmpty());
	}

	@Test
	public void workFormRefusesBadDatesAndMissingFields() throws Exception {
		ActivityController<?> work = open(MyPersonalInfoAddWorkActivity.class, addWorkIntent());
		// Each save is refused with the message for the first field still missing, and nothing is
		// stored.
		save(work);
		assertEquals("请填写公司名", ShadowToast.getTextOfLatestToast());
		edit(work, WORK, 0, "Acme");
		edit(work, WORK, 1, "Engineer");
		save(work);
		assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
		// The end is picked first as 2015.03, so a start of 2018.06 is refused. Then a start of
		// 2014.01 is accepted and an end of 2013.05 is refused. A refused pick keeps the earlier
		// value.
		pick(work, WORK, 3, "2015", "3");
		pick(work, WORK, 2, "2018", "6");
		assertEquals("入职时间不能晚于离职时间", ShadowToast.getTextOfLatestToast());
		pick(work, WORK, 2, "2014", "1");
		pick(work, WORK, 3, "2013", "5");
		assertEquals("离职时间不能早于入职时间", ShadowToast.getTextOfLatestToast());
		// This choice has no month, so pick skips the month wheel and the row shows the text in
		// place of a date.
		pick(work, WORK, 3, "至今", null);
		assertEquals(Arrays.asList("Acme", "Engineer", "2014.01", "至今"), rows(work, WORK));
		// the back key cancels the date wheel and its cancel listener hears it
		((SettingView) work.get().findViewById(WORK)).a(2).performClick();
		// A one-element array lets the anonymous listener set a flag that the test can read
		// afterwards.
		final boolean[] cancelled = {false};
		ShadowDialog.getLatestDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancelled[0] = true;
			}
		});
		ShadowDialog.getLatestDialog().onBackPressed();
		TestSupport.idle();
		assertTrue(cancelled[0]);
		// Every field is set, yet the save is still refused for lack of a project, and no work
		// reaches the cloud.
		save(work);
		assertEquals("请填写至少一个项目经验", ShadowToast.getTextOfLatestToast());
		assertTrue(cloudWorks().isEmpty());
	}

	@Test
	public void projectFormRefusesEndBeforeStartAndMissingName() throws Exception {
		ActivityController<?> work = open(MyPersonalInfoAddWorkActivity.class, addWorkIntent());
		// The work's dates are picked first, because the project wheels take their year range from
		// them.
		pick(work, WORK, 2, "2015", "3");
		pick(work, WORK, 3, "2018", "6");
		work.get().findViewById(R.id.tv_add_project).performClick();
		ActivityController<?> project = follow(work);
		pick(project, PROJECT, 2, "2017", "5");
		// the wheels run within the work's dates picked above
		WheelView years = ShadowDialog.getLatestDialog().findViewById(R.id.wv_province);
		assertEquals("2015", years.getViewAdapter().getItemText(0).toString());
		// The last year item must be 2018, the work's end year, just as item 0 is its start year.
		assertEquals("2018", years.getViewAdapter().getItemText(years.getViewAdapter().h() - 1).toString());
		// An end of 2016.05 before the start of 2017.05 is refused.
		pick(project, PROJECT, 3, "2016", "5");
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		// With no name the save is refused and the screen stays open.
		save(project);
		assertEquals("请填写项目名", ShadowToast.getTextOfLatestToast());
		assertFalse(project.get().isFinishing());
		// back asks first: the form stays until the user gives it up
		project.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		project.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要放弃保存直接返回？", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)));
		assertFalse(project.get().isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		assertTrue(project.get().isFinishing());
	}

	@Test
	public void draftProjectsStayApartAfterADeleteAndAreEditedByTheRowShown() throws Exception {
		// Opened in addWork mode with nothing stored, so the projects are drafts held only by the
		// form.
		ActivityController<?> work = open(MyPersonalInfoAddWorkActivity.class, addWorkIntent());
		addProject(work, "A", "a", "2015", "1", "2015", "2");
		addProject(work, "B", "b", "2016", "1", "2016", "2");
		addProject(work, "C", "c", "2017", "1", "2017", "2");
		ListView projects = work.get().findViewById(R.id.lv_projects);
		// rows are C, B, A: delete A, then add D
		projects.getOnItemLongClickListener().onItemLongClick(projects, listRow(projects, 2), 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		// D is shown at the top, and the numbering restarts from 1, so the labels stay contiguous
		// after the delete.
		addProject(work, "D", "d", "2018", "1", "2018", "2");
		assertEquals(Arrays.asList("1 ) D", "2 ) C", "3 ) B"),
				Arrays.asList(projectRow(work, 0), projectRow(work, 1), projectRow(work, 2)));

		projects = work.get().findViewById(R.id.lv_projects);
		// Row 1 is C. The edit must change C and not the entry that now sits in A's old array
		// place.
		projects.performItemClick(listRow(projects, 1), 1, 1);
		ActivityController<?> project = follow(work);
		edit(project, PROJECT, 0, "C2");
		save(project);
		back(work, project, false);
		assertEquals(Arrays.asList("1 ) D", "2 ) C2", "3 ) B"),
				Arrays.asList(projectRow(work, 0), projectRow(work, 1), projectRow(work, 2)));

		projects = work.get().findViewById(R.id.lv_projects);
		// Row 0 is D, the newest draft.
		projects.performItemClick(listRow(projects, 0), 0, 0);
		project = follow(work);
		edit(project, PROJECT, 0, "D2");
		save(project);
		back(work, project, false);
		assertEquals(Arrays.asList("1 ) D2", "2 ) C2", "3 ) B"),
				Arrays.asList(projectRow(work, 0), projectRow(work, 1), projectRow(work, 2)));
	}

	@Test
	public void datesPickedWhileEditingSurviveReturningFromAnotherScreen() throws Exception {
		// Stores Acme/Engineer for 2015.03 to 2018.06 and opens it in updateWork mode with the
		// stored object.
		saveInCloud(project("Old", "2016.01", "2016.06"));
		Bundle extras = new Bundle();
		extras.putString("type", "updateWork");
		extras.putSerializable("workExperience", cloudWorks().get(0));
		ActivityController<?> work = open(MyPersonalInfoAddWorkActivity.class,
				intent(MyPersonalInfoAddWorkActivity.class, extras));
		// The start becomes 2014.09, and then the position editor is opened and closed. The picked
		// date must still show after the form resumes, and saving must store it.
		pick(work, WORK, 2, "2014", "9");
		edit(work, WORK, 1, "Lead");
		assertEquals(Arrays.asList("Acme", "Lead", "2014.09", "2018.06"), rows(work, WORK));
		save(work);
		assertEquals("2014.09", cloudWorks().get(0).getStartTime());
	}

	// ---- steps ----

	private ActivityController<?> profilePageTwo() {
		// Opens the profile with an empty intent. The right button moves to page two only because
		// setUp filled page one, and the tv_add_work check confirms that page two is showing.
		ActivityController<?> profile = open(MyPersonalInfoActivity.class, new Intent());
		((BaseTitleActivity) profile.get()).rightButton.performClick();
		TestSupport.idle();
		assertNotNull(profile.get().findViewById(R.id.tv_add_work));
		return profile;
	}

	private void addProject(ActivityController<?> work, String name, String desc, String sy, String sm,
			String ey, String em) throws Exception {
		// Opens a new project form, fills all four rows, saves, and returns without delivering a
		// result.
		work.get().findViewById(R.id.tv_add_project).performClick();
		ActivityController<?> project = follow(work);
		edit(project, PROJECT, 0, name);
		edit(project, PROJECT, 1, desc);
		pick(project, PROJECT, 2, sy, sm);
		pick(project, PROJECT, 3, ey, em);
		save(project);
		back(work, project, false);
	}

	/** Opens a row's text editor, types the text and saves it. */
	private static void edit(ActivityController<?> screen, int form, int row, String text) throws Exception {
		((SettingView) screen.get().findViewById(form)).a(row).performClick();
		// The editor screen holds either et_set_name or et_set_desc, so the second lookup runs
		// only when the first finds nothing.
		ActivityController<?> editor = follow(screen);
		EditText input = editor.get().findViewById(R.id.et_set_name);
		if (input == null) {
			input = editor.get().findViewById(R.id.et_set_desc);
		}
		input.setText(text);
		save(editor);
		// Returns with forResult true, so the form receives the typed text through its activity
		// result.
		back(screen, editor, true);
	}

	/** Opens a row's date wheel, turns it to year and month, and confirms. */
	private static void pick(ActivityController<?> screen, int form, int row, String year, String month) {
		((SettingView) screen.get().findViewById(form)).a(row).performClick();
		// The latest dialog is the wheel dialog that the click just opened.
		Dialog wheels = ShadowDialog.getLatestDialog();
		turn((WheelView) wheels.findViewById(R.id.wv_province), year);
		// A null month is for choices that have no month wheel value.
		if (month != null) {
			turn((WheelView) wheels.findViewById(R.id.wv_city), month);
		}
		// Confirming applies the choice. A refused pick shows a toast instead and keeps the old
		// value.
		wheels.findViewById(R.id.tv_wheel_confirm).performClick();
		TestSupport.idle();
	}

	private static void turn(WheelView wheel, String item) {
		// A linear search by label: a label must match exactly, for example "3" rather than "03",
		// or the test fails.
		for (int i = 0; i < wheel.getViewAdapter().h(); i++) {
			if (wheel.getViewAdapter().getItemText(i).toString().equals(item)) {
				wheel.setCurrentItem(i);
				return;
			}
		}
		fail("no wheel item " + item);
	}

	private static void save(ActivityController<?> screen) {
		((BaseTitleActivity) screen.get()).rightButton.performClick();
		TestSupport.idle();
	}

	private static ActivityController<?> open(Class<? extends Activity> type, Intent intent) {
		// setup runs create, start and resume, and the idle then lets queries started on create
		// finish.
		ActivityController<?> screen = Robolectric.buildActivity(type, intent).setup();
		TestSupport.idle();
		return screen;
	}

	/** The screen that from started, opened while from is paused. */
	@SuppressWarnings("unchecked")
	private static ActivityController<?> follow(ActivityController<?> from) throws Exception {
		// Asserts that a start happened. Pausing the parent mirrors a real start, so that back can
		// resume it later.
		Intent next = shadowOf(from.get()).getNextStartedActivity();
		assertNotNull(next);
		from.pause();
		// An unchecked cast to the class named by the intent's component, which is opened with
		// that same intent.
		return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** child has closed: from gets its result (if it asked for one) and comes back. */
	private static void back(ActivityController<?> from, ActivityController<?> child, boolean forResult) {
		// The child must have finished itself before the parent returns.
		assertTrue(child.get().isFinishing());
		ShadowActivity shadow = shadowOf(child.get());
		if (forResult) {
			// Passes the child's own intent as the request, together with the result code and
			// intent the child set.
			shadowOf(from.get()).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		}
		// Resuming lets the parent refresh what it shows before the caller asserts.
		from.resume();
		TestSupport.idle();
	}

	private static Intent intent(Class<?> type, Bundle extras) {
		// Puts the extras under the package-name key, the same key under which the screens' extras
		// are read elsewhere in these tests.
		return new Intent(RuntimeEnvironment.getApplication(), type)
				.putExtra(RuntimeEnvironment.getApplication().getPackageName(), extras);
	}

	private static Intent addWorkIntent() {
		Bundle extras = new Bundle();
		extras.putString("type", "addWork");
		return intent(MyPersonalInfoAddWorkActivity.class, extras);
	}

	private static ProjectExperience project(String name, String start, String end) {
		// The description is derived from the name, for example "Old desc".
		return new ProjectExperience(name, name + " desc", start, end);
	}

	private static void saveInCloud(ProjectExperience... projects) {
		// Uses a fixed company, position and dates. onFailure fails the test, and the idle makes
		// the save finish before the method returns.
		WorkExperienceService.getInstance().saveWorkExperience("Acme", "Engineer", "2015.03", "2018.06",
				Arrays.asList(projects), new SaveListener() {
					public void onSuccess() {
					}

					public void onFailure(int code, String msg) {
						fail(msg);
					}
				});
		TestSupport.idle();
	}

	private List<WorkExperience> cloudWorks() {
		final List<WorkExperience> found = new ArrayList<WorkExperience>();
		// onError is left empty, so a failed query shows up as an empty list. The list is filled
		// only during the idle.
		WorkExperienceService.getInstance().findWorkExperiencesByUser(user, new FindListener<WorkExperience>() {
			public void onSuccess(List<WorkExperience> list) {
				found.addAll(list);
			}

			public void onError(int code, String msg) {
			}
		});
		TestSupport.idle();
		return found;
	}

	private List<String> cloudProjectNames() {
		List<String> names = new ArrayList<String>();
		// get(0) assumes that at least one work is stored.
		for (ProjectExperience p : cloudWorks().get(0).getProjectExperiences()) {
			names.add(p.getName());
		}
		return names;
	}

	private static List<String> rows(ActivityController<?> screen, int form) {
		SettingView view = screen.get().findViewById(form);
		List<String> values = new ArrayList<String>();
		// Reads the four rows of a work or project form through their subtitle views, in form
		// order.
		for (int i = 0; i < 4; i++) {
			values.add(((com.dtr.settingview.lib.item.a_2) view.a(i)).getmSubTitle().getText().toString());
		}
		return values;
	}

	private static String projectRow(ActivityController<?> work, int position) {
		return text(listRow(work.get(), R.id.lv_projects, position), R.id.tv_project_name);
	}

	private static android.view.View listRow(Activity activity, int list, int position) {
		return listRow((ListView) activity.findViewById(list), position);
	}

	private static android.view.View listRow(ListView list, int position) {
		// Builds a fresh row view from the adapter with a null convertView, so it works whether or
		// not the list was laid out and always reflects the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(android.view.View row, int id) {
		return text(row.findViewById(id));
	}

	private static String text(android.view.View view) {
		return ((TextView) view).getText().toString();
	}
}
