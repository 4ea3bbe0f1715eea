/*
 * Handles a province and city pick for the hometown. It joins the two parts with a single space,
 * shows the result in row 0 of detailView and saves it as "homeTown". CityChooseListener does the
 * same for row 1 and "city".
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class HomeTownChooseListener implements OnPickListener {
    
    final LocationItemClick owner;
    
    HomeTownChooseListener(LocationItemClick c) {
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String province,
            String city) {
        // For example, province "P" and city "C" give "P C".
        String home_town = province + " " + city;
        owner.owner.highlightItem(owner.owner.detailView, 0, owner.owner.getString(R.string.choose), home_town);
        UserService.getInstance().updateField("homeTown", home_town, new HomeTownUpdateListener(this));
    }

}
