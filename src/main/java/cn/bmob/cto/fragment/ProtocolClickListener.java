package cn.bmob.cto.fragment;

import cn.bmob.cto.ui.my.MySetUserProtocolActivity;

import com.e.a.a.b_2;

/**
 * Click callback for the protocol text on the register screen. It opens the user protocol page
 * with no extras.
 */
class ProtocolClickListener implements b_2.a_2 {

    final RegisterFragment fragment;

    ProtocolClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String text) {
        // 查看用户协议
        fragment.startActivity2(MySetUserProtocolActivity.class, null, false);
    }
}
