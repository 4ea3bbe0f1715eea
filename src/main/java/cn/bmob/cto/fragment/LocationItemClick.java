/*
 * Routes taps on the location rows of PersonalInfoFragment. Rows 0 and 1 open province/city choice
 * sheets handled by HomeTownChooseListener and CityChooseListener. Row 2 launches
 * MyPersonalInfoSetDescActivity with no bundle. Other positions are ignored.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.ui.my.MyPersonalInfoSetDescActivity;

import com.dtr.settingview.lib.SettingView;

import cn.bmob.cto.dialog.DialogUtils;

class LocationItemClick implements SettingView.a_2 {
    
    final PersonalInfoFragment owner;
    
    LocationItemClick(PersonalInfoFragment c) {
        owner = c;
    }

    @Override
    public void a(int position) {
        if (position == 0) {
            //家乡
            DialogUtils.showChoiceSheet(owner.context, "家乡", new HomeTownChooseListener(this));
        } else if (position == 1) {
            //所在城市
            DialogUtils.showChoiceSheet(owner.context, "目前所在的城市", new CityChooseListener(this));
        }else if (position == 2) {
            //个人描述
            owner.launchActivity(MyPersonalInfoSetDescActivity.class, null, false);
        }
    }

}
