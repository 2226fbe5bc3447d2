/*
 * Loads a server-rendered check-in report into a WebView and lets the user print it through the
 * system print service. The report URL is the export endpoint plus the session token and user id.
 * onCreate extends it with startDate, which defaults to the month's first day, and with endDate
 * and checkinId when they are given. The print button stays disabled until a page finishes
 * loading. Tapping it first opens a confirmation activity, and only a RESULT_OK reply for request
 * code 10031 starts the print job on the loaded page.
 */
package com.brabeno.app.activity.checkIn;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.callendar.CalendarUtils;

public class CheckInPrintWebActivity extends NormalActivity {

    private WebView webView;
    private TextView printText;
    private ImageButton backBtn;
    private String startDate,endDate,checkinId;

    /**
     * Built when the activity object is constructed, so the token and user id are read from the
     * static session objects at that moment, before onCreate runs.
     */
    private StringBuffer url=new StringBuffer( Config.APP_BASE_URL + "/manage/export/checkin?tokenId=" + AppConstants.TOKENINFO.getTokenId()
            + "&userId=" + AppConstants.USERINFO.getId()
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_print_web_layout);

        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        checkinId = getIntent().getStringExtra("checkinId");

        if (!TextUtils.isEmpty(startDate)){
            url.append("&startDate="+startDate);
        }else {
            //设置默认开始日期为本月第一天
            CalendarUtils calendarUtils = new CalendarUtils();
            // startDate is updated as well as the URL, so the field matches the value actually
            // sent.
            startDate = calendarUtils.getStartMonthFirstDay();
            url.append("&startDate="+startDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            url.append("&endDate="+endDate);
        }
        if (!TextUtils.isEmpty(checkinId)){
            url.append("&checkinId="+checkinId);
        }
        // The activity itself is the click listener, and onClick tells the two views apart by id.
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        printText = (TextView) findViewById(R.id.print_text);
        // Kept disabled so a print cannot start before onPageFinished has run.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Page callbacks arrive on the main thread after onCreate returns, so the client set below
        // is already in place when they run.
        webView.loadUrl(url.toString());
        showProcess();
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Dismisses the progress and enables printing; it can fire again for later pages,
            // which leaves the button enabled.
            @Override
            public void onPageFinished(WebView view, String url) {
                //隐藏进度条
                stopProcess();

                printText.setEnabled(true);
            }

        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;

            case R.id.print_text:
                // PrintManager and the WebView print adapter need API 19 (KitKat), so older
                // systems get a toast instead.
                if (android.os.Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
                    ToastUtil.showS(context,"系统版本过低，暂不支持打印功能");
                }else {
                    Intent intent = new Intent(context, PrintWarningActivity.class);
                    // 10031 is the request code that onActivityResult checks.
                    startActivityForResult(intent,10031);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other reply, including a cancel from the confirmation screen, does nothing.
        if (requestCode==10031&&resultCode== Activity.RESULT_OK){
            try {
                //调用打印机打印
                createWebPrintJob(webView);
            }catch (Exception e){
                // Any exception from the print service is caught here, and the attempt ends with a
                // toast.
                ToastUtil.showS(context,"打印服务异常，打印被终止！");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        String jobName = "Print CheckIn List";
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        // The adapter prints whatever the WebView currently shows, using default print attributes.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
