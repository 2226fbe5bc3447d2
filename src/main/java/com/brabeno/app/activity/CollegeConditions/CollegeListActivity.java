/*
 * Shows a list of colleges fetched from one of three server queries: by major code or major name,
 * by college-name keyword, or by rank type. The query is picked once from the intent's "From"
 * extra, and that same choice is reused by pull-to-refresh and load-more. Each response replaces
 * or extends mColleges, which is passed back to the adapter. Only the rank query is paged, using
 * curPage together with the isRefresh and isLoadMore flags. A tap on a row either returns the
 * chosen college to the caller or opens a detail screen for it.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeRankVo;
import com.brabeno.app.model.PageCollegeRankVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高考升学条件列表显示界面:1-985,2-211,3-独立院校
 */
public class CollegeListActivity extends NormalActivity {

    private static final String TAG = "CollegeListActivity";
    //----from目标是学校-->按照学校名规划学校名称搜索
    public static final String COLLEGE_NAME="COLLEGE_NAME";
    //----from目标是专业-->按照mageCode规划搜索
    public static final String MAJOR_CODE="MAJOR_CODE";
    //----from目标是专业名-->按照mageName规划搜索
    public static final String MAJOR_NAME="MAJOR_NAME";
    //----from目标按照985搜索学校
    public static final String SEARCH_985="SEARCH_985";
    //----from目标按照211搜索学校
    public static final String SEARCH_211="SEARCH_211";
    //----from目标按照独立院校搜索学校
    public static final String SEARCH_INDEPENDENT="SEARCH_INDEPENDENT";

    /**
     * This intent key selects the query mode; its value should equal one of the six mode constants
     * above.
     */
    public static final String FROM="From";
    /**
     * The rank type codes are sent as the collegeType query parameter, and each selects the
     * matching title text when a response arrives.
     */
    private int COLLEGE_TYPE_985=1;
    private int COLLEGE_TYPE_211=2;
    private int COLLEGE_TYPE_INDEPENDENT=3;

    @Bind(R.id.tvDownTitle)
    TextView tvDownTitle;
    @Bind(R.id.tvUpTitle)
    TextView tvUpTitle;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;

    /**
     * The adapter and the click handler both read mColleges, so every response hands the new list
     * back through setmColleges to keep the two in step.
     */
    private CollegeConditionAdapter mAdapter;
    private List<College> mColleges=new ArrayList<>();




    private String majorCode;
    private String majorName;
    private String collegeName;


