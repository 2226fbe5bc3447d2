/*
 * Shows a paged list of sign-in records for one trainee record, with pull-to-refresh and
 * load-more. onCreate reads the college id and the record from the intent, then initViews binds
 * the views and attaches the adapter, and getData asks the server for the page in pageNum. The
 * pageNum, totalPage and recordList fields are shared by the fetch callbacks, the list listener
 * methods and the adapter. A refresh resets pageNum to 1 so that the response replaces the list,
 * while load-more moves to the next page only while pageNum is below totalPage and appends the
 * records.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentSignRecord;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生签到记录列表
 */
public class TraineeStudentSignRecListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;

    /**
     * One-based page sent as curPage; it is moved forward before a request and moved back when
     * that request fails.
     */
    private int pageNum = 1;
    /**
     * Taken from the last successful response; starting at 1 means load-more asks for nothing
     * until a response reports more pages.
     */
    private int totalPage = 1;
    /**
     * Backing list that the adapter reads directly, so any change must be followed by
     * notifyDataSetChanged.
     */
    private List<StudentSignRecord> recordList = new ArrayList<>();
    private SignRecordAdapter recAdapter;
    private String collegeId = "";
    private StudentTraineeRecord mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trainee_student_sign_rec_list);
        // Both extras are required; the record supplies the recordId query parameter and the stage
        // name shown in the title.
        collegeId = getIntent().getStringExtra("collegeId");
        mRecord = (StudentTraineeRecord) getIntent().getSerializableExtra("record");
        if (TextUtils.isEmpty(collegeId) || mRecord == null) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        initViews();
        getData();
    }

    private void initViews() {
        // Must run before any bound field is touched, which is why the title and list setup follow
        // it.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(mRecord.getStageName())){
            titleTxtBottom.setText(mRecord.getStageName());
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        recAdapter = new SignRecordAdapter();
        listView.setAdapter(recAdapter);
    }

    /**
     * Sends one GET request for page pageNum; the callback then either merges the records into
     * recordList or rolls pageNum back.
     */
    private void getData(){
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("recordId", mRecord.getId());
            // Sent as a string query value, for example page 2 is sent as "2".
            params.addQueryStringParameter("curPage", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, Config.TRAINEE_STUDENT_GET_SIGN_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String jsonstr = responseInfo.result.toString();
                    try{
                        JSONObject jsonObject = new JSONObject(jsonstr);
                        // Only a code of 200 is treated as data; any other code is shown in a
                        // toast together with the server message.
                        if(jsonObject.optInt("code")== 200){
                            JSONObject body = jsonObject.getJSONObject("body");
                            // Missing totalPage becomes 0, after which load-more never advances.
                            totalPage = body.optInt("totalPage");
                            JSONArray ja = body.getJSONArray("list");
                            List<StudentSignRecord> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), StudentSignRecord.class);
                            stopProcess();
                            // Page 1 replaces the list and later pages append, so a refresh does
                            // not duplicate rows.
                            if (pageNum == 1){
                                recordList.clear();
                            }
                            if (null != list && list.size() > 0){
                                recordList.addAll(list);
                            }
                            recAdapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // again, e.g. a failed page 3 leaves pageNum at 2.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // On a parse error pageNum is not rolled back, so the next load-more skips
                        // to the following page.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (pageNum > 1) pageNum--;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            // Resetting to 1 makes the next response clear recordList before adding.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // The refresh header is stopped at once, while the request may still be running.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)){
            // With totalPage 3, load-more works from page 1 and page 2 and shows the no-more toast
            // once pageNum is 3.
            if (pageNum < totalPage){
                pageNum++;
                getData();
            }else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    class SignRecordAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int i) {
            return recordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, since records carry no id used here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled, so each branch below sets both the text and the click listener to
            // avoid showing a previous row's data.
            if (view == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.trainee_student_sign_record_list_item, null);
                holder.checkTime = (TextView) view.findViewById(R.id.item_time);
                holder.album = (TextView) view.findViewById(R.id.item_album);
                holder.loc = (ImageView) view.findViewById(R.id.item_loc);
                holder.remark = (TextView) view.findViewById(R.id.item_remark);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            final StudentSignRecord item = recordList.get(i);
            String checkTime = "";
            String str = item.getCreateTime();
            // Each space becomes a line break so the date and time take two lines; a value with no
            // space shows an empty cell.
            if (!TextUtils.isEmpty(str) && str.contains(" ")){
                checkTime = str.replace(" ", "\n");
            }
            holder.checkTime.setText(checkTime);

            final double lat = item.getLatitude();
            final double lon = item.getLongitude();
            holder.loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A zero latitude or longitude is taken as no location, and the tap does
                    // nothing.
                    if(lat != 0 && lon != 0){
                        Intent intent = new Intent(context, ShowAddressActivity.class);
                        intent.putExtra("title","查看位置");
                        intent.putExtra("name","");
                        intent.putExtra("longitude", lon);//经度
                        intent.putExtra("latitude", lat);//纬度
                        startActivity(intent);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getRemarks())){
                holder.remark.setText(item.getRemarks());
                holder.remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UIUtil.isFastDoubleClick()){
                            return;
                        }
                        // The fast double-click check keeps repeated taps from opening the dialog
                        // twice.
                        SimpleDialog(context, "备注说明", item.getRemarks(), null);
                    }
                });
            }else {
                holder.remark.setText("");
                holder.remark.setOnClickListener(null);
            }

            // The image list is passed as a Serializable extra so the viewer can show every
            // picture, starting at index 0.
            final List imageContainerList = item.getImage();
            if(imageContainerList != null && imageContainerList.size() > 0){
                // Shows the picture count as underlined blue text to mark it as tappable, e.g.
                // three images display as 3 followed by the unit.
                holder.album.setText(Html.fromHtml("<u><font color=#5599e5>" + imageContainerList.size() + "张" + "</font></u>"));
                holder.album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", 0);
                        intent.putExtra("images", (Serializable) imageContainerList);
                        startActivity(intent);
                    }
                });
            }else {
                holder.album.setText("无" );
                holder.album.setOnClickListener(null);
            }
            return view;
        }

        class ViewHolder {
            public TextView checkTime;
            public TextView album;
            public ImageView loc;
            public TextView remark;
        }
    }
}
