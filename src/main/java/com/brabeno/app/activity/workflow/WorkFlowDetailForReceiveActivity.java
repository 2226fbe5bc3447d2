package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 详情
 */

public class WorkFlowDetailForReceiveActivity extends NormalActivity implements View.OnClickListener {

    private UcWorkflow ucWorkflow;
    private String workFlowId;
    private boolean showRight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_detail_for_receive_layout);
        workFlowId = getIntent().getStringExtra("id");
        // Controls visibility of the right title action. It defaults to shown when the caller
        // passes no "right" extra.
        showRight = getIntent().getBooleanExtra("right", true);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once in onCreate, so the node state and buttons
        // refresh after returning from the reply, postil or log screens.
        getDetail();
    }

    /**
     * 初始化 title
     */
    private void initTitle() {
        ImageButton titleLeftImage = (ImageButton) findViewById(R.id.title_left_image);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("详情");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18.0f);
        titleLeftImage.setOnClickListener(this);
        TextView title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("撤销");
        title_right_text.setTextSize(14.0f);
        title_right_text.setTextColor(Color.WHITE);
        title_right_text.setOnClickListener(this);
        title_right_text.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The back image and the left title text both close the screen.
        switch (view.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }

    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // stopProcess runs on every exit path below: success, non-200 code, JSON error and network
        // failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", workFlowId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_DETAIL,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 is treated as success. Any other code shows the
                            // server's code and message and leaves the current UI unchanged.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                ucWorkflow = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), UcWorkflow.class);
                                // A body that does not parse to a workflow leaves the screen as it
                                // was.
                                if (ucWorkflow != null) {
                                    refreshLeftUI();
                                }
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private LinearLayout piclayout;

    /**
     * 刷新UI
     */
    private void refreshLeftUI() {

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView sender_tv = (TextView) findViewById(R.id.sender_tv);
        TextView type_tv = (TextView) findViewById(R.id.type_tv);
        TextView flow_type_tv = (TextView) findViewById(R.id.flow_type_tv);
        TextView edit_tv = (TextView) findViewById(R.id.edit_tv);
        TextView reveiver_tv = (TextView) findViewById(R.id.reveiver_tv);
        TextView current_checker_tv = (TextView) findViewById(R.id.current_checker_tv);
        NoScrollListView noScrollListView = (NoScrollListView) findViewById(R.id.attachment_listview);
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        TextView current_state_tv = (TextView) findViewById(R.id.current_state_tv);
        TextView tv_to_right = (TextView) findViewById(R.id.to_right_detail);
        LinearLayout bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        piclayout = (LinearLayout) findViewById(R.id.piclayout);

        title_tv.setText(ucWorkflow.getHeadline());
        sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
        type_tv.setText(ucWorkflow.getFileTypeName());
        // getWorkflowType() is used directly as an array index, so it must be within
        // WORK_FLOW_VALUES_TYPES.
        flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
        edit_tv.setText(ucWorkflow.getModify() == 1 ? "是" : "否");
        reveiver_tv.setText(ucWorkflow.getApproverNames());
        // The current checker is only filled when a current node exists. Otherwise the field keeps
        // its layout text.
        if (ucWorkflow.getCurrentNode() != null) {
            current_checker_tv.setText(ucWorkflow.getCurrentNode().getMember().getName());
        }
        // Only type 0 (image) attachments are collected here for the large inline previews below
        // the list. Every attachment type still appears in the list.
        List<AttachmentDetail> images = new ArrayList<>();
        if (ucWorkflow.getAttachment() != null && ucWorkflow.getAttachment().size() > 0) {
            FileAdapter adapter = new FileAdapter(ucWorkflow.getAttachment());
            noScrollListView.setAdapter(adapter);


            List<AttachmentDetail> attachmentDetails = ucWorkflow.getAttachment();

            if (attachmentDetails != null && attachmentDetails.size() > 0) {

                for (AttachmentDetail attachmentDetail : attachmentDetails) {
                    if (attachmentDetail.getType() == 0) {
                        images.add(attachmentDetail);
                    }
                }
            }

        }
        content_tv.setText(ucWorkflow.getText());
        current_state_tv.setText(ucWorkflow.getWorkflowLog());

        // Action buttons are shown only when the current node has currentAction 1 and at least one
        // method remains after filtering.
        if (ucWorkflow.getCurrentNode() != null && ucWorkflow.getCurrentNode().getCurrentAction() == 1) {
            List<String> methods = ucWorkflow.getCurrentNode().getCurrentActionMethodList();
            if (methods != null && methods.contains("endPostil")) {//不显示批阅终结
                // "endPostil" is removed before the buttons are built, so it never gets a button
                // and does not count toward the weight sum.
                methods.remove("endPostil");
            }
            //添加底部点击按钮
            if (methods != null && methods.size() > 0) {
                bottom_layout.setVisibility(View.VISIBLE);
                // refreshLeftUI runs after every fetch, so old buttons are cleared first.
                // Otherwise each resume would append another set.
                bottom_layout.removeAllViews();
                // Each button has weight 1 and zero width, and the 1dp dividers carry no weight.
                // With 3 methods this gives three equal buttons separated by two dividers.
                bottom_layout.setWeightSum(methods.size());

                for (int i = 0; i < methods.size(); i++) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    textParams.weight = 1;

                    // Sets both the label and the view tag. The click handler below reads the
                    // method back from the tag, so the tag must be set before the view is clicked.
                    showTextByMethod(textView, methods.get(i), ucWorkflow.getCurrentNode().getReply());
                    textView.setTextColor(Color.parseColor("#5599e5"));
                    textView.setTextSize(14.0f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(textParams);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Methods other than the four handled here produce a button that does
                            // nothing on click.
                            final String method = view.getTag().toString();
                            if (method.equals("approve")) {//批准
                                Intent intent1 = new Intent(context, WorkFlowReplyDialogActivity.class);
                                intent1.putExtra("title", "通过审批");
                                intent1.putExtra("hint", "请输入审批意见");
                                intent1.putExtra("message", "");
                                intent1.putExtra("type", ucWorkflow.getWorkflowType());
                                // apiType selects the dialog's mode: 0 approve, 1 refuse, 3 new
                                // reply, 4 view an existing reply.
                                intent1.putExtra("apiType", 0);
                                intent1.putExtra("flow", ucWorkflow.getCurrentNode());
                                startActivity(intent1);
                            } else if (method.equals("refuse")) {//拒绝
                                Intent intent1 = new Intent(context, WorkFlowReplyDialogActivity.class);
                                intent1.putExtra("title", "驳回审批");
                                intent1.putExtra("hint", "请输入驳回意见");
                                intent1.putExtra("message", "");
                                intent1.putExtra("type", ucWorkflow.getWorkflowType());
                                intent1.putExtra("apiType", 1);
                                intent1.putExtra("flow", ucWorkflow.getCurrentNode());
                                startActivity(intent1);
                            } else if (method.equals("postil")) {//批阅
                                Intent intent1 = new Intent(context, WorkFlowPostilDetailActivity.class);
                                intent1.putExtra("ucWorkflow", ucWorkflow);
                                intent1.putExtra("right", false);
                                startActivity(intent1);
                            } else if (method.equals("reply")) {//回复
                                // A non-empty reply on the node switches the dialog to view mode
                                // with the reply prefilled. Otherwise it opens for entering a new
                                // reply.
                                if (!TextUtils.isEmpty(ucWorkflow.getCurrentNode().getReply())) {
                                    Intent intent1 = new Intent(context, WorkFlowReplyDialogActivity.class);
                                    intent1.putExtra("title", "查看回复");
                                    intent1.putExtra("hint", "暂无回复意见");
                                    intent1.putExtra("message", ucWorkflow.getCurrentNode().getReply());
                                    intent1.putExtra("type", ucWorkflow.getWorkflowType());
                                    intent1.putExtra("apiType", 4);
                                    intent1.putExtra("flow", ucWorkflow.getCurrentNode());
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, WorkFlowReplyDialogActivity.class);
                                    intent1.putExtra("title", "审批回复");
                                    intent1.putExtra("hint", "请输入回复意见");
                                    intent1.putExtra("message", "");
                                    intent1.putExtra("type", ucWorkflow.getWorkflowType());
                                    intent1.putExtra("apiType", 3);
                                    intent1.putExtra("flow", ucWorkflow.getCurrentNode());
                                    startActivity(intent1);
                                }
                            }
                        }
                    });
                    bottom_layout.addView(textView);
                    // A divider goes only between buttons, never after the last one.
                    if (i < methods.size() - 1) {
                        View view = new View(context);
                        view.setLayoutParams(new LinearLayout.LayoutParams(dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT));
                        view.setBackgroundColor(Color.WHITE);
                        bottom_layout.addView(view);
                    }
                }
            } else {
                bottom_layout.setVisibility(View.GONE);
            }
        } else {
            bottom_layout.setVisibility(View.GONE);
        }


        tv_to_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context, WorkFlowLogDialogActivity.class);
                intent1.putExtra("ucWorkflow", ucWorkflow);
                startActivity(intent1);
            }
        });

        // Cleared on every refresh for the same reason as the bottom buttons, so previews are not
        // duplicated.
        piclayout.removeAllViews();
        if (images.size() > 0) {
            for (int i = 0, imgSize = images.size(); i < imgSize; i++) {
                final AttachmentDetail imageAttachment = images.get(i);
                LinearLayout pic = new LinearLayout(context);
                pic.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pic.setLayoutParams(layoutParams);
                pic.setPadding(dp2px(10), 15, dp2px(10), 15);
                pic.setGravity(Gravity.CENTER_VERTICAL);
                GifImageView img = new GifImageView(context);
                //设置图片适应宽度高度的固定比例
                String width = "320";
                String height = "240";
                int w = Integer.parseInt(width);
                int h = Integer.parseInt(height);
                // Each preview spans the screen width minus 10dp padding on each side, with height
                // fixed at 240/320 (4:3) of that width. For example, at 1080px width and 3x
                // density: imgW = 1080 - 60 = 1020, height = 1020 * 240 / 320 = 765. Multiplying
                // before dividing keeps integer precision.
                int imgW = dm.widthPixels - dp2px(10) * 2;
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgW * h / w);
                img.setLayoutParams(layoutParams1);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // GIF URLs are loaded through ImageLoader as well, showing a still frame. All other
                // formats are loaded through ImageLoader.
                if (imageAttachment.getUrl().endsWith(".gif")) {
                    ImageLoader.getInstance().displayImage(imageAttachment.getUrl(), img, App.getImageLoaderDisplayOpition());
                    img.setFreezesAnimation(true);
                } else {
                    ImageLoader.getInstance().displayImage(imageAttachment.getUrl(), img, App.getImageLoaderDisplayOpition());
                }
                img.setId(i);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PhotoActivity.class)
                                .putExtra("photo", Uri.parse(imageAttachment.getUrl())));
                    }
                });
                pic.addView(img);
                piclayout.addView(pic);
            }
        }


    }

    /**
     * Maps a server method name to its button label and always stores the method as the tag,
     * including for unknown methods, which get no label text. A non-empty reply changes the
     * "reply" label to indicate a reply already exists.
     */
    private void showTextByMethod(TextView textView, String method, String reply) {
        if (method.equals("approve")) {//批准
            textView.setText("通过批示");
        } else if (method.equals("refuse")) {//拒绝
            textView.setText("驳回文件");
        } else if (method.equals("postil")) {//批阅
            textView.setText("前往批阅");
        } else if (method.equals("reply")) {//回复
            textView.setText("回复");
            if (!TextUtils.isEmpty(reply)) {
                textView.setText("查看回复 (已回复)");
            }
        }
        textView.setTag(method);
    }


    /**
     * Read-only attachment list: the delete control is always hidden. Type 0 shows the image
     * itself, type 1 its small thumbnail, type 3 a drawable chosen from the file URL.
     */
    class FileAdapter extends BaseAdapter {
        List<AttachmentDetail> attachmentDetails;

        public FileAdapter(List<AttachmentDetail> attachmentDetails) {
            this.attachmentDetails = attachmentDetails;
        }

        @Override
        public int getCount() {
            return attachmentDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return attachmentDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, so every field shown below is set again on each call.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.picture);
            TextView attachment_name_tv = (TextView) view.findViewById(R.id.attachment_name_tv);
            TextView attachment_delete_tv = (TextView) view.findViewById(R.id.delete_tv);
            attachment_delete_tv.setVisibility(View.GONE);
            final AttachmentDetail attachmentDetail = attachmentDetails.get(i);

            switch (attachmentDetail.getType()) {
                case 0://图片
                    attachment_name_tv.setText("图片");
                    ImageLoader.getInstance().displayImage(attachmentDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    break;
                case 1://视频
                    attachment_name_tv.setText("视频");
                    ImageDetail image = attachmentDetail.getSmall();
                    ImageLoader.getInstance().displayImage(image.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    break;

                case 3://文件
                    attachment_name_tv.setText(attachmentDetail.getName());
                    ImageLoader.getInstance().displayImage("drawable://" + droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl()), imageView);


                    break;
            }


            // Clicking opens images in the photo viewer and streams videos by URL. Files are
            // opened from local storage if already cached, otherwise downloaded first.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (attachmentDetail.getType()) {
                        case 0://图片
                            startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(attachmentDetail.getUrl())));
                            break;
                        case 1://视频
                            startActivity(new Intent(context, PlayVideoActivty.class).putExtra("videoUrl", attachmentDetail.getUrl()));
                            break;

                        case 3://文件
                            // A null path means the name could not be placed inside the cache
                            // directory, so nothing is opened or downloaded.
                            String localPath = getAttachmentPath(attachmentDetail);
                            if (localPath == null) {
                                showCustomToast("加载失败，请重试");
                                break;
                            }
                            // The cache is keyed by name alone, so an attachment whose name
                            // matches an already downloaded file opens that file instead of
                            // downloading again.
                            if (FileUtils.fileIsExists(localPath)) {
                                try {
                                    startActivity(FileUtils.openFile(localPath));
                                } catch (Exception e) {
                                    showCustomToast("未找到应用打开该类型文件");
                                }
                            } else {
                                xUtils_Download(attachmentDetail);
                            }
                            break;
                    }
                }
            });
            return view;
        }
    }

    /**
     * Builds the local cache path for a file attachment from SDPATH plus the attachment name, and
     * returns null unless the canonical result lies strictly inside SDPATH. A name like "../x"
     * resolves to SDPATH's parent and yields null. An empty name resolves to SDPATH itself, which
     * lacks the trailing separator, so it also yields null.
     */
    private String getAttachmentPath(AttachmentDetail attachmentDetail) {
        String path = FileUtils.SDPATH + attachmentDetail.getName();
        try {
            String basePath = new File(FileUtils.SDPATH).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling directory sharing the prefix, e.g.
            // "/sdcard/appx/f" against base "/sdcard/app", does not count as inside.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (targetPath.startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads a file attachment into the cache path checked by getAttachmentPath. It refuses to
     * start when that path is null. On success it announces the file to the media scanner and then
     * tries to open it.
     */
    private void xUtils_Download(final AttachmentDetail attachmentDetail) {
        final String localPath = getAttachmentPath(attachmentDetail);
        if (localPath == null) {
            showCustomToast("加载失败，请重试");
            return;
        }
        HttpTools.getHttpUtils().download(attachmentDetail.getUrl(), localPath + ".tmp", true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                showProcess(false);
                setProcessMsg("准备加载文件");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Percent uses float division before truncation, e.g. 512 of 2048 bytes gives 25.
                int process = (int) (current / (float) total * 100);
                setProcessMsg("加载文件中" + process + "%");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                new File(localPath + ".tmp").renameTo(new File(localPath));
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", new File(localPath));
                } else {
                    uri = Uri.fromFile(new File(localPath));
                }
                intent.setData(uri);
                context.sendBroadcast(intent);
                // The progress dialog is closed before the viewer starts, and the file is still
                // kept if no app can open it.
                stopProcess();
                try {
                    startActivity(FileUtils
                            .openFile(localPath));
                } catch (Exception e) {
                    showCustomToast("未找到应用打开该类型文件");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                stopProcess();
                showCustomToast("加载失败，请重试");
            }
        });
    }
}
