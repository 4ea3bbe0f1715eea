/*
 * Home screen that hosts UserHomeFragment and passes Boolean drag states from the default EventBus
 * to its setDragOpened. Registration is tied to the resume/pause cycle, so events arrive only
 * while the screen is in the foreground. Back launches MainActivity when the launch extras set
 * back2main.
 */
package cn.bmob.cto.ui.my;

import android.view.KeyEvent;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.base.PresenterActivity;
import cn.bmob.cto.fragment.UserHomeFragment;

public class MyHomeNewActivity extends PresenterActivity<UserHomeFragment> {

    @Override
    protected Class getPresenterClass() {
        return UserHomeFragment.class;
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        // Paired with the unregister in beforePause; moving either call alone would register the
        // screen again on a later resume while it is still registered.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void beforePause() {
        super.beforePause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Takes a Boolean and passes it to setDragOpened on the presenter.
     */
    public void onEvent(Boolean setDrag) {
        presenter.setDragOpened(setDrag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键
            if (getBundleExtra() != null && getBundleExtra().getBoolean("back2main", false)) {
                //当传值为back2main的时候，则返回的是主界面
                launchActivity(MainActivity.class, null, true);
                intercept = true;
            }
        }
        // A back that launched MainActivity returns true without calling the base handler.
        return intercept || super.onKeyDown(keyCode, event);
    }
}
