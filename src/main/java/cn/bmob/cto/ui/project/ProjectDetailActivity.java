/*
 * Hosts ProjectDetailFragment and reacts to its scroll view: the title bar fades in as the page
 * scrolls and the header image moves at half speed. It also receives TitleHolder events on
 * EventBus from initContent until releaseView, and sets up sharing through initShareSdk.
 */
package cn.bmob.cto.ui.project;

import android.content.Intent;
import android.os.Bundle;

import cn.bmob.cto.R;
import cn.bmob.cto.base.PresenterActivity;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.fragment.ProjectDetailFragment;

public class ProjectDetailActivity extends PresenterActivity<ProjectDetailFragment>implements com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks{

	/**
	 * Scroll distance, in pixels, over which the title bar goes from transparent to fully opaque.
	 */
	public int headerHeight;

	@Override
	protected Class<ProjectDetailFragment> getPresenterClass() {
		return ProjectDetailFragment.class;
	}
	
	@Override
	protected void initContent() {
		super.initContent();
		// Paired with the unregister(this) call in releaseView.
		de.greenrobot.event.EventBus.getDefault().register(this);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.height_150);
		presenter.scrollView.setScrollViewCallbacks(this);
		//初始化分享操作
		initShareSdk();
	}
	
	
	/**
	 * 恢复状态后按当前滚动位置重新设置标题栏
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Runs the scroll handler once so the bar colour and image offset match a restored
			// scroll position; failures are only printed.
			onScrollChanged(presenter.scrollView.getCurrentScrollY(), false, false);
		} catch (Exception e) { e.printStackTrace();}
	}


	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		int baseColor = getResources().getColor(R.color.color_top_title);
		// For example, with headerHeight 300, scrollY 150 gives alpha 0.5 and scrollY 600 is
		// capped at 1. Integer scrollY / 2 truncates, so 151 moves the image 75 px.
		float alpha = Math.min(1, (float) scrollY / headerHeight);
		presenter.titleLayout.setBackgroundColor(com.github.ksoichiro.android.observablescrollview.ScrollUtils.getColorWithAlpha(alpha, baseColor));
		com.nineoldandroids.view.ViewHelper.setTranslationY(presenter.detailImage, scrollY / 2);
	}

	/**
	 * Touch down and release need no handling; only the scroll position drives the header.
	 */
	@Override
	public void onDownMotionEvent() {
		
	}

	@Override
	public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {
		
	}
	
	//接收重新发布的更新事件
	public void onEvent(TitleHolder titleHolder){
		// The event text is the project id to reload. The same event type with no text only asks
		// for the unread badge to be refreshed, and reloads nothing here.
		log("收到重新发布的更新事件"+titleHolder.text);
		String projectId = titleHolder.text;
		if (projectId != null) {
			presenter.loadProject(projectId);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
		com.umeng.socialize.sso.y ssoHandler = socialController.c().a(requestCode);  
	    if(ssoHandler != null){  
	       ssoHandler.a(requestCode, resultCode, data);  
	    }  
	}
	
	@Override
	protected void releaseView() {
		super.releaseView();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
