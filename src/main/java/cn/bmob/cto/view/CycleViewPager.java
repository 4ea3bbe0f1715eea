/*
 * Fragment that shows caller-supplied views in a pager with a row of indicator views beneath, with
 * optional looping and auto-advance. setPages copies the views, builds the indicators and the
 * adapter, then moves to the start item; the adapter hands out those same View instances. In
 * looping mode the list is expected to hold one extra page at each end: onPageSelected maps a
 * selection of either end page to the matching inner page, and onPageScrollStateChanged jumps
 * there without animation once scrolling is idle. onCreateView must run before setPages or
 * startAutoScroll, because it creates the pager, the indicator row and the handler they use.
 */
package cn.bmob.cto.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.callback.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 页面循环播放组件
 */
@SuppressLint("InflateParams")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Filled by setPages and read directly by the adapter. In looping mode it includes the two end
     * pages, so indexes here are pager positions, not indicator indexes.
     */
    List<View> pages = new ArrayList<View>();
    private ViewClickListener pageSelectedListener;
    BaseViewPager viewPager;
    private TextView[] indicators;
    private LinearLayout indicatorLayout;
    /**
     * Set by lockScroll and re-enabled at each idle state; it is not cleared afterwards, so every
     * later idle enables it again.
     */
    private BaseViewPager scrollablePager;
    CycleHandler handler;
    private CycleAdapter adapter;
    /**
     * Auto-scroll delay in milliseconds, used when startAutoScroll posts its task.
     */
    int interval = 5000;
    /**
     * Pager position settled on after mapping the looping end pages; the idle handler jumps to it
     * and passes it to the listener.
     */
    int currentPosition = 0;
    boolean isDragging = false;
    private boolean looping = false;
    boolean autoScroll = false;
    /**
     * Wall-clock time in milliseconds at which the pager last became idle.
     */
    long lastScrollTime = 0;
    int animationDuration = 100;
    int handlerWhat = 101;

    /**
     * Handler subclass that only keeps the Context it is given; no message handling is defined on
     * it.
     */
    public class CycleHandler extends Handler {
        Context context;
        public CycleHandler(Context context) {
            this.context = context;
        }
    }

    /**
     * 重写onCreateView函数返回自定义组件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_cycleviewpage, null);
        viewPager = (BaseViewPager) rootView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.viewpagerIndicatorLayout);
        // Created here, so startAutoScroll can post to it only after the view exists.
        handler = new AutoScrollHandler(this, getActivity());
        return rootView;
    }

    /**
     * 设置页面并初始化指示器
     */
    public void setPages(List<View> pageViews) {
        setPages(pageViews, 0);
    }

    /**
     * setLooping must be called before this, because looping changes both the indicator count and
     * the start item.
     */
    public void setPages(List<View> pageViews, int startPosition) {
        pages.clear();
        for (View pageView : pageViews) {
            pages.add(pageView);
        }
        int pageCount = pageViews.size();
        indicators = new TextView[pageCount];
        // With looping, the two end pages get no indicator: 5 pages give 3 indicators.
        if (looping) {
            indicators = new TextView[pageCount - 2];
        }
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_cycleviewpager_indicator, null);
            indicators[i] = (TextView) indicatorView.findViewById(R.id.indicator);
            indicatorLayout.addView(indicatorView);
        }
        // A new adapter is made on every call, so an earlier adapter's pages are replaced as a
        // whole.
        adapter = new CycleAdapter();
        selectPage(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // An out-of-range start, such as -1 or 5 with 5 pages, falls back to 0.
        if (startPosition < 0 || startPosition >= pageViews.size()) {
            startPosition = 0;
        }
        // Skips the leading end page: with looping, a start of 0 shows pager item 1, the first
        // real page.
        if (looping) {
            startPosition++;
        }
        viewPager.setCurrentItem(startPosition);
    }

    public void layoutIndicators() {
        // RelativeLayout params are used, which fit only if the indicator row's parent is a
        // RelativeLayout; they pin the row to the bottom center.
        RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(layoutParams);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return this.looping;
    }

    /**
     * Turns looping on even when autoScroll is false. The task is posted once here, after interval
     * milliseconds, on the handler made in onCreateView.
     */
    public void startAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        this.looping = true;
        if (autoScroll) {
            handler.postDelayed(autoScrollTask, interval);
        }
    }

    /*
     * 自循环Task
     */
    final Runnable autoScrollTask = new AutoScrollTask(this);

    public boolean isAutoScroll() {
        return this.autoScroll;
    }
    @SuppressLint("InlinedApi")
    public void setFullHeight() {
        // Needs the view from onCreateView; refresh then rebuilds the pages at the new height.
        getView().getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        refresh();
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public BaseViewPager getViewPager() {
        return viewPager;
    }

    /* ----------------------- ViewPager监听函数 ----------------------------*/
    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 and 0 are ViewPager's dragging and idle states; any other state, such as settling,
        // only clears isDragging.
        if (state == 1) {
            this.isDragging = true;
        } else {
            if (state == 0) {// State 0：空闲状态，停止滚动
                if (this.scrollablePager != null) {
                    this.scrollablePager.setScrollable(true);
                }
                this.lastScrollTime = System.currentTimeMillis();
                // Jumps without animation, so in looping mode an end page is swapped for its
                // matching inner page without a visible scroll.
                viewPager.setCurrentItem(currentPosition, false);
                // Fires once per idle state with the page at the settled position, not on each
                // selection.
                if (pageSelectedListener != null) {
                    pageSelectedListener.onItemClick(pages.get(currentPosition), currentPosition);
                }
            }
            this.isDragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // count is the last pager index. Example with 5 pages: selecting 0 maps to 3, selecting 4
        // maps to 1, and any other position stays as it is.
        int count = pages.size() - 1;
        currentPosition = position;
        if (looping) {
            if (position == 0) {
                currentPosition = --count;
            } else if (position == count) {
                currentPosition = 1;
            }
            // Turns the pager position into an indicator index, since the leading end page has
            // none: position 3 gives index 2.
            position = currentPosition - 1;
        }
        selectPage(position);
    }

    public void setScrollable(boolean scrollable) {
        this.viewPager.setScrollable(scrollable);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    private void selectPage(int pageIndex) {
    }

    /**
     * Disables scrolling on the given pager until this pager settles to idle; null is ignored.
     */
    public void lockScroll(BaseViewPager viewPager) {
        if (viewPager != null) {
            scrollablePager = viewPager;
            viewPager.setScrollable(false);
        }
    }

    /* ----------------------- 内部类、监听 ----------------------------*/

    /**
     * 页面适配器
     */
    private class CycleAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        public View createPage(ViewGroup container, int position) {
            // Returns the stored View itself, so each view can sit in only one container at a
            // time; destroyItem removes it again.
            View pageView = pages.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which refresh depends
            // on.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public void setOnPageSelectedListener(ViewClickListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }
}
