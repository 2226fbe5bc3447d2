/*
 * Displays a water or electricity charge report as a web page and lets the user print it. The
 * report URL starts from a base that carries the user id and college id. initViews appends the
 * energy type and whichever filters the intent supplies, then loads the URL in the WebView.
 * Printing is enabled once the page finishes loading, and a tap passes through a warning screen
 * started for a result. Only a RESULT_OK reply from that screen hands the WebView's content to the
 * system print service.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

public class EnergyChargeTableActivity extends NormalActivity {
    private Button backBtn ;
    /**
     * Built when the activity is constructed, so it uses the user and college ids held at that
     * moment; initViews appends the remaining parameters.
     */
    private StringBuffer url = new StringBuffer(Config.APP_BASE_URL+ "/app/apartment/print/energypay/export?"
            + "&userId=" + AppConstants.TOKENINFO.getUserId()
            + "&collegeId="+AppConstants.indexCollegeId
            );
    private TextView tvSubTitle;
    private WebView webView;
    private String startTime = "";
    private String endTime = "";
    private String roomNum = "";
    private String devNum = "";
    private TextView printText;
    /**
     * onCreate rejects only -1; any value other than 1 or 2 still loads the report, with the
     * subtitle left unchanged.
     */
    private int energyType = -1;//1：水费  2：电费  -1 参数传递错误
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge_table);
        energyType = getIntent().getIntExtra("energyType", -1);
        // A missing energyType extra means the report URL cannot be completed, so the activity
        // closes without setting up any views.
        if (energyType == -1){
            showCustomToast("参数传递错误");
            finish();
        }else {
            initViews();
        }

    }
    private void initViews(){
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        roomNum = getIntent().getStringExtra("roomNum");
        devNum = getIntent().getStringExtra("devNum");
        // Each optional filter is added only when non-empty; e.g. energyType 2 with only roomNum
        // "101" ends the URL with "&energyType=2&roomNum=101".
        url.append("&energyType="+energyType);
        if (!TextUtils.isEmpty(startTime)){
            url.append("&startTime="+startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            url.append("&endTime="+endTime);
        }
        if (!TextUtils.isEmpty(roomNum)){
            url.append("&roomNum="+roomNum);
        }
        if (!TextUtils.isEmpty(devNum)){
            url.append("&devNum="+devNum);
        }
        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        tvSubTitle = (TextView) findViewById(R.id.sub_title);
        if (energyType == 1){
            tvSubTitle.setText("水费");
        }else if (energyType == 2){
            tvSubTitle.setText("电费");
        }
        printText = (TextView) findViewById(R.id.print_text);
        // Kept disabled until onPageFinished, so a print cannot be requested before the report has
        // loaded.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //关闭webview中缓存
        webSettings.setAllowFileAccess(true);  //设置可以访问文件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webView.loadUrl(url.toString());
        // The progress shown here is hidden in onPageFinished.
        showProcess();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each navigated URL in this same WebView and returning true keeps
                // followed links inside the report screen instead of letting the system pick
                // another app for them.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view,String url,Bitmap favicon){
            }
            @Override
            public void onPageFinished(WebView view,String url){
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
                int sysVersion = Build.VERSION.SDK_INT;
                // The print API used by createWebPrintJob needs API level 19, so older systems get
                // only a toast and never reach it.
                if (sysVersion < 19) {
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                } else {
                    startActivityForResult(new Intent(context,
                            PrintWarningActivity.class), 10031);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10031) {
            // Printing starts only when the warning screen returns RESULT_OK; any other result
            // does nothing, and an exception from the print service becomes a toast instead of a
            // crash.
            if (resultCode == RESULT_OK) {
                try {
                    createWebPrintJob(webView);
                } catch (Exception e) {
                    ToastUtil.showS(context, "打印服务异常，打印被终止！");
                }

            }
        }
    }

    /**
     * 生成可打印Web的页面
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = "正在打印报表";
        // The adapter renders what the WebView currently shows, and the default attributes leave
        // paper size and similar choices to the system print dialog; the job name is what the
        // print queue displays.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());


    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that finished early in onCreate, where initViews never
        // ran and the WebView field was never set.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
