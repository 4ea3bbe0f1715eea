/*
 * Opens a banner's web page when the cycling view reports a tap; the position indexes
 * fragment.activities, which BannerFindListener keeps aligned with the image URLs.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bmob.cto.bean.Activity;
import cn.bmob.cto.service.ActivityService;
import cn.bmob.cto.ui.technique.WebActivity;
import cn.bmob.cto.view.CustomCycleView;

class BannerItemClickListener implements CustomCycleView.OnCycleItemClickListener {

    final TechniqueFragment fragment;

    BannerItemClickListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        Activity activity = fragment.activities.get(position);
        // The click is recorded before the page opens, and the whole Activity bean travels in the
        // bundle under "activity".
        ActivityService.getInstance().recordClick(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity", activity);
        fragment.launchActivity(WebActivity.class, bundle, false);
    }
}
