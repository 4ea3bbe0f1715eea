/*
 * Multi-page personal info editor whose pages and title bar contents come from a PersonalInfoPager
 * created in initViews. Title, left icon and right text are read from the pager once it exists,
 * and fall back to fixed values before then. Back steps to the previous pager page, except on page
 * 0 when launch extras exist, where it returns false without calling the base handler.
 */
package cn.bmob.cto.ui.my;

import android.view.KeyEvent;

import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.PersonalInfoPager;

public class MyPersonalInfoActivity extends FragmentStackActivity {

    /**
     * Created in initViews; the title bar getters check it for null because they can be asked
     * before it exists.
     */
    PersonalInfoPager infoHelper;

    @Override
    protected void initViews() {
        //页面的显示和操作封装在PersonalInfoPager中
        infoHelper = new PersonalInfoPager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    public CallbackListener getTitleListener() {
        return new PersonalInfoActionListener(this);
    }

    @Override
    protected String getTitleText() {
        return infoHelper != null ? infoHelper.getTitle() : getString(R.string.my_personal_one);
    }

    @Override
    public Object getLeftIcon() {
        // With launch extras, the left icon is the pager's icon, or an empty string before the
        // pager exists; without extras it is the back selector drawable.
        return getBundleExtra() != null ? infoHelper != null ? infoHelper.getLeftButtonIcon() : "" : R.drawable.selector_back;
    }

    @Override
    public Object getRightText() {
        return infoHelper != null ? infoHelper.getRightButtonText() : getString(R.string.next_page);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键的时候，判断当前页面，
            // Without launch extras, even page 0 calls goPrevPage and consumes the key.
            if (getBundleExtra() != null && infoHelper.currentPage == 0) {
                intercept = false;
            } else {//否则点击返回键都跳到前一页
                infoHelper.goPrevPage();
                intercept = true;
            }
        } else {
            // Keys other than back go to the base handler unchanged.
            intercept = super.onKeyDown(keyCode, event);
        }
        return intercept;
    }
}
