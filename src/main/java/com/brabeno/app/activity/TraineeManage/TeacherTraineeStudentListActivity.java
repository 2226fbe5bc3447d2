/*
 * Shows a teacher the paged list of trainee students for one college whose id arrives in the
 * launching intent, and opens a detail screen for a tapped student. onCreate checks the id, then
 * initViews binds the views and attaches the adapter to the shared dataList, and getData fetches
 * one page into that list. Pull-to-refresh resets pageNum to 1 and load-more advances it up to
 * totalPage; getData's callbacks clear, append or roll back pageNum according to the response.
 * TraineeListAdapter renders each student row and nests a RecAdapter grid of that student's stage
 * records.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**老师 实习顶岗 实习学生列表界面*/
public class TeacherTraineeStudentListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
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

    /**
     * The same list object is held by the adapter, so getData changes it in place and then calls
     * notifyDataSetChanged; reassigning it would leave the adapter showing the old list.
     */
    private List<TraineeStudent> dataList = new ArrayList<TraineeStudent>();
    private TraineeListAdapter adapter;
    /**
     * One-based page sent as curPage. onRefresh resets it to 1 and onLoadMore raises it before a
     * request, and a failed request lowers it again when it is above 1.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; it starts at 1 so load-more is refused until a
     * response reports more pages.
     */
    private int totalPage = 1;
    private String collegeId = "";
    private String collegeName = "";

    /**
     * Both extras are read first; with no collegeId the views are never bound and no request is
     * sent, the activity just shows a toast and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_trainee_student_list);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        if(!TextUtils.isEmpty(collegeId)){
            initViews();
            getData();

        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        if(!TextUtils.isEmpty(collegeName)){
            titleTxtBottom.setText(collegeName);
        }else {
            titleTxtBottom.setText("");
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new TraineeListAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The student is passed whole as an extra, together with the college id and a flag
                // marking that the detail screen was opened from the teacher side.
                TraineeStudent item = (TraineeStudent) parent.getItemAtPosition(position);
                startActivity(new Intent(context, TraineeDetailActivity.class)
                        .putExtra("item", item).putExtra("collegeId", collegeId)
                        .putExtra("fromTeacher", true));
            }
        });

    }

    /**获取数据列表
     * */
    private void getData(){
        // The progress indicator is shown before the request, and each callback path below hides
        // it again.
        showProcess();
        //老师查询所属某实习单位所拥有的实习学生列表：
        String url = Config.TRAINEE_GET_TRAINEE_STUDENT_LIST_BY_TEACHER_USER_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // The page is sent as text, so pageNum 3 becomes curPage=3.
        params.addQueryStringParameter("curPage", pageNum+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("master trainee student list**************************" + json);
                            JSONObject result = new JSONObject(json);
                            // Only a code of 200 counts as success; a body with no code at all is
                            // handled as a failure.
                            if (result.has("code") && result.optInt("code") == 200) {
                                JSONObject body = result.getJSONObject("body");
                                // optInt yields 0 when totalPage is absent, so any later
                                // onLoadMore is refused with the no-more-data toast.
                                totalPage = body.optInt("totalPage");
                                JSONArray list = body.getJSONArray("list");
                                List<TraineeStudent> data = JSONBuilder.getBuilder().jsonToObjects(
                                        list.toString(), TraineeStudent.class);
                                stopProcess();
                                // Page 1 replaces the list (first load or refresh) while later
                                // pages append. An empty or null page leaves the list unchanged
                                // but the adapter is still notified.
                                if(pageNum == 1){
                                    dataList.clear();
                                }
                                if(data!=null && data.size()>0){
                                    dataList.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Undoes the increment made by onLoadMore so a retry asks for the
                                // same page: after a failed request for page 3, pageNum drops back
                                // to 2 and the next load-more asks for 3 again. Page 1 is never
                                // lowered.
                                if (pageNum > 1) {
                                    pageNum = pageNum - 1;
                                }
                                // The server's reply is shown as code and message, for example
                                // "500 : some message"; without both keys a generic text is shown.
                                if (result.has("code") && result.has("message")) {
                                    showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                                } else {
                                    showCustomToast("获取数据失败");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures roll pageNum back in the same way as the error branch
                        // above.
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                        stopProcess();
                        showCustomToast("获取数据失败，稍后请重试");
                    }
                });
    }

    /**
     * With a connection, it goes back to page 1 and stamps the refresh time as month-day
     * hour:minute:second. stopRefresh runs at once in both branches, so the header closes before
     * the response arrives.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(TeacherTraineeStudentListActivity.this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(TeacherTraineeStudentListActivity.this)) {
            // For example, with pageNum 2 and totalPage 3 it requests page 3; once pageNum is 3
            // the no-more-data toast shows instead.
            if(pageNum < totalPage) {
                pageNum = pageNum + 1;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // As with refresh, the footer is stopped right away rather than when the page arrives.
        listView.stopLoadMore();
    }


    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        // Only the close button is routed here, and it ends the activity.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }

    /**
     * Reads the list object passed in, so rows follow dataList after each notifyDataSetChanged.
     */
    class TraineeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<TraineeStudent> list;
        private Context context;
        public TraineeListAdapter(Context context, List<TraineeStudent> list){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh holder is made on every call but is kept only for a newly inflated row; a
            // recycled row takes its holder from the tag instead.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.trainee_student_list_item, viewGroup, false);
                holder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
                holder.name = (TextView) view.findViewById(R.id.student_name);
                holder.sex = (TextView) view.findViewById(R.id.sex);
                holder.peoples = (TextView) view.findViewById(R.id.peoples);
                holder.phone = (TextView) view.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout) view.findViewById(R.id.call_phone);
                holder.depLayout = (LinearLayout) view.findViewById(R.id.dep_layout);
                holder.dep = (TextView) view.findViewById(R.id.dep);
                holder.stagesGrid = (WarpGridViewTouchForParent) view.findViewById(R.id.trainee_stages_list);
                holder.totalScore = (TextView) view.findViewById(R.id.total_score);
                holder.cb = (CheckBox) view.findViewById(R.id.item_cb);
                // The checkbox in the shared row layout is hidden for this list.
                holder.cb.setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final TraineeStudent ts = list.get(position);
            // Without an image url a fixed drawable is set, which also replaces any picture left
            // on a recycled row.
            if(!TextUtils.isEmpty(ts.getImageUrl())) {
                ImageLoader.getInstance().displayImage(ts.getImageUrl(),
                        holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(ts.getUserName());

            transValue(2,holder.peoples, ts.getNation());

            // Sex code 0 shows male, 1 shows female, and any other value shows blank.
            if(ts.getSex() == 0){
                holder.sex.setText("男");
            }else if(ts.getSex() == 1){
                holder.sex.setText("女");
            }else {
                holder.sex.setText("");
            }

            // The listener is set or cleared on every bind because rows are recycled; clearing it
            // keeps a row from holding the previous student's number.
            if(!TextUtils.isEmpty(ts.getPhone())) {
                holder.phone.setText(ts.getPhone());
                holder.phoneCallBtn.setVisibility(View.VISIBLE);
                holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialTelephone(ts.getPhone());
                    }
                });
            }else{
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                holder.phoneCallBtn.setOnClickListener(null);
            }

            // Joins the non-empty parts with spaces: grade "2019", faculty "Arts" and an empty
            // major give "2019 Arts".
            String deps = "";

            if(!TextUtils.isEmpty(ts.getGrade()))
            deps = deps + ts.getGrade();
            if(!TextUtils.isEmpty(ts.getFacultyName()))
            deps = deps + " " + ts.getFacultyName();
            if(!TextUtils.isEmpty(ts.getMajorName()))
            deps = deps + " " + ts.getMajorName();
            holder.dep.setText(deps);
            final List<StudentTraineeRecord> tr = ts.getStudentTraineeRecordList();
            // Each bind builds a new RecAdapter over this student's records. Tapping any stage
            // cell opens the same detail screen as tapping the row, for the whole student,
            // whichever cell was tapped.
            if(tr!=null && tr.size()>0){
                holder.stagesGrid.setVisibility(View.VISIBLE);
                RecAdapter adp = new RecAdapter(tr);
                holder.stagesGrid.setAdapter(adp);
                holder.stagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(context, TraineeDetailActivity.class)
                                .putExtra("item", ts).putExtra("collegeId", collegeId)
                                .putExtra("fromTeacher", true));
                    }
                });
            }else{
                // The grid is hidden when the record list is null or empty.
                holder.stagesGrid.setVisibility(View.GONE);
            }
            return view;
        }
        class ViewHolder {
            public ImageView userIcon;
            public TextView name;
            public TextView sex;
            public TextView peoples;
            public TextView phone;// 联系电话
            public LinearLayout phoneCallBtn;// 电话按钮
            public LinearLayout depLayout;// 班级层
            public TextView dep;// 班级
            public WarpGridViewTouchForParent stagesGrid;// 流转流程表格
            public TextView totalScore;// 总成绩
            public CheckBox cb;
        }
    }

    /**
     * Grid adapter for one student's stage records; it reads the list it was given and keeps no
     * copy.
     */
    class RecAdapter extends BaseAdapter{
        private List<StudentTraineeRecord> recList;

        public RecAdapter(List<StudentTraineeRecord> tr) {
            super();
            this.recList = tr;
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
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if(view == null){
                // Inflated with the activity's inflater; the holder binds its fields once and
                // stays in the tag for recycled cells.
                view = getLayoutInflater().inflate(R.layout.trainee_student_stage_grid_item,viewGroup,false);
                view.setTag(new RecViewHolder(view));
            }
            RecViewHolder vh = (RecViewHolder) view.getTag();
            StudentTraineeRecord tr = getItem(position);
            // Shows the stage name followed by a colon, so "Stage one" becomes "Stage one:".
            vh.itemName.setText( tr.getStageName() + ":");
            // 当前进行到哪个节点(0:未开始,1:进行中,2:已完成)
            if(!TextUtils.isEmpty(tr.getPosition())){
                // An empty or null position shows "--", while a value other than the three known
                // codes shows blank.
                if("0".equals(tr.getPosition())){
                    vh.itemState.setText("未开始");

                }else if("1".equals(tr.getPosition())){
                    vh.itemState.setText("进行中");

                }else if("2".equals(tr.getPosition())){
                    vh.itemState.setText("已完成");
                }else{
                    vh.itemState.setText("");
                }
            }else{
                vh.itemState.setText("--");
            }

            return view;
        }
        /**
         * The two fields are filled by ButterKnife from the cell view through the matching
         * ViewBinder when the holder is built.
         */
        class RecViewHolder {
            @Bind(R.id.item_stage_name)
            TextView itemName;
            @Bind(R.id.item_state)
            TextView itemState;

            RecViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
