/*
 * Shows a web page in a WebView, loading the "url" extra or a default download page under
 * Config.APP_BASE_URL. Two URL patterns are launched as outside apps through intent URIs instead
 * of loading in the view, and downloads are handed to whatever handles ACTION_VIEW. When the
 * "showRight" extra is true, a print text appears; tapping it opens PrintWarningActivity, and a
 * RESULT_OK reply prints the current page through the system print service.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brabeno.app.R;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

public class AppWebViewActivity extends NormalActivity {

	private WebView webView;
	private TextView tvTitle, printText;
	private ImageButton backBtn;
	private String url="";
	/**
	 * Set from the "showRight" extra; decides whether the print text is shown and clickable.
	 */
	private boolean showRight = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_print_web_layout);

		url = getIntent().getStringExtra("url");
		// A missing or empty url falls back to the download page.
		if(TextUtils.isEmpty(url)) url = Config.APP_BASE_URL+"/download";

		//返回按钮
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		//右按钮
		printText = (TextView)findViewById(R.id.print_text);
		showRight = getIntent().getBooleanExtra("showRight", false);
		if(showRight){// 如果打开添加右边按钮
			printText.setVisibility(View.VISIBLE);
			printText.setOnClickListener(this);
		}else{
			printText.setVisibility(View.GONE);
		}
		//标题
		tvTitle = (TextView)findViewById(R.id.title);
		String title = getIntent().getStringExtra("title");
		if(!TextUtils.isEmpty(title)) tvTitle.setText(title);
		else tvTitle.setText("");

		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		// LOAD_NO_CACHE makes each load go to the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		// On API 16 and up, pages loaded from file URLs may not read other files or other origins,
		// even though file access itself is enabled.
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Replaces the whole user agent with this literal, so servers do not receive the default
		// WebView agent.
		webSettings.setUserAgentString("User-Agent:Android");

		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.loadUrl(url.toString());
		// showProcess is paired with stopProcess, which the client calls in onPageFinished.
		showProcess();
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matched URLs are launched as intents and consumed by returning true; all others
				// get default handling.
				if (parseAlipayScheme(url)) {
					startAlipayActivity(url);
				} else if (parseTecnetScheme(url)) {
					startTecentActivity(url);
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopProcess();
			}

		});

		//启动浏览器下载
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// The download URL is opened with ACTION_VIEW, so another app performs the
				// download instead of the WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.print_text:
				// Printing a WebView needs API 19 (KITKAT), so older devices get a toast instead.
				if(Build.VERSION.SDK_INT < 19) {
					ToastUtil.showS(context,"系统版本过低，暂不支持打印功能");
				} else {
					Intent intent = new Intent(context, PrintWarningActivity.class);
					startActivityForResult(intent, 10031);
				}
				break;
			default:
				break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10031 pairs with the request made in onClick; any exception from the print service is
		// caught and shown as a toast.
		if(requestCode == 10031 && resultCode == RESULT_OK) {// 可以打印
			try {
				createWebPrintJob(webView);
			} catch (Exception e) {
				ToastUtil.showS(context,"打印服务异常，打印被终止！");
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void createWebPrintJob(WebView webView) {
		PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
		// The print job uses the title literal as its job name and default print attributes.
		printManager.print("正在打印二维码", webView.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
	}

	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy.
		webView.destroy();
		super.onDestroy();
	}


	/**
	 * Returns true only when the URL contains the startapp path fragment; every other URL returns
	 * false.
	 */
	public boolean parseAlipayScheme(String url) {

		if (url.contains("platformapi/startapp")) {//支付宝支付
			return true;
		} else if (url.contains("web-other")) {

		}
		return false;
	}

	public boolean parseTecnetScheme(String url){
		if (url.contains("tmast:")) {
			return true;
		} else if (url.contains("web-other")) {

		}
		return false;
	}

	private void startAlipayActivity(String url) {
		try {
			// The URL is parsed as an intent URI. Adding BROWSABLE and clearing the component and
			// selector means it can start only activities that accept browsable implicit intents,
			// not a component named in the URI. This activity finishes after the launch; on
			// failure an alert asks the user to check that the app is installed.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			if (Build.VERSION.SDK_INT >= 15) intent.setSelector(null);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			AlertView dialog = new AlertView("系统提示",
					"无法打开支付宝客户端，请确认手机是否已安装支付宝应用!", null,
					new String[] { "确定" }, null, this, AlertView.Style.Alert,
					new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
						}
					});
			dialog.show();
		}
	}

	private void startTecentActivity(String url) {
		try {
			// Same launch steps as startAlipayActivity, but without clearing the selector;
			// failures are only printed.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			startActivity(intent);

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
