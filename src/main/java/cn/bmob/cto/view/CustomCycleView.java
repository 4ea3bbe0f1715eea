/*
 * Builds a banner from the custom_cycleviewpage layout: setImageUrls rebuilds the ImageView pages
 * and indicator dots, attaches a fresh adapter and starts the timer. The view itself is the
 * Runnable posted on its own queue, so removeCallbacks(this) cancels the one pending turn before
 * each rebuild and on detach. onPageSelected recolors the dots, and clicks reach the listener
 * through each ImageView's Integer tag. The inner adapter shares the pages list and hands those
 * same ImageView objects to the pager.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bmob.cto.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one picture per page with a dot per page below; it turns to the next page every five
 * seconds, and a tap on a picture goes to the item click listener with the picture's position.
 */
public class CustomCycleView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener,
		Runnable {
	private static final int INTERVAL = 5000;
	private final BaseViewPager viewPager;
	private final LinearLayout indicatorLayout;
	private final List<ImageView> pages = new ArrayList<ImageView>();
	private OnCycleItemClickListener itemClickListener;

	public interface OnCycleItemClickListener {
		void onItemClick(int position, View view);
	}

	public CustomCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_cycleviewpage, this, true);
		viewPager = (BaseViewPager) findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.viewpagerIndicatorLayout);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Replaces the pages by one per picture URL, in order.
	 */
	public void setImageUrls(ArrayList<String> urls, OnCycleItemClickListener listener) {
		itemClickListener = listener;
		// Cancels any turn still pending from earlier urls, so repeated calls never stack timers.
		removeCallbacks(this);
		pages.clear();
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < urls.size(); i++) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag is the page index that onClick casts back to Integer.
			image.setTag(i);
			image.setOnClickListener(this);
			ImageLoader.getInstance().displayImage(urls.get(i), image);
			pages.add(image);
			// One dot per url is inflated straight into the indicator layout, so dot i matches
			// page i.
			inflater.inflate(R.layout.custom_cycleviewpager_indicator, indicatorLayout, true);
		}
		viewPager.setAdapter(new ImagePagerAdapter());
		// A new adapter starts on page 0 without reporting a page selection, so the dots are
		// colored here.
		onPageSelected(0);
		// run divides by pages.size(), so it is only posted when there are at least two pages.
		if (pages.size() > 1) {
			postDelayed(this, INTERVAL);
		}
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick((Integer) v.getTag(), v);
		}
	}

	@Override
	public void run() {
		// Wraps after the last page: with 3 pages, page 2 goes to 0 by a smooth scroll back.
		// Reposting keeps the loop alive until removeCallbacks.
		viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
		postDelayed(this, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop when the view leaves the window; it starts again only when setImageUrls
		// runs again.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			// Dot order must match page order: the dot of the selected page turns blue and the
			// others white.
			indicatorLayout.getChildAt(i).setBackgroundColor(
					getResources().getColor(i == position ? R.color.color_blue : R.color.color_white));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page's ImageView is added directly; destroyItem removes it so the same view can
			// be added again when the page returns.
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
