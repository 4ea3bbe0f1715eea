/*
 * Reports the city update result through PersonalInfoFragment's onMessage. Only on success does it
 * also pass the current user to RecommandService.createUserRecommand, so a failed save makes no
 * recommendation call.
 */
package cn.bmob.cto.fragment;

import cn.bmob.cto.service.RecommandService;
import cn.bmob.v3.listener.UpdateListener;

class CityUpdateListener extends UpdateListener {
    
    final CityChooseListener owner;
    
    CityUpdateListener(CityChooseListener c){
        owner = c;
    }

    @Override
    public void onSuccess() {
        owner.owner.owner.onMessage("所在城市更新onSuccess");
        RecommandService.getInstance().createUserRecommand(owner.owner.owner.getCurrentUser());
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.owner.onMessage("所在城市更新onFailure:" + msg + "-" + code);
    }
    
}
