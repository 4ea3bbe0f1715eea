/*
 * Shows the second publishing step from the locally stored draft project. onCreateView inflates
 * the layout and builds the four setting rows. init wires the row, add, tap and long-press
 * listeners, each given this fragment. refreshData fills the rows and the needed-people list from
 * ProjectRepository's draft. needs and tempNeeds are package-visible state shared with those
 * listeners. When there is no draft, the people list is hidden and the rows keep what they showed
 * before.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.NeededPersonAdapter;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.db.TempNeededPerson;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.view.ListViewNestScrollView;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Second publishing step. It shows four setting rows and the needed people, all read from the
 * locally stored draft.
 */
public class ProjectPublishTwoDraftFragment extends BaseViewController{

    SettingView settingView;
    ListViewNestScrollView needList;
    TextView addNeedText;
    NeededPersonAdapter needAdapter;
    /**
     * Rebuilt by fillNeeds from the draft on each refresh; this is the list NeededPersonAdapter
     * shows.
     */
    List<NeededPerson> needs=new ArrayList<NeededPerson>();
    /**
     * Holds the draft's own person records. Each one adds exactly one entry to needs, so index i
     * here matches index i in needs.
     */
    List<TempNeededPerson> tempNeeds=new ArrayList<TempNeededPerson>();
    private List<b_2> settingItems = new ArrayList<b_2>();
    String placeholder="";

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context=inflater.getContext();
		rootView=inflater.inflate(R.layout.fragment_project_publish_two, container, false);
		settingView=(SettingView) findViewById(R.id.sv_project_two);
		needList=(ListViewNestScrollView) findViewById(R.id.lv_needs);
		addNeedText=(TextView) findViewById(R.id.tv_add_need);
		initSettingItems();
	}

	/**
	 * This order fixes the row indices used by refreshData and DraftSettingItemClickListener: 0 stage,
	 * 1 finance, 2 team size, 3 demand.
	 */
	public void initSettingItems() {
		// Cleared first, so calling this again does not append a second set of four rows.
		settingItems.clear();
	    settingItems.add(createArrowItem(R.string.project_publish_two_stage,getString(R.string.choose)));
		settingItems.add(createArrowItem(R.string.project_publish_two_money,getString(R.string.choose)));
		settingItems.add(createArrowItem(R.string.project_publish_two_team,getString(R.string.choose)));
		settingItems.add(createArrowItem(R.string.project_publish_two_demand,getString(R.string.choose)));
        // The adapter is given the list only after all four rows are in it.
        settingView.setAdapter(settingItems);
 	}

	public void refreshData() {
		// 刷新数据
		TempProject tempProject=ProjectRepository.getInstance().getTempProject(true);
		if(tempProject!=null){
			// Each row gets the saved value with black, or the "choose" prompt with color_b4 when
			// the value is empty.
			if(!TextUtils.isEmpty(tempProject.stage)){
				settingView.b(tempProject.stage, 0);
				settingView.a(getColor(R.color.black), 0);
			}else{
				settingView.b(getString(R.string.choose), 0);
				settingView.a(getColor(R.color.color_b4), 0);
			}
			if(!TextUtils.isEmpty(tempProject.financeStage)){
				settingView.b(tempProject.financeStage, 1);
				settingView.a(getColor(R.color.black), 1);
			}else{
				settingView.b(getString(R.string.choose), 1);
				settingView.a(getColor(R.color.color_b4), 1);
			}
			if(!TextUtils.isEmpty(tempProject.teamSize)){
				settingView.b(tempProject.teamSize, 2);
				settingView.a(getColor(R.color.black), 2);
			}else{
				settingView.b(getString(R.string.choose), 2);
				settingView.a(getColor(R.color.color_b4), 2);
			}
			if(!TextUtils.isEmpty(tempProject.demand)){
				settingView.b(tempProject.demand, 3);
				settingView.a(getColor(R.color.black), 3);
			}else{
				settingView.b(getString(R.string.choose), 3);
				settingView.a(getColor(R.color.color_b4), 3);
			}
			// Shown again here, because an earlier refresh with no draft may have hidden it.
			needList.setVisibility(View.VISIBLE);
			// Logs how many needed people the draft stores, under the tag smile.
			Log.i("smile", "本地存储的所需人才个数 :"+tempProject.getNeedPersons().size());
			fillNeeds(tempProject);
		}else{
			needList.setVisibility(View.GONE);
		}
	}

	/**填充所需人才数据(本地)*/
	private void fillNeeds(TempProject tempProject) {
		// needs is rebuilt on every refresh and a new adapter is made over it, so list positions
		// always match indices into needs.
		needs.clear();
		tempNeeds.clear();
		// From here the field refers to the draft's own list, not the one created with the
		// fragment.
		tempNeeds=tempProject.getNeedPersons();
		// A null or empty list leaves needs empty. The adapter below is still set, so an old list
		// on screen is replaced by an empty one.
		if(tempNeeds!=null&&tempNeeds.size()>0){
			for(TempNeededPerson p:tempNeeds){
				// Local records keep the skill name, and it is mapped back to its config id for
				// the adapter.
				Integer skillId=ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(p.skill);
				NeededPerson np=new NeededPerson(skillId, p.desc);
				needs.add(np);
			}
		}
		// A new adapter is built on each refresh instead of calling notifyDataSetChanged.
		// Positions count from 0 in needs.
		needAdapter=new NeededPersonAdapter(context, needs);
		needList.setAdapter(needAdapter);
	}

	@Override
	public void init() {
		// Each listener is given this fragment and works on its fields. init must run after
		// onCreateView, because the views are looked up there.
		settingView.setOnSettingViewItemClickListener(new DraftSettingItemClickListener(this));
		addNeedText.setOnClickListener(new AddNeedClickListener(this));
		needList.setOnItemClickListener(new NeedItemClickListener(this));
		needList.setOnItemLongClickListener(new NeedItemLongClickListener(this));
	}
}
