/*
 * Shows a two-level drill-down of trainee counts for one college: level 1 lists grades with their
 * counts, and level 2 lists posts and counts within one chosen grade. The int field type holds the
 * current level. It decides which server URL getData calls, which list and adapter are refilled,
 * and which of gradeLayout or postLayout is visible. Tapping a grade name moves to level 2, while
 * the back button or back key returns to level 1 or, from level 1, finishes. Tapping a count or
 * searching by name opens MasterTraineeListActivity with the college and the current filters.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentGradeInfo;
import com.brabeno.app.activity.TraineeManage.model.StudentPostInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the listener lets both XSwipeMenuListViews route pull-to-refresh and load-more to
 * this activity's onRefresh and onLoadMore.
 */
public class TraineeMasterIndexActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_from_college)
    TextView tvFromCollege;
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.grade_listView)
    XSwipeMenuListView gradeListView;
    @Bind(R.id.grade_layout)
    LinearLayout gradeLayout;
    @Bind(R.id.post_listView)
    XSwipeMenuListView postListView;
    @Bind(R.id.post_layout)
    LinearLayout postLayout;
    /**
     * Request code used for every launch of MasterTraineeListActivity from this screen.
     */
    private final int REQUEST_STUDENT_LIST = 999;
    private TraineeGradeAdapter mAdapter1;
    private TraineePostAdapter mAdapter2;
    private String collegeId = "";
    /**
     * Current level: 1 for the grade list, 2 for the post list of one grade. It starts at 1, and
     * onRefresh, onViewClicked and onKeyDown all branch on it.
     */
    private int type = 1;
    private String schoolName = "";
    /**
     * Grade chosen on entering level 2. It is sent as the grade query parameter, passed on to the
     * trainee list from post rows, and reset to empty on returning to level 1.
     */
    private String grade = "";
    /**
     * These lists are the same instances the adapters hold, so getData clears and refills them in
     * place and then notifies the adapter instead of replacing them.
     */
    private List<StudentGradeInfo> mlist1 = new ArrayList<>();
    private List<StudentPostInfo> mlist2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_master_index);
        // The screen opens with the soft keyboard hidden, so the search field does not raise it on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        schoolName = getIntent().getStringExtra("collegeName");
        // Without a collegeId no request can be built, so the screen shows an error toast and
        // finishes without binding views or loading data.
        if(!TextUtils.isEmpty(collegeId)) {
            initViews();
            getData(type);
        }
        else
        {
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void initViews()
    {
        // Binding must come first, because every @Bind field used below is null until then.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == 3)//IME_ACTION_SEARCH
                {
                    // The keyboard is hidden before the empty check, so it closes even when the
                    // search is rejected.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        showCustomToast("请输入搜索条件");
                    }
                    else
                    {
                        // The untrimmed text is sent as name. isSearch true sets this launch apart
                        // from the count taps, which never put that extra.
                        Intent intent = new Intent(context,MasterTraineeListActivity.class);
                        intent.putExtra("name",searchEdit.getText().toString());
                        intent.putExtra("collegeId",collegeId);
                        intent.putExtra("collegeName",schoolName);
                        intent.putExtra("isSearch",true);
                        startActivityForResult(intent, REQUEST_STUDENT_LIST);
                    }
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        mAdapter1 = new TraineeGradeAdapter(context,mlist1);
        // Both lists allow pull-to-refresh only, since getData fetches the full list with no
        // paging parameters.
        gradeListView.setPullRefreshEnable(true);
        gradeListView.setPullLoadEnable(false);
        gradeListView.setXListViewListener(this);
        gradeListView.setAdapter(mAdapter1);
        mAdapter2 = new TraineePostAdapter(context,mlist2);
        postListView.setPullRefreshEnable(true);
        postListView.setPullLoadEnable(false);
        postListView.setXListViewListener(this);
        postListView.setAdapter(mAdapter2);
    }
    /**
     * mtype selects the URL: 1 requests grade info, and 2 requests post info and adds the current
     * grade. The reply replaces the contents of the matching list.
     */
    private void getData(final int mtype) {
        // With no connection no request is sent, and both lists keep their current contents.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String requestUrl = "";
            if(mtype == 1)
            {
                requestUrl = Config.TRAINEE_MASTER_GET_STUDENT_GRADE_INFO;
            }
            else if(mtype == 2)
            {
                requestUrl = Config.TRAINEE_MASTER_GET_STUDENT_POST_INFO;
                params.addQueryStringParameter("grade",grade);
            }
            // These three parameters go on every request at both levels. The token and user come
            // from the login info held in AppConstants.TOKENINFO.
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject mainObj = new JSONObject(result);
                        // Only code 200 counts as success. Any other code is shown as the number,
                        // a space, and the server's message.
                        if (mainObj.optInt("code") == 200) {
                            stopProcess();
                            // A success without a body empties the current level's list instead of
                            // leaving stale rows.
                            if (mainObj.has("body")) {
                                JSONArray array = mainObj.getJSONArray("body");
                                // mtype is the level captured when the request started, so the
                                // reply fills the list it was requested for even if type has
                                // changed since.
                                if(mtype == 1) {
                                    List<StudentGradeInfo> gl = JSONBuilder.getBuilder().jsonToObjects(array.toString(), StudentGradeInfo.class);
                                    // The list is cleared even when parsing yields null or
                                    // nothing, so the level then shows no rows.
                                    mlist1.clear();
                                    if (gl != null && gl.size() > 0) {
                                        mlist1.addAll(gl);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                }
                                else if(mtype == 2)
                                {
                                    List<StudentPostInfo> gl = JSONBuilder.getBuilder().jsonToObjects(array.toString(), StudentPostInfo.class);
                                    mlist2.clear();
                                    if (gl != null && gl.size() > 0) {
                                        mlist2.addAll(gl);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                if(mtype == 1) {
                                    mlist1.clear();
                                    mAdapter1.notifyDataSetChanged();
                                }
                                else if(mtype == 2)
                                {
                                    mlist2.clear();
                                    mAdapter2.notifyDataSetChanged();
                                }
                            }
                        } else {
                            stopProcess();
                            showCustomToast(mainObj.optInt("code")
                                    + " " + mainObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON only stops the progress indicator, and
                        // the lists keep what they showed before.
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure also ends the progress indicator and leaves both lists
                    // as they were.
                    stopProcess();
                    showCustomToast("获取数据失败，稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * Pull-to-refresh on either list reloads the current level. The time label, month-day then
     * 24-hour time, is set only on the list of the current level.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this))
        {
            if(type == 1) {
                String label = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
                gradeListView.setRefreshTime(label);
            }
            else if(type ==2)
            {
                String label = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
                postListView.setRefreshTime(label);
            }
            getData(type);
        }
        else
        {
            showCustomToast("当前无可用网络");
        }
        // Both lists stop their refresh header right away on every path, without waiting for the
        // getData reply.
        gradeListView.stopRefresh();
        postListView.stopRefresh();
    }

    /**
     * Load-more is disabled on both lists, so this only stops the footer on both if it is
     * triggered anyway.
     */
    @Override
    public void onLoadMore() {
        gradeListView.stopLoadMore();
        postListView.stopLoadMore();
    }
    /**
     * Row adapter for level 1. Each row shows a 1-based index, the underlined grade name and the
     * underlined trainee count, and both underlined fields react to taps.
     */
    class TraineeGradeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<StudentGradeInfo> list = null;
        private Context context;

        public TraineeGradeAdapter(Context context, List<StudentGradeInfo> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is created on each call, but when convertView is reused it is replaced
            // by the holder stored in that view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_master_index_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final StudentGradeInfo info = list.get(position);
            // position + 1 gives a 1-based row number, so the first row shows 1.
            holder.index.setText("" + (position + 1));
            holder.org.setText(Html.fromHtml("<u>" + info.getGrade() + "</u>"));
            // Tapping the grade switches to level 2. It stores the grade, shows it in the
            // subtitle, swaps which layout is visible and loads the posts for that grade.
            holder.org.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 2;
                    grade = info.getGrade();
                    tvFromCollege.setText(grade);
                    gradeLayout.setVisibility(View.GONE);
                    postLayout.setVisibility(View.VISIBLE);
                    getData(type);
                }
            });
            holder.sumCount.setText(Html.fromHtml("<u>" + info.getCount() + "</u>"));
            // Tapping the count opens the trainee list filtered by this row's grade alone.
            holder.sumCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MasterTraineeListActivity.class);
                    intent.putExtra("grade", info.getGrade());
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName", schoolName);
                    startActivityForResult(intent, REQUEST_STUDENT_LIST);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;

        }
    }
    /**
     * Row adapter for level 2, using the same row layout. The post name is plain text without a
     * listener, and only the count opens the trainee list.
     */
    class TraineePostAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<StudentPostInfo> list = null;
        private Context context;

        public TraineePostAdapter(Context context, List<StudentPostInfo> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_master_index_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final StudentPostInfo info = list.get(position);
            holder.index.setText("" + (position + 1));
            holder.org.setText(info.getPostName());
            holder.sumCount.setText(Html.fromHtml("<u>" + info.getCount() + "</u>"));
            holder.sumCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MasterTraineeListActivity.class);
                    // grade is read from the activity field at tap time, and it holds the grade
                    // chosen when level 2 was entered.
                    intent.putExtra("grade", grade);
                    intent.putExtra("postId", info.getPostId());
                    intent.putExtra("postName", info.getPostName());
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName", schoolName);
                    startActivityForResult(intent, REQUEST_STUDENT_LIST);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;

        }
    }
    /**
     * At level 2 the back button restores level 1: it clears grade, puts the college name back in
     * the subtitle, shows the grade layout and reloads the grades. At level 1 it closes the
     * screen.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if(type == 2) {
                    type = 1;
                    grade = "";
                    tvFromCollege.setText(schoolName);
                    gradeLayout.setVisibility(View.VISIBLE);
                    postLayout.setVisibility(View.GONE);
                    getData(type);
                }
                else
                {
                    finish();
                }
                break;
        }
    }
    /**
     * Same level handling as onViewClicked. At level 2 the key event is consumed, otherwise it is
     * still passed to the default handling afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(type == 2) {
                type = 1;
                grade = "";
                tvFromCollege.setText(schoolName);
                gradeLayout.setVisibility(View.VISIBLE);
                postLayout.setVisibility(View.GONE);
                getData(type);
                return true;
            }
            else
            {
                TraineeMasterIndexActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
