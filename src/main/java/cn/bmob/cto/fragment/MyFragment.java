/*
 * Shows either the logged-in user's profile area or a login prompt, and routes taps on its rows to
 * other screens. onCreateView inflates the layout and finds the views, and init then attaches this
 * class as click handler, so init must follow onCreateView. updateLoginState toggles the two
 * layouts; when a user is logged in, it starts the unread-visit check and fills in name, avatar,
 * status, gender and profile line. The listener classes in this package call back into onMessage,
 * redDot and updateLoginState.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.ui.login.LoginActivity;
import cn.bmob.cto.ui.my.MyAboutActivity;
import cn.bmob.cto.ui.my.MyHomeActivity;
import cn.bmob.cto.ui.my.MySetActivity;
import cn.bmob.cto.ui.project.FocusOrPublishProjectActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;

public class MyFragment extends BaseViewController implements View.OnClickListener {
    RelativeLayout noLoginLayout;
    LinearLayout loginLayout;
    public LinearLayout focusLayout, visitedLayout, shareLayout, commentLayout, aboutLayout, setLayout;
    ImageView avatar, status, redDot, sex;
    TextView nameView, otherView;
    Button logoutButton;
    /**
     * Last user shown by showUserInfo; onClick prefers it over getCurrentUser when opening the
     * home page, and it stays null until a logged-in user has been shown.
     */
    User user;


    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        noLoginLayout = (RelativeLayout) findViewById(R.id.ll_my_no);
        loginLayout = (LinearLayout) findViewById(R.id.ll_my_login);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        loginLayout = (LinearLayout) findViewById(R.id.ll_my_login);
        focusLayout = (LinearLayout) findViewById(R.id.ll_me_focus);
        visitedLayout = (LinearLayout) findViewById(R.id.ll_me_visited);
        redDot = (ImageView) findViewById(R.id.iv_my_red);
        shareLayout = (LinearLayout) findViewById(R.id.ll_my_share);
        commentLayout = (LinearLayout) findViewById(R.id.ll_me_comment);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_me_about);
        setLayout = (LinearLayout) findViewById(R.id.ll_me_set);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        // bindViews finds the views that showUserInfo writes to, so this must run before
        // updateLoginState sees a logged-in user.
        bindViews();
    }

    private void bindViews() {
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        status = (ImageView) findViewById(R.id.iv_status);
        nameView = (TextView) findViewById(R.id.tv_name);
        sex = (ImageView) findViewById(R.id.iv_sex);
        otherView = (TextView) findViewById(R.id.tv_other);
    }

    /**
     * LogoutClickListener calls this again after logout, which is why each branch sets the
     * visibility of all three views.
     */
    public void updateLoginState() {
        if (getCurrentUser() != null) {
            noLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
            // RedDotUpdateListener shows the red dot on success and hides it on failure.
            UserService.getInstance().fetchUnreadVisits(new RedDotUpdateListener(this));
            showUserInfo();
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    private void showUserInfo() {
        user = getCurrentUser();
        //若avatar字段为空，则用头像文件的地址更新avatar字段
        try {
            // Wrapped so that an error here, for example a user without an avatar file, cannot
            // stop the display steps below.
            uploadAvatar(user);
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameView.setText(user.getUsername());
        //显示头像
        UserService.getInstance().displayFileImage(user.getAvatorFile(), R.mipmap.icon_touxiang, avatar);
        //显示状态
        UserService.getInstance().showVisibleFlag(user.getStatus(), status);
        //显示性别
        UserService.getInstance().showGenderIcon(user, sex);
        UserService.getInstance().showProfileItem("个人主页", user.getWorkYear(), user, otherView);
    }

    /**
     * When the avatar text is empty, the avatar file's URL is written into a fresh User that
     * carries only that value and sent as an update of the current user; AvatarUpdateListener
     * reports the result. A non-empty avatar only produces a message.
     */
    private void uploadAvatar(User user) {
        if (TextUtils.isEmpty(user.getAvatar())) {
            User u = new User();
            u.setAvatar(user.getAvatorFile().getFileUrl(getActivity()));
            UserService.getInstance().updateCurrentUser(u, new AvatarUpdateListener(this));
        } else onMessage("无需更新avatar字段");
    }

    @Override
    public void init() {
        // Every view used here is null until onCreateView has run.
        logoutButton.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        visitedLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Bundle serves whichever branch needs extras; branches without extras pass null
        // instead.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // With no logged-in user the login screen opens instead; otherwise "from" is "focus"
            // and the current user goes along.
            case R.id.ll_me_focus:
                if (getCurrentUser() == null)
                    launchActivity(LoginActivity.class, null, false);
                else {
                    bundle.putString("from", "focus");
                    bundle.putSerializable("user", getCurrentUser());
                    launchActivity(FocusOrPublishProjectActivity.class, bundle, false);//我的关注
                }
                break;
            // Same pattern as the focus row, with "from" set to "visited".
            case R.id.ll_me_visited:
                if (getCurrentUser() == null) {
                    launchActivity(LoginActivity.class, null, false);
                } else {
                    bundle.putString("from", "visited");
                    bundle.putSerializable("user", getCurrentUser());
                    launchActivity(FollowerOrVisitedPeopleActivity.class, bundle, false);//最近访问
                }
                break;
            case R.id.ll_me_comment:
                showToast("敬请期待");
                break;
            case R.id.ll_me_about:
                launchActivity(MyAboutActivity.class, null, false);
                break;
            case R.id.ll_me_set:
                launchActivity(MySetActivity.class, null, false);
                break;
            case R.id.btn_logout:
                // The actual logout happens in LogoutClickListener once the user confirms.
                DialogUtils.showAlert(getActivity(), "提示", "确定要退出该账号吗？", new LogoutClickListener(this));
                break;
            case R.id.ll_my_login:
                // user is still null if showUserInfo has not run, so the current user is sent
                // instead.
                if (user == null)
                    bundle.putSerializable("user", getCurrentUser());
                else bundle.putSerializable("user", user);
                launchActivity(MyHomeActivity.class, bundle, false);
                break;
            case R.id.ll_my_no:
                launchActivity(LoginActivity.class, null, false);
                break;
            default:
                break;
        }
    }

}
