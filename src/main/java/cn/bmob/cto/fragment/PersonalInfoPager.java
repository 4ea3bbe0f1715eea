/*
 * Drives a two-step personal-info flow inside a FragmentStackActivity: page 0 is MyAvatarFragment
 * and page 1 is MyPersonalInfoFragment, and currentPage selects the title, left icon and right
 * button text. The right button moves from page 0 to page 1 after checking the page-0 fields, and
 * on page 1 calls saveProfile after checking the page-1 fields. Going back from page 1 removes
 * that fragment; going back from page 0 calls saveProfile with checks skipped. saveProfile either
 * launches the activity class named in the starting extras, falling back to MainActivity if that
 * fails, or finishes.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.bmob.cto.MainActivity;
import cn.bmob.cto.R;
import cn.bmob.cto.base.FragmentStackActivity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyAvatarFragment;
import cn.bmob.cto.ui.my.MyPersonalInfoFragment;

/**
 * 个人信息
 *
 */
public class PersonalInfoPager {

    FragmentStackActivity activity;
    public Fragment[] pages;
    /**
     * Holds 0 or 1; the title, icon, button text and right-button action all branch on it.
     */
    public int currentPage = 0;

    /**
     * Class name read from the extras under the key "Class", which is Class.class.getSimpleName();
     * saveProfile loads and launches it.
     */
    private String pageClassName = null;// 从哪个页面启动
    /**
     * Set only when snsType is "third"; it is handed to the avatar page and makes validateStep
     * require an avatar URL.
     */
    private User user = null; //当用户是第三方登陆时，获取用户信息
    private String snsType = "";

    public PersonalInfoPager(FragmentStackActivity activity) {
        this.activity = activity;
        initPages();
    }

    /**
     * Reads the launch extras, then creates and shows only page 0; goNextPage creates page 1 when
     * needed. Without extras, user and pageClassName stay null.
     */
    private void initPages() {
        // 从哪个页面启动，请传进来
        if (activity.getBundleExtra() != null) {
            pageClassName = activity.getBundleExtra().getString(Class.class.getSimpleName());
            snsType = activity.getBundleExtra().getString("snsType");
            if("third".equals(snsType)){
                user = (User) activity.getBundleExtra().getSerializable("user");
            }
        }
        pages = new Fragment[2];
        currentPage = 0;
        pages[0] = MyAvatarFragment.newInstance(user);
        activity.addFragments(pages[0]);
        activity.showFragment(pages[0], activity.getString(R.string.my_personal_one));
    }

    public String getTitle() {
        return currentPage == 0 ? activity.getString(R.string.my_personal_one)
                : activity.getString(R.string.my_personal_two);
    }

    public Object getLeftButtonIcon() {
        // Page 0 returns an empty string rather than a drawable id; page 1 gets the back selector.
        return currentPage == 0 ? "" : R.drawable.selector_back;
    }

    public Object getRightButtonText() {
        return currentPage == 0 ? activity.getString(R.string.next_page)
                : activity.getString(R.string.save);
    }

    public void onRightButtonClick() {
        switch (currentPage) {
            case 0://下一页
                goNextPage();
                break;
            case 1://保存
                saveProfile(false);
                break;
            default:
                break;
        }
    }

    public void goNextPage() {
        // Values above 1 wrap back to 0 before the page advances.
        if (currentPage > 1) {
            currentPage = 0;
        }

        // Checks the step-0 fields; on success the index advances and the page for the new index
        // is built, e.g. going from 0 creates MyPersonalInfoFragment at index 1 and shows it.
        if (validateStep(0)) {
            currentPage++;
            Fragment page = null;

            switch (currentPage) {
                case 0:
                    page = MyAvatarFragment.newInstance(user);
                    break;
                case 1:
                    page = MyPersonalInfoFragment.newInstance();
                    break;
            }

            if (page != null) {
                pages[currentPage] = page;
                activity.addFragments(page);
                activity.showFragment(page, null);
            }
        }
    }

