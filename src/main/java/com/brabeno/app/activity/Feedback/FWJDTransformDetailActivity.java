/*
 * Shows the transfer log of one feedback item: a header with the item's title, description, type
 * icon and status tag, and below it a list of log entries. The first onResume reads the beans
 * passed in the Intent, builds the title bar and list, fills the header from those beans, and then
 * requests the logs by accept id. A successful response replaces feedbackBean and the data list,
 * refills the header and notifies the adapter. The adapter reads the activity's data field on
 * every call, so reassigning that field and calling notifyDataSetChanged is what updates the rows.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FwjdTransDetailBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class FWJDTransformDetailActivity extends NormalActivity implements View.OnClickListener{
    private ImageButton right_button;
    private XSwipeMenuListView listView;
    private Adapter adapter;
    private FeedbackAcceptBean feedbackAcceptBean;
    private FeedbackBean feedbackBean;
    private FwjdTransDetailBean fwjdTransDetailBean;
    /**
     * Set in onCreate and cleared on the first onResume, so reading extras, building views and the
     * network request run once per created instance, not each time the screen returns to the
     * foreground.
     */
    private boolean isOnCreate;
    /**
     * Starts empty so that, without an accept bean, getTaskById shows the "id为空" toast and sends
     * no request.
     */
    private String acceptId = "";
    /**
     * Shared by the response callback and Adapter; it starts as an empty list so getCount returns
     * 0 until logs arrive.
     */
    private List<FwjdTransDetailBean.LogsBean> data = new ArrayList<>();

    private View view;

    ImageView ivType;
    TextView tvTag;//是否转单、反馈状态
    TextView tvTitle;
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_detail_layout);
        // The shared detail layout has an action row that this screen hides.
        findViewById(R.id.rl_action).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            //获取数据
            feedbackAcceptBean = (FeedbackAcceptBean) getIntent().getSerializableExtra("feedbackAcceptBean");
            if (feedbackAcceptBean != null) {
                acceptId = feedbackAcceptBean.getId();
            }
            // This Intent copy is shown at once and is later overwritten by the feedback object in
            // the server response.
            feedbackBean = (FeedbackBean) getIntent().getSerializableExtra("FWJDBean");
            // initViews must run before getTaskById, because the success callback calls
            // setDataToViews and the adapter, which need the header views and the list.
            initTitle();
            initViews();
            //获取转单记录
            getTaskById(acceptId);
        }
    }

    /**
     * 初始化顶部的标题
     */
    private void initTitle(){
        ImageButton left_button = (ImageButton) findViewById(R.id.title_left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("转单记录");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_button.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);


        // The header is inflated without a parent and added to the list, so it scrolls with the
        // log rows while the adapter's positions count only log entries.
        view = LayoutInflater.from(this).inflate(R.layout.fwjd_transform_recode, null);
        tvTag = (TextView)view.findViewById(R.id.tv_tag);
        tvTitle = (TextView)view.findViewById(R.id.tv_title);
        tvContent = (TextView)view.findViewById(R.id.tv_content);
        ivType = (ImageView)view.findViewById(R.id.iv_type);
        listView.addHeaderView(view);

        setDataToViews();
    }

    /**
     * Called twice: once with the Intent's bean, then with the server's bean. Example: a null
     * feedbackType becomes 0 and shows the consult icon, while a value outside 0 to 3 leaves the
     * icon as it was.
     */
    private void setDataToViews() {
        if (feedbackBean != null) {
            tvTitle.setText(feedbackBean.getTitle());
            if (TextUtils.isEmpty(feedbackBean.getDescription())) {
                tvContent.setVisibility(View.GONE);
            }else {
                tvContent.setText(feedbackBean.getDescription());
            }
            int feedbackType = feedbackBean.getFeedbackType() == null ? 0 : feedbackBean.getFeedbackType();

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
        }

        // The gold colour applies only to the transferred case; the other two branches override
        // it. A transfer takes precedence over status, so isTransfer true with status 0 still
        // shows "已转单", and a null accept bean falls through to the grey "已反馈".
        tvTag.setTextColor(Color.parseColor("#c4a601"));
        if (feedbackAcceptBean != null && feedbackAcceptBean.isTransfer()) {
            tvTag.setText("已转单");
        }else if (feedbackAcceptBean != null && feedbackAcceptBean.getStatus() == 0){
            tvTag.setTextColor(Color.parseColor("#ff0000"));
            tvTag.setText("待反馈");
        }else {
            tvTag.setTextColor(Color.parseColor("#666666"));
            tvTag.setText("已反馈");
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids close the screen; initTitle registers this listener only on title_left_button
        // and right_button, and right_button is hidden.
        switch (v.getId()) {
            case R.id.title_left_text:
                FWJDTransformDetailActivity.this.finish();
                break;
            case R.id.title_left_button:
                FWJDTransformDetailActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the list's pull-to-load and refresh states after a failed or unparsable response.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Sends a GET with the user and token ids from AppConstants.TOKENINFO, the selected college id
     * and the accept id. The progress dialog shown here is stopped first in both callbacks.
     */
    private void getTaskById(final String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.GET_FWJD_TRANSFORM_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("acceptId",id);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("fwjdTransDetailBean**************************" + jsonStr);
                    JSONObject result = new JSONObject(jsonStr);
                    // Only code 200 with a body updates the screen. A code with a message shows
                    // "code : message", and anything else shows a generic failure toast.
                    if (result.has("code") && result.optInt("code") == 200) {
                        if(result.has("body")){
                            JSONObject body = result.getJSONObject("body");
                            // getString throws JSONException if "feedback" or "logs" is missing.
                            // The catch then leaves the earlier header and list in place.
                            feedbackBean = JSONBuilder.getBuilder().jsonToObject(body.getString("feedback"),FeedbackBean.class);

                            fwjdTransDetailBean = new FwjdTransDetailBean();
                            fwjdTransDetailBean.setLogs(JSONBuilder.getBuilder().jsonToObjects(body.getString("logs"),FwjdTransDetailBean.LogsBean.class));
                            if(fwjdTransDetailBean!=null){
                                // The log list from the response replaces the field the adapter
                                // reads.
                                data = fwjdTransDetailBean.getLogs();
                            }
                            // The header is refreshed with the server's feedback before the list
                            // is notified, so both reflect the same response.
                            setDataToViews();
                            adapter.notifyDataSetChanged();
                        }else {
                            showCustomToast("暂未获取到信息，稍后请重试");
                        }
                    } else if (result.has("code") && result.has("message")) {//接口错误
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    // stopProcess has already run at the top of onSuccess, so only the list states
                    // need resetting here.
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * A plain BaseAdapter over the activity's data field, with one row per log entry. The header
     * view added in initViews is not counted here.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public FwjdTransDetailBean.LogsBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the raw positions; no stable id comes from the log entries.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows carry their ViewHolder as the view tag, which the ViewHolder
            // constructor sets, so only new rows pay for findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 倒序显示日志
            FwjdTransDetailBean.LogsBean data = getItem(getCount() - position - 1);
            // Only the log text and creation time are shown; the image, detail icon and first
            // title are hidden or blanked on every bind. Recycled rows therefore keep no leftover
            // content.
            viewHolder.img.setVisibility(View.GONE);
            if (data != null) {
                viewHolder.tv_title.setText("");
                if (data.getLog() != null) {
                    viewHolder.tv_title2.setText(data.getLog());
                }else {
                    viewHolder.tv_title2.setText("");
                }

                if (data.getCreateTime() != null) {
                        viewHolder.tv_title3.setText(data.getCreateTime());
                    }else {
                        viewHolder.tv_title3.setText("");
                    }
            }else {
                viewHolder.tv_title.setText("");
                viewHolder.tv_title2.setText("");
                viewHolder.tv_title3.setText("");
            }
            viewHolder.img_detail.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Caches the row's five views and stores itself as the row's tag in the constructor, which
         * getView relies on when it reuses a convertView.
         */
        class ViewHolder {
            TextView tv_title, tv_title2, tv_title3;
            ImageView img;
            ImageView img_detail;
            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                img_detail = (ImageView) view.findViewById(R.id.img_detail);
                view.setTag(this);
            }
        }
    }

    /**
     * 弹窗关闭的监听
     *
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner ;
        /**
         * Holds the listener that onDismiss forwards to, so closing the popup calls onClosed on
         * the object given here.
         */
        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner){
            this.oncloseListner= oncloseListner;
        }
        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }

    /**
     * Binds a list of MediaItem to thumbnail cells. Type 1 loads the image from its origin URI.
     * Type 2 loads it too and also shows the play and delete icons. Types 3 and 4 show fixed
     * upload placeholders.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
        private Context context;
        private List<MediaItem> photos;

        public RecyclerViewAdapter(Context context, List<MediaItem> photos){
            this.photos = photos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (photos.get(position).getType() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            }else {
                holder.iv_play.setVisibility(View.GONE);
            }

            if (photos.get(position).getType() == 1) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),holder.iv_image,
                        App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            }else if (photos.get(position).getType() == 2){
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),holder.iv_image,
                        App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            }else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            }else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            // Tapping a thumbnail opens PhotoActivity with the item's origin URI under the "photo"
            // extra. The bound position is captured when the listener is created.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PhotoActivity.class);
                    intent.putExtra("photo", photos.get(position).getUriOrigin());
                    Logs.log("url=" + photos.get(position).getUriOrigin());
                    startActivity(intent);
                }

            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View.inflate with a null root means the layout's own root LayoutParams are not
            // applied to the cell.
            View v = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView iv_image;
            public ImageView iv_play;
            public ImageView iv_delete;
            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
