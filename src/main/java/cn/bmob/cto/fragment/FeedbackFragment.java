/*
 * Builds the feedback screen: a title bar with back and submit buttons, plus feedback and contact
 * inputs. onCreateView must run before init, since init attaches listeners to the buttons it looks
 * up. Submitting checks for feedback text, shows a loading dialog and passes both inputs to
 * FeedbackService. FeedbackSaveListener then hides the dialog and reports the result.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.FeedbackService;

  public class FeedbackFragment extends BaseViewController {
    
  ImageView backButton;
  TextView titleView;
  TextView submitButton;
	EditText feedbackInput;
	EditText contactInput;
	
	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
	  context = inflater.getContext();
    rootView = inflater.inflate(R.layout.activity_my_set_feedback, container, false);
    initTitleBar();
    feedbackInput = (EditText) findViewById(R.id.et_feedback);
    contactInput = (EditText) findViewById(R.id.et_contact);
  }
	
  private void initTitleBar() {
    backButton = (ImageView) findViewById(R.id.tv_left);
     titleView = (TextView) findViewById(R.id.tv_title);
     titleView.setText(getString(R.string.my_set_feeback));
     submitButton = (TextView) findViewById(R.id.tv_right);
     submitButton.setText(getString(R.string.submit));
     
  }
  @Override
  public void init() {
    backButton.setOnClickListener(new FeedbackBackClickListener(this));
    submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
  }
  
  public void submitFeedback() {
    // Only the feedback text is required; an empty contact field is passed on as it is.
    if (TextUtils.isEmpty(feedbackInput.getText().toString())) {
      showToast("请填写反馈内容");
    } else {
      // Dismissed by FeedbackSaveListener on both success and failure.
      DialogUtils.showLoading(getActivity(), "提交中...");
      FeedbackService.getInstance().submitFeedback(
          feedbackInput.getText().toString(), contactInput.getText().toString(),
          new FeedbackSaveListener(this));
    }
  }
}
