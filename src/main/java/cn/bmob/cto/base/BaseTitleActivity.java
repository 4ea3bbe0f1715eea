/*
 * Adds the app's title bar to an activity. The title bar receives a Host that calls back into this
 * activity's overridable methods, so each refresh uses the title, buttons and listener a subclass
 * returns at that moment. initTitleBar finds the bar in the window's decor view. Until it has run,
 * rightButton stays null and updateTitleBar does nothing.
 */
package cn.bmob.cto.base;

import android.view.View;
import android.widget.TextView;

import app.core.common.AppSingleton;
import cn.bmob.cto.R;
import cn.bmob.cto.callback.CallbackListener;

/**
 * An activity with the app's title bar (layout include_title_bar, e.g. within base_layout): the
 * title, a left (back) button and a right button. Subclasses set their content, then call
 * initTitleBar.
 */
public abstract class BaseTitleActivity extends BaseActivity {

	public TextView rightButton;
	protected AppSingleton appSingleton;
	private TitleBar titleBar;

	protected abstract String getTitleText();

	/**
	 * The right button: a String label, an Integer drawable, or null or "" for none.
	 */
	public Object getRightText() {
		return null;
	}

	/**
	 * The left button's icon: an Integer drawable, or null or "" for none.
	 */
	public Object getLeftIcon() {
		// Defaults to the back selector, while BaseTitleFragment defaults to no left icon.
		return R.drawable.selector_back;
	}

	/**
	 * The left button calls onStart and the right button onFinish. Null: the left button closes
	 * the screen.
	 */
	public CallbackListener getTitleListener() {
		return null;
	}

	/**
	 * True while the screen shows a full-screen part that Back must not close the screen under.
	 */
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * Binds the title bar of the content view, which must be set before.
	 */
	protected void initTitleBar() {
		titleBar = new TitleBar(getWindow().getDecorView(), new TitleBar.Host() {
			@Override
			public String getTitleText() {
				return BaseTitleActivity.this.getTitleText();
			}

			@Override
			public Object getRightText() {
				return BaseTitleActivity.this.getRightText();
			}

			@Override
			public Object getLeftIcon() {
				return BaseTitleActivity.this.getLeftIcon();
			}

			@Override
			public CallbackListener getTitleListener() {
				return BaseTitleActivity.this.getTitleListener();
			}

			@Override
			public void goBack() {
				finish();
			}
		});
		// Exposed so that subclasses can change the right button after setup.
		rightButton = titleBar.rightButton;
		// First fill of the bar, using the subclass's own title.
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
		return findViewById(id);
	}

	/**
	 * A row of a SettingView: the label textRes, in black; with an arrow and a grey value when
	 * arrow is true.
	 */
	public com.dtr.settingview.lib.a.b_2 createSettingItem(boolean arrow, int textRes) {
		com.dtr.settingview.lib.a.b_2 item = new com.dtr.settingview.lib.a.b_2();
		com.dtr.settingview.lib.a.a_2 info = new com.dtr.settingview.lib.a.a_2();
		info.a(getString(textRes));
		info.b(getResources().getColor(R.color.color_black));
		if (arrow) {
			info.c(getResources().getColor(R.color.color_82));
			info.b(getResources().getDrawable(R.mipmap.icon_arrow));
		} else {
			info.c(getResources().getColor(R.color.color_black));
		}
		item.a(info);
		item.a(new com.dtr.settingview.lib.item.b_2(this));
		return item;
	}
}
