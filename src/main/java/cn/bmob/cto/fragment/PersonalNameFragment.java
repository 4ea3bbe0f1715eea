/*
 * One text-entry screen serves three inputs, chosen by the intent extra "from": 1 for a company
 * name, 2 for a position, and anything else for the username. onCreateView picks the matching hint
 * and pre-fills the "text" extra. saveName then does one of three things: it writes company or
 * position into WorkExperienceService's temporary record, returns it to the caller as an activity
 * result, or updates the current user's username on the server.
 */
package cn.bmob.cto.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.service.WorkExperienceService;
import cn.bmob.cto.view.ClearEditText;

/**
 * 个人姓名
 */
public class PersonalNameFragment extends BaseViewController {

    ClearEditText nameInput; // 输入框
    /**
     * Intent extra "type"; "addWork" selects the temporary-record path in saveName, and any other
     * value selects the activity-result path.
     */
    String type;
    /**
     * Shown as the input hint and reused as the toast text when the input is empty.
     */
    String hint = "";// 提示内容
    int from = 0;// 来源

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.activity_my_personal_set_name, container, false);
        nameInput = (ClearEditText) findViewById(R.id.et_set_name);
        // Missing "from" defaults to 0, which falls into the username case.
        from = getIntentBundle().getInt("from", 0);
        type = getIntentBundle().getString("type");
        // The default "" keeps setSelection(text.length()) valid when the caller passes no text.
        String text = getIntentBundle().getString("text", "");
        if (from == 1) {
            hint = getString(R.string.my_personal_add_company_hint);
        } else if (from == 2) {
            hint = getString(R.string.my_personal_add_position_hint);
        } else {
            hint = getString(R.string.my_personal_set_name_hint);
        }
        nameInput.setHint(hint);
        nameInput.setText(text);
        nameInput.setSelection(text.length());
    }

    @Override
    public void init() {
    }

    /**
     * 保存姓名
     */
    public void saveName() {
        String newName = nameInput.getText().toString();

        if (TextUtils.isEmpty(newName)) {
            // For example, with from == 2 an empty input toasts the position hint.
            showToast(hint);
        } else {
            if (from == 1) {
                // Callers that pass from 1 or 2 must also pass "type", since equals is called on
                // it.
                if (type.equals("addWork")) {
                    WorkExperienceService.getInstance().updateTempWorkExperienceField("公司名称", newName);
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", newName);
                    // Result code 110 tells the caller that the "name" extra holds a company name;
                    // 111 below marks a position.
                    getActivity().setResult(110, data);
                }
                // Both company paths finish at once without a server call.
                getActivity().finish();
            } else if (from == 2) {
                if (type.equals("addWork")) {
                    WorkExperienceService.getInstance().updateTempWorkExperienceField("职位", newName);
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", newName);
                    getActivity().setResult(111, data);
                }
                getActivity().finish();
            } else {
                // A fresh User with only the username set is sent to updateCurrentUser;
                // NameUpdateListener closes the screen on success.
                User user = new User();
                user.setUsername(newName);
                UserService.getInstance().updateCurrentUser(user, new NameUpdateListener(this));
            }
        }
    }

}
