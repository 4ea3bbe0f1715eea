/*
 * Shows and edits a project's stage, financing, team size and demand as four setting rows,
 * together with the list of needed people. onCreateView finds the views and builds the rows, init
 * attaches the click listeners, and showProject stores the project, fills the rows and starts the
 * needed-people query. The package-private fields project, neededPeopleJson, neededPersons and
 * neededPersonAdapter are shared with those listeners, so showProject must run before any of them
 * fires.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.NeededPersonAdapter;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.view.ListViewNestScrollView;

import com.dtr.settingview.lib.SettingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目阶段、需求等
 */
public class ProjectPublishTwoFragment extends BaseViewController {

    SettingView settingView;
    ListViewNestScrollView needsList;
    TextView addNeedButton;
    /**
     * The order of rows here fixes the positions that SettingItemClickListener and the choose
     * listeners use: 0 stage, 1 financing, 2 team size, 3 demand.
     */
    private List<com.dtr.settingview.lib.a.b_2> settingItems = new ArrayList<com.dtr.settingview.lib.a.b_2>();
    /**
     * This is the raw needed-people JSON from the last load, and the add, edit and delete flows
     * pass it along.
     */
    String neededPeopleJson;
    List<NeededPerson> neededPersons = new ArrayList<NeededPerson>();
    NeededPersonAdapter neededPersonAdapter;
    Project project = null;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_project_publish_two, parent, false);
        settingView = (SettingView) findViewById(R.id.sv_project_two);
        needsList = (ListViewNestScrollView) findViewById(R.id.lv_needs);
        addNeedButton = (TextView) findViewById(R.id.tv_add_need);
        initSettingItems();
    }

    public void initSettingItems() {
        // Clearing first keeps the count at four if this runs again.
        settingItems.clear();
        settingItems.add(createArrowItem(R.string.project_publish_two_stage, getString(R.string.choose)));
        settingItems.add(createArrowItem(R.string.project_publish_two_money, getString(R.string.choose)));
        settingItems.add(createArrowItem(R.string.project_publish_two_team, getString(R.string.choose)));
        settingItems.add(createArrowItem(R.string.project_publish_two_demand, getString(R.string.choose)));
        settingView.setAdapter(settingItems);
    }


    public void showProject(Project project) {
        this.project = project;
        // Each call pairs a config key and the project's value for it with the row index that
        // matches initSettingItems.
        UserService.getInstance().showSettingValue("stage", project.getStage(), getString(R.string.choose), settingView, 0);
        UserService.getInstance().showSettingValue("financeStage", project.getFinanceStage(), getString(R.string.choose), settingView, 1);
        UserService.getInstance().showSettingValue("teamSize", project.getTeamSize(), getString(R.string.choose), settingView, 2);
        UserService.getInstance().showSettingValue("demand", project.getDemand(), getString(R.string.choose), settingView, 3);
        // 展示所需人才
        needsList.setVisibility(View.VISIBLE);
        ProjectRepository.getInstance().queryNeededPeople(this.project.getObjectId(),new ProjectPublishTwoQueryListener(this));
    }

    /**
     * Rebuilds neededPersons from the project's JSON array, taking a skill int and a desc string
     * from each element. A parse failure, such as malformed text, a non-object element or a
     * missing key, stops the loop and keeps the items read so far. A fresh adapter over the same
     * list is set either way.
     */
    void loadNeededPeople(Project project) {
        neededPeopleJson = project.getNeededPeople();
        neededPersons.clear();
        try {
            JSONArray array = new JSONArray(neededPeopleJson);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                Integer skill = object.getInt("skill");
                String desc = object.getString("desc");
                NeededPerson item = new NeededPerson(skill, desc);
                neededPersons.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        neededPersonAdapter = new NeededPersonAdapter(context, neededPersons);
        needsList.setAdapter(neededPersonAdapter);
    }

    @Override
    public void init() {
        // This needs the views found in onCreateView, so it must run after that method.
        settingView.setOnSettingViewItemClickListener(new SettingItemClickListener(this));
        addNeedButton.setOnClickListener(new AddPersonClickListener(this));
        needsList.setOnItemClickListener(new NeededPersonItemClickListener(this));
        needsList.setOnItemLongClickListener(new NeededPersonLongClickListener(this));
    }

}
