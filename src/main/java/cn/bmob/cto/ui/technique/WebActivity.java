/*
 * Shows an activity's link in a WebViewBase under the shared title bar. The activity field is set
 * only in getTitleText, and initWebView reads it for the URL. Progress callbacks fill the progress
 * bar, and the page-finished callback hides it.
 */
package cn.bmob.cto.ui.technique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseTitleActivity;
import cn.bmob.cto.bean.Activity;
import cn.bmob.cto.view.WebViewBase;

/**
 * 活动的详细信息
 */
public class WebActivity extends BaseTitleActivity {

    WebViewBase webView;
    ProgressBar progressBar;
    Activity activity;

    @Override
    protected String getTitleText(){
        // This is the only place the activity field is assigned.
        activity =(Activity) getBundleExtra().getSerializable("activity");
        String title;
        // If the activity is null or getDesc throws, the title falls back to a fixed label, so
        // building the title does not fail.
        try{
            title = activity.getDesc();
        }catch (Exception e){
            e.printStackTrace();
            title = "查看" ;
        }
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The window's own title is turned off before setContentView, and the title bar comes from
        // base_layout instead.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_layout);
        initTitleBar();
        FrameLayout container = (FrameLayout)this.findView(R.id.only_container);
        // Inflated with the container as parent so layout params resolve, but not attached, then
        // added at full size by hand.
        View  view = LayoutInflater.from(this).inflate(R.layout.activity_web, container, false);
        container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initWebView(view);
    }

    private void initWebView(View view){
        webView = (WebViewBase)view.findViewById(R.id.webView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);//进度条
        // With caching off, the page is fetched again on each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webView.requestFocus();
        webView.setOnPageFinishedListener(new WebPageFinishedListener(this));//页面加载完成时的回调
        webView.setOnProgressListener(new WebProgressListener(this));//加载进度的回调
        // Loading starts only after both listeners are attached, so the progress bar gets updates
        // from the very first callback.
        webView.loadUrl(activity.getLink());
    }
}