    /**
     * The paging state is used only by getRankColleges. curPage is the page being requested.
     * isRefresh and isLoadMore are set in opposite pairs and decide whether a response replaces
     * the list or is appended to it.
     */
    private int curPage=1;
    private boolean isRefresh=true;
    private boolean isLoadMore=false;
    private int collegeType=COLLEGE_TYPE_985;//985、211或独立院校
    private String mFrom;
    /**
     * A REQUESTFROM value of 600 switches row taps into picker mode; -1 means the extra was
     * absent.
     */
    private int REQUEST_FROM = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        REQUEST_FROM = getIntent().getIntExtra("REQUESTFROM", -1);
        // Views must be bound before initData, which sets their text and visibility and sets the
        // adapter.
        ButterKnife.bind(this);
        initData();
        addListener();
    }

    private void addListener() {
        listview.setPullRefreshEnable(true); //允许下拉更新
        listview.setPullLoadEnable(true); //允许上拉加载

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) { //item的点击事件
                if(mColleges!=null){
                    // In picker mode the college's name, id, latitude and longitude go back in the
                    // result and the screen closes; in any other case the detail screen opens.
                    if(REQUEST_FROM == 600){
                        Intent i = new Intent();
                        //把选中的学校返回给调用方
                        i.putExtra("KEY_COLLEGENAME", mColleges.get(position - 1).getXxmc());
                        i.putExtra("KEY_COLLEGECODE", mColleges.get(position - 1).getId());
                        i.putExtra("KEY_LATITUDE", mColleges.get((position - 1)).getXxwd());
                        i.putExtra("KEY_LONGITUDE", mColleges.get((position - 1)).getXxjd());
                        setResult(RESULT_OK, i);
                        finish();
                    }else{
                        //跳转到CollegeConditionMainActivity
                        startActivity(new Intent(CollegeListActivity.this, CollegeConditionMainActivity.class).putExtra("college",(Serializable) mColleges.get(position-1)));
                    }
                }
            }
        });

        //下拉刷新 上拉加载监听
        listview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1 and marks the response as a
                // replacement. The dispatch below repeats the one in initData, using the
                // parameters saved there.
                isRefresh=true;
                isLoadMore=false;
                curPage=1;
                if(mFrom.equals(MAJOR_CODE)){
                    getCollegesByMajor(majorCode,majorName);
                }else if(mFrom.equals(MAJOR_NAME)){
                    getCollegesByMajor(null,majorName);
                }else if(mFrom.equals(COLLEGE_NAME)){
                    getCollegesByName(collegeName);
                }else if(mFrom.equals(SEARCH_985)){
                    getRankColleges(collegeType);
                }else if(mFrom.equals(SEARCH_211)){
                    getRankColleges(collegeType);
                }else if(mFrom.equals(SEARCH_INDEPENDENT)){
                    getRankColleges(collegeType);
                }
            }

            @Override
            public void onLoadMore() {
                isLoadMore=true;
                isRefresh=false;
                // Load-more requests the next page before the answer is known, for example going
                // from page 2 to page 3. Both callbacks step curPage back on failure. Only the
                // rank query reads curPage.
                curPage=curPage+1;
                if(mFrom.equals(MAJOR_CODE)){
                    getCollegesByMajor(majorCode,majorName);
                }else if(mFrom.equals(MAJOR_NAME)){
                    getCollegesByMajor(null,majorName);
                }else if(mFrom.equals(COLLEGE_NAME)){
                    getCollegesByName(collegeName);
                }else if(mFrom.equals(SEARCH_985)){
                    getRankColleges(collegeType);
                }else if(mFrom.equals(SEARCH_211)){
                    getRankColleges(collegeType);
                }else if(mFrom.equals(SEARCH_INDEPENDENT)){
                    getRankColleges(collegeType);
                }
            }
        });
    }

    private void initData() {
        // The adapter is created around the current (empty) list before any request is sent, so
        // the first response only has to call setmColleges.
        mAdapter = new CollegeConditionAdapter(this,mColleges);
        listview.setAdapter(mAdapter);

        mFrom = getIntent().getStringExtra(FROM);
        // mFrom is compared with each mode in turn, and each branch stores its parameters for
        // later refreshes. If the value matches no mode, no request is sent and the list stays
        // empty.
        if(mFrom.equals(MAJOR_CODE)){
            majorCode=getIntent().getStringExtra(MAJOR_CODE);
            majorName=getIntent().getStringExtra(MAJOR_NAME);
            tvUpTitle.setText(majorName+"专业");
            getCollegesByMajor(majorCode,majorName);
        }else if(mFrom.equals(MAJOR_NAME)){  //专业名字
            majorName=getIntent().getStringExtra(MAJOR_NAME);
            tvUpTitle.setText(majorName+"专业");
            getCollegesByMajor(null,majorName);
        }else if(mFrom.equals(COLLEGE_NAME)){
            collegeName=getIntent().getStringExtra(COLLEGE_NAME);
            // Searches and rank lists hide the two-line major header and show the single tvTitle
            // instead.
            tvDownTitle.setVisibility(View.GONE);
            tvUpTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("搜索结果");
            getCollegesByName(collegeName);
        }else if(mFrom.equals(SEARCH_985)){
            tvDownTitle.setVisibility(View.GONE);
            tvUpTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("985院校");
            collegeType=COLLEGE_TYPE_985;
            getRankColleges(collegeType);
        }else if(mFrom.equals(SEARCH_211)){
            tvDownTitle.setVisibility(View.GONE);
            tvUpTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("211院校");
            collegeType=COLLEGE_TYPE_211;
            getRankColleges(collegeType);
        }else if(mFrom.equals(SEARCH_INDEPENDENT)){
            tvDownTitle.setVisibility(View.GONE);
            tvUpTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("独立院校");
            collegeType=COLLEGE_TYPE_INDEPENDENT;
            getRankColleges(collegeType);
        }
    }

    //RankColleges:按类型分页获取院校
    private void getRankColleges(int collegeType) {
        RequestParams paramsxx = HttpTools.getRequestParams(); //获取请求参数
        // Both values are sent as strings; curPage reflects any change made by onRefresh or
        // onLoadMore just before this call.
        paramsxx.addQueryStringParameter("collegeType", "" + collegeType);
        paramsxx.addQueryStringParameter("curPage", "" + curPage);
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "getRankColleges: " + Config.GET_RANK_COLLEGES);
        LogForYJP.log(paramsxx);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_RANK_COLLEGES, paramsxx, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                stopRefreshAndLoadMore();
                LogForYJP.i(TAG, "getRankColleges-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject responseJson=new JSONObject(responseInfo.result);
                    // A code of 200 in the JSON body means success. Any other code is shown as a
                    // toast together with the server's message.
                    if (responseJson.optInt("code") == 200) {
                        PageCollegeRankVo collegeRankVo = JSONBuilder.getBuilder().jsonToObject(responseJson.optString("body"),PageCollegeRankVo.class);
                        if(collegeRankVo!=null){
                            // Load-more is turned off when the page just received equals
                            // totalPage. For example, with totalPage 3 it stays on after pages 1
                            // and 2 and goes off after page 3.
                            if(curPage==collegeRankVo.getTotalPage()){
                                listview.setPullLoadEnable(false);
                            }else{
                                listview.setPullLoadEnable(true);
                            }
                            if(collegeType==COLLEGE_TYPE_985){
                                // The title shows the server's total count for the chosen rank
                                // type, not the number of rows loaded so far.
                                tvTitle.setText("985院校（" + collegeRankVo.getTotalCount() + "所）");
                            }else if(collegeType==COLLEGE_TYPE_211){
                                tvTitle.setText("211院校（"+collegeRankVo.getTotalCount()+"所）");
                            }else if(collegeType==COLLEGE_TYPE_INDEPENDENT){
                                tvTitle.setText("独立院校（"+collegeRankVo.getTotalCount()+"所）");
                            }

                            List<CollegeRankVo> collegeRankVoList = collegeRankVo.getList();
                            if(collegeRankVoList!=null){
                                List<College> colleges=new ArrayList<>();
                                // Each rank entry wraps a College, and only that College is kept
                                // for the adapter.
                                for(CollegeRankVo crv:collegeRankVoList){
                                    colleges.add(crv.getCollege());
                                }
                                // A refresh swaps in this page as the whole list, while load-more
                                // adds it to the end of the current one. For example, 20 rows plus
                                // a 20-row page 2 gives 40.
                                if(isRefresh){
                                    mColleges=colleges;
                                }
                                if(isLoadMore){
                                    mColleges.addAll(colleges);
                                }
                                mAdapter.setmColleges(mColleges);
                            }
                        }
                    }else{
                        // Stepping curPage back undoes the increment from onLoadMore, so the next
                        // pull asks for the same page again.
                        if(isLoadMore){
                            curPage=curPage-1;
                        }
                        showCustomToast(responseJson.optInt("code") + " " + responseJson.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopRefreshAndLoadMore();
                // A transport failure rolls back the page the same way as a non-200 code does.
                if(isLoadMore){
                    curPage=curPage-1;
                }
                LogForYJP.i(TAG, "getRankColleges-->onFailure: " + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }


    /**
     * Both the refresh and the load-more indicators are closed, whichever gesture started the
     * request, so one helper serves every callback.
     */
    private void stopRefreshAndLoadMore(){
        listview.stopRefresh();
        listview.stopLoadMore();
    }


    //按学校名关键字查询学校
    private void getCollegesByName(String name) {
        showProcess();
        RequestParams paramsxx = HttpTools.getRequestParams(); //获取请求参数
        paramsxx.addQueryStringParameter("name", name);
        // With offset 0 and a limit of 9999999, every match comes back in one response, so
        // load-more is turned off in both callbacks.
        paramsxx.addQueryStringParameter("offset","0");
        paramsxx.addQueryStringParameter("limit","9999999");
        LogForYJP.i(TAG, "getCollegesByName: " + Config.GET_COLLEGE_BY_NAME);
        LogForYJP.log(paramsxx);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_BY_NAME, paramsxx, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                stopRefreshAndLoadMore();
                listview.setPullLoadEnable(false);
                LogForYJP.i(TAG, "getCollegesByName-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject responseJson=new JSONObject(responseInfo.result);
                    if (responseJson.optInt("code") == 200) {
                        // The parsed list replaces mColleges outright, which also clears any rows
                        // from an earlier query.
                        mColleges = JSONBuilder.getBuilder().jsonToObjects(responseJson.optString("body"),College.class);
                        mAdapter.setmColleges(mColleges);
                    }else{
                        showCustomToast(responseJson.optInt("code") + " " + responseJson.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopRefreshAndLoadMore();
                listview.setPullLoadEnable(false);
                showCustomToast(e + " " + s);
            }
        });
    }

    private void getCollegesByMajor(String code,String name) {
        RequestParams paramsxx = HttpTools.getRequestParams(); //获取请求参数
        // The token is read from the shared TOKENINFO each time, so it must already be set before
        // this screen requests by major.
        paramsxx.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Empty or null values are left out, so the MAJOR_NAME mode sends only a name. The
        // MAJOR_CODE mode sends both a code and a name.
        if(!TextUtils.isEmpty(code)){
            paramsxx.addQueryStringParameter("code",code);
        }
        if(!TextUtils.isEmpty(name)){
            paramsxx.addQueryStringParameter("name", name);
        }
        LogForYJP.i(TAG, "getCollegesByMajor: " + Config.GET_COLLEGE_BY_FACULTY);
        LogForYJP.log(paramsxx);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_BY_FACULTY, paramsxx, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This query is not paged, so load-more is turned off as soon as any response
                // arrives.
                listview.setPullLoadEnable(false);
                stopRefreshAndLoadMore();
                LogForYJP.i(TAG, "getCollegesByMajor-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject responseJson=new JSONObject(responseInfo.result);
                    if (responseJson.optInt("code") == 200) {
                         mColleges = JSONBuilder.getBuilder().jsonToObjects(responseJson.optString("body"),College.class);
                         if(mColleges!=null){
                             // The count in the lower title is the size of the returned list.
                             tvDownTitle.setText("（开设院校："+mColleges.size()+"所）");
                         }
                         mAdapter.setmColleges(mColleges);
                    }else{
                        showCustomToast(responseJson.optInt("code") + " " + responseJson.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the list and the titles keep whatever they showed before.
                stopRefreshAndLoadMore();
                showCustomToast(e + " " + s);
            }
        });
    }

}
