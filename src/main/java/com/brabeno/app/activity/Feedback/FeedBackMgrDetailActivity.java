/*
 * Shows one feedback post to a reviewer and lets them approve it, with an optional reply, or
 * reject it. onCreate takes the post from the intent, and getDetail reloads it from the server.
 * Each successful load replaces mBean, redraws the header, images, author and review panels
 * through showData, and hands the post's comments to FWJDCommentAdapter. Approving goes from
 * showPassDialog to doUpdate with status 1 and, when a reply was typed, on to doReply. Rejecting
 * goes through a confirm dialog to doUpdate with status 2. Every successful write ends in
 * getDetail, so the screen is redrawn from the server's copy.
 */
package com.brabeno.app.activity.Feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FeedbackUserComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈意见管理详情
 */
public class FeedBackMgrDetailActivity extends NormalActivity {

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_readCount)
    TextView tvReadCount;
    @Bind(R.id.civ_icon)
    CircleImageView civIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_images)
    LinearLayout llImages;
    @Bind(R.id.hsv_images)
    HorizontalScrollView hsvImages;
    @Bind(R.id.listview)
    ListViewForScrollView listView;
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.tv_operator)
    TextView tvOperator;
    @Bind(R.id.tv_oper_time)
    TextView tvOperTime;
    @Bind(R.id.tv_oper_status)
    TextView tvOperStatus;
    @Bind(R.id.mgr_info_lay)
    LinearLayout mgrInfoLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;

    /**
     * The current post. It starts as the copy passed in the intent, is replaced by each detail
     * load, and is changed in place by doUpdate before being sent.
     */
    private FeedbackBean mBean;
    private List<FeedbackUserComment> mComments;
    /**
     * Created in showData, so it stays null until the first detail response has been drawn.
     */
    private FWJDCommentAdapter adapter;
    /**
     * Full-size entries handed to the image viewer. They are rebuilt on each showData run and read
     * by the thumbnail click listeners at click time.
     */
    private List<ImageContainer> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_mgr_detail);

        // Without the bean there is no id to load, so the screen closes with a toast instead of
        // sending a request.
        mBean = (FeedbackBean) getIntent().getSerializableExtra("FeedbackBean");
        if (mBean != null) {
            // Views are bound before getDetail, so the response callback finds the fields set.
            // Nothing from the passed bean is drawn until that response arrives.
            initViews();
            getDetail();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    /**
     * Redraws the screen from mBean and may run several times. It therefore clears the thumbnails
     * and hides both review panels before filling them again.
     */
    private void showData() {
        if (mBean != null) {
            tvNum.setText(mBean.getSerialNumber() == null ? "" : mBean.getSerialNumber());
            tvDepart.setText(mBean.getObject() == null ? "" : mBean.getObject());
            tvTitle.setText(mBean.getTitle());

            // A null type counts as 0 and shows the first icon. Values outside 0 to 3 leave the
            // icon as it was.
            int feedbackType = mBean.getFeedbackType() == null ? 0 : mBean.getFeedbackType();
            switch (feedbackType) {
                case 0:
                    ivType.setImageResource(R.drawable.item_zixun);
                    break;
                case 1:
                    ivType.setImageResource(R.drawable.item_jianyi);
                    break;
                case 2:
                    ivType.setImageResource(R.drawable.item_biaoyang);
                    break;
                case 3:
                    ivType.setImageResource(R.drawable.item_tousu);
                    break;
            }

            if (TextUtils.isEmpty(mBean.getDescription())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(mBean.getDescription());
            }

            // Clearing both first keeps repeated loads from stacking duplicate thumbnails or
            // viewer entries.
            llImages.removeAllViews();
            images.clear();
            if (mBean.getImage() != null && mBean.getImage().size() > 0) {
                for (int i = 0; i < mBean.getImage().size(); i++) {
                    // Only the small image URL is used, and it is stored as the large image of the
                    // viewer entry, so the viewer shows the same picture as the thumbnail.
                    String url = mBean.getImage().get(i).getSmall().getUrl();
                    // Copied to a final local so each listener keeps its own index; tapping the
                    // third thumbnail passes positionInner 2.
                    final int finalI = i;

                    ImageContainer imageContainer = new ImageContainer();
                    ImageDetail imageDetail = new ImageDetail();
                    imageDetail.setUrl(url);
                    imageContainer.setLarge(imageDetail);
                    images.add(imageContainer);

                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_image, null);
                    ImageView image = (ImageView) item.findViewById(R.id.image);
                    ImageLoader.getInstance().displayImage(url, image, App.getImageLoaderDisplayOpition());
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent4 = new Intent(context, DynamicListImageActivity.class);
                            intent4.putExtra("ImageConstants", 2);
                            intent4.putExtra("positionInner", finalI);
                            // The whole list is passed, so the viewer can start at the tapped
                            // position and page through the others.
                            intent4.putExtra("images", (Serializable) images);
                            context.startActivity(intent4);
                        }
                    });
                    llImages.addView(item);
                }
            } else {
                hsvImages.setVisibility(View.GONE);
            }

            // Anonymous posts show the placeholder name unless AppConstants.isAdmin is 1 or 2. In
            // that case the real author is shown as for any other post.
            if (mBean.isAnon() && AppConstants.isAdmin != 1&&AppConstants.isAdmin !=2 ) {
                tvName.setText("匿名");
                civIcon.setOnClickListener(null);
            } else {
                // With no user attached, the icon and name keep whatever they showed before.
                if (mBean.getUser() != null) {
                    String iconUrl = mBean.getSmallPortrait();
                    ImageLoader.getInstance().displayImage(iconUrl, civIcon, App.getImageLoaderDisplayOpition());
                    tvName.setText(mBean.getNickName());
                }
            }
            String time = TimeUtils.getBeforeTimeFromNow(mBean.getCreateTime());
            tvTime.setText(time);
            tvReadCount.setText("");

            // Both panels are hidden first so that exactly one matching panel ends up visible, or
            // none for a status other than 0, 1 or 2.
            mgrBtnLay.setVisibility(View.GONE);
            mgrInfoLay.setVisibility(View.GONE);
            if (mBean.getCheckStatus() == 0) {
                //待审核
                mgrBtnLay.setVisibility(View.VISIBLE);
            } else if (mBean.getCheckStatus() == 1) {
                //审核通过
                mgrInfoLay.setVisibility(View.VISIBLE);
                // Name and phone join as name(phone). With name A and phone 123 this shows A(123);
                // with only the phone it shows (123); with neither it is empty.
                tvOperator.setText((TextUtils.isEmpty(mBean.getCheckedUserName()) ? "" : mBean.getCheckedUserName()) + (TextUtils.isEmpty(mBean.getCheckedUserPhone()) ? "" : "(" + mBean.getCheckedUserPhone() + ")"));
                tvOperTime.setText(TextUtils.isEmpty(mBean.getCheckedTime()) ? "" : mBean.getCheckedTime());
                tvOperStatus.setText("审核通过");
                tvOperStatus.setTextColor(Color.parseColor("#1FCC7B"));
            } else if (mBean.getCheckStatus() == 2) {
                //审核未通过
                mgrInfoLay.setVisibility(View.VISIBLE);
                tvOperator.setText((TextUtils.isEmpty(mBean.getCheckedUserName()) ? "" : mBean.getCheckedUserName()) + (TextUtils.isEmpty(mBean.getCheckedUserPhone()) ? "" : "(" + mBean.getCheckedUserPhone() + ")"));
                tvOperTime.setText(TextUtils.isEmpty(mBean.getCheckedTime()) ? "" : mBean.getCheckedTime());
                tvOperStatus.setText("审核不通过");
                tvOperStatus.setTextColor(Color.parseColor("#FF0000"));
            }
        }

        // The adapter is rebuilt here with the comments known before this load. getDetail then
        // swaps in the new list through setList, which is why showData must run before that call.
        adapter = new FWJDCommentAdapter(this, mComments);
        listView.setAdapter(adapter);
    }

    private void getDetail() {
        // With no college id the request is skipped silently: no progress indicator, no toast, and
        // the fields stay unfilled.
        if (TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("refresh", "false");
        params.addQueryStringParameter("id", mBean.getId());
        // The detail is requested with isAdmin 0 whatever AppConstants.isAdmin holds.
        params.addQueryStringParameter("isAdmin","0");
        
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_DETAIL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "获取服务监督详情-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    if (200 == code) {
                        // The server copy replaces mBean entirely, so doUpdate later changes and
                        // sends this object.
                        FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject((object.getString("body")), FeedbackBean.class);
                        mBean = bean;
                        showData();
                        mComments = mBean.getComments();
                        adapter.setList(mComments);
                        stopProcess();
                    } else {
                        stopProcess();
                        // Code and message are joined with no separator, so code 403 with message
                        // forbidden shows 403forbidden.
                        showCustomToast(object.getInt("code") + object.getString("message"));
                    }

                } catch (JSONException e) {
                    // Reached when the response is not JSON or lacks code, body or message, since
                    // getInt and getString throw on a missing key. The user then sees a generic
                    // parameter error.
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("参数异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    /**
     * Reached through the binder's debouncing listener. Each branch also checks
     * UIUtil.isFastDoubleClick before opening a dialog.
     */
    @OnClick({R.id.btn_pass, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showPassDialog();
                break;
            case R.id.btn_refuse:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // CustomDialog, okButton, cancelButton and dialog are inherited from
                // NormalActivity. The listeners are set after CustomDialog returns, so they attach
                // to whatever buttons that call left in those fields.
                CustomDialog(context, "执行确认", "选择审核不通过，该帖将不被公众所见，是否执行不通过操作？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rejection sends no reply text. It passes the inherited dialog so
                        // doUpdate dismisses it only after the server accepts the change.
                        doUpdate(2, "",dialog);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Builds the approval dialog with a free-text reason. Touching outside does not close it, and
     * a failed update leaves it open with the typed text kept for a retry.
     */
    private void showPassDialog() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.feedback_mgr_pass_dialog_layout, null);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.edit_title_text);
        final EditText etContent = (EditText) dialog.findViewById(R.id.et_reason);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok_button);

        final Dialog passDialog = new Dialog(context, R.style.Theme_UMDialog);
        passDialog.setContentView(dialog);
        passDialog.setCanceledOnTouchOutside(false);
        passDialog.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The trimmed text decides whether a reply follows the approval, so input that is
                // only spaces counts as no reply.
                String replyContent = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    //回复
                    doUpdate(1, replyContent,passDialog);
                } else {
                    //不回复
                    doUpdate(1, "",passDialog);
                }
            }
        });
    }

    /**
     * flag becomes the post's check status: 1 from the pass dialog, 2 from the refuse dialog. The
     * whole bean goes to the server as JSON by PUT, and success continues to doReply or getDetail.
     */
    private void doUpdate(final int flag, final String content, final Dialog dialog) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

        // The status is written into mBean before the request. A failed request therefore leaves
        // the local bean with the new status until the next getDetail replaces it.
        mBean.setCheckStatus(flag);
        mBean.setCheckedUserId(AppConstants.TOKENINFO.getUserId());

        params.setHeader("Content-Type", "application/json");

        try {
            // The body is the full bean serialized after the two changes above, so the server
            // receives every field of the post, not only the status.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mBean), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mBean).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_FEEDBACK, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "update feedback **************************" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    // The progress indicator stops as soon as a code is read, before doReply or
                    // getDetail starts its own.
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("操作成功");
                        dialog.dismiss();
                        // Only an approval with text goes on to doReply, which reloads the detail
                        // itself. Every other success reloads here, so each path reloads exactly
                        // once.
                        if (flag == 1) {
                            //是否有回复内容需要提交
                            if (!TextUtils.isEmpty(content)) {
                                doReply(content);
                            } else {
                                getDetail();
                            }
                        } else {
                            getDetail();
                        }
                        // Marks the list screen for a refresh so it can pick up the changed
                        // status.
                        FeedBackMgrListActivity.isNeedRefresh = true;
                    } else {
                        // optInt and optString fall back to 0 and an empty string, so a response
                        // holding only code 500 shows 500 followed by a colon and nothing else.
                        // The dialog is not dismissed, so the user can retry.
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Posts the approval reply as a new comment on the current post, then reloads the detail so
     * the comment appears in the list.
     */
    private void doReply(String content) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

        FeedbackUserComment comment = new FeedbackUserComment();
        // The comment's author comes from USERINFO's id, while the userId query parameter comes
        // from TOKENINFO.
        comment.setUserId(AppConstants.USERINFO.getId());
        comment.setFeedbackId(mBean.getId());
        comment.setText(content);

        if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
            comment.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }

        try {
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(comment), "utf-8"));
            LogForYJP.i("info", JSONBuilder.getBuilder().toJson(comment).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交回复");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "update feedback **************************" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("回复成功");
                        // The reload redraws the review panel and the comment list from the
                        // server.
                        getDetail();
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Binds comment rows for the list under the post. A null list shows no rows, and setList swaps
     * the list and redraws.
     */
    public class FWJDCommentAdapter extends BaseAdapter {
        private Context mContext;
        private List<FeedbackUserComment> mList;

        public FWJDCommentAdapter(Context context, List<FeedbackUserComment> list) {
            mContext = context;
            mList = list;
        }

        public void setList(List<FeedbackUserComment> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public FeedbackUserComment getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Each new row hides the like and dislike counts once. Recycled rows keep that
                // state, so the counts set further down stay hidden.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fwjd_comment_item, null);
                holder = new ViewHolder();
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_fwjd_comment_item);
                holder.civIcon = (CircleImageView) convertView.findViewById(R.id.pinglun_profile_image);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.pinglun_nickname);
                holder.tvZan = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
                holder.tvCai = (TextView) convertView.findViewById(R.id.pinglun_cai_num);
                holder.tvFrom = (TextView) convertView.findViewById(R.id.come_from_text);
                holder.tvTime = (TextView) convertView.findViewById(R.id.pinglun_time);
                holder.tvContent = (TextView) convertView.findViewById(R.id.pinglun_content);
                holder.ivOfficial = (ImageView) convertView.findViewById(R.id.pinglun_official);
                holder.llReply = (LinearLayout) convertView.findViewById(R.id.pinglun_ll_reply);
                holder.tvReplyName = (TextView) convertView.findViewById(R.id.pinglun_tv_reply_name);
                holder.gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
                holder.tvZan.setVisibility(View.GONE);
                holder.tvCai.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FeedbackUserComment bean = getItem(position);
            if (bean.getUser() != null) {
                ImageLoader.getInstance().displayImage(bean.getSmallPortrait(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvNickName.setText(bean.getNickName());
                String college = bean.getCollegeName() == null ? "" : bean.getCollegeName();
                // A null college name gives empty brackets.
                holder.tvFrom.setText("来自【" + college + "】");
            }

            // Rows are recycled, so the official mark, reply line, text and grid are each set to
            // visible or gone on every bind. Setting only one side would leave a previous
            // comment's state on the row.
            if (bean.isOfficial()) {
                holder.ivOfficial.setVisibility(View.VISIBLE);
            } else {
                holder.ivOfficial.setVisibility(View.GONE);
            }

            if (bean.getReplyUser() == null) {
                holder.llReply.setVisibility(View.GONE);
            } else {
                holder.llReply.setVisibility(View.VISIBLE);
                holder.tvReplyName.setText(bean.getReplyUser().getNickName());
            }
            holder.tvZan.setText("" + bean.getLikeCount());
            holder.tvCai.setText("" + bean.getStepCount());
            holder.tvTime.setText(TimeUtils.getBeforeTimeFromNow(bean.getCreateTime()));
            if (TextUtils.isEmpty(bean.getText())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(bean.getText());
            }

            final List<ImageContainer> imageContainers = bean.getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    // A new GridAdapter is made on each bind because a recycled row may now be
                    // showing a different comment's images.
                    holder.gridView.setAdapter(new GridAdapter(mContext, imageContainers));
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent4 = new Intent(mContext, DynamicListImageActivity.class);
                            intent4.putExtra("ImageConstants", 2);
                            // This position is the tapped cell in the grid, not the row, so the
                            // viewer opens at that image among this comment's images.
                            intent4.putExtra("positionInner", position);
                            intent4.putExtra("images", (Serializable) imageContainers);
                            mContext.startActivity(intent4);
                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Keeps the row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            LinearLayout linearLayout;
            CircleImageView civIcon;
            TextView tvNickName;
            TextView tvZan;
            TextView tvCai;
            TextView tvFrom;
            TextView tvTime;
            TextView tvContent;
            ImageView ivOfficial;
            LinearLayout llReply;
            TextView tvReplyName;
            WarpGridView gridView;
        }
    }
}
