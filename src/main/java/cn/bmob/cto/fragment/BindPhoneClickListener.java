/*
 * Opens the phone-binding screen when the phone row is tapped, passing the current user's phone
 * number under "text", which BindPhoneFragment reads back into its input.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.ui.my.MyPersonalInfoBindPhoneActivity;

class BindPhoneClickListener implements View.OnClickListener {

    final PersonalInfoFragment fragment;

    BindPhoneClickListener(PersonalInfoFragment v) {
        fragment = v;
    }

    @Override
    public void onClick(View v) {
        // 绑定手机fragment
        Bundle extras = new Bundle();
        // Null for an unbound user; the receiving side reads this key with an empty-string
        // default.
        String text = fragment.getCurrentUser().getMobilePhoneNumber();
        extras.putString("text", text);
        fragment.launchActivity(MyPersonalInfoBindPhoneActivity.class, extras, false);
    }
}
