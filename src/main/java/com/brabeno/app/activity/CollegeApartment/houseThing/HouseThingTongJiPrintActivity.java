/*
 * Loads a server-built bed and student export page into a WebView and sends that page to the
 * system print service. The request URL starts from the base URL with the token, user and college
 * ids, and initViews appends each filter id from the Intent only when it is non-empty. The print
 * button stays disabled until the page has finished loading. On API 19 and above, tapping it first
 * opens a warning screen, and printing starts from the WebView's current content only when that
 * screen returns RESULT_OK for the same request code.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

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

public class HouseThingTongJiPrintActivity extends NormalActivity {
    private Button backBtn;
    private TextView printText;
    private WebView webView;
    /**
     * Built when the instance is constructed from the global token and college id, so those values
     * must already be set when the activity is created; initViews then appends the optional
     * filters to this same buffer.
     */
    private StringBuffer url = new StringBuffer(Config.APP_BASE_URL+"/app/apartment/print/bedStudent/export?tokenId="+AppConstants.TOKENINFO.getTokenId()+"&userId="+AppConstants.TOKENINFO.getUserId()+"&collegeId="+AppConstants.indexCollegeId);

    /**
     * Filter ids read from the Intent; a missing or empty value leaves its query parameter out of
     * the URL.
     */
    private String facultyId="";
    private String gradeId="";
    private String premisesId="";
    private String peoplesId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_thing_tong_ji_print);
        initViews();
    }

    private void initViews() {
        facultyId=getIntent().getStringExtra("facultyId");
        gradeId=getIntent().getStringExtra("gradeId");
        premisesId=getIntent().getStringExtra("premisesId");
        peoplesId=getIntent().getStringExtra("peoplesId");

        // Example: an Intent with only facultyId "3" ends the URL in
        // ...&collegeId=<id>&facultyId=3, and nothing else is appended.
        if(!TextUtils.isEmpty(facultyId)){
            url.append("&facultyId="+facultyId);
        }
        if(!TextUtils.isEmpty(gradeId)){
            url.append("&gradeId="+gradeId);
        }
        if(!TextUtils.isEmpty(premisesId)){
            url.append("&premisesId="+premisesId);
        }
        if(!TextUtils.isEmpty(peoplesId)){
            url.append("&peoplesId="+peoplesId);
        }

        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        printText = (TextView) findViewById(R.id.print_text);
        // Kept disabled until onPageFinished, so a print cannot be requested before there is page
        // content to print.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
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
        // showProcess is paired with the stopProcess call in onPageFinished below.
        showProcess();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation is loaded back into this same WebView rather than being handed
                // to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                stopProcess();

                // Re-enabled each time a page finishes, including later navigations inside the
                // WebView.
                printText.setEnabled(true);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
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
                // WebView printing needs the API 19 print framework, which matches @TargetApi(19)
                // on createWebPrintJob; older devices only get a toast.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT){
                    startActivityForResult(new Intent(context,PrintWarningActivity.class),10031);
                }else{
                    ToastUtil.showS(context,"系统版本过低，暂不支持打印功能");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK starts printing; a cancel or any other code does
        // nothing.
        if(requestCode==10031){
            if(resultCode== RESULT_OK){
                try{
                    createWebPrintJob(webView);
                }catch (Exception  e){
                    ToastUtil.showS(context,"打印服务异常，打印被终止！");
                }
            }
        }
    }

    /**
     * Hands the WebView's current content to PrintManager under a fixed job name with default
     * attributes; the system print dialog takes over from there.
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "正在打印报表"  ;
        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }
    @Override
    protected void onDestroy() {
        // Releases the WebView's native resources before the activity is torn down.
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }
}
