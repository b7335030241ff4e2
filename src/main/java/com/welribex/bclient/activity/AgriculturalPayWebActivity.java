/*
 * Shows a payment page in a JS-bridge WebView and returns the payment outcome to the caller as an
 * activity result. onCreate reads the extras "key" (a parcelable status), "postData" and "url". A
 * non-empty url is loaded directly; otherwise the status's url is loaded and the right title text
 * becomes a button that asks the server for the status. The result carries extra "key" as
 * "SUCCESS" or "FAIL", set either by handlePayResult or by the web client when a paySuccess path
 * appears.
 */
package com.welribex.bclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.bean.AgriculturalPayStatus;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.view.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgriculturalPayWebActivity extends SupportBaseActivity{

	@Bind(R.id.webView) BridgeWebView mWebView;
	@Bind(R.id.title_left_bt) ImageButton mBack;
	@Bind(R.id.title_text_tv) TextView mTitle;
	@Bind(R.id.right_text_tv) TextView mConfirm;
	/**
	 * Created in onCreate and dismissed by MyWebViewClient.onPageFinished, so it must exist before
	 * loadPage starts a load.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * A non-empty postData makes loadPage send a POST instead of a GET.
	 */
	private String postData = "", url="";
	/**
	 * Used only when no url extra is given: it supplies the page url and the batchId for status
	 * queries.
	 */
	private AgriculturalPayStatus payStatus;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agricultural_web);
		// Must run before any @Bind field is touched; it fills them through the generated binder.
		ButterKnife.bind(this);

		mTitle.setText(R.string.pay_confirm);
		payStatus = getIntent().getParcelableExtra("key");
		postData = getIntent().getStringExtra("postData");
		url = getIntent().getStringExtra("url");
		loadingDialog = new LoadingDialog(this,"");
		// 30*1000 ms gives a 30-second timeout.
		loadingDialog.showWithTimeout(30*1000);
		// With a url extra no confirm listener is set, so queryPayStatus is reachable only from
		// the else branch.
		if (url != null && !url.isEmpty())
			loadPage(url);
		else{
			mConfirm.setText(R.string.pay_success);
			mConfirm.setOnClickListener(this::onConfirmClick);
			// Requires the "key" extra; if it is absent, payStatus is null and getUrl throws.
			loadPage(payStatus.getUrl());
		}
		mBack.setOnClickListener(this::onBackClick);
	}

	private void loadPage(String url){
		mWebView.setDefaultHandler(new DefaultHandler());
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// The JS bridge and the page's scripts need JavaScript enabled.
		mWebView.getSettings().setJavaScriptEnabled(true);//允许JS
		mWebView.getSettings().setDomStorageEnabled(true);
		// setMixedContentMode exists only from API 21; NEVER_ALLOW blocks HTTP resources on an
		// HTTPS page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		mWebView.setWebChromeClient(new WebChromeClient(){
			
			
			@Override  
				public boolean onJsAlert(WebView view, String url, String message,  
										JsResult result) {  
					return super.onJsAlert(view, url, message, result);  
				}  
			
			@Override  
				public boolean onJsBeforeUnload(WebView view, String url,  
										String message, JsResult result) {  
					return super.onJsBeforeUnload(view, url, message, result);  
				}  
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
								 String acceptType, String capture) {
			}
			
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
								 String acceptType) {
			}
			
		});
		mWebView.setWebViewClient(new MyWebViewClient(mWebView));
		// postData.getBytes() encodes with the platform default charset.
		if (postData != null && !postData.isEmpty()) {
			mWebView.postUrl(this.url, postData.getBytes());
		}else
			mWebView.loadUrl(url);
	}

	private void showResultDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
		builder.create().show();
	}

	/**
	 * Failures are only logged, so a network error shows no dialog.
	 */
	private void queryPayStatus(){
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("batchId", payStatus.getBatchId());
		RESTApiImpl.getAbcPayRefreshUrl(hashMap, PBUtil.createProgressDialog(this))
				.subscribe(o -> {
					handlePayResult(o);
				},throwable -> L.logDebug(throwable.toString()));
	}

	/**
	 * Back steps through the WebView history first and finishes only at its first page; both the
	 * title button and the system back key use it.
	 */
	private void goBackOrFinish(){
		if (mWebView.canGoBack())
			mWebView.goBack();
		else
			finish();
	}

	/**
	 * clearCache(true) also removes disk files; nulling the field makes a second call do nothing.
	 */
	public void releaseWebView() {
		if (mWebView != null) {
			mWebView.clearHistory();
			mWebView.clearCache(true);
			mWebView.destroy();
			mWebView = null;
		}
	}

	void onBackClick(View view){
		goBackOrFinish();
	}

	/**
	 * On code 200, a status of INPAYMENT or UNKNOWN keeps the screen and shows a dialog, while
	 * SUCCESS or FAIL becomes the "key" result and finishes. Any other status does nothing, and a
	 * missing status field is only printed. A non-200 code shows the server message or a fixed
	 * fallback.
	 */
	void handlePayResult(CommonResult common) {
		if (common.getCode() == 200) {
			JSONObject jsonObject = common.getData();
			try {
				String result = jsonObject.getString("status");
				if ("INPAYMENT".equals(result) | "UNKNOWN".equals(result))
					showResultDialog("订单支付中");
				else if ("SUCCESS".equals(result) | "FAIL".equals(result)) {
					Intent intent = new Intent();
					intent.putExtra("key", result);
					setResult(RESULT_OK, intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// getMsg() is turned to text with toString; when it is null, the fixed message is
			// shown.
			String msg = common.getMsg() == null ? null : common.getMsg().toString();
			if (msg != null)
				showResultDialog(msg);
			else
				showResultDialog("支付失败，请稍后再试！");
		}
	}

	void onConfirmClick(View view){
		queryPayStatus();
	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView together with the activity.
		releaseWebView();
		super.onDestroy();
	}

	private class MyWebViewClient extends BridgeWebViewClient{

		MyWebViewClient(BridgeWebView webView) {
			super(webView);
		}

		/**
		 * 所有跳转的链接都会在此回调
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//如果url包含这段路径，代表支付成功
			boolean b;
			if (url.contains("app/native/paySuccess")){
				Intent intent = new Intent();
				intent.putExtra("key","SUCCESS");
				setResult(RESULT_OK, intent);
				finish();
				b = true;
			}else
				b = super.shouldOverrideUrlLoading(view, url);
			return b;
		}
		@Override
		public void onPageFinished(WebView view, String url) {//页面加载完成
			super.onPageFinished(view, url);
			// Runs on every finished page, including redirects, even though the dialog is shown
			// only once.
			loadingDialog.dismiss();
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
			super.onPageStarted(view, url, favicon);
			// Repeats the success check for loads that skip shouldOverrideUrlLoading, such as
			// those started by loadUrl or postUrl.
			if (url.contains("app/native/paySuccess")){
				Intent intent = new Intent();
				intent.putExtra("key","SUCCESS");
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}

}
