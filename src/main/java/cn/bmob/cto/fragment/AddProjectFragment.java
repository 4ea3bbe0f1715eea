/*
 * Collects a project's name, description, start month and end month in a four-row SettingView,
 * then saves it along one of four routes picked by the intent's "from" and "type" extras. It can
 * add to the local draft of a new work entry or replace an entry in that draft. It can also add to
 * or replace a project under an existing backend work entry. onCreateView reads the extras before
 * it builds the rows, fillProjectFields copies an existing project's values into them, and init
 * wires row taps to AddProjectItemClickListener. The year and month fields are shared with the
 * date-pick callbacks, which check against them before they accept a pick.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.service.WorkExperienceService;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;
import com.dtr.settingview.lib.item.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddProjectFragment extends BaseViewController {
	public SettingView settingView;
	public String source = "";
	private List<b_2> settingItems = new ArrayList<b_2>();
	/**
	 * The four year/month fields use 0 for "not set"; EndDateCallback skips its check while
	 * startYear or startMonth is 0, and each accepted pick or loaded time overwrites its pair.
	 */
	int startYear = 0;// 开始年份
	int startMonth = 0;// 开始月份
	int endYear = 0;// 结束年份
	int endMonth = 0;// 结束月份

	String type;
	WorkExperience workExperience;
	String workObjectId;// 用于更新工作经验时指定的那个条工作经验的objectId
	int projectIndex;// 要更新的项目经验的位置
	ProjectExperience projectExperience;// 用于表示由外部传入的要更新的实体

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		// Runs before the rows are built, so source and type are set before any tap or save reads
		// them.
		loadArguments();
		rootView = inflater.inflate(R.layout.activity_my_personal_add_project, container, false);
		settingView = (SettingView) findViewById(R.id.sv_personal_add_project);
		initSettingItems();
	}

	private void loadArguments() {
		source = getIntentBundle().getString("from", "");
		type = getIntentBundle().getString("type");// 表明是从什么页跳到该页面来的
		workExperience = (WorkExperience) getIntentBundle().getSerializable("work");// 新增/更新某个工作经验时-项目经验
		
		// workObjectId is only read on the "updateWork" branches of onSaveClick, so it stays null
		// for "addWork".
		if(type.equals("updateWork")){// 更新工作经验的项目经验时才需要传入objectId
			workObjectId = getIntentBundle().getString("objectId");// 表明是要给指定的工作经验添加项目经验
		}
		
		// projectIndex and projectExperience are only filled when editing; for an addition
		// projectExperience stays null and fillProjectFields does nothing.
		if (source.equals("updateProject")) {
			projectIndex = getIntentBundle().getInt("position");// 要更新的项目经验的位置
			projectExperience = (ProjectExperience) getIntentBundle().getSerializable("projectExpenience");// 获取到了要更新的实体
		}
	}

	@SuppressWarnings("unchecked")
	public void initSettingItems() {
		// Cleared first so a repeat call still yields exactly four rows: 0 name, 1 description, 2
		// start, 3 end. fillProjectFields, onSaveClick and the date callbacks all address rows by
		// these indices.
		settingItems.clear();
		settingItems.add(createArrowItem(R.string.my_personal_add_p_name, getString(R.string.input)));
		settingItems.add(createArrowItem(R.string.my_personal_add_p_desc, getString(R.string.input)));
		settingItems.add(createArrowItem(R.string.my_personal_add_p_in, getString(R.string.choose)));
		settingItems.add(createArrowItem(R.string.my_personal_add_p_out, getString(R.string.choose)));
		
		settingView.setAdapter(settingItems);
	}

	public void fillProjectFields() {
		if (projectExperience != null) {
			String tip = getString(R.string.input);
			String msg;
			msg = projectExperience.getName();
			UserService.getInstance().showSettingValue(null, msg, tip, settingView, 0);
			msg = projectExperience.getDescr();
			UserService.getInstance().showSettingValue(null, msg, tip, settingView, 1);

			// A stored time like "2015.03" splits into startYear 2015 (characters 0 to 3) and
			// startMonth 3 (index 5 onward); a short or non-numeric string is caught and the
			// previous numbers stay.
			if (!TextUtils.isEmpty(projectExperience.getStartTime())) { // 显示把开始时间的年份和月份记录下来
				String time = projectExperience.getStartTime();
				try {
					startYear = Integer.parseInt(time.substring(0, 4));
					startMonth = Integer.parseInt(time.substring(5, time.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			tip = getString(R.string.choose);
			msg = projectExperience.getStartTime();
			UserService.getInstance().showSettingValue(null, msg, tip, settingView, 2);

			if (!TextUtils.isEmpty(projectExperience.getEndTime())) { // 显示把结束时间的年份和月份记录下来
				String time = projectExperience.getEndTime();
				// The "至今" end value is not parsed; the end numbers become the current year and
				// month instead, with Calendar.MONTH zero-based, so March gives 2 + 1 = 3.
				if(!time.equals("至今")){
					try {
						endYear = Integer.parseInt(time.substring(0, 4));
						endMonth = Integer.parseInt(time.substring(5, time.length()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					endYear = cal.get(Calendar.YEAR);
					endMonth = cal.get(Calendar.MONTH)+1;
				}
			}

			tip = getString(R.string.choose);
			msg = projectExperience.getEndTime();
			UserService.getInstance().showSettingValue(null, msg, tip, settingView, 3);
		}
	}

	@Override
	public void init() {
		settingView.setOnSettingViewItemClickListener(new AddProjectItemClickListener(this));
	}

	public void onSaveClick(final TextView view) {
		// Values are read back from the rows themselves, so a row still showing its "input" or
		// "choose" placeholder counts as empty in the checks below.
		String name = ((a_2) settingView.a(0)).getmSubTitle().getText().toString();
		String desc = ((a_2)settingView.a(1)).getmSubTitle().getText().toString();
		String start = ((a_2)settingView.a(2)).getmSubTitle().getText().toString();
		String end = ((a_2)settingView.a(3)).getmSubTitle().getText().toString();
		// The checks run in row order and stop at the first failure, so only one toast appears,
		// for the earliest unfilled field.
		if (!TextUtils.isEmpty(name) && !name.equals(getString(R.string.input))) {
			if (!TextUtils.isEmpty(desc) && !desc.equals(getString(R.string.input))) {
				if (!TextUtils.isEmpty(start) && !start.equals(getString(R.string.choose))) {
					if (!TextUtils.isEmpty(end) && !end.equals(getString(R.string.choose))) {
						DialogUtils.showLoading(getActivity(), "");
						view.setClickable(false);
						if (source.equals("addProject")) {// 来自新增项目经验
							// This local route completes at once, so the loading dialog is
							// dismissed and the button re-enabled here before the activity closes.
							if (type.equals("addWork")) {// 表明是要保存到本地
								DialogUtils.dismissLoading();
								WorkExperienceService.getInstance().addTempProjectExperience(name, desc, start, end);
								view.setClickable(true);
								onMessage("保存到本地成功");
								getActivity().finish();
							}else if(type.equals("updateWork")){// 表明是要保存到指定工作经验下的项目经验中
								ProjectExperience experience = new ProjectExperience(name, desc, start, end);
								// On backend routes the button stays disabled and the dialog open
								// until ProjectSaveListener or ProjectUpdateListener gets the
								// reply; success closes the activity, failure leaves the form open
								// for another try.
								WorkExperienceService.getInstance().addProjectExperience(workObjectId, experience, new ProjectSaveListener(this, view));
							}
						}else if(source.equals("updateProject")){// 来自更新项目经验
							if(type.equals("addWork")){//更新本地项目经验
								WorkExperienceService.getInstance().insertTempProjectExperience(projectIndex+1, name, desc, start, end);
								view.setClickable(true);
								DialogUtils.dismissLoading();
								onMessage("更新到本地成功");
								getActivity().finish();
							}else if(type.equals("updateWork")){// 更新后台项目经验
								ProjectExperience experience = new ProjectExperience(name, desc, start, end);
								onMessage("更新指定位置第（"+projectIndex+")个项目经验");
								WorkExperienceService.getInstance().setProjectExperienceAt(workObjectId, projectIndex, experience, new ProjectUpdateListener(this, view));
							}
						}
					} else {
						showToast("请选择项目结束时间");
					}
				} else {
					showToast("请选择项目开始时间");
				}
			} else {
				showToast("请填写项目介绍");
			}
		} else {
			showToast("请填写项目名");
		}
	}
}
