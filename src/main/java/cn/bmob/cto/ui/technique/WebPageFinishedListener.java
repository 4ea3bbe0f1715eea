/*
 * Hides the activity's progress bar once the web view reports that a page has finished loading,
 * whatever its URL.
 */
package cn.bmob.cto.ui.technique;

import android.view.View;

import cn.bmob.cto.view.WebViewBase;

class WebPageFinishedListener implements  WebViewBase.OnPageFinishedListener{
    final WebActivity activity;

    WebPageFinishedListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(String url){
        activity.progressBar.setVisibility(View.GONE);
    }
}
