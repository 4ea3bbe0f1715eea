/*
 * Lists recommendations in a pull-to-refresh list. onCreateView binds RecommandAdapter to items.
 * init sets the empty-view text and the tap and long-press listeners. A pull-down reloads items
 * from RecommandService. A tap opens the matching message screen, while a long press and
 * confirmClear delete through RecommandService and the shared items list.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.RecommandAdapter;
import cn.bmob.cto.base.RefreshListController;
import cn.bmob.cto.db.Recommand;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.cto.ui.message.MessageRecommendPeopleActivity;
import cn.bmob.cto.ui.message.MessageRecommendProjectActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 推荐信息: the current user's recommendations (local Recommand rows), newest first; showing them
 * marks them shown. A project recommendation (made for a published project) opens the people
 * recommended for it, a user one (made from the user's city, skill and areas) the projects.
 */
public class RecommendFragment extends RefreshListController<Recommand> implements AdapterView.OnItemClickListener {

	/**
	 * Built over items in onCreateView, so every change to items needs notifyDataSetChanged on it.
	 */
	RecommandAdapter adapter;

	@Override
	public void init() {
		showEmptyView(0, getString(R.string.msg_system_recommend_no));
		listView.setOnItemClickListener(this);
		// The long-press listener goes on the inner ListView, while the tap listener is set on the
		// pull-to-refresh wrapper.
		listView.getRefreshableView().setOnItemLongClickListener(new RecommendItemLongClickListener(this));
	}

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.include_pulltorefresh, container, false);
		initListView();
		adapter = new RecommandAdapter(getActivity(), items);
		listView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		List<Recommand> recommands = RecommandService.getInstance().getAllRecommands();
		// items is cleared before the null check, so a null result empties the list instead of
		// keeping the old rows.
		items.clear();
		if (recommands != null) {
			items.addAll(recommands);
		}
		// Called with the same list that was just loaded, after items holds it.
		RecommandService.getInstance().markAllAsShown(recommands);
		adapter.notifyDataSetChanged();
		// A pull-down ends with stopRefresh(true); a pull-up ends with false.
		stopRefresh(true);
	}

	/** All recommendations load at once: there is no more to load. */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		stopRefresh(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are one past the items index, so position 1 opens items.get(0).
		Recommand recommand = items.get(position - 1);
		Bundle bundle = new Bundle();
		// Any type other than TYPE_USER is treated as a project recommendation.
		if (recommand.type == RecommandService.TYPE_USER) {
			bundle.putSerializable("user", recommand.user);
			launchActivity(MessageRecommendProjectActivity.class, bundle, false);
		} else {
			bundle.putSerializable("project", recommand.project);
			launchActivity(MessageRecommendPeopleActivity.class, bundle, false);
		}
	}

	/** 清空: asks, then deletes all of the current user's recommendations. */
	public void confirmClear() {
		DialogUtils.showConfirmDialog(getActivity(), "确定要清空推荐信息吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RecommandService.getInstance().deleteAllRecommands();
				// The local list is cleared after the service delete, so the screen shows no rows.
				items.clear();
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}
}
