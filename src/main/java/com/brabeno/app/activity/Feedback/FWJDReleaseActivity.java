/*
 * Collects a service-supervision post and sends it to the server. The post is built from one of
 * four type checkboxes, a description of 5 to 5000 characters, an optional phone number, an
 * anonymity toggle that is shown only for complaints, an optional organization, and up to
 * MAX_PHOTO photos held in the static list Bimp.photos. mFeedbackBean is the shared state: the
 * listeners, onActivityResult and the upload callbacks fill it, and requestInsertPort posts it as
 * JSON. With photos, submit goes from getMultipartEntity on a worker thread, to mHandler on the
 * main thread, to upLoadImage, then to requestInsertPort. Without photos, submit calls
 * requestInsertPort directly.
 */
package com.brabeno.app.activity.Feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 发布服务监督界面
 */
public class FWJDReleaseActivity extends NormalActivity {
    /**
     * Tag used on the LogForYJP lines of the request callbacks.
     */
    private String TAG = FWJDReleaseActivity.class.getSimpleName();
    private TextView mTvVariableTitle; // 标题
    private TextView mTvCommit; // 提交
    private CheckBox mCb1;
    private CheckBox mCb2;
    private CheckBox mCb3;
    private CheckBox mCb4;
    private CheckBox mCb5;
    private CheckBox mCb6;
    private LinearLayout mLlSesrviceProject;
    private TextView mTvServiceProject;
    private LinearLayout mLlTitle;
    private EditText mEtTitle;
    private EditText mEtDescript;
    private WarpGridView mGridview;
    private EditText mEtPhone;
    private View mViewToggleButton;
    private LinearLayout mLlToggleButton;
    private ToggleButton mToggleButton;

    /**
     * Reads Bimp.photos directly and has no list of its own, so each change to that list must be
     * followed by notifyDataSetChanged.
     */
    private GridAdapter photoAdapter;
    /**
     * Lives as long as the screen and is serialized whole on submit, so any field set earlier,
     * such as an organization id or image ids, goes along.
     */
    private FeedbackBean mFeedbackBean = new FeedbackBean();
    /**
     * Only upLoadImage shows this dialog; the other waits use the inherited showProcess and
     * stopProcess.
     */
    private ProgressDialog progressDialog;

