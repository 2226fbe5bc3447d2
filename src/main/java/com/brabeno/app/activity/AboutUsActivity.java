/*
 * Shows the about screen: the installed version, a tappable phone number, a share entry and a
 * single update button whose state decides what a tap does. checkNewVersion sends the installed
 * version to the server and, when a newer AppFile comes back, fills in the version views and moves
 * the button from state 0 to state 1. A forced update (lastForce "1") opens the download web page
 * at once. The shared appFile and isShowDialog fields then make onResume re-show a blocking dialog
 * and make onKeyDown swallow the back key. downLoadApp saves the package to a fixed file, shows
 * progress on the button, sets it to state 2 and launches the installer for that same file.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;
import com.brabeno.app.R;
import com.brabeno.app.model.AppFile;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SuperAlertView;

import java.io.File;

import org.json.JSONObject;

public class AboutUsActivity extends NormalActivity {

    private Context mContext;
    private RelativeLayout shareLayout;
    private TextView telTextView;
    private TextView currentTv;
    private TextView newVersionTv;
    private TextView versionDesc;
    /**
     * Drives the tap behaviour in onClick: state 0 runs a version check, state 1 opens the
     * download page and state 2 reopens the installer for the saved package.
     */
    private AnimDownloadProgressButton anim_btn;
    private final int CHECK_NEW_VERSION = 0;
    private final int DOWNLOAD_APP = 1;
    private final int INSTALL_APP = 2;
    private float currentProgress = 0.0f;
    /**
     * Stays null until a check returns code 200 with a body that parses; onKeyDown and onResume
     * both read it to decide whether the update is forced.
     */
    private AppFile appFile;
    /***
     *是否需要提醒更新
     */
    private boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mContext = this;
        initTitle();
        initView();
        // The check runs as soon as the screen opens, so the button can already be in state 1
        // before the user taps it.
        checkNewVersion();
    }

    private void initTitle() {
        ImageButton backImageBtn = (ImageButton) findViewById(R.id.title_backBtn);
        TextView leftTitle = (TextView) findViewById(R.id.title_lefttext);
        TextView centerTitle = (TextView) findViewById(R.id.titleTxt);
        backImageBtn.setVisibility(View.VISIBLE);
        leftTitle.setVisibility(View.GONE);
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setTextSize(18.0f);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setText("关于我们");
        // Clicks on the back button and the left title go to this activity's onClick, where only
        // the back button's id has a case.
        backImageBtn.setOnClickListener(this);
        leftTitle.setOnClickListener(this);


        TextView submit=(TextView)findViewById(R.id.title_right_second);
        submit.setText("提交");
        // The submit view is set up with a click listener but stays hidden on this screen.
        submit.setVisibility(View.GONE);
        submit.setTextSize(18.0f);
        submit.setTextColor(Color.WHITE);
        submit.setOnClickListener(this);
    }


    private void initView() {
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);

        telTextView = (TextView) findViewById(R.id.tel_text);
        telTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the view is currently showing, so changing the number in the
                // layout changes the number dialled.
                dialTelephone(telTextView.getText().toString());
            }
        });

        anim_btn = (AnimDownloadProgressButton) findViewById(R.id.anim_btn);
        // A 0 to 100 range matches the percentage that onLoading computes from the byte counts.
        anim_btn.setMaxProgress(100);
        anim_btn.setMinProgress(0);
        anim_btn.setCurrentText("检查更新");
        anim_btn.setState(0);
        anim_btn.setTextCoverColor(getResources().getColor(R.color.white));
        anim_btn.setTextCoverColor(getResources().getColor(R.color.background_gray));
        anim_btn.setOnClickListener(this);

        currentTv = (TextView) findViewById(R.id.current_version_tv);
        // Shows the installed versionName with a "V " prefix, for example "V 2.3.1".
        currentTv.setText("V " + getPackageInfo(context).versionName);
        newVersionTv = (TextView) findViewById(R.id.newVersionTV);

        versionDesc = (TextView) findViewById(R.id.version_desc);
        versionDesc.setText("");

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_backBtn:
                finish();
                break;
            case R.id.share_layout:
                // A user who is not logged in is sent to the login screen instead of the share
                // sheet.
                if (!checkUserState()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    QShare qShare = new QShare(this);
                    // A newly constructed bean is passed with no fields set here; each share
                    // outcome only shows a toast.
                    ShareContentBean shareContentBean = new ShareContentBean();
                    qShare.showShare(shareContentBean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(AboutUsActivity.this, "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(AboutUsActivity.this, "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(AboutUsActivity.this, "分享取消");
                        }
                    });
                }
                break;
            case R.id.anim_btn:
                // The button's state, set by checkNewVersion or the download callbacks, picks the
                // action; any other value does nothing.
                int state = anim_btn.getState();
                switch (state) {
                    case 0:
                        checkNewVersion();
                        break;
                    case 1:
                        Intent intent = new Intent(this, AppWebViewActivity.class);
                        //下载链接
                        intent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                        startActivity(intent);
                        break;
                    case 2:
                        Intent sIntent = new Intent(Intent.ACTION_VIEW);
                        sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Points at the same fixed file path that downLoadApp writes, so this only
                        // works after a download has finished there.
                        sIntent.setDataAndType(Uri.parse("file://" + FileUtils.SDPATH + "/quanquan.apk"), "application/vnd.android.package-archive");
                        context.startActivity(sIntent);
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    private void checkNewVersion() {
        RequestParams params = HttpTools.getRequestParams();
        // The server compares the platform, the flavor's app type and the installed version name
        // to decide whether to return a newer build.
        params.addQueryStringParameter("platform", "1");
        params.addQueryStringParameter("appType", DownLoadLinkedUtil.getUpdateAppType() + "");
        String version = getPackageInfo(mContext).versionName;
        params.addQueryStringParameter("version", version);
        HttpUtils utils = HttpTools.getHttpUtils();
        // The progress indicator is stopped in both onSuccess and onFailure, so it never stays on
        // screen after the request ends.
        showProcess();
        utils.send(HttpRequest.HttpMethod.GET,
                Config.CHECK_NEW_VERSION,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            // Any code other than 200 changes nothing and shows no toast, so the
                            // button keeps its previous state and text.
                            if (code == 200) {
                                // A 200 response without a body, or with a body that parses to
                                // null, is treated as already being on the latest version and
                                // resets the button to state 0.
                                if (jsonObject.has("body")) {
                                    appFile = JSONBuilder.getBuilder().jsonToObject(jsonObject.get
                                            ("body").toString(), AppFile.class);
                                    if (appFile != null) {
                                        newVersionTv.setText(appFile.getVersion());
                                        newVersionTv.setTextColor(getResources().getColor(R.color.red));
                                        versionDesc.setText(appFile.getUpdateInfo());
                                        anim_btn.setCurrentText("查看新版本");
                                        anim_btn.setState(1);
                                        // A lastForce value of "1" marks the update as mandatory;
                                        // any other value only updates the views and waits for a
                                        // tap.
                                        if (appFile.getLastForce().equals("1")) {
                                            //需要强制升级
                                            isShowDialog = true;
                                            Intent intent = new Intent(AboutUsActivity.this, AppWebViewActivity.class);
                                            //下载链接
                                            intent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                                            startActivity(intent);
                                        }
                                    } else {
                                        anim_btn.setCurrentText("检查更新");
                                        anim_btn.setState(0);
                                        showCustomToast("已经是最新版本");
                                    }
                                } else {
                                    anim_btn.setCurrentText("检查更新");
                                    anim_btn.setState(0);
                                    showCustomToast("已经是最新版本");
                                }

                            }
                        } catch (Exception e) {
                            showCustomToast("检查失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("检查失败：" + e.getMessage());
                    }
                }
        );
    }

    private void downLoadApp(String url) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Any existing package file is deleted first, so the download never mixes with an earlier
        // file at the same path.
        if (FileUtils.isFileExist("quanquan.apk")) {
            FileUtils.delFile("quanquan.apk");
        }
        httpUtils.download(url, FileUtils.SDPATH + "/" + "quanquan.apk", true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                try {
                    // Casting total to float avoids integer division; for example, 2,500,000 of
                    // 10,000,000 bytes gives 0.25 times 100, which is 25 on the button.
                    anim_btn.setProgressText("下载中", (current / (float) total) * 100);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Stores isCopyed as false in the private "db" preferences before installing.
                mContext.getSharedPreferences("db", mContext.MODE_PRIVATE).edit().putBoolean("isCopyed", false).commit();
                // Moving to state 2 means a later tap on the button relaunches the installer
                // without downloading again.
                anim_btn.setState(2);
                anim_btn.setCurrentText("安装中");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + FileUtils.SDPATH + "/quanquan.apk"), "application/vnd.android.package-archive");
                AboutUsActivity.this.context.startActivity(intent);
            }

            // A failed download leaves the button's text and state as they were.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loaded update is forced, the back key is consumed, so the user cannot leave
        // this screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 是否需要后台强制更新
            if (appFile != null && appFile.getLastForce().equals("1")) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only true after a forced update has opened the download page, so the dialog
        // appears on return and not on the first resume.
        if (isShowDialog) {
            if (appFile != null && appFile.getLastForce().equals("1")) {
                new SuperAlertView("系统提示",
                        "本次更新为强制更新，请立即更新!",
                        null, new String[]{"确定"},
                        null,
                        AboutUsActivity.this, SuperAlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Tapping confirm sets the flag again before reopening the page, so
                            // the dialog shows again the next time the user returns.
                            isShowDialog = true;
                            Intent intent = new Intent(AboutUsActivity.this, AppWebViewActivity.class);
                            //下载链接
                            intent.putExtra("url", DownLoadLinkedUtil.getDownLoadUrlByFlavor());
                            startActivity(intent);
                        }
                    }
                }).show();
                // Clearing the flag right after show() keeps the dialog from stacking on later
                // resumes unless confirm is tapped.
                isShowDialog = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to QShare so the share flow started from onClick can receive its
        // outcome.
        QShare.onResult(this, requestCode, resultCode, data);
    }
}
