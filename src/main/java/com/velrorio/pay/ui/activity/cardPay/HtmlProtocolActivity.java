/*
 * Shows the service agreement page in a WebView, loading it from a fixed address in initData. The
 * WebView runs JavaScript and keeps DOM storage and a database in the app's private "databases"
 * directory. It also uses an application cache of 5 MB in the private "netCache" directory and
 * loads cache-first. Load errors replace the page with a short network-error message, and SSL
 * errors cancel the load.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrorio.pay.R;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.mr.http.error.MR_VolleyError;

import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class HtmlProtocolActivity extends CommonBaseActivity {

	private WebView webView;
	private String protocolUrl;

	private void initWindow() {
		WebSettings webSettings = this.webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccess(true);

		webSettings.setBuiltInZoomControls(false);

		webSettings.setPluginState(WebSettings.PluginState.ON);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webSettings.setEnableSmoothTransition(true);

		String cacheDirPath = this.context.getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();

		webSettings.setAppCacheEnabled(true);

		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheMaxSize(5 * 1024 * 1024);

		// LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webSettings.setDatabaseEnabled(true);

		webSettings.setDomStorageEnabled(true);

		String databasePath = this.context.getDir("databases", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databasePath);

		// The client is set before loadUrl so its error and SSL callbacks apply to this first
		// load.
		this.webView.setWebViewClient(new ProtocolWebViewClient());

		this.webView.loadUrl(this.protocolUrl);

		this.webView.setWebChromeClient(new AppCacheChromeClient());
	}

	@Override
	protected void initHeader() {
		setTitle("示例服务协议");
		initBackButton();
	}

	@Override
	protected void initView(Bundle arg0) {
		setContentView(R.layout.lkl_activity_register_protocol);
		webView = (WebView) findView(R.id.mWebView);
	}

	@Override
	protected void initData() {
		protocolUrl = "https://agreement.example/mca/RegisterAgreement.html";
		initWindow();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	public void onRequestError(String type, MR_VolleyError error, String prompt) {}

	@Override
	public void onRequestSuccess(String type, JSONObject jsonObject, String prompt) {}

	
	private class AppCacheChromeClient extends WebChromeClient {

		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the requested size each time the quota is reached; for example, a 6 MB
			// requirement raises the quota to 12 MB.
			quotaUpdater.updateQuota(requiredStorage * 2L);
		}
	}

	private class ProtocolWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Each call has its own try block, so an exception in stopLoading still lets
			// clearView, the back step and the message load run.
			try {
				HtmlProtocolActivity.this.webView.stopLoading();
			} catch (Exception e) {
			}
			try {
				HtmlProtocolActivity.this.webView.clearView();
			} catch (Exception e) {
			}
			if (HtmlProtocolActivity.this.webView.canGoBack())
				HtmlProtocolActivity.this.webView.goBack();
			// The message is loaded with a null base URL into the view passed to the callback,
			// replacing whatever page is left.
			view.loadDataWithBaseURL(null, "网络异常,请稍后再试", "text/html", "UTF-8", null);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the load on every SSL error, so a certificate problem leaves the
			// page without content.
			handler.cancel();
		}
	}
}
