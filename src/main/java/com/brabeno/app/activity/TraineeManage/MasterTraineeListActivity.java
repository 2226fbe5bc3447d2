/*
 * Shows a paged, filterable list of trainee students for one college and opens a detail screen for
 * the chosen student. onCreate reads the filters from the launching Intent. initViews binds the
 * views and attaches TraineeListAdapter to the shared dataList, and then getData fetches page
 * pageNum. Pull-to-refresh resets pageNum to 1 and load-more advances it. getData's callback
 * replaces dataList on page 1 or appends to it on later pages, then notifies the adapter, and on
 * any failure it steps pageNum back. Each row holds a nested RecAdapter grid of the student's
 * stages.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh and load-more listener for listView.
 */
public class MasterTraineeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private TraineeListAdapter adapter;

    /**
     * The 1-based page last requested. onLoadMore raises it before fetching, and getData lowers it
     * again on failure.
     */
    private int pageNum = 1;
    /**
     * The page count from the latest successful response. onLoadMore stops advancing once pageNum
     * reaches it.
     */
    private int totalPage = 1;

    /**
     * The adapter holds this same list object, so getData's clear and addAll change the rows
     * directly. The field is never reassigned.
     */
    private List<TraineeStudent> dataList=new ArrayList<>();
    /**
     * Public and static, so it can be set from outside this activity and is shared by every
     * instance. onResume consumes it to reload from page 1.
     */
    public static boolean isNeedRefresh;


