/*
 * Lets the user compose and send a file circulation workflow with a title, a type key, one of
 * three circulation modes, receivers, body text, an edit flag and up to five attachments.
 * Receivers arrive from picker screens through a broadcast. They are kept as objects in memberList
 * and as a comma-terminated id string in the receiver view's tag. Attachments come back through
 * onActivityResult into flowFileList, which FileAdapter shows. Sending checks the form, then
 * either posts the workflow JSON at once or first uploads each attachment in turn through mHandler
 * and upLoadAttachment, collecting their ids before posting.
 */
package com.brabeno.app.activity.workflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddWorkFlowActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_menu)
    TextView et_menu;
    @Bind(R.id.share_cb)
    CheckBox share_cb;
    @Bind(R.id.sort_cb)
    CheckBox sort_cb;
    @Bind(R.id.random_cb)
    CheckBox random_cb;
    @Bind(R.id.et_type_desc)
    TextView et_type_desc;
    @Bind(R.id.item_cb)
    CheckBox item_cb;
    @Bind(R.id.et_reciver_usr)
    TextView et_reciver_usr;
    @Bind(R.id.et_file_name)
    TextView et_file_name;
    @Bind(R.id.file_list)
    NoScrollListView file_list;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.send_tv)
    TextView send_tv;
    /**
     * Display labels that line up by index with WORK_FLOW_TYPES and WORK_FLOW_VALUES_TYPES_DESC.
     * Index 0, 1 and 2 match the tags "0", "1" and "2" given to share_cb, sort_cb and random_cb.
     */
    public static final String[] WORK_FLOW_VALUES_TYPES = new String[]{"共享流转", "顺序流转", "自由流转"};
    private final String[] WORK_FLOW_TYPES = new String[]{"0", "1", "2"};
    private final String[] WORK_FLOW_VALUES_TYPES_DESC = new String[]{"选定两位以上接收人，一次同时送达每个人", "选定两位以上接收人，按指定顺序接续送达人", "初选一位接收人，由该接收人自由决定下位接续接收人"};
    /**
     * Caps the picker limits, the add-button guard and the "n/5" counter text. onActivityResult
     * writes the same cap as a literal 5, so both places must change together.
     */
    private final int MAX_ATTACHMENT_COUNT = 5;
    private FileAdapter adapter;
    private List<WorkFlowFile> flowFileList = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();
    private List<TeamWorker> teamWorkers = new ArrayList<>();
    /**
     * Comma-terminated ids of the uploaded attachments, for example "12,15," after two uploads. It
     * is created empty again before each upload chain, so a repeated send starts with no ids.
     */
    private StringBuffer attachmentId;
    /**
     * Chosen receivers as OrganEmployeeBean or OrganStudentBean objects. The receiver tag string
     * is rebuilt from this list, and in sequential mode the list is passed to the reorder screen.
     */
    private List<Object> memberList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_work_flow_layout);
        // Binding must run after setContentView, because it looks views up in that layout, and
        // before initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);
        // Registering here means picker screens started later can already deliver their
        // selections.
        registerReceiver();
        initTitle();
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("发起文件流转");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);

    }

    private void initView() {
        et_menu.setOnClickListener(this);
        // An empty tag means nothing has been chosen yet. Sending reads et_menu's tag as the type
        // key, parses it with Integer.parseInt, and refuses to send while it is empty.
        et_menu.setTag("");
        share_cb.setOnClickListener(this);
        // Each mode checkbox carries its mode code as a tag. Sending works the code out from which
        // box is checked and does not read these tags.
        share_cb.setTag("0");
        sort_cb.setOnClickListener(this);
        sort_cb.setTag("1");
        random_cb.setOnClickListener(this);
        random_cb.setTag("2");
        et_reciver_usr.setOnClickListener(this);
        // This tag holds the comma-terminated receiver ids built in the broadcast receiver.
        et_reciver_usr.setTag("");
        et_file_name.setOnClickListener(this);
        adapter = new FileAdapter();
        file_list.setAdapter(adapter);
        send_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.et_menu:
                showSelectDialog(38, et_menu);
                break;
            case R.id.share_cb:
                // The three mode checkboxes act like a radio group. Checking one unchecks the
                // other two, shows its description and drops any chosen receivers, because each
                // mode uses its own picker flow. Unchecking a box leaves no mode selected, and
                // sending then refuses.
                if (share_cb.isChecked()) {
                    sort_cb.setChecked(false);
                    random_cb.setChecked(false);
                    et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[0]);
                    et_reciver_usr.setTag("");
                    et_reciver_usr.setText("请选择接收人");
                    memberList.clear();
                } else {
                    et_type_desc.setText("请选择流转类型");
                }
                break;
            case R.id.sort_cb:
                if (sort_cb.isChecked()) {
                    share_cb.setChecked(false);
                    random_cb.setChecked(false);
                    et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[1]);
                    et_reciver_usr.setTag("");
                    et_reciver_usr.setText("请选择接收人");
                    memberList.clear();
                } else {
                    et_type_desc.setText("请选择流转类型");
                }
                break;
            case R.id.random_cb:
                if (random_cb.isChecked()) {
                    share_cb.setChecked(false);
                    sort_cb.setChecked(false);
                    et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[2]);
                    et_reciver_usr.setTag("");
                    et_reciver_usr.setText("请选择接收人");
                    memberList.clear();
                } else {
                    et_type_desc.setText("请选择流转类型");
                }
                break;
            case R.id.et_reciver_usr:
                // Free mode opens the picker without the showBox extra. When its selection
                // arrives, the receiver list is replaced rather than added to.
                if (random_cb.isChecked()) {
                    String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                    Intent intent = new Intent(context, SelectCheckUserForFirstActivity.class);
                    intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                    intent.putExtra("collegeName", collegeName);
                    startActivity(intent);
                } else if (sort_cb.isChecked()) {
                    // In sequential mode, with no receivers yet, the picker opens with showBox and
                    // sort set. Once receivers exist, CheckUserListWithSwapActivity opens with the
                    // current memberList instead.
                    if (TextUtils.isEmpty(et_reciver_usr.getTag().toString())) {
                        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                        Intent intent = new Intent(context, SelectCheckUserForFirstActivity.class);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("showBox", true);
                        intent.putExtra("sort", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // memberList is created as an ArrayList and never reassigned, so the
                        // Serializable cast holds.
                        bundle.putSerializable("data", (Serializable) memberList);
                        intent.setClass(context, CheckUserListWithSwapActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Shared mode, or no mode checked, opens the picker with showBox set.
                    String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                    Intent intent = new Intent(context, SelectCheckUserForFirstActivity.class);
                    intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                    intent.putExtra("collegeName", collegeName);
                    intent.putExtra("showBox", true);
                    startActivity(intent);
                }
                break;
            case R.id.et_file_name:
                // Stops before showing the action sheet once the cap is reached. The pickers below
                // are also limited to the slots that remain.
                if (flowFileList != null && flowFileList.size() >= MAX_ATTACHMENT_COUNT) {
                    showCustomToast("附件最多只能选择" + MAX_ATTACHMENT_COUNT + "个");
                    return;
                }
                new AlertView("选择操作", null, "取消", null,
                        new String[]{"选择图片", "选择视频", "选择文件"},
                        this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0://图片
                                // The slots left bound the pick, so with 3 files attached
                                // setMaxCount gets 2. Images and videos share request code 100,
                                // and onActivityResult tells them apart by the first returned
                                // item.
                                MediaOptions options
                                        = new MediaOptions
                                        .Builder()
                                        .canSelectMultiPhoto(true)
                                        .setMaxCount(MAX_ATTACHMENT_COUNT - flowFileList.size())
                                        .build();
                                if (options != null) {
                                    MediaPickerActivity.open(AddWorkFlowActivity.this, 100, options);
                                }
                                break;
                            case 1:
                                MediaOptions options1
                                        = new MediaOptions
                                        .Builder()
                                        .selectVideo()
                                        .setMaxVideoDuration(120000)
                                        .canSelectMultiVideo(true)
                                        .setMaxCount(MAX_ATTACHMENT_COUNT - flowFileList.size())
                                        .build();
                                if (options1 != null) {
                                    MediaPickerActivity.open(AddWorkFlowActivity.this, 100, options1);
                                }
                                break;
                            case 2://文件
                                // Extension filters for each document category in the picker.
                                String[] words = {".doc", ".docx"};
                                String[] excel = {".xls", "xlsx"};
                                String[] ppt = {".ppt", "pptx"};
                                String[] pdf = {".pdf"};
                                String[] txt = {".txt", ".TXT"};
                                // docPaths is passed in as the already selected files and is
                                // emptied after each result. The result is handled by the
                                // requestCode 234 branch of onActivityResult.
                                FilePickerBuilder.getInstance().setMaxCount(MAX_ATTACHMENT_COUNT - flowFileList.size())
                                        .setActivityTheme(R.style.FilePickerTheme)
                                        .setSelectedFiles(docPaths)
                                        .addFileSupport("WORD", words)
                                        .addFileSupport("EXCEL", excel)
                                        .addFileSupport("PPT", ppt)
                                        .addFileSupport("PDF", pdf)
                                        .addFileSupport("TXT", txt)
                                        .enableDocSupport(false)
                                        .pickFile(AddWorkFlowActivity.this);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.send_tv:
                String title = et_title.getText().toString();
                String type = et_menu.getTag().toString();
                String flowType = "";
                // If several boxes were checked, the last assignment would win, so random beats
                // sort and sort beats share. The checkbox handlers keep at most one box checked.
                flowType = (share_cb.isChecked()) ? "0" : flowType;
                flowType = (sort_cb.isChecked()) ? "1" : flowType;
                flowType = (random_cb.isChecked()) ? "2" : flowType;
                String receiver = et_reciver_usr.getTag().toString();
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showCustomToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    showCustomToast("请选择类型");
                    return;
                }
                if (TextUtils.isEmpty(flowType)) {
                    showCustomToast("请选择流转类型");
                    return;
                }
                if (TextUtils.isEmpty(receiver)) {
                    showCustomToast("请选择接收人");
                    return;
                }
                if (!flowType.equals("2")) {
                    // Shared and sequential modes need at least two ids. The tag ends in a comma,
                    // but String.split drops trailing empty strings, so "7,9," gives 2 and "7,"
                    // gives 1.
                    if (receiver.split(",").length < 2) {
                        showCustomToast("至少选择两位接收人");
                        return;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    showCustomToast("请填写内容");
                    return;
                }
                // With no attachments, the workflow is posted at once and no attachment id is set.
                if (flowFileList == null || flowFileList.size() == 0) {
                    UcWorkflow ucWorkflow = new UcWorkflow();
                    ucWorkflow.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    ucWorkflow.setHeadline(title);
                    // Integer.parseInt needs a numeric tag. The empty case was rejected above, and
                    // flowType is always "0", "1" or "2" at this point.
                    ucWorkflow.setFileTypeKey(Integer.parseInt(type));
                    ucWorkflow.setWorkflowType(Integer.parseInt(flowType));
                    ucWorkflow.setApproveMemberIds(receiver);
                    ucWorkflow.setText(content);
                    ucWorkflow.setModify(item_cb.isChecked() ? 1 : 0);
                    upLoadOther(ucWorkflow);
                    return;
                }
                // Starts the upload chain at index 0.
                attachmentId = new StringBuffer("");
                mHandler.sendEmptyMessage(0);
                break;
        }
    }

    // Uploads the attachments one after another (msg.what is the index), then submits the workflow
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the index of the next file to upload, and it signals submission once it
            // reaches the list size. With two files, what 0 uploads file 0 as sort 1, and its
            // success posts 1. File 1 then uploads as sort 2, its success posts 2, and since 2
            // equals the size the workflow is submitted with attachmentId "a,b,". A failed or
            // non-200 upload posts nothing, so the chain stops there.
            if (msg.what < flowFileList.size()) {
                final String path = flowFileList.get(msg.what).getPath();
                MultipartEntity multipartEntity = new MultipartEntity();
                // A video also gets a "smalls" part: a frame from the video is saved under
                // FileUtils.SDPATH as the thumbnail name plus ".JPEG", and that file is attached.
                // The upload callbacks delete this file when the request ends, on both success and
                // failure.
                if (FileTypeUtil.isVideoFileType(path)) {
                    multipartEntity.addPart("attachments", new FileBody(new File(path)));
                    Bitmap bit = AlarmUtil.getVideoThumbnail(path);
                    if (bit != null) {
                        FileUtils.saveBitmap(bit, VIDEO_THUM_IMG_NAME);
                    }
                    multipartEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
                } else {
                    multipartEntity.addPart("attachments", new FileBody(new File(path)));

                }
                upLoadAttachment(msg.what + 1, multipartEntity);
            } else {
                // Reads the form fields again in the same way as the send case, then posts
                // together with the collected attachment ids.
                String title = et_title.getText().toString();
                String type = et_menu.getTag().toString();
                String flowType = "";
                flowType = (share_cb.isChecked()) ? "0" : flowType;
                flowType = (sort_cb.isChecked()) ? "1" : flowType;
                flowType = (random_cb.isChecked()) ? "2" : flowType;
                String receiver = et_reciver_usr.getTag().toString();
                String content = et_content.getText().toString();
                UcWorkflow ucWorkflow = new UcWorkflow();
                ucWorkflow.setCollegeId(AppConstants.USERINFO.getCollegeId());
                ucWorkflow.setHeadline(title);
                ucWorkflow.setFileTypeKey(Integer.parseInt(type));
                ucWorkflow.setWorkflowType(Integer.parseInt(flowType));
                ucWorkflow.setApproveMemberIds(receiver);
                ucWorkflow.setAttachmentId(attachmentId.toString());
                ucWorkflow.setText(content);
                ucWorkflow.setModify(item_cb.isChecked() ? 1 : 0);
                upLoadOther(ucWorkflow);
            }
        }
    };

    /**
     * sort is the 1-based number of this attachment. It appears in the progress text and, on
     * success, becomes the what of the next handler message, which is the index of the next file.
     */
    private void upLoadAttachment(final int sort, MultipartEntity multipartEntity) {
        RequestParams params = HttpTools.getRequestParams();
        try {
            multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
            // A missing token id is sent as "0".
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(multipartEntity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_ATTACHMENT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProcess(false);
                setProcessMsg("上传附件" + sort);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Works the percentage out from bytes, so 512 of 2048 gives 25%. The float
                    // cast keeps the division from truncating to 0 before the multiply.
                    setProcessMsg("附件" + sort + "上传进度: " + (int) (((float) current / total) * 100) + "%");
                } else {
                    setProcessMsg("附件" + sort + "上传进度: " + (int) (((float) current / total) * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                String res = responseInfo.result;
                try {
                    JSONObject job = new JSONObject(res);
                    if (job.optInt("code") == 200) {
                        List<AttachmentDetail> details = JSONBuilder
                                .getBuilder()
                                .jsonToObjects(job.getString("body"), AttachmentDetail.class);
                        // Only the first returned attachment's id is kept, with a trailing comma.
                        // The next step is posted even if the body lists no attachment.
                        if (details != null && details.size() > 0) {
                            attachmentId.append(details.get(0).getId() + ",");
                        }
                        mHandler.sendEmptyMessage(sort);
                    } else {
                        // On a non-200 code the chain stops here and the server message is shown.
                        // The progress display was already closed above.
                        showCustomToast(job.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                stopProcess();
                showCustomToast("附件上传失败");
            }
        });
    }

    /**
     * Base name of the temporary video thumbnail. The upload code attaches and deletes it as this
     * name plus ".JPEG".
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";

    /**
     * Posts the workflow as a UTF-8 JSON body, with userId and tokenId as query parameters. On
     * code 200 it returns RESULT_OK to the caller and closes. Any other result shows a message and
     * leaves the form open so it can be sent again.
     */
    private void upLoadOther(UcWorkflow ucWorkflow) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflow), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_ATTACHMENT_OTHER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // A response with no code field is treated as a failure.
                    if (jo.has("code")) {
                        if (jo.getInt("code") == 200) {
                            showCustomToast("发送成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showCustomToast(jo.optInt("code") + " : " + jo.optString("message"));
                        }
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();

            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_POPLE".equals(intent.getAction())) {
                // "selected" carries the picked OrganEmployeeBean or OrganStudentBean objects.
                List<Object> list = (List<Object>) intent.getSerializableExtra("selected");
                boolean clean = intent.getBooleanExtra("clean", false);
                // In free mode, or when the clean extra is true, the list is replaced. Otherwise
                // the picks are appended as received, without checking for repeats.
                if (random_cb.isChecked() || clean) {
                    memberList.clear();
                }
                memberList.addAll(list);
                // Rebuilds the id string from the whole list, so ids 7 and 9 give "7,9,". Objects
                // of other types count toward the label but add no id.
                StringBuffer stringBuffer = new StringBuffer("");
                for (Object object : memberList) {
                    if (object instanceof OrganEmployeeBean) {
                        OrganEmployeeBean organEmployeeBean = (OrganEmployeeBean) object;
                        stringBuffer.append(organEmployeeBean.getId() + ",");
                    } else if (object instanceof OrganStudentBean) {
                        OrganStudentBean organStudentBean = (OrganStudentBean) object;
                        stringBuffer.append(organStudentBean.getId() + ",");
                    }
                }
                et_reciver_usr.setText("已选"+memberList.size()+"人");
                et_reciver_usr.setTag(stringBuffer.toString());

            }
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ADD_POPLE");
        intentFilter.addAction("delete.teamofficer.com");
        // The overload that takes an export flag exists from API 33, and RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering these actions. onReceive acts only on ADD_POPLE, so the
        // second action has no effect there.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * Checks for a duplicate by exact path string before each add in onActivityResult.
     */
    private boolean isContain(String path){
        for (WorkFlowFile workFlowFile:flowFileList){
            if (workFlowFile.getPath().equals(path)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from MediaPickerActivity for both images and videos.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> selectedImages = MediaPickerActivity.getMediaItemSelected(data);
            if (selectedImages != null) {
                // The whole batch is classified by its first item: photos get type 0 and videos
                // type 1. Each item is added only while fewer than five are held and its path is
                // new. For example, with 4 held and 3 picked, the first is added and each of the
                // other two shows the limit toast.
                if (selectedImages.get(0).isPhoto()) {
                    for (MediaItem item : selectedImages) {
                        if(flowFileList.size()<5) {
                            WorkFlowFile workFlowFile = new WorkFlowFile();
                            workFlowFile.setType(0);
                            workFlowFile.setUri(item.getUriOrigin());
                            workFlowFile.setPath(item.getPathOrigin(context));
                            if (!isContain(item.getPathOrigin(context))) {
                                flowFileList.add(workFlowFile);
                            }else{
                                showCustomToast("已为您去除重复文件");
                            }
                        }else{
                            ToastUtil.showL(context, "附件最多选择5个");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
                }
                if (selectedImages.get(0).isVideo()) {
                    for (MediaItem item : selectedImages) {
                        if(flowFileList.size()<5) {
                            WorkFlowFile workFlowFile = new WorkFlowFile();
                            workFlowFile.setType(1);
                            workFlowFile.setUri(item.getUriOrigin());
                            workFlowFile.setPath(item.getPathOrigin(context));
                            if (!isContain(item.getPathOrigin(context))) {
                                flowFileList.add(workFlowFile);
                            }else{
                                showCustomToast("已为您去除重复文件");
                            }
                        }else{
                            ToastUtil.showL(context, "附件最多选择5个");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == 234 && resultCode == RESULT_OK) {
            if (data != null) {
                if(flowFileList.size()<5) {
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (docPaths.size() > 0) {
                        for (String s : docPaths) {
                            WorkFlowFile workFlowFile = new WorkFlowFile();
                            workFlowFile.setType(3);
                            workFlowFile.setPath(s);
                            workFlowFile.setUri(Uri.parse(s));
                            if (!isContain(s)) {
                                flowFileList.add(workFlowFile);
                            }else{
                                showCustomToast("已为您去除重复文件");
                            }
                        }
                    }
                    docPaths.clear();
                    adapter.notifyDataSetChanged();
                    et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
                }else{
                    ToastUtil.showL(context, "附件最多选择5个");
                }
            }
        }
    }

    /**
     * Rows mirror flowFileList directly, so every change to that list is followed by
     * notifyDataSetChanged and an update of the counter text.
     */
    class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flowFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return flowFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused when recycled, and their child views are looked up again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon_iv);
            TextView title = (TextView) convertView.findViewById(R.id.title_tv);
            TextView delete = (TextView) convertView.findViewById(R.id.delete_tv);
            WorkFlowFile workFlowFile = flowFileList.get(position);
            int type = workFlowFile.getType();
            switch (type) {
                // Photos load from their file path, videos from their Uri, and documents show
                // their file name and an icon the picker library picks from the path.
                case 0:
                    title.setText("图片");
                    ImageLoader.getInstance().displayImage("file://" + workFlowFile.getPath(), icon, App.getImageLoaderDisplayOpition());
                    break;
                case 1:
                    title.setText("视频");
                    ImageLoader.getInstance().displayImage(workFlowFile.getUri().toString(), icon, App.getImageLoaderDisplayOpition());
                    break;
                case 3:
                    title.setText(workFlowFile.getName());
                    ImageLoader.getInstance().displayImage("drawable://" + droidninja.filepicker.utils.FileUtils.getTypeDrawable(workFlowFile.getPath()), icon);
                    break;
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. notifyDataSetChanged binds the
                    // rows again, so later clicks use the current indices.
                    flowFileList.remove(position);
                    adapter.notifyDataSetChanged();
                    et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
                }
            });
            return convertView;
        }
    }

    class WorkFlowFile {
        /**
         * The adapter's switch handles only these three values. Any other type leaves the row's
         * title and icon as they were.
         */
        private int type;//图片 0 视频 1 文件 3
        private String name;
        private String path;
        private Uri uri;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Returns the last path segment, or "noName" when the path is empty. The name field set
         * through setName is never read.
         */
        public String getName() {
            return getFileName();
        }

        public void setName(String name) {
            this.name = name;
        }

        private String getFileName() {
            if (!TextUtils.isEmpty(path)) {
                return new File(path).getName();
            }
            return "noName";
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }
}
