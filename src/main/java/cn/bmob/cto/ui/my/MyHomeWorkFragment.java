/*
 * Lists a user's work experience: onViewCreated binds the views and then queries experiences for
 * the objectId in the arguments. The result arrives in WorkExperienceFindListener, which fills
 * workAdapter or shows the empty layout, so the adapter must be set up before the query starts.
 * The add button and tips text depend on whether objectId belongs to the logged-in user.
 */
package cn.bmob.cto.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseFragment;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.WorkExperienceService;

// 工作经验页
public class MyHomeWorkFragment extends BaseFragment {

	ListView listView;
	RelativeLayout noWorkLayout;
	TextView tipsView;
	Button addWorkButton;
	github.chenupt.a.i workAdapter;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_listview, parent, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();
		loadWorkExperiences();

	}

	// 初始化控件
	private void initViews() {
		// initViews reads through getView, so it runs from onViewCreated, after the layout exists.
		listView = (ListView) getView().findViewById(R.id.list_view);
		noWorkLayout = (RelativeLayout) getView().findViewById(R.id.rl_no_work);
		tipsView = (TextView) getView().findViewById(R.id.tv_tips);
		addWorkButton = (Button) getView().findViewById(R.id.btn_add_work);

		addWorkButton.setOnClickListener(new MyHomeWorkAddClickListener(this));

		workAdapter = new github.chenupt.a.i(getContext(), github.chenupt.a.k.a()
				.b(WorkExperienceItemView.class).a(github.chenupt.a.j.class)
				);
		listView.setAdapter(workAdapter);
		listView.setOnScrollListener(new MyHomeWorkScrollListener(this));
	}

	/**
	 * visible is true only for the logged-in user's own list; it switches the tips text and the
	 * add button together.
	 */
	private void updateAddButton(boolean visible) {
		if (visible) {
			tipsView.setText(getString(R.string.my_home_add_work_me));
			addWorkButton.setVisibility(View.VISIBLE);
		} else {
			tipsView.setText(getString(R.string.my_home_add_work_other));
			addWorkButton.setVisibility(View.GONE);
		}
	}

	// 查询工作经验
	private void loadWorkExperiences() {
		String objectId = getArguments().getString("objectId");
		User user = null;
		try {
			// A null objectId or null current user throws here and lands in the catch, which
			// treats the list as another user's.
			if (!objectId.equals(getCurrentUser().getObjectId())) {
				user = new User();
				user.setObjectId(objectId);
				updateAddButton(false);
			} else {
				user = getCurrentUser();
				updateAddButton(true);
			}
		} catch (Exception e) {
			user = new User();
			user.setObjectId(objectId);
			updateAddButton(false);
		}
		WorkExperienceService.getInstance().findWorkExperiencesByUser(user,
				new WorkExperienceFindListener(this));
	}

}