    private TextView college_name_tv;
    private LinearLayout type_layout;
    /**
     * Set from the "fastpublish" extra. When true, a successful post always shows the go-to-list
     * dialog instead of closing at once.
     */
    private boolean fastPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwjd_release);
        initData();
        initView();

        // Read after the views are set up; it is consulted only in the success callback of
        // requestInsertPort.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);

        // Asynchronous: until the reply arrives, the organization row keeps the visibility given
        // by the layout.
        isSetFeedBackConfig(); // 是否显示项目或受理单位
    }

    private void initData() {
        setTitle("发布服务监督");
        setRightTitle("提交");
    }

    private void initView() {
        findView();
        addListener();
    }

    private void findView() {
        mTvVariableTitle = (TextView) findViewById(R.id.tv_variable_title);
        mTvCommit = (TextView) findViewById(R.id.tv_titlebar_right);

        mCb1 = (CheckBox) findViewById(R.id.cb1);
        mCb2 = (CheckBox) findViewById(R.id.cb2);
        mCb3 = (CheckBox) findViewById(R.id.cb3);
        mCb4 = (CheckBox) findViewById(R.id.cb4);
        mCb5 = (CheckBox) findViewById(R.id.cb5);
        mCb6 = (CheckBox) findViewById(R.id.cb6);
        mLlSesrviceProject = (LinearLayout) findViewById(R.id.ll_select_province);
        mTvServiceProject = (TextView) findViewById(R.id.tv_select_province);

        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtDescript = (EditText) findViewById(R.id.et_descript);
        mGridview = (WarpGridView) findViewById(R.id.gridview);
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        // Prefilled from the user profile. If the user clears it, submit leaves the bean's
        // telephone untouched.
        mEtPhone.setText(AppConstants.USERINFO.getPhone());
        mViewToggleButton = findViewById(R.id.view_toggle_button);
        mLlToggleButton = (LinearLayout) findViewById(R.id.ll_toggle_button);
        mToggleButton = (ToggleButton) findViewById(R.id.toggle_button);

        BitmapFactory.decodeResource(getResources(), R.drawable.add_new_pic);
        // The adapter starts in photo mode, so the grid shows Bimp.photos plus a trailing add
        // cell.
        photoAdapter = new GridAdapter(FWJDReleaseActivity.this);
        photoAdapter.setMediaType(GridAdapter.TYPE_PHOTO);
        photoAdapter.notifyDataSetChanged();
        mGridview.setAdapter(photoAdapter);

        progressDialog = new ProgressDialog(FWJDReleaseActivity.this);
        // Not cancelable, so back cannot dismiss it while an upload is running.
        progressDialog.setCancelable(false);

        college_name_tv = (TextView) findViewById(R.id.college_name_tv);
        // The college name is filled only when checkUserState() passes; otherwise the view keeps
        // its layout text.
        if (checkUserState())
            college_name_tv.setText(AppConstants.USERINFO.getCollege().getXxmc());

        type_layout = (LinearLayout) findViewById(R.id.type_layout);
    }

    private void addListener() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The add cell sits right after the last photo. With 2 photos, cells 0 and 1 are
                // photos and cell 2 opens the picker with a max count of 4 - 2 = 2. At 4 photos
                // getCount adds no add cell, so this branch is never reached.
                if (position == Bimp.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO - Bimp.photos.size()).build();
                    if (options != null) {
                        MediaPickerActivity.open(FWJDReleaseActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        // Submit is routed to onClick below, together with the organization row.
        mTvCommit.setOnClickListener(this);

        // 咨询
        mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking the other boxes fires their listeners with false, which do nothing.
                // So only the box being checked changes labels and the bean, and the four boxes
                // act like radio buttons.
                if (b) {
                    mCb2.setChecked(false);
                    mCb3.setChecked(false);
                    mCb4.setChecked(false);
                    mCb5.setText("咨询项目");
                    mCb6.setText("咨询单位");
                    mViewToggleButton.setVisibility(View.GONE);
                    mLlToggleButton.setVisibility(View.GONE);
                    // Type codes are 0 consult, 1 suggest, 2 praise, 3 complain. Unchecking a box
                    // by tapping it again leaves this value in the bean, which is why submit
                    // checks the boxes and not the bean.
                    mFeedbackBean.setFeedbackType(0);
                }
            }
        });

        // 建议
        mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCb1.setChecked(false);
                    mCb3.setChecked(false);
                    mCb4.setChecked(false);
                    mCb5.setText("建议项目");
                    mCb6.setText("建议单位");
                    mViewToggleButton.setVisibility(View.GONE);
                    mLlToggleButton.setVisibility(View.GONE);
                    mFeedbackBean.setFeedbackType(1);
                }
            }
        });

        // 表扬
        mCb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCb1.setChecked(false);
                    mCb2.setChecked(false);
                    mCb4.setChecked(false);
                    mCb5.setText("表扬项目");
                    mCb6.setText("表扬单位");
                    mViewToggleButton.setVisibility(View.GONE);
                    mLlToggleButton.setVisibility(View.GONE);
                    mFeedbackBean.setFeedbackType(2);
                }
            }
        });

        // 投诉
        mCb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCb1.setChecked(false);
                    mCb2.setChecked(false);
                    mCb3.setChecked(false);
                    mCb5.setText("投诉项目");
                    mCb6.setText("投诉单位");
                    // Only a complaint reveals the anonymity toggle. Hiding it does not reset its
                    // checked state, and submit reads that state anyway.
                    mViewToggleButton.setVisibility(View.VISIBLE);
                    mLlToggleButton.setVisibility(View.VISIBLE);
                    mFeedbackBean.setFeedbackType(3);
                }
            }
        });

        // Opens the organization picker; its result is matched by request code 1101 in
        // onActivityResult.
        mLlSesrviceProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_select_province:
                // 选择服务单位
                Intent intent_providerSelect = new Intent(FWJDReleaseActivity.this, FWJDDeptServiceActivity.class);
                // Request code 1101 is paired with result code 1102 in onActivityResult, where the
                // chosen Organization is read.
                startActivityForResult(intent_providerSelect, 1101);
                break;
            case R.id.tv_titlebar_right:
                // 校验
                if (!mCb1.isChecked() && !mCb2.isChecked() && !mCb3.isChecked() && !mCb4.isChecked()) {
                    showCustomToast("请选择发布类型");
                    return;
                }

                // 标题允许为空
                mFeedbackBean.setTitle("");
                if (TextUtils.isEmpty(mEtDescript.getText().toString())) {
                    showCustomToast("描述内容不能为空");
                    return;
                }
                // Length counts Java chars. With 5012 chars, the next check rejects the text and
                // the toast reports 12 over the limit.
                if (mEtDescript.getText().toString().length() < 5) {
                    showCustomToast("描述内容不少于5个字");
                    return;
                }
                if (mEtDescript.getText().toString().length() > 5000) {
                    showCustomToast("描述内容长度最多5000字哦^_^，您已超出" + (mEtDescript.getText().toString().length() - 5000) + "字~");
                    return;
                }
                mFeedbackBean.setDescription(mEtDescript.getText().toString());
                // An empty phone field leaves any telephone already in the bean as it was.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    mFeedbackBean.setTelephone(mEtPhone.getText().toString());
                }
                if (null != mToggleButton && null != mFeedbackBean) {
                    mFeedbackBean.setAnon(mToggleButton.isChecked());
                }
                // 提交
                if (mLlSesrviceProject.getVisibility() == View.VISIBLE && null == mFeedbackBean.getServiceId() && null == mFeedbackBean.getDeptId()) {

                    new AlertView("系统提示", "选择了项目或受理单位会方便及时受理", null
                            , new String[]{"知道了"},
                            null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {

                                // okButton, cancelButton and dialog are inherited fields used
                                // right after CustomDialog to wire the buttons of the dialog it
                                // builds.
                                CustomDialog(FWJDReleaseActivity.this, "提示", "确定要提交吗？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        // Resizing and compressing photos runs off the main
                                        // thread; getMultipartEntity hands its result back through
                                        // mHandler, which starts the upload.
                                        if (Bimp.photos.size() > 0) {
                                            showProcess();
                                            new Thread() {
                                                public void run() {
                                                    getMultipartEntity();
                                                }
                                            }.start();
                                        } else {
                                            // No photos, so the post goes out at once with no
                                            // image ids; requestInsertPort shows its own progress.
                                            requestInsertPort();
                                        }
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                });

                            }
                        }
                    }).show();

                } else {

                    // Same confirm flow as inside the reminder alert, reached directly when no
                    // reminder is needed.
                    CustomDialog(this, "提示", "确定要提交吗？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                            if (Bimp.photos.size() > 0) {
                                showProcess();
                                new Thread() {
                                    public void run() {
                                        getMultipartEntity();
                                    }
                                }.start();
                            } else {
                                requestInsertPort();
                            }
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                }
                break;
        }
    }

    /**
     * 把选中的图片组装成 MultipartEntity，并通过 mHandler 发送出去
     * 此方法应该在子线程中执行
     */
    private void getMultipartEntity() {
        // Builds one multipart body: one "images" part per photo, then userId and tokenId. A photo
        // that throws IOException while being read or encoded is skipped, and the rest are still
        // added.
        MultipartEntity builder;
        try {
            builder = new MultipartEntity();
            Bitmap bit;
            for (int i = 0; i < Bimp.photos.size(); i++) {
                try {
                    // 按屏幕一半尺寸缩放后上传
                    bit = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String pathOrigin = Bimp.photos.get(i).getPathOrigin(context);
                    // 取图片的文件名
                    pathOrigin = pathOrigin.substring(pathOrigin.lastIndexOf("/") + 1, pathOrigin.length());
                    ByteArrayBody header = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bit), pathOrigin);
                    // 上传字段名为 images
                    builder.addPart("images", header);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null userId or tokenId is sent as "0".
            builder.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() != null ? AppConstants.TOKENINFO.getUserId() : "0"));
            builder.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
            Message msg = new Message();
            msg.obj = builder;
            // The value 100 is the code mHandler waits for. If the outer catch fires, no message
            // is sent and the upload step never starts.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestInsertPort() {
        // The identifiers go in the query string and the feedback goes in the body as UTF-8 JSON,
        // which is why Content-Type is set to JSON.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        param.setHeader("Content-Type", "application/json");
        try {
            // The whole bean is serialized, including smallImageUrl and largeImageUrl when
            // upLoadImage ran first.
            String json = JSONBuilder.getBuilder().toJson(mFeedbackBean);
            StringEntity myEntity2 = new StringEntity(json, "utf-8");
            param.setBodyEntity(myEntity2);
        } catch (UnsupportedEncodingException e1) {
            // On an encoding failure the body stays unset, but the request is still sent.
            e1.printStackTrace();
        }
        LogForYJP.log(param);
        Logs.log(param);
        LogForYJP.i(TAG, Config.INSERT_SERVICE_AND_SUPERVISION);
        // stopProcess is called in the finally of onSuccess and in onFailure, so each reply ends
        // this spinner.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.INSERT_SERVICE_AND_SUPERVISION, param, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("result=" + responseInfo.result);
                LogForYJP.i(TAG, "requestInsertPort--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (200 == json.getInt("code")) {
                        // The photos are cleared only after the server accepts the post, so a
                        // failed post keeps the picks for a retry.
                        Bimp.photos.clear();
                        photoAdapter.notifyDataSetChanged();
                        // Closes at once only for a normal publish whose current index college
                        // equals the user's college. The posted string asks subscribers to reload.
                        if (!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                            showCustomToast("发布成功！");
                            EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                            finish();
                        } else {

                            // Otherwise the user may open the list. The dialog's buttons are
                            // rewired here to switch college or simply close.
                            CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);

                            okButton.setText("立即查看");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // 切换工作校区
                                    if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                        // 发送切换校区广播
                                        Intent changecollegeIntent = new Intent();
                                        changecollegeIntent.setAction("action_demo_changecollege");
                                        sendBroadcast(changecollegeIntent);
                                    }
                                    Intent intentFWJDMainActivity = new Intent(context, FWJDMainActivity.class);
                                    // The list gets both the college id and its display name,
                                    // which is looked up from the same id.
                                    intentFWJDMainActivity.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                                    intentFWJDMainActivity.putExtra("collegeId", AppConstants.indexCollegeId);
                                    startActivity(intentFWJDMainActivity);
                                    finish();
                                }
                            });

                            cancelButton.setText("不用了");
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining still sends the refresh event before closing, as
                                    // the direct-close path does.
                                    dialog.dismiss();
                                    EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                                    finish();
                                }
                            });
                        }
                    } else {
                        // A reply other than 200 shows its code and message, and the screen stays
                        // open with its input kept.
                        FWJDReleaseActivity.this.showCustomToast("发布失败：" + json.getInt("code") + ":" + json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when "code" or "message" is missing from the reply.
                    FWJDReleaseActivity.this.showCustomToast("数据异常");
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "requestInsertPort--onFailure-->" + e + " : " + s);
                stopProcess();
                // Shows the HTTP library's error text as the toast.
                showCustomToast(s);
            }
        });
    }

    //	添加上传照片的处理方式
    public class GridAdapter extends BaseAdapter {
        /**
         * Chooses whether the adapter reads Bimp.photos or Bimp.videos.
         */
        public static final int TYPE_PHOTO = 0;
        public static final int TYPE_VIDEO = 1;

        private LayoutInflater inflater;
        //媒体类型：图片，视频
        private int mediaType;

        public GridAdapter(Context context) {
            this.mediaType = TYPE_PHOTO;
            inflater = LayoutInflater.from(context);
        }

        public void setMediaType(int type) {
            this.mediaType = type;
        }

        public int getMediaType() {
            return this.mediaType;
        }

        /**
         * Returns the list size plus one add cell until the list holds MAX_PHOTO items. So 3
         * photos give 4 cells and 4 photos also give 4 cells. Videos use the same cap.
         */
        public int getCount() {
            switch (mediaType) {
                case TYPE_PHOTO:
                    if (Bimp.photos.size() == FWJDReleaseActivity.MAX_PHOTO) {
                        return Bimp.photos.size();
                    }
                    return (Bimp.photos.size() + 1);
                case TYPE_VIDEO:
                    if (Bimp.videos.size() == FWJDReleaseActivity.MAX_PHOTO) {
                        return Bimp.videos.size();
                    }
                    return (Bimp.videos.size() + 1);
            }

            // An unknown media type yields an empty grid.
            return 0;
        }

        public Object getItem(int position) {
            Log.i("getItem", position + "");
            // Picks the list by mediaType and returns the item at that position.
            return (mediaType == TYPE_PHOTO ? Bimp.photos : Bimp.videos).get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        /**
         * Builds a fresh row on each call. The delete button captures this position and removes
         * that item from Bimp.photos; the refresh then rebuilds every row, so later photos move
         * down one position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_published_grida_copy, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bimp.photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);

            // Only TYPE_PHOTO fills the cell; for other types the inflated row is returned as is.
            switch (mediaType) {
                case TYPE_PHOTO:
                    if (position == Bimp.photos.size()) {
                        // The add cell shows the add icon and hides the delete button, since there
                        // is nothing to remove.
                        holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                        holder.deletePhotoBtn.setVisibility(View.GONE);
                        if (position == MAX_PHOTO) {
                            holder.image.setVisibility(View.GONE);
                        }
                    } else {
                        ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                        // Loads the thumbnail from the photo's original URI with the app's shared
                        // display options.
                        ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageViewAware, App.getImageLoaderDisplayOpition());
                        holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * Caps Bimp.photos in three places: the picker's max count, the adapter's add cell and the
     * loop in onActivityResult.
     */
    private static final int MAX_PHOTO = 4;
    /**
     * Same value as GridAdapter.TYPE_PHOTO, so setMediaType switches the adapter back to photos.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;

    /**
     * Request code for the media picker, checked in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Bimp.photos is a static list that outlives this screen. Clearing it on back (and after
        // a successful release) keeps old picks out of the next release, but other ways of leaving
        // the screen do not clear it.
        if (keyCode == KeyEvent.KEYCODE_BACK && Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a photo result is handled here, and its type is judged
        // from the first item alone.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // Photos are added one at a time while fewer than MAX_PHOTO are held. With 3 held and
            // 2 returned, the first is added and the second shows the limit toast.
            List<MediaItem> mediaResult = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaResult != null) {
                if (mediaResult.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mediaResult) {
                        if (Bimp.photos.size() < MAX_PHOTO) {
                            Bimp.photos.add(mediaItem);
                        } else {
                            ToastUtil.showL(this, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    // Switches the adapter back to photos and redraws the grid, adding the new
                    // cells and moving the add cell along.
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // 项目选择结果
        else if (requestCode == 300 && resultCode == RESULT_OK) {


            // Result 300 stores a serviceId, which satisfies the submit reminder check, and shows
            // its name in the shared project label.
            String serviceId = data.getStringExtra("serviceId");
            String serviceName = data.getStringExtra("serviceName");
            if (!TextUtils.isEmpty(serviceId)) {
                mFeedbackBean.setServiceId(serviceId);
            }
            if (!TextUtils.isEmpty(serviceName)) {
                mTvServiceProject.setText(serviceName);
            }
        }
        // 单位选择结果
        else if (requestCode == 301 && resultCode == RESULT_OK) {
            // Result 301 stores a deptId and takes its label from the "employeeName" extra, in the
            // same label as a service.
            String deptId = data.getStringExtra("deptId");
            String deptName = data.getStringExtra("employeeName");
            if (!TextUtils.isEmpty(deptId)) {
                mFeedbackBean.setDeptId(deptId);
            }
            if (!TextUtils.isEmpty(deptName)) {
                mTvServiceProject.setText(deptName);
            }
        }


        /**
         * 选择机构
         */
        if (requestCode == 1101 && resultCode == 1102) {
            // A separate if, not part of the else chain. It reads the Organization picked in
            // FWJDDeptServiceActivity and stores its id as deptId, which keeps submit from showing
            // the reminder.
            Bundle bundle = data.getExtras();
            Organization item = (Organization) bundle.getSerializable("item");
            String id = item.getId();
            String name = item.getName();

            if (!TextUtils.isEmpty(id)) {
                mFeedbackBean.setDeptId(id);
            }
            if (!TextUtils.isEmpty(name)) {
                mTvServiceProject.setText(name);
            }
        }

        // Passed on to the base class after the results above have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the multipart body to UPLOAD_IMAGE. On code 200 it joins the returned small and large
     * image ids into comma-terminated strings in the bean, for example ids 11 and 12 give
     * "11,12,", and then posts the feedback.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {

        // Declared outside the callback so onSuccess can append to them; each upload builds its
        // own pair.
        StringBuffer smallId = new StringBuffer("");
        StringBuffer largeId = new StringBuffer("");

        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(multipartEntity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Percent is current / total × 100 cut to an int, so 30000 of 120000 bytes
                    // shows 25%. Both branches show the same text.
                    progressDialog.setMessage("图片上传进度: " + (int) ((float) current / (float) total * 100) + "%");
                } else {
                    String message = "图片上传进度: " + (int) ((float) current / (float) total * 100) + "%";
                    progressDialog.setMessage(message);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "upLoadImage--onSuccess->" + responseInfo.result);
                // Dismissed before parsing, so the spinner that requestInsertPort starts replaces
                // it.
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        String quest = json.getString("result");
                        List<ImageContainer> infos = JSONBuilder.getBuilder().jsonToObjects(quest, ImageContainer.class);
                        for (ImageContainer item : infos) {
                            // Each ImageContainer gives one small and one large id, in the
                            // server's order, so the two strings line up item by item.
                            smallId.append(item.getSmall().getId() + ",");
                            largeId.append(item.getLarge().getId() + ",");
                        }

                        mFeedbackBean.setSmallImageUrl(smallId.toString());
                        mFeedbackBean.setLargeImageUrl(largeId.toString());

                        // 图片上传完成后提交反馈
                        requestInsertPort();

                    } else {
                        // The feedback is not posted when the upload is rejected; the photos stay
                        // in the grid.
                        showCustomToast(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged: no toast and no post.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                // A failed upload leaves the photos in place, so submitting again starts from the
                // multipart step.
                com.brabeno.app.util.ToastUtil.showS(FWJDReleaseActivity.this, "图片上传失败");
            }
        });
    }

    // 图片实体组装完成后，在主线程中上传图片
    private Handler mHandler = new Handler() {

        // The field is created with the activity on the main thread, so this runs there. It ends
        // the showProcess spinner from submit, and then upLoadImage shows its own dialog.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * Asks whether the user's college uses project or organization picking. A true "body" shows
     * the row and false hides it; a reply other than 200, or one with no body, leaves the row as
     * it is. The row's visibility also decides whether submit shows the reminder.
     */
    private void isSetFeedBackConfig() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.IS_CONFIG_FEEDBACK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("result=" + responseInfo.result);

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (200 == json.getInt("code")) {
                        if (json.has("body")) {
                            boolean isShow = json.getBoolean("body");
                            if (isShow) {
                                mLlSesrviceProject.setVisibility(View.VISIBLE);
                            } else {

                                mLlSesrviceProject.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "requestInsertPort--onFailure-->" + e + " : " + s);
                // Stops any spinner and shows the HTTP library's error text.
                stopProcess();
                showCustomToast(s);
            }
        });
    }
}