    /**
     * 验证第一步和第二步的数据
     */
    private boolean validateStep(int at) {
        // Reads the logged-in user's fields for the given step and returns false at the first
        // missing one, with a toast naming it; any exception also gives false. Step 0 covers the
        // third-party avatar (only when this.user is set) plus gender, age, hometown, city and
        // description; step 1 covers skill, personal demand, expert area and work years.
        try {
            // This local shadows the field: this.user is the third-party user from the extras,
            // while user here is the logged-in user.
            User user = getCurrentUser();
            if (at == 0) {
                if (this.user != null) {
                    try {
                        // A missing file or an empty URL both block the step, e.g. a third-party
                        // user with no avatar file gets the upload prompt.
                        if (this.user.getAvatorFile() == null || TextUtils.isEmpty(this.user.getAvatorFile().getFileUrl(activity))) {
                            showToast("请上传用户头像");
                            return false;
                        }
                        logDebug("第三方头像："+this.user.getAvatorFile().getFileUrl(activity));
                    }catch (Exception e){
                        e.printStackTrace();
                        return false;
                    }
                }
                if (user.getGender() == null) {// 请选择性别
                    showToast("请选择性别");
                    return false;
                }
                if (user.getAge() == null) {
                    showToast("请选择年龄");
                    return false;

                }
                if (user.getHometown() == null) {
                    showToast("请选择家乡");
                    return false;
                }
                if (user.getCity() == null) {
                    showToast("请选择所在的城市");
                    return false;
                }
                if (user.getDescr() == null) {
                    showToast("请输入个人描述");
                    return false;
                }
            } else if (at == 1) {
                if (user.getSkill() == null) {
                    showToast("请选择技能方向");
                    return false;
                }
                if (user.getPersonalDemand() == null) {
                    showToast("请选择个人状态");
                    return false;
                }
                if (user.getExpertArea() == null) {
                    showToast("请选择擅长领域");
                    return false;
                }
                if (user.getWorkYear() == null) {
                    showToast("请选择工作年限");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void goPrevPage() {
        // On page 0 this leaves through saveProfile(true), which skips validation; on page 1 it
        // removes that fragment, clears its slot and shows page 0 again.
        if (currentPage == 0) {// 返回
            saveProfile(true);
        } else if (currentPage == 1) {// 从第二页
            activity.removeFragments(pages[1]);
            pages[1] = null;
            currentPage--;
            activity.showFragment(pages[currentPage], null);
        }
    }

    /**
     * Fetches the logged-in user as the app's User class; validateStep and saveProfile read their
     * fields from it.
     */
    public User getCurrentUser() {
        return cn.bmob.im.ChatUserManager.getInstance(activity).getCurrentUser(
                User.class);
    }

    public void logDebug(String msg) {
    }

    /**
     * 保存个人资料
     */
    private void saveProfile(boolean force) {
        // Without launch extras it just finishes. With extras, force skips the step-1 check. Once
        // past the check it loads pageClassName by reflection and launches it with back2main, the
        // user's objectId and isMe set; a failed load or launch falls back to MainActivity. A
        // failed check does nothing, so the user stays on the page.
        if (activity.getBundleExtra() != null) {
            if (force || validateStep(1)) {
                if (pageClassName != null) {
                    logDebug("启动到哪个页面：" + pageClassName);
                    try {
                        Class<?> cls = activity.getClassLoader().loadClass(pageClassName);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("back2main", true);
                        bundle.putString("objectId", getCurrentUser().getObjectId());
                        bundle.putBoolean("isMe", true);
                        activity.launchActivity(cls, bundle, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logDebug("出错跳转到主页");
                        activity.launchActivity(MainActivity.class, null, true);
                    }
                } else {
                    activity.finish();
                }
            }
        } else {
            activity.finish();
        }
    }

    public void showToast(String msg) {
        // Hands the message to the activity's postTask instead of showing it here.
        activity.postTask(msg);
    }
}
