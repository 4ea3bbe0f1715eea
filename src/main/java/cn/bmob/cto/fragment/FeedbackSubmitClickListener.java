/*
 * Forwards a submit-button click to FeedbackFragment.submitFeedback, which validates and sends the
 * input.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
  final FeedbackFragment owner;
  
  FeedbackSubmitClickListener(FeedbackFragment owner) {
   this.owner = owner; 
  }

  @Override
  public void onClick(View v) {
    owner.submitFeedback();
  }
}
