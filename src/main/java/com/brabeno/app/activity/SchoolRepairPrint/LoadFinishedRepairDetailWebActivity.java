/*
 * Shows one finished repair record as a server-rendered web page and lets the user print that
 * page. The URL is the base detail address with the user and college ids, plus the repairId taken
 * from the intent. The print control stays disabled until a page finishes loading. On API 19 and
 * above, tapping it opens PrintWarningActivity with request code 10031, and only a RESULT_OK reply
 * from that screen starts a print job built from the WebView's own print adapter.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

/**
 * 加载列表详情的web浏览器界面
 * 
 */
public class LoadFinishedRepairDetailWebActivity extends NormalActivity {

	private WebView webView;

	/**
	 * Built when the instance is constructed, so AppConstants.USERINFO must already be set before
	 * this activity is created.
	 */
	private StringBuffer url = new StringBuffer(Config.APP_BASE_URL+"/app/repair/print/getPrintDetail?tokenId=1&userId="+AppConstants.USERINFO.getId()+"&collegeId="+AppConstants.USERINFO.getCollegeId());
	private Button backBtn;
	private TextView printText;
	private String repairId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finished_repair_detail_layout);
		repairId = this.getIntent().getStringExtra("repairId");
		// With an empty repairId, finish() is requested but onCreate keeps running, so the views
		// are still set up and the URL without repairId is loaded.
		if(!TextUtils.isEmpty(repairId)){
			url.append("&repairId="+repairId);
		}else{
			ToastUtil.showS(context, "报修ID错误，请返回重试");
			this.finish();
		}
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		printText = (TextView) findViewById(R.id.print_text);
		// Printing before any page has rendered would hand an empty document to the print adapter.
		printText.setEnabled(false);
		printText.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);// 隐藏缩放框
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8");
		webView.loadUrl(url.toString());
		showProcess();
		webView.setWebViewClient(new WebViewClient() {
			// 重写此方法表明点击网页里面谜底链接还是在当前页面打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded into this same WebView, and returning true keeps the system
				// from handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 需要展示进度对话框的在这里开启
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 关闭进度对话款
				// 调用此方法时已经有页面展示出来，用户可操作
				stopProcess();
				// onPageFinished fires for every page this WebView loads, including followed
				// links, so from then on the print control prints whichever page is showing.
				printText.setEnabled(true);

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.print_text:
			// PrintManager and WebView.createPrintDocumentAdapter need API 19, so older devices
			// only get a toast.
			if(Build.VERSION.SDK_INT < 19){
                ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
            }else{
            	// 10031 must match the request code checked in onActivityResult.
            	this.startActivityForResult(new Intent(context,PrintWarningActivity.class), 10031);
            }
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==10031){
			if(resultCode==RESULT_OK){
				//处理逻辑跳转到手机打印服务列表界面
				try {
					createWebPrintJob(webView);
				} catch (Exception e) {
					ToastUtil.showS(context, "打印服务异常，打印被终止！");
				}
			}
		}
	}
	@TargetApi(19)
	private void createWebPrintJob(WebView webView2) {
		// Get a PrintManager instance
		PrintManager printManager = (PrintManager)this.getSystemService(Context.PRINT_SERVICE);
		String jobName = "Print Finished Repairs Detail";
		PrintDocumentAdapter printAdapter = webView2.createPrintDocumentAdapter();
		printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
	}
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so its resources are released while the
		// activity still exists.
		webView.destroy();
		super.onDestroy();
	}
}
