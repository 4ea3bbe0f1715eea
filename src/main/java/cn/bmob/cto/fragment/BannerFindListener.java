/*
 * Receives the banner query result that TechniqueFragment.loadBanners starts and feeds it into the
 * fragment's cycling banner view. On success it shows the container, replaces the fragment's
 * activity list with the results, and hands the picture URLs to the view together with the
 * fragment's click listener. The activity list and the URL list must stay index-aligned, because a
 * banner tap is resolved by its position.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.bean.Activity;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

class BannerFindListener extends FindListener<Activity> {

    final TechniqueFragment fragment;

    BannerFindListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Activity> banners) {
        fragment.bannerContainer.setVisibility(View.VISIBLE);
        fragment.activities.clear();
        fragment.activities.addAll(banners);
        ArrayList<String> urls = new ArrayList<String>();

        int size = banners.size();
        for (int i = 0; i < size; i++) {
            Activity activity = banners.get(i);
            // A banner whose picture URL cannot be read is skipped and dropped from the stored
            // activities, so positions still match; the rest still load.
            try {
                urls.add(activity.getPic().getFileUrl(fragment.getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
                fragment.activities.remove(activity);
            }

        }
        fragment.bannerView.setImageUrls(urls, fragment.bannerListener);
    }

    @Override
    public void onError(int errorCode, String message) {
        fragment.bannerContainer.setVisibility(View.GONE);
        // Error 900 hides the banner and quietly empties the list; any other code also hides it
        // and shows a toast with the message and the code.
        if (errorCode == 900) {
            fragment.activities.clear();
        } else {
            fragment.onMessage("广告加载失败:" + message + "-" + errorCode);
        }
    }

}
