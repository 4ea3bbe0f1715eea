/*
 * Handles a province and city pick for the current city. It joins the two parts with one space,
 * shows the result in row 1 of PersonalInfoFragment's detailView, and saves it as the user's
 * "city" field; CityUpdateListener handles the outcome.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;

import cn.bmob.cto.R;
import cn.bmob.cto.dialog.BaseWheelDialog.OnPickListener;
import cn.bmob.cto.service.UserService;

class CityChooseListener implements OnPickListener{
    
    final LocationItemClick owner;
    
    CityChooseListener(LocationItemClick c){
        owner = c;
    }

    @Override
    public void onPicked(DialogInterface dialog, String province,
            String city) {
        // For example, province "P" and city "C" give the stored value "P C".
        String location = province + " " + city;
        owner.owner.highlightItem(owner.owner.detailView, 1, owner.owner.getString(R.string.choose), location);
        UserService.getInstance().updateField("city", location, new CityUpdateListener(this));
    }

}
