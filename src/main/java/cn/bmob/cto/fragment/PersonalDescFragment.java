/*
 * Builds the description edit screen. onCreateView inflates the layout, attaches a
 * LengthLimitWatcher with limit 50 that feeds the counter text, and pre-fills the current user's
 * description. saveDesc later sends non-empty text to the server as "desc", and DescUpdateListener
 * closes the activity on success.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.LengthLimitWatcher;

/**
 * 个人描述
 */
public class PersonalDescFragment extends BaseViewController {

    EditText descInput; // 输入框
    TextView limitText; // 文字长度

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.activity_my_personal_set_desc, container, false);
        descInput = (EditText) findViewById(R.id.et_set_desc);
        limitText = (TextView) findViewById(R.id.tv_set_desc_limit);
        // The watcher is added before setText so that the pre-filled description also fires it.
        LengthLimitWatcher watcher = new LengthLimitWatcher(50, descInput, limitText);
        descInput.addTextChangedListener(watcher);
        // Any exception here, such as a null description reaching length(), is printed and
        // ignored, so the screen still opens.
        try {
            descInput.setText(getCurrentUser().getDescr());
            // Places the cursor after the last character of the pre-filled text.
            descInput.setSelection(getCurrentUser().getDescr().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
    }

    /**
     * 保存个人描述
     */
    public void saveDesc() {
        String descr = descInput.getText().toString();
        // Empty input is rejected with a toast and nothing is sent to the server.
        if (TextUtils.isEmpty(descr)) {
            showToast("请填写个人描述");
        } else {
            UserService.getInstance().updateField("desc", descr, new DescUpdateListener(this));
        }
    }

}
