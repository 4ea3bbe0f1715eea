/*
 * Builds the report form: a title bar with back and confirm buttons, a text box watched with a
 * limit of 300 and a counter view, and a list of four fixed reasons. init must follow
 * onCreateView, since it attaches listeners to the views created there. Confirm calls submit,
 * which picks the report target from the launching intent, shows a loading dialog and hands the
 * report to FeedbackService, after which ReportSaveListener closes the dialog.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.adapter.ReportAdapter;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.FeedbackService;
import cn.bmob.cto.util.LengthLimitWatcher;
import cn.bmob.cto.view.ListViewNestScrollView;

public class ReportFragment extends BaseViewController {

    ImageView leftButton;
    TextView rightButton;
    TextView titleView;
    EditText contentInput;
    TextView numberView;
    ListViewNestScrollView listView;

    ReportAdapter adapter;

    /**
     * The reasons are listed in this order, and ReportTypeSelectListener indexes this array by the
     * tapped position.
     */
    final String[] reportTypes = {"发布垃圾广告", "不实信息", "骚扰或人身攻击", "抄袭内容"};
    /**
     * Defaults to the first reason, which matches the adapter and list selection set to 0 in
     * onCreateView.
     */
    String selectedType = reportTypes[0];
    Project project = null;
    User user = null;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.activity_my_report, container, false);
        initTitleBar();
        contentInput = (EditText) findViewById(R.id.et_report);
        numberView = (TextView) findViewById(R.id.tv_number);
        listView = (ListViewNestScrollView) findViewById(R.id.listView);

        adapter = new ReportAdapter(context, reportTypes);
        adapter.updateSelection(0);
        listView.setSelection(0);
        listView.setAdapter(adapter);

        LengthLimitWatcher textWatcher = new LengthLimitWatcher(300, contentInput, numberView);
        contentInput.addTextChangedListener(textWatcher);
    }

    private void initTitleBar() {
        leftButton = (ImageView) findViewById(R.id.tv_left);
        titleView =  (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.report));
        rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setText(getString(R.string.yes));
    }

    @Override
    public void init() {
        leftButton.setOnClickListener(new ReportBackClickListener(this));
        rightButton.setOnClickListener(new ReportSubmitClickListener(this));
        adapter.setOnItemClickListener(new ReportTypeSelectListener(this));
    }


    public void submit() {
        String content = contentInput.getText().toString();

        // The intent's "type" decides which target is filled: "user" casts "target" to User, and
        // anything else casts it to Project; the other field stays null for FeedbackService.
        if (getIntentBundle().getString("type").equals("user")) {
            user = (User) getIntentBundle().getSerializable("target");
        } else {
            project = (Project) getIntentBundle().getSerializable("target");
        }
        // The loading dialog stays up until ReportSaveListener dismisses it on either outcome.
        DialogUtils.showLoading(getActivity(), "举报中...");
        FeedbackService.getInstance().submitReport(user, project, selectedType, content, new ReportSaveListener(this));

    }

}
