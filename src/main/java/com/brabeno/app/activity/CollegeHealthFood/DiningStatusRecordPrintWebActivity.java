/*
 * Builds a report-export URL from the intent extras, previews the result in a WebView and prints
 * the rendered page through the system print service. The print button stays disabled until a page
 * has finished loading. On API 19 and above, tapping it opens PrintWarningActivity for result
 * 10031, and an OK result hands the WebView's print adapter to PrintManager. The WebView is
 * destroyed when the activity is destroyed.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

/**
 * 就餐记录报表预览与打印页面
 */
public class DiningStatusRecordPrintWebActivity extends NormalActivity {

    private ImageButton backBtn;
    private WebView webView;
    private String businessId;//商户id
    private String startDate;//查询开始时间
    private String endDate;//结束时间

    private TextView printText;
    private int type = -1; // 就餐类型

    /**
     * The query string is appended to this base URL in onCreate. businessId goes straight after
     * "?" and every later parameter carries a leading "&"; e.g. businessId 7 and type 2 give
     * "...export?businessId=7&type=2".
     */
    private StringBuffer url = new StringBuffer(Config.APP_BASE_URL
            + "/business/dish/print/userpay/export?");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_print_web_layout);
        businessId = getIntent().getStringExtra("businessId");
        startDate = getIntent().getStringExtra("startTime");
        endDate = getIntent().getStringExtra("endTime");
        // The default of -1 matches the sentinel checked below, so a missing "type" extra leaves
        // the parameter out of the URL.
        type = getIntent().getIntExtra("type",-1);
        if(!TextUtils.isEmpty(businessId)){
            url.append("businessId="+businessId);
        }
        if(!TextUtils.isEmpty(startDate)){
            url.append("&startTime="+startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            url.append("&endTime="+endDate);
        }
        if (type!=-1){
            url.append("&type="+type);
        }
        backBtn = (ImageButton)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        TextView textView = (TextView)findViewById(R.id.title);
        textView.setText("报表预览");
        printText = (TextView) findViewById(R.id.print_text);
        // Printing stays disabled until onPageFinished, so a page that has not finished loading is
        // not printed.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.webView);
        //加载设置
        WebSettings webSettings = webView.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url.toString());
        // The progress indicator shown here is only cleared in onPageFinished.
        showProcess();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


            }

            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                // This runs after every finished navigation, not only the first one, so printing
                // stays enabled once any page has loaded.
                printText.setEnabled(true);

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // PrintManager and createPrintDocumentAdapter need API 19 (KitKat), so older
                // systems only get a toast.
                if (Build.VERSION.SDK_INT < 19) {
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                } else {
                    // The request code 10031 must match the one checked in onActivityResult.
                    startActivityForResult(new Intent(context,
                            PrintWarningActivity.class), 10031);
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Printing happens only when the warning screen returns RESULT_OK. Any exception from the
        // print service is turned into a toast instead of crashing the activity.
        if (requestCode == 10031 && resultCode == Activity.RESULT_OK) {
            try {
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // Prints whatever page the WebView currently shows, using default print attributes.
        printManager.print("Print CheckIn List", webView.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the superclass teardown.
        webView.destroy();
        super.onDestroy();
    }
}
