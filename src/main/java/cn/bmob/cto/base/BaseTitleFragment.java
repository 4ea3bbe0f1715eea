/*
 * Fragment version of the title bar. The bar receives a Host that forwards to this fragment's
 * overridable methods, so each refresh uses the values in force at that moment. findView searches
 * contentView too, so it fails until contentView is set, and rightButton and updateTitleBar do
 * nothing useful until initTitleBar has run.
 */
package cn.bmob.cto.base;

import android.view.View;
import android.widget.TextView;

import cn.bmob.cto.callback.CallbackListener;

/**
 * A fragment with the app's title bar (layout include_title_bar) in its contentView, which
 * subclasses inflate before calling initTitleBar. Without a title listener the left button
 * closes the activity.
 */
public abstract class BaseTitleFragment extends BaseFragment {

	protected View contentView;
	public TextView rightButton;
	private TitleBar titleBar;

	protected abstract String getTitleText();

	/**
	 * The right button: a String label, an Integer drawable, or null or "" for none.
	 */
	public Object getRightText() {
		return null;
	}

	/**
	 * The left button's icon: an Integer drawable, or null or "" for none (the default).
	 */
	public Object getLeftIcon() {
		return null;
	}

	/**
	 * The left button calls onStart and the right button onFinish.
	 */
	public CallbackListener getTitleListener() {
		return null;
	}

	protected void initTitleBar() {
		titleBar = new TitleBar(contentView, new TitleBar.Host() {
			@Override
			public String getTitleText() {
				return BaseTitleFragment.this.getTitleText();
			}

			@Override
			public Object getRightText() {
				return BaseTitleFragment.this.getRightText();
			}

			@Override
			public Object getLeftIcon() {
				return BaseTitleFragment.this.getLeftIcon();
			}

			@Override
			public CallbackListener getTitleListener() {
				return BaseTitleFragment.this.getTitleListener();
			}

			@Override
			public void goBack() {
				// No activity is left to close when the fragment has been detached.
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
		rightButton = titleBar.rightButton;
		titleBar.refresh(null);
	}

	/**
	 * Shows the title given, or getTitleText() when it is null, with the current buttons.
	 */
	protected void updateTitleBar(String title) {
		if (titleBar != null) {
			titleBar.refresh(title);
		}
	}

	public View findView(int id) {
		// Throws NullPointerException when called before contentView is set.
		return contentView.findViewById(id);
	}
}
