/*
 * Shows the user protocol: a titled activity that inflates a fixed layout into the base layout's
 * single container.
 */
package cn.bmob.cto.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseTitleActivity;

public class MySetUserProtocolActivity extends BaseTitleActivity{

    @Override
    protected String getTitleText() {
        return getString(R.string.my_set_user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView below looks up only_container inside base_layout, so the content view must be
        // set before it.
        setContentView(R.layout.base_layout);
        initTitleBar();
        FrameLayout container = (FrameLayout) findView(R.id.only_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false, so addView below is the only add.
        View userProtocol = inflater.inflate(R.layout.activity_user_protocol, container, false);
        // addView sizes the inflated view MATCH_PARENT in both dimensions, so the protocol fills
        // the container.
        container.addView(userProtocol, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
