/*
 * Passes the web view's loading progress unchanged to the activity's progress bar, with no
 * scaling.
 */
package cn.bmob.cto.ui.technique;

import cn.bmob.cto.view.WebViewBase;

class WebProgressListener implements WebViewBase.OnProgressListener {
    final WebActivity activity;

    WebProgressListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress){
        activity.progressBar.setProgress(progress);
    }
}
