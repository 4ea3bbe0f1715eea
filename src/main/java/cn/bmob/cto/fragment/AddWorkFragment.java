/*
 * Edits one work entry (company, position, start and end month) together with its list of
 * projects, either as a local draft ("addWork") or as an existing backend record ("updateWork").
 * showWorkDetails reloads the intent arguments and fills the four SettingView rows. It also
 * records the start and end as year/month numbers for the date pickers to compare against, then
 * fills the project list from the draft or from a backend lookup that WorkQueryListener passes to
 * showProjects. workExperience keeps the projects in stored order, while projectExperiences holds
 * the sorted copy that is displayed and saved. The listeners attached in init read and write these
 * fields directly.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ProjectExperienceAdapter;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.ExperienceComparator;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.view.ListViewNestScrollView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;
import com.dtr.settingview.lib.item.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AddWorkFragment extends BaseViewController {
	public SettingView settingView;
	/**
	 * Receives its adapter only in showProjects.
	 */
	ListViewNestScrollView projectListView;
	ProjectExperienceAdapter projectAdapter;
	TextView addProjectButton;
	
	public WorkExperience workExperience;
	
	private List<b_2> settingItems = new ArrayList<b_2>();
	int startYear = 0;// 开始年份
	int startMonth = 0;// 开始月份
	int endYear = 0;// 结束年份
	int endMonth = 0;// 结束月份
	/**
	 * Every branch in this class compares type against exactly "updateWork" or "addWork".
	 */
	String type;//新增工作经验传入addWork，更新工作经验传入updateWork
	/**
	 * The sorted, displayed copy: deleteProject's updateWork branch removes by its row index, and
	 * onSaveClick sends this list in this order.
	 */
	List<ProjectExperience> projectExperiences = new ArrayList<ProjectExperience>();

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_my_personal_add_work, container, false);
		settingView = (SettingView) findViewById(R.id.sv_personal_add_work);
		projectListView = (ListViewNestScrollView) findViewById(R.id.lv_projects);
		addProjectButton = (TextView) findViewById(R.id.tv_add_project);
		initSettingItems();
	}

	//加载工作经验
	private void loadArguments() {
		type = getIntentBundle().getString("type");//表明是从什么页跳到该页面来的
		// For an update the record comes from the intent; for an addition it is rebuilt from the
		// stored draft, so each call reflects the draft's latest contents.
		if(type.equals("updateWork")){// 满足更新条件
			workExperience = (WorkExperience) getIntentBundle().getSerializable("workExperience");//表明是更新的动作
			onMessage("updateWork:项目个数："+workExperience.getProjectExperiences().size());
		}else if(type.equals("addWork")){//满足新增条件
			workExperience = WorkExperienceService.getInstance().getTempWorkExperience(false).toWorkExperience(getActivity());
			onMessage("addWork:项目个数："+workExperience.getProjectExperiences().size());
		}
	}

	@SuppressWarnings("unchecked")
	public void initSettingItems() {
		settingItems.clear();
		settingItems.add(createArrowItem(R.string.my_personal_add_company, getString(R.string.input)));
		settingItems.add(createArrowItem(R.string.my_personal_add_position, getString(R.string.input)));
		settingItems.add(createArrowItem(R.string.my_personal_add_in, getString(R.string.choose)));
		settingItems.add(createArrowItem(R.string.my_personal_add_out, getString(R.string.choose)));
		
		settingView.setAdapter(settingItems);
	}

	//显示公司、工作经验具体信息
	public void showWorkDetails(boolean noReadName){
		// Arguments are reloaded on every call, so a draft changed elsewhere, such as by
		// AddProjectFragment saving a project, is picked up the next time this runs.
		loadArguments();
		if (workExperience != null) {
			// With noReadName true the company and position rows keep what they currently show,
			// and only the dates and project list are refreshed.
			if (!noReadName) {
				// Each row gets either the stored value with color_black or the placeholder with
				// color_b4; onSaveClick treats a row still equal to its placeholder as unfilled.
				if(!TextUtils.isEmpty(workExperience.getCompany())){
					settingView.b(workExperience.getCompany(), 0);
					settingView.a(getColor(R.color.color_black), 0);
				}else{
					settingView.b(getString(R.string.input), 0);
					settingView.a(getColor(R.color.color_b4), 0);
				}
				
				if(!TextUtils.isEmpty(workExperience.getPosition())){
					settingView.b(workExperience.getPosition(), 1);
					settingView.a(getColor(R.color.color_black), 1);
				}else{
					settingView.b(getString(R.string.input), 1);
					settingView.a(getColor(R.color.color_b4), 1);
				}
			}
			
			if(!TextUtils.isEmpty(workExperience.getStartTime())){ // 显示把开始时间的年份和月份记录下来
				String time = workExperience.getStartTime();
				try {
					// "2014.07" gives startYear 2014 and startMonth 7; a malformed string is
					// caught and the previous numbers stay.
					startYear = Integer.parseInt(time.substring(0, 4));
					startMonth = Integer.parseInt(time.substring(5, time.length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				settingView.b(time, 2);
				settingView.a(getColor(R.color.color_black), 2);
			}else{
				settingView.b(getString(R.string.choose), 2);
				settingView.a(getColor(R.color.color_b4), 2);
			}
			

			if (!TextUtils.isEmpty(workExperience.getEndTime())) { // 显示把结束时间的年份和月份记录下来
				String time = workExperience.getEndTime();
				// "至今" stays as the row text, but the end numbers become the current year and
				// month (Calendar.MONTH is zero-based, hence + 1), so a later start pick is
				// checked against today.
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
				settingView.b(time, 3);
				settingView.a(getColor(R.color.color_black), 3);
			}else{
				settingView.b(getString(R.string.choose), 3);
				settingView.a(getColor(R.color.color_b4), 3);
			}
			
			projectListView.setVisibility(View.VISIBLE);
			
			// An update shows projects only once the backend lookup by objectId returns; until
			// then, or if it fails, the list keeps its previous adapter.
			if(type.equals("updateWork")){// 表明是要更新工作经验
				WorkExperienceService.getInstance().findWorkExperienceById(workExperience.getObjectId(), new WorkQueryListener(this));
			}else{//插入的动作
				Log.i("smile", "本地存储的项目个数 :"+projectExperiences.size());
				showProjects(workExperience);
			}
		}else{
			projectListView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Shows a sorted copy of the given list. The list itself keeps its stored order (the draft's
	 * remote_id order, or the backend array's) in this.workExperience, and edits and deletes
	 * address a project by its place there, not by its sorted row.
	 */
	void showProjects(WorkExperience workExperience){
		List<ProjectExperience> ps = workExperience.getProjectExperiences();
		// When called from WorkQueryListener this replaces the record's projects with the fetched
		// ones.
		this.workExperience.setProjectExperiences(ps);
		projectExperiences.clear();
		projectExperiences.addAll(ps);
		Collections.sort(projectExperiences,new ExperienceComparator(false));
		
		// A new adapter is built on every call, over the same list object.
		projectAdapter = new ProjectExperienceAdapter(context, projectExperiences);
		projectListView.setAdapter(projectAdapter);
	}

	@Override
	public void init() {
		settingView.setOnSettingViewItemClickListener(new WorkItemClickListener(this));
		addProjectButton.setOnClickListener(new AddProjectClickListener(this));
		projectListView.setOnItemClickListener(new ProjectExperienceItemClickListener(this));
		projectListView.setOnItemLongClickListener(new ProjectItemLongClickListener(this));
	}

	void deleteProject(int index,final ProjectExperience experience) {
		if(type.equals("updateWork"))
		{//更新
			onMessage("删除指定："+workExperience.getObjectId()+"下的"+experience.getName()+"项目经验");
			// Working on a copy leaves projectExperiences untouched until
			// DeleteProjectUpdateListener, given the index and the shortened list, handles the
			// reply; the whole remaining list is sent, not a single removal.
			List<ProjectExperience> updateExperiences = new ArrayList<ProjectExperience>();
			updateExperiences.addAll(projectExperiences);
			updateExperiences.remove(index);
			WorkExperienceService.getInstance().setProjectExperiences(workExperience.getObjectId(), updateExperiences, new DeleteProjectUpdateListener(this, index,updateExperiences));
		}else if(type.equals("addWork")){
			//新增
			showToast("删除成功");
			// The draft entry is found by indexOf in the stored, unsorted list, using the
			// project's equals, not by the sorted row; the list is then rebuilt from the reloaded
			// draft.
			WorkExperienceService.getInstance().deleteTempProjectExperience(workExperience.getProjectExperiences().indexOf(experience));
			showProjects(WorkExperienceService.getInstance().getTempWorkExperience(false).toWorkExperience(getActivity()));
		}
	}

	/** 保存工作经验
	 * @param view 保存按钮
	 */
	public void onSaveClick(final TextView view) {
		String company = ((a_2) settingView.a(0)).getmSubTitle().getText().toString();
		String position = ((a_2) settingView.a(1)).getmSubTitle().getText().toString();
		String start = ((a_2) settingView.a(2)).getmSubTitle().getText().toString();
		String end = ((a_2) settingView.a(3)).getmSubTitle().getText().toString();
		if (!TextUtils.isEmpty(company) && !company.equals(getString(R.string.input))) {
			if (!TextUtils.isEmpty(position) && !position.equals(getString(R.string.input))) {
				if (!TextUtils.isEmpty(start) && !start.equals(getString(R.string.choose))) {
					if (!TextUtils.isEmpty(end) && !end.equals(getString(R.string.choose))) {
						// Beyond the four rows, a save needs at least one project in the displayed
						// list.
						if(projectExperiences.size()<1){
							showToast("请填写至少一个项目经验");
						}else{
							// The button is disabled and the loading dialog shown before the
							// asynchronous call, and the button is handed to WorkSaveListener or
							// WorkUpdateListener.
							view.setClickable(false);
							DialogUtils.showLoading(getActivity(),"");
							if(type.equals("addWork")){
								WorkExperienceService.getInstance().saveWorkExperience(company, position, start, end, projectExperiences,new WorkSaveListener(this, view));
							}else if(type.equals("updateWork")){
								onMessage("更新项目经验个数："+ projectExperiences.size());
								WorkExperienceService.getInstance().updateWorkExperienceWithProjects(workExperience.getObjectId(), company, position,
										start, end, projectExperiences, new WorkUpdateListener(this, view));
							}
						}
					} else {
						showToast("请选择结束时间");
					}
				} else {
					showToast("请选择开始时间");
				}
			} else {
				showToast("请填写公司职位");
			}
		} else {
			showToast("请填写公司名");
		}
	}
}
