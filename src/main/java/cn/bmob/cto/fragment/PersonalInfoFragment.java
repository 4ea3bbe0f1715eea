/*
 * Builds the personal-info page: it inflates the avatar, name and phone rows plus two SettingView
 * groups, fills them from a User, and wires taps to the name, phone, basic-info and location
 * editors. onCreateView must run before the other methods, since every view field is set there and
 * refreshSettingViews needs them. showUserInfo shows a user by loading the avatar and then the
 * text fields and settings rows through UserService. uploadAvator sends a third-party login avatar
 * to the server and reports the outcome through AvatorUpdateListener.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoFragment extends BaseViewController {
    // 布局
    RelativeLayout avatorRow, /** 头像布局行 **/
            nameRow, /** 姓名布局行 **/
            phoneRow;/** 手机布局行 **/
    TextView nameText, /** 姓名文本框 **/
            phoneText; /** 手机文本框 **/
    public ImageView avatorView; /** 头像图片控件 **/
    public SettingView sexAgeView,// 性别和年龄的SettingView
            detailView;// 所在地区和个人描述

    // 集合数据
    private List<b_2> settingItems = new ArrayList<b_2>();

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_my_personal_one,
                parent, false);

        avatorRow = (RelativeLayout) findViewById(R.id.rl_avator);
        nameRow = (RelativeLayout) findViewById(R.id.rl_name);
        phoneRow = (RelativeLayout) findViewById(R.id.rl_phone);

        avatorView = (ImageView) findViewById(R.id.iv_personal_avator);
        nameText = (TextView) findViewById(R.id.tv_personal_name);
        phoneText = (TextView) findViewById(R.id.tv_personal_phone);
        sexAgeView = (SettingView) findViewById(R.id.sv_personal_1);
        detailView = (SettingView) findViewById(R.id.sv_personal_2);

        //根据SettingView来显示保存的对象
        refreshSettingViews();
    }

    /**
     * Resets both groups to placeholder rows, two for sex and age and three for hometown, city and
     * description. This order fixes the indices that showUserBasics uses, e.g. index 1 in
     * detailView is the city row.
     */
    public void refreshSettingViews() {
        settingItems.clear();
        settingItems.add(createGrayItem(R.string.my_personal_one_sex, null));
        settingItems.add(createGrayItem(R.string.my_personal_one_age, null));
        sexAgeView.setAdapter(settingItems);

        settingItems.clear();
        settingItems.add(createGrayItem(R.string.my_personal_one_hometown, null));
        settingItems.add(createGrayItem(R.string.my_personal_one_city, null));
        settingItems.add(createGrayItem(R.string.my_personal_one_desc, null));
        detailView.setAdapter(settingItems);
    }

    //修改第三方登陆用户的头像
    public void uploadAvator(BmobFile file) {

        // Goes ahead only when a file exists and resolves to a non-empty URL; otherwise a message
        // says that no avatar was obtained.
        if (file != null && !TextUtils.isEmpty(file.getFileUrl(getActivity()))) {
            User user = new User();
            user.setAvatorFile(file);
            // AvatorUpdateListener reports success or failure back through onMessage.
            UserService.getInstance().updateFile("头像", file, new AvatorUpdateListener(this));
        } else {
            onMessage("未获取到第三方登陆用户的头像信息");
        }
    }

    public void showAvator(BmobFile file) {
        // Passes a default drawable to UserService along with the file and the target view.
        UserService.getInstance().displayFileImage(file, R.mipmap.icon_touxiang, avatorView);
    }

    public void setAvatorClickListener(ActionSheetDialog.ActionListener listener) {
        avatorRow.setOnClickListener(new PersonalInfoClickListener(this, listener));
    }

    /**
     * 更新基本信息
     *
     * @param user
     */
    public void showUserBasics(User user) {
        // 设置姓名
        if (!TextUtils.isEmpty(user.getUsername())) {
            // A set name shows in black; an empty or null name shows the input prompt in color_b4,
            // so the row doubles as a hint.
            nameText.setText(user.getUsername());
            nameText.setTextColor(getColor(R.color.black));
        } else {
            nameText.setText(getString(R.string.input));
            nameText.setTextColor(getColor(R.color.color_b4));
        }

        // 设置手机号码
        if (!TextUtils.isEmpty(user.getMobilePhoneNumber())) {
            // Same pattern: an unbound phone shows the not-bound label in color_b4.
            phoneText.setText(user.getMobilePhoneNumber());
            phoneText.setTextColor(getColor(R.color.black));
        } else {
            phoneText.setText(getString(R.string.not_bind));
            phoneText.setTextColor(getColor(R.color.color_b4));
        }

        // 设置性别和年龄
        UserService.getInstance().showSettingValue("gender", user.getGender(), getString(R.string.choose), sexAgeView, 0);
        UserService.getInstance().showSettingValue("age", user.getAge(), getString(R.string.choose), sexAgeView, 1);

        // 设置所在地区和个人描述
        UserService.getInstance().showSettingValue(null, user.getHometown(), getString(R.string.choose), detailView, 0);
        UserService.getInstance().showSettingValue(null, user.getCity(), getString(R.string.choose), detailView, 1);
        UserService.getInstance().showSettingValue(null, user.getDescr(), getString(R.string.input), detailView, 2);
    }

    /**
     * 显示用户信息
     *
     * @param user
     */
    public void showUserInfo(User user) {
        // 显示头像：
        showAvator(user.getAvatorFile());
        // 显示基本信息：
        showUserBasics(user);
    }

    /**
     * Relies on the rows and SettingViews found in onCreateView; BasicInfoItemClick and
     * LocationItemClick get this fragment so they can act on its rows.
     */
    @Override
    public void init() {
        // 设置绑定时的FragmentItem点击事件
        phoneRow.setOnClickListener(new BindPhoneClickListener(this));

        // 设置姓名时的FragmentItem点击事件
        nameRow.setOnClickListener(new SetNameClickListener(this));

        // 基本信息的FragmentItem点击事件
        sexAgeView.setOnSettingViewItemClickListener(new BasicInfoItemClick(this));

        // 所在地区的FragmentItem点击事件
        detailView.setOnSettingViewItemClickListener(new LocationItemClick(this));
    }
}