//    collegeId: 学校id
//    postId: 岗位id
//    grade: 年级
//    searchContent: 搜索内容  --名称
//    curPage: 1    当前页码
    private String collegeId = "";
    private String collegeName="";
    private String postId="";
    private String postName="";
    private String grade="";
    private String name="";

    /**
     * Only decides which value titles the screen. The request itself is driven by the filter
     * strings.
     */
    private boolean isSearch=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_trainee_list);

        // getStringExtra returns null for an absent extra, which replaces the empty defaults.
        // TextUtils.isEmpty treats null as empty, so a missing optional filter is left out of both
        // the request and the title.
        collegeId=getIntent().getStringExtra("collegeId");
        collegeName=getIntent().getStringExtra("collegeName");
        postId=getIntent().getStringExtra("postId");
        postName=getIntent().getStringExtra("postName");
        grade=getIntent().getStringExtra("grade");
        name=getIntent().getStringExtra("name");
        isSearch=getIntent().getBooleanExtra("isSearch",false);

        initViews();
        getData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so setting it once causes one reload.
        if(isNeedRefresh){
            isNeedRefresh=false;
            pageNum=1;
            getData();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Title priority: a search shows collegeName, otherwise postName, otherwise grade. If none
        // applies, the layout's own text stays.
        if(isSearch){
            titleTxtBottom.setText(collegeName);
        }else if(!TextUtils.isEmpty(postName)){
            titleTxtBottom.setText(postName);
        }else if(!TextUtils.isEmpty(grade)){
            titleTxtBottom.setText(grade);
        }

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new TraineeListAdapter(context, dataList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is read through the list's own adapter rather than from
                        // dataList, so the list maps the position itself.
                        TraineeStudent item = (TraineeStudent) parent.getItemAtPosition(position);
                        startActivity(new Intent(context, TraineeDetailActivity.class)
                                .putExtra("item",item)
                                .putExtra("collegeId",collegeId)
                                .putExtra("fromMaster",true)
                        );
                    }
                }
        );

    }

    /**
     * Builds a GET with the session's userId and tokenId, the college and the current page.
     * postId, grade and searchContent are added only when non-empty. Every failure path rolls
     * pageNum back, except when it is already 1. Because onLoadMore raises pageNum before calling
     * this, the rollback lets the next load-more retry the same page.
     */
    private void getData() {
        showProcess();
        String url=Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("curPage", pageNum+"");

        if(!TextUtils.isEmpty(postId)){
            params.addQueryStringParameter("postId", postId);
        }
        if(!TextUtils.isEmpty(grade)){
            params.addQueryStringParameter("grade", grade);
        }
        if(!TextUtils.isEmpty(name)){
            params.addQueryStringParameter("searchContent", name);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json=responseInfo.result.toString();
                    Logs.log("master trainee student list**************************"+json);
                    JSONObject jsonObject=new JSONObject(json);
                    // Only code 200 counts as success. A response with no code at all falls
                    // through to the last branch.
                    if(jsonObject.has("code") && jsonObject.optInt("code")== 200){
                        JSONObject body=jsonObject.getJSONObject("body");
                        // optInt gives 0 when totalPage is absent, and with 0 onLoadMore reports
                        // that there is no more data.
                        totalPage=body.optInt("totalPage");
                        // A missing body or list throws JSONException, which the catch below
                        // handles, including the page rollback.
                        JSONArray listArray=body.getJSONArray("list");
                        List<TraineeStudent> list= JSONBuilder.getBuilder().jsonToObjects(listArray.toString(),TraineeStudent.class);
                        stopProcess();
                        // Page 1 replaces the rows, whether from the first load, a refresh or an
                        // onResume reload. Later pages append; for example, page 3 adds its items
                        // after those of pages 1 and 2.
                        if(pageNum==1){
                            dataList.clear();
                        }
                        if(list!=null&&list.size()>0){
                            dataList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();

                    }else if(jsonObject.has("code") && jsonObject.has("message")){
                        // Shows the server's own code and message, joined as "code : message".
                        if(pageNum>1) pageNum--;
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else {
                        if(pageNum>1) pageNum--;
                        showCustomToast("获取数据失败");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    if(pageNum>1) pageNum--;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(pageNum>1) pageNum--;
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }


    @Override
    public void onRefresh() {
        // With no connection, pageNum is left as it is and nothing is requested.
        if (NetworkState.hasInternet(MasterTraineeListActivity.this)) {
            pageNum=1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs whatever the outcome, so the pull header closes at once. The dialog from
        // showProcess covers the request while it is in flight.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(MasterTraineeListActivity.this)) {
            // Example: with totalPage 3, pageNum 2 advances to 3 and that page is fetched. At
            // pageNum 3 the toast is shown instead and nothing is fetched.
            if(pageNum<totalPage){
                pageNum++;
                getData();
            }else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Closes the load-more footer right away, as onRefresh does with its header.
        listView.stopLoadMore();
    }
    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }

    /**
     * Renders one dataList entry per row. It keeps the caller's list reference, so the caller must
     * call notifyDataSetChanged after changing that list.
     */
    class TraineeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<TraineeStudent> list;

        public TraineeListAdapter(Context context, List<TraineeStudent> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=new ViewHolder();
            // Inflation and child lookups happen only when no recycled view is passed in. A
            // recycled row reuses the holder stored in its tag.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.trainee_student_list_item,parent,false);
                holder.userIcon= (ImageView) convertView.findViewById(R.id.user_icon);
                holder.name= (TextView) convertView.findViewById(R.id.student_name);
                holder.sex= (TextView) convertView.findViewById(R.id.sex);
                holder.peoples= (TextView) convertView.findViewById(R.id.peoples);
                holder.phone= (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn= (LinearLayout) convertView.findViewById(R.id.call_phone);
                holder.depLayout= (LinearLayout) convertView.findViewById(R.id.dep_layout);
                holder.dep= (TextView) convertView.findViewById(R.id.dep);
                holder.stagesGrid= (WarpGridViewTouchForParent) convertView.findViewById(R.id.trainee_stages_list);
                holder.totalScore= (TextView) convertView.findViewById(R.id.total_score);

                holder.cb= (CheckBox) convertView.findViewById(R.id.item_cb);
                // The row layout's checkbox is always hidden in this list.
                holder.cb.setVisibility(View.GONE);

                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            final TraineeStudent ts=list.get(position);

            if(!TextUtils.isEmpty(ts.getImageUrl())){
                ImageLoader.getInstance().displayImage(ts.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(ts.getUserName());

            // transValue fills the peoples label from the student's nation value.
            transValue(2,holder.peoples,ts.getNation());

            // Sex codes 0 and 1 map to two fixed labels. Any other code clears the text, so a
            // recycled row never keeps the previous student's value.
            if(ts.getSex()==0){
                holder.sex.setText("男");
            }else if(ts.getSex()==1){
                holder.sex.setText("女");
            }else {
                holder.sex.setText("");
            }

            // Only the form returned by hideRealPhoneNum is displayed. The call button stays
            // hidden in both branches, and only the empty branch also removes its click listener.
            if(!TextUtils.isEmpty(ts.getPhone())){
                holder.phone.setText(hideRealPhoneNum(ts.getPhone()));
                holder.phoneCallBtn.setVisibility(View.GONE);
            }else {
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                holder.phoneCallBtn.setOnClickListener(null);
            }

            // Joins grade, faculty and major with single spaces and skips empty parts. For
            // example, an empty grade with faculty "Arts" gives " Arts", with a leading space.
            String depStr="";
            if(!TextUtils.isEmpty(ts.getGrade())){
                depStr+=ts.getGrade();
            }
            if(!TextUtils.isEmpty(ts.getFacultyName())){
                depStr+=" "+ts.getFacultyName();
            }
            if(!TextUtils.isEmpty(ts.getMajorName())){
                depStr+=" "+ts.getMajorName();
            }
            holder.dep.setText(depStr);

            // Rounds half-up to one decimal, then prints the double value. For example, 87.25
            // gives 87.3 and 90 gives 90.0, each followed by the fixed suffix.
            holder.totalScore.setText(new BigDecimal(ts.getTotalScore()).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue()+"分");

            List<StudentTraineeRecord> studentTraineeRecordList=ts.getStudentTraineeRecordList();
            // A new RecAdapter is built on every bind. Tapping any stage cell opens the same
            // detail screen as tapping the row, for the captured student ts; the cell position is
            // not used.
            if(studentTraineeRecordList!=null && studentTraineeRecordList.size()>0){
                holder.stagesGrid.setVisibility(View.VISIBLE);
                final RecAdapter recAdapter=new RecAdapter(studentTraineeRecordList);
                holder.stagesGrid.setAdapter(recAdapter);
                holder.stagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(context, TraineeDetailActivity.class)
                                        .putExtra("item",ts)
                                        .putExtra("collegeId",collegeId)
                                        .putExtra("fromMaster",true)
                        );
                    }
                });

            }else {
                // Hiding the grid when there are no stages keeps a recycled row from showing
                // another student's stages.
                holder.stagesGrid.setVisibility(View.GONE);
            }


            return  convertView;
        }

        /**
         * Caches a row's child views in its tag, so rebinding a recycled row skips the
         * findViewById lookups.
         */
        class ViewHolder{
            public TextView name;
            public TextView sex;
            public LinearLayout phoneCallBtn;
            public TextView peoples;
            public TextView phone;
            public LinearLayout depLayout;
            public TextView dep;
            public WarpGridViewTouchForParent stagesGrid;
            public TextView totalScore;
            public ImageView userIcon;
            public CheckBox cb;
        }
    }

    /**
     * Lists one student's stage records in the nested grid. The list it receives must be non-null,
     * because getCount reads its size.
     */
    class RecAdapter extends BaseAdapter {
        private List<StudentTraineeRecord> recList;

        public RecAdapter(List<StudentTraineeRecord> recList) {
            this.recList = recList;
        }

        @Override
        public int getCount() {
            return recList.size();
        }

        @Override
        public StudentTraineeRecord getItem(int position) {
            return recList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Uses the activity's inflater. The holder is created and bound once here, then
                // reused through the tag when the cell is recycled.
                convertView=getLayoutInflater().inflate(R.layout.trainee_student_stage_grid_item,parent,false);
                RecViewHolder holder=new RecViewHolder(convertView);
                convertView.setTag(holder);
            }
            RecViewHolder holder= (RecViewHolder) convertView.getTag();
            StudentTraineeRecord item=getItem(position);
            // Shows the stage name followed by a colon.
            holder.itemName.setText(item.getStageName()+":");
            // Positions "0", "1" and "2" map to three fixed state labels, and any other value
            // shows blank text. A null or empty position shows "--" instead.
            if(!TextUtils.isEmpty(item.getPosition())){
                if("0".equals(item.getPosition())){
                    holder.itemState.setText("未开始");
                }else if("1".equals(item.getPosition())){
                    holder.itemState.setText("进行中");
                }else if("2".equals(item.getPosition())){
                    holder.itemState.setText("已完成");
                }else {
                    holder.itemState.setText("");
                }
            }else {
                holder.itemState.setText("--");
            }
            return convertView;
        }

        /**
         * Its two labels are filled by ButterKnife.bind in the constructor, through this holder's
         * ViewBinder, and are cleared again on unbind.
         */
        class RecViewHolder{
            @Bind(R.id.item_stage_name)
            TextView itemName;
            @Bind(R.id.item_state)
            TextView itemState;

            RecViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
