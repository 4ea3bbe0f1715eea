/*
 * Finds the three title views once and reads everything else from Host on each refresh, so the bar
 * always shows the host's current state. The click handlers also ask the host for its listener at
 * click time, so a new listener takes effect without rebinding. The host must call refresh after
 * any change it wants shown.
 */
package cn.bmob.cto.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.callback.CallbackListener;

/**
 * The title bar of layout include_title_bar (tv_left, tv_title, tv_right), shared by the title
 * activities and fragments. The left and right buttons report to the screen's CallbackListener:
 * onStart for the left one, onFinish for the right one.
 */
final class TitleBar {

	/** What the title bar asks of its screen. */
	interface Host {
		String getTitleText();

		/** A String label or an Integer drawable; null or "" hides the right button. */
		Object getRightText();

		/** An Integer drawable; null or "" hides the left button. */
		Object getLeftIcon();

		/** Null: the left button goes back, the right one does nothing. */
		CallbackListener getTitleListener();

		void goBack();
	}

	final ImageView leftButton;
	final TextView titleView;
	final TextView rightButton;
	private final Host host;

	TitleBar(View root, Host host) {
		this.host = host;
		// root must contain these ids with these view types, or the casts throw
		// ClassCastException.
		leftButton = (ImageView) root.findViewById(R.id.tv_left);
		titleView = (TextView) root.findViewById(R.id.tv_title);
		rightButton = (TextView) root.findViewById(R.id.tv_right);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallbackListener listener = TitleBar.this.host.getTitleListener();
				if (listener != null) {
					listener.onStart();
				} else {
					TitleBar.this.host.goBack();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallbackListener listener = TitleBar.this.host.getTitleListener();
				if (listener != null) {
					listener.onFinish();
				}
			}
		});
	}

	/**
	 * Shows the given title, or the host's when it is null, and the host's current buttons. The
	 * title is read first: some screens set the state their buttons depend on while building it.
	 */
	void refresh(String title) {
		titleView.setText(title != null ? title : host.getTitleText());

		Object right = host.getRightText();
		// An Integer is taken as a drawable id and clears any text, so only the icon shows.
		if (right instanceof Integer) {
			rightButton.setText("");
			rightButton.setCompoundDrawablesWithIntrinsicBounds((Integer) right, 0, 0, 0);
			rightButton.setVisibility(View.VISIBLE);
		} else if (right != null && !TextUtils.isEmpty(right.toString())) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			rightButton.setText(right.toString());
			rightButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, which GONE would give up.
			rightButton.setVisibility(View.INVISIBLE);
		}

		Object left = host.getLeftIcon();
		// Anything but an Integer, a String included, hides the left button.
		if (left instanceof Integer) {
			leftButton.setImageResource((Integer) left);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.INVISIBLE);
		}
	}
}
