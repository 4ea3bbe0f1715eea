/*
 * Eagerly created singleton that loads activities whose status is 0 and records clicks on an
 * activity.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Activity;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

public class ActivityService extends BaseController {

    private static ActivityService instance = new ActivityService();

    public static ActivityService getInstance() {
        return instance;
    }

    private ActivityService() {

    }

    /**查询活动列表
     * @param listener
     */
    public void queryActivities(FindListener<Activity> listener) {
        BmobQuery<Activity> query = new BmobQuery<>();
        query.addWhereEqualTo("status", 0);
        // Results go through ActivityListListener, which is given both this service and the
        // caller's listener.
        query.findObjects(getContext(), new ActivityListListener(this, listener));
    }
    
    /**记录活动的点击数量
     * @param activity
     */
    public void recordClick(Activity activity){
    	// increment only marks clickCount on the object. The change reaches the server when update
    	// runs.
    	activity.increment("clickCount");
    	activity.update(getContext(), new ClickCountListener(this));
    }

}
