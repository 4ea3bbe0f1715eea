/*
 * Handles taps on the linked agreement title in the register form's notice line by opening the
 * user-protocol screen with a null bundle.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.ui.my.MySetUserProtocolActivity;

import com.klinker.android.link_builder.Link;

class ProtocolClickListener implements Link.OnClickListener {

    final RegisterFragment fragment;

    ProtocolClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String text) {
        // 查看用户协议
        fragment.launchActivity(MySetUserProtocolActivity.class, null, false);
    }
}
