/*
 * Extends WebView with JavaScript on and installs its own WebViewClient and WebChromeClient when
 * built. Their callbacks forward to the two listener fields, which may be set, replaced or cleared
 * at any time.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that keeps the pages it is sent to inside itself and reports its load progress and
 * each finished page to the listeners set.
 */
public class WebViewBase extends WebView {

	public interface OnPageFinishedListener {
		void onPageFinished(String url);
	}

	public interface OnProgressListener {
		void onProgressChanged(int progress);
	}

	private OnPageFinishedListener pageFinishedListener;
	private OnProgressListener progressListener;

	public WebViewBase(Context context) {
		super(context);
		setup();
	}

	public WebViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links load inside this view; a later setWebViewClient call
		// would replace PageClient and stop the page-finished callbacks.
		setWebViewClient(new PageClient());
		setWebChromeClient(new ProgressClient());
	}

	public void setOnPageFinishedListener(OnPageFinishedListener listener) {
		pageFinishedListener = listener;
	}

	public void setOnProgressListener(OnProgressListener listener) {
		progressListener = listener;
	}

	private class PageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// The field is read when the callback fires, so a listener set after loading starts
			// still hears of it, and null drops the event.
			if (pageFinishedListener != null) {
				pageFinishedListener.onPageFinished(url);
			}
		}
	}

	private class ProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress is the 0 to 100 value WebChromeClient reports.
			if (progressListener != null) {
				progressListener.onProgressChanged(newProgress);
			}
		}
	}
}
