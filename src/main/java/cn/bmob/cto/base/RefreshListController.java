/*
 * Abstract controller for a pull-to-refresh list: it keeps the items, paging fields and list view,
 * and starts a refresh as soon as the list is set up. Ending a refresh is deferred one second
 * through one handler shared by all instances, using small runnable classes that keep a reference
 * to the controller. Pull events in the manual-refresh state are turned into posted runnables.
 */
package cn.bmob.cto.base;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

//能刷新的列表
public abstract class RefreshListController<E> extends BaseViewController implements
		PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnPullEventListener<ListView> {
	public PullToRefreshListView listView;
	public List<E> items = new ArrayList<E>();
	public int page = 0;
	/**
	 * Paging state for subclasses, starting at page 0 with 10 items per page.
	 */
	public int pageSize = 10;

	//用于延迟执行刷新状态的更新
	private static Handler handler = new DelayHandler();

	/**
	 * Needs the root view in place, since the list is looked up by id; it starts in
	 * pull-from-start mode and triggers a refresh at once.
	 */
	public void initListView(){
		listView = findViewById(R.id.mListView);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnPullEventListener(this);
		listView.setRefreshing();
	}

	/**
	 * setRefreshing() only shows the library's header; the load it asks for is posted from here.
	 * The user's own pulls reach the refresh listener directly.
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		if (state == PullToRefreshBase.State.MANUAL_REFRESHING) {
			refreshView.post(new ManualRefreshRunnable(this, refreshView));
		}
	}


	//这个可以向上拉向下刷新
	public void enableBothRefresh(){
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	public void resetRefreshMode(){
		// One second later ResetRefreshRunnable ends the refresh and drops the pull-from-end
		// direction.
		handler.postDelayed(new ResetRefreshRunnable(this),1000);
	}


	public void showEmptyView(int tag, String text){
		RelativeLayout view = (RelativeLayout)rootView.findViewById(R.id.rl_no);
		TextView showImage = (TextView)rootView.findViewById(R.id.tv_show);
		showImage.setText(text);
		// Tag 0 only sets the login background; tags 1 and 2 use the filter background and put
		// their own icon above the text.
		if(tag == 0){
			view.setBackgroundColor(getActivity().getResources().getColor(R.color.color_login_bg));
		}else{
			view.setBackgroundColor(getActivity().getResources().getColor(R.color.color_filter_bg));
			Drawable drawable = null;
			if(tag == 1){
				drawable = getActivity().getResources().getDrawable(R.mipmap.icon_guanzhuren_wu);
			}else if(tag == 2){
				drawable = getActivity().getResources().getDrawable(R.mipmap.icon_jingyan_wu);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			showImage.setCompoundDrawables(null, drawable, null, null);
		}
		listView.setEmptyView(view);
	}

	public void stopRefreshFromStart(){
		handler.postDelayed(new StopRefreshRunnable(this),1000);
	}

	public void stopRefreshFromEnd(){
		handler.postDelayed(new StopRefreshFromEndRunnable(this),1000);
	}
	/**
	 * true ends a pull-from-start refresh, false one from the end; either way onRefreshComplete
	 * runs one second later.
	 */
	public void stopRefresh(boolean isStart){
		if(isStart) stopRefreshFromStart();
		else stopRefreshFromEnd();}
}
