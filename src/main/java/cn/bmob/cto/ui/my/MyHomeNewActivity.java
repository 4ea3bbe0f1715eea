package cn.bmob.cto.ui.my;

import android.view.KeyEvent;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.base.PresenterActivity;
import cn.bmob.cto.fragment.UserHomeFragment;

public class MyHomeNewActivity extends PresenterActivity<UserHomeFragment> {

    @Override
    protected Class getDelegateClass() {
        return UserHomeFragment.class;
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        // Registered in afterResume and removed in beforePause, so the pair stays balanced across
        // every resume and pause.
        a.a.a.c_2.a().a(this);
    }

    @Override
    protected void beforePause() {
        super.beforePause();
        a.a.a.c_2.a().d(this);
    }

    /**
     * Takes a Boolean and passes it to setDragOpened on the delegate.
     */
    public void onEvent(Boolean setDrag) {
        delegate.setDragOpened(setDrag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        // Back with a true back2main extra opens MainActivity and consumes the key. Otherwise
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键
            if (getBundleExtra2() != null && getBundleExtra2().getBoolean("back2main", false)) {
                //当传值为back2main的时候，则返回的是主界面
                launchActivity(MainActivity.class, null, true);
                intercept = true;
            }
        }
        return intercept ? true : super.onKeyDown(keyCode, event);
    }
}
