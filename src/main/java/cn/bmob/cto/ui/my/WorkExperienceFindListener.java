/*
 * Receives the work-experience query for MyHomeWorkFragment: on success it shows the list, hides
 * the empty layout and passes the sorted results to workAdapter; on error it posts a message.
 */
package cn.bmob.cto.ui.my;

import android.view.View;

import cn.bmob.cto.bean.ExperienceComparator;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WorkExperienceFindListener extends FindListener<WorkExperience>{
	
	final MyHomeWorkFragment fragment;
	
	WorkExperienceFindListener(MyHomeWorkFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<WorkExperience> list) {
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.noWorkLayout.setVisibility(View.GONE);
		// Sorts the returned list in place before wrapping; an empty result still shows the list,
		// now with no rows, and keeps the empty layout hidden.
		Collections.sort(list, new ExperienceComparator(true));

		ArrayList<github.chenupt.a.f> items = new ArrayList<github.chenupt.a.f>();
		for (int i = 0; i < list.size(); i++) {
			github.chenupt.a.g.a(list.get(i))
					.a(WorkExperienceItemView.class).a(items);
		}
		fragment.workAdapter.a(items);

		fragment.workAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int code, String msg) {
		fragment.onMessage("查询工作经验失败：" + msg + "(" + code + ")");
		// Only code 900 swaps in the empty layout; other error codes leave both views as they
		// were.
		if (code == 900) {
			fragment.noWorkLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

}
