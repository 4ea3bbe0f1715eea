/*
 * Closes the hosting activity when the feedback screen's back button is clicked.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
  final FeedbackFragment owner;
  
  FeedbackBackClickListener(FeedbackFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.getActivity().finish();
  }
}
