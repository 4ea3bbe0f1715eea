/*
 * Routes taps on SettingView rows by position. Row 0 opens an action sheet handled by
 * SexChooseListener, and row 1 opens the "年龄" list picker handled by AgeChooseListener. Any other
 * position does nothing.
 */
package cn.bmob.cto.fragment;

import com.dtr.settingview.lib.SettingView;

import cn.bmob.cto.dialog.DialogUtils;

/**
 * SettingView的Item点击事件
 * 
 */
class BasicInfoItemClick implements SettingView.a_2 {

    final PersonalInfoFragment owner;

    BasicInfoItemClick(PersonalInfoFragment controller) {
        owner = controller;
    }

    @Override
    public void a(int position) {
        if (position == 0) {
            // 点击了性别
            DialogUtils.showActionSheet(owner.getActivity(), new SexChooseListener(this));
        } else if (position == 1) {
            // 点击了年龄
            DialogUtils.showListSelect(owner.context, "年龄", new AgeChooseListener(this));
        }
    }

}
