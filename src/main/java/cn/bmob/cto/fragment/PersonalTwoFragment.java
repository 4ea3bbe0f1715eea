/*
 * Controls the second personal-info page: a SettingView with four rows and a list of work
 * experiences. onCreateView inflates the views, binds workAdapter to the shared workExperiences
 * list and builds the rows, and init then wires the listeners for row taps, the add button, item
 * taps and long presses. queryWorkExperiences loads the list from the server, and
 * refreshSettingValues fills the rows from the current user. The small listener classes write
 * results back into these package-visible fields.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.WorkExperienceAdapter;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.view.ListViewNestScrollView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息2的Controller
 * 
 */
public class PersonalTwoFragment extends BaseViewController {

    /**
     * Package-visible because the choose listeners pass it to highlightItem with a row index.
     */
    SettingView settingView;
    ListViewNestScrollView workList;
    TextView addWorkButton;// 添加工作经验
    WorkExperienceAdapter workAdapter;// 工作经验适配器

    private List<b_2> settingItems = new ArrayList<b_2>();
    /**
     * The same list object the adapter reads. Listeners change it in place with clear, addAll and
     * remove and then call notifyDataSetChanged, so assigning a new list would detach it from the
     * adapter.
     */
    List<WorkExperience> workExperiences = new ArrayList<WorkExperience>();

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_my_personal_two, container, false);
        settingView = (SettingView) findViewById(R.id.sv_personal_two);
        workList = (ListViewNestScrollView) findViewById(R.id.lv_works);
        addWorkButton = (TextView) findViewById(R.id.tv_add_work);
        // The adapter starts on the empty list; rows appear only after a query fills it.
        workAdapter = new WorkExperienceAdapter(context, workExperiences);
        workList.setAdapter(workAdapter);
        // Must run after settingView is found above.
        initSettingItems();
    }

    /**
     * 初始化Item
     */
    public void initSettingItems() {
        // Clearing first keeps repeated calls from adding the four rows again.
        settingItems.clear();
        // This row order fixes the indices that PersonalTwoItemClick and the choose listeners use:
        // 0 skill, 1 demand, 2 expert areas, 3 work years.
        settingItems.add(createGrayItem(R.string.my_personal_two_skill, null));
        settingItems.add(createGrayItem(R.string.my_personal_two_demand, null));
        settingItems.add(createGrayItem(R.string.my_personal_two_scopes, null));
        settingItems.add(createGrayItem(R.string.my_personal_two_workyears, null));
        settingView.setAdapter(settingItems);
    }

    /**
     * 获取工作经验列表
     */
    public void queryWorkExperiences() {
        // Results arrive in WorkExperienceQueryListener, which sorts them and replaces the list
        // contents.
        WorkExperienceService.getInstance().findWorkExperiencesByUser(getCurrentUser(),
                new WorkExperienceQueryListener(this));
    }

    /**
     * 如果已有数据，则需要刷新下Item
     */
    public void refreshSettingValues() {
        User user = getCurrentUser();
        // The last argument of each call is the row index, matching the order built in
        // initSettingItems.
        UserService.getInstance().showSettingValue("skillDirection", user.getSkill(), getString(R.string.choose),settingView, 0);
        UserService.getInstance().showSettingValue("personalDemand", user.getPersonalDemand(), getString(R.string.choose), settingView,1);
        UserService.getInstance().showSettingValue("scopes", user.getExpertArea(), getString(R.string.choose),settingView, 2);
        UserService.getInstance().showSettingValue("workYear", user.getWorkYear(), getString(R.string.choose),settingView, 3);
    }

    @Override
    public void init() {
        // Uses the views found in onCreateView, so init must run after it.
        settingView.setOnSettingViewItemClickListener(new PersonalTwoItemClick(this));
        addWorkButton.setOnClickListener(new AddWorkClickListener(this));
        workList.setOnItemClickListener(new WorkExperienceItemClickListener(this));
        workList.setOnItemLongClickListener(new WorkItemLongClickListener(this));
    }

}
