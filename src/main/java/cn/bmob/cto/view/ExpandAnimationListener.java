/*
 * Works on the owner's package fields directly: it reads textView, animAlpha, collapsed and
 * expandStateListener, and clears animating once the animation ends.
 */
package cn.bmob.cto.view;

import android.view.animation.Animation;

/**
 * Follows the height animation of an ExpandableTextView: the text starts at the view's start
 * alpha, and at the end touches are let through again and the state listener is told.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	final ExpandableTextView owner;

	ExpandAnimationListener(ExpandableTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		ExpandableTextView.setViewAlpha(owner.textView, owner.animAlpha);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation kept the final height through fillAfter; it is cleared so that the view
		// lays out normally from there.
		owner.clearAnimation();
		owner.animating = false;
		if (owner.expandStateListener != null) {
			// The flag passed is !collapsed, which is true when the owner is now expanded.
			owner.expandStateListener.onExpandStateChanged(owner.textView, !owner.collapsed);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
