/*
 * Shows a college search screen with a name search box, six shortcut rows that open other search
 * or list screens, and a paged list of hot colleges loaded from the server. onCreate reads the
 * caller's request code, binds the views, requests page 1 and then wires the listeners. The
 * adapter is created over a list that stays null until the first page arrives. The scroll listener
 * and the HTTP callbacks share curPage and isLoadMore so that only one page is fetched at a time,
 * and each page is appended to mColleges. When the screen is opened with request code 600, a name
 * search result is relayed back to its caller through onActivityResult.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.PageCollege;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollegeActivity extends NormalActivity {

    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.llSearchByMajor)
    LinearLayout llSearchByMajor;
    @Bind(R.id.llSearchByArea)
    LinearLayout llSearchByArea;
    @Bind(R.id.llCollegeRank)
    LinearLayout llCollegeRank;
    @Bind(R.id.llSearchBy985)
    LinearLayout llSearchBy985;
    @Bind(R.id.llSearchBy211)
    LinearLayout llSearchBy211;
    @Bind(R.id.llIndependentCollege)
    LinearLayout llIndependentCollege;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Created in addListener while the list is still null; each successful page hands it the
     * accumulated list through setmColleges.
     */
    private CollegeConditionAdapter mAdapter;

    /**
     * Page number of the last page requested and not failed, starting at 1; the scroll listener advances it
     * before each further request.
     */
    private int curPage = 1;
    /**
     * Cleared while a page request is outstanding and once the server reports the last page,
     * which stops the scroll listener from requesting more.
     */
    private boolean isLoadMore = true;
    /**
     * Holds every page received, in order, and is created on the first successful response. Item
     * clicks index into it by position, which matches what the adapter shows.
     */
    private List<College> mColleges;
    /**
     * Read from the REQUESTFROM extra and -1 when that extra is absent; only the value 600 turns
     * the name search into a request for a result.
     */
    private int REQUEST_FROM = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        REQUEST_FROM = getIntent().getIntExtra("REQUESTFROM", -1);
        ButterKnife.bind(this);
        // The first request is sent before addListener runs, and its callback uses mAdapter, which
        // addListener assigns later in this same onCreate call.
        getData();
        addListener();
    }

    private void addListener() {
        mAdapter = new CollegeConditionAdapter(SearchCollegeActivity.this,mColleges);
        listview.setAdapter(mAdapter);
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogForYJP.i(TAG, "onKey: " + keyCode);
                // Only the release of Enter triggers a search, so one key press starts one search
                // instead of one for the down event and one for the up event.
                if (event.getAction()
                        == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String searchString = etSearch.getText().toString().trim();
                    if(TextUtils.isEmpty(searchString)){
                        showCustomToast("请先输入学校名称");
                    }else{
                        Intent intent = new Intent(SearchCollegeActivity.this, CollegeListActivity.class);
                        intent.putExtra("From", "COLLEGE_NAME");
                        intent.putExtra("COLLEGE_NAME", searchString);
                        // With request code 600 the result screen is started for result 777, which
                        // onActivityResult waits for; any other caller just opens the list.
                        if (REQUEST_FROM == 600) {
                            intent.putExtra("REQUESTFROM", 600);
                            startActivityForResult(intent, 777);
                        } else {
                            startActivity(intent);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(SearchCollegeActivity.this,CollegeConditionMainActivity.class)
                        .putExtra("college",(Serializable) mColleges.get(i)));
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only when no request is pending and the final row is
                    // visible. For example, with 20 rows and a last visible position of 19,
                    // curPage goes from 1 to 2 and page 2 is requested.
                    if(isLoadMore && absListView.getLastVisiblePosition() ==  absListView.getCount()-1){
                        curPage++;
                        getHotCollege(curPage);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void getData() {
        getHotCollege(curPage);
    }

    /**
     * The parameter shadows the field. The callbacks use the parameter for the page just requested
     * and SearchCollegeActivity.this.curPage for the field.
     */
    private void getHotCollege(int curPage) {
        // Cleared before sending, so later scroll events cannot request another page until this
        // one completes.
        isLoadMore = false;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("curPage", ""+curPage);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_HOT_COLLEGE_BY_PAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "getHotCollege-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject response = new JSONObject(responseInfo.result);
                            PageCollege pageCollege = JSONBuilder.getBuilder().jsonToObject
                                    (response.optString("body"), PageCollege.class);
                            if (mColleges == null) {

                                mColleges = new ArrayList<College>();
                            }
                            // Compares the current page field with the server's total page count.
                            // With totalPage 3, a curPage of 3 stops further loading and shows the
                            // end-of-data toast, while a curPage of 2 re-enables loading.
                            if(pageCollege != null && SearchCollegeActivity.this.curPage == pageCollege.getTotalPage()){
                                isLoadMore = false;
                                showCustomToast("数据加载完毕");
                            }else{
                                isLoadMore = true;
                            }
                            // A page without a list still refreshes the adapter but adds nothing
                            // to it.
                            if (pageCollege != null && pageCollege.getList() != null) {
                                mColleges.addAll(pageCollege.getList());
                            }
                            mAdapter.setmColleges(mColleges);
                        } catch (JSONException e) {
                            // A parse failure re-enables loading so that scrolling can send a
                            // request again.
                            isLoadMore = true;
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "getHotCollege-->onFailure: " + e + " " + s);
                        // Rolls the field back to the page before the failed one, so the next
                        // scroll to the bottom retries the same page. For example, a failed page 3
                        // sets curPage to 2, and the next scroll requests page 3 again.
                        SearchCollegeActivity.this.curPage = curPage - 1;
                        isLoadMore = true;
                        showCustomToast(e + " " + s);
                    }
                });
    }

    /**
     * One handler serves all six rows bound in the binder. The three rows that open
     * CollegeListActivity differ only in the From extra they pass.
     */
    @OnClick({R.id.llSearchByMajor, R.id.llSearchByArea, R.id.llCollegeRank, R.id.llSearchBy985, R.id.llSearchBy211, R.id.llIndependentCollege})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearchByMajor:
                startActivity(new Intent(SearchCollegeActivity.this,SearchByMajorActivity.class));
                break;
            case R.id.llSearchByArea:
                startActivity(new Intent(SearchCollegeActivity.this,SearchByAreaActivity.class));
                break;
            case R.id.llCollegeRank:
                startActivity(new Intent(SearchCollegeActivity.this,SearchByRankActivity.class));
                break;
            case R.id.llSearchBy985:
                startActivity(new Intent(SearchCollegeActivity.this,CollegeListActivity.class).putExtra("From", "SEARCH_985"));
                break;
            case R.id.llSearchBy211:
                startActivity(new Intent(SearchCollegeActivity.this,CollegeListActivity.class).putExtra("From", "SEARCH_211"));
                break;
            case R.id.llIndependentCollege:
                startActivity(new Intent(SearchCollegeActivity.this,CollegeListActivity.class).putExtra("From", "SEARCH_INDEPENDENT"));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the name search started with 777 is handled. Its four
        // extras are read, converted to strings and returned to this screen's own caller before
        // the screen finishes, so the chosen college passes straight through.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            String collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
            String latitude = data.getExtras().get("KEY_LATITUDE").toString();
            String longitude = data.getExtras().get("KEY_LONGITUDE").toString();
            Intent intent = new Intent();
            intent.putExtra("KEY_COLLEGENAME", collegeName);
            intent.putExtra("KEY_COLLEGECODE", collegeCode);
            intent.putExtra("KEY_LATITUDE", latitude);
            intent.putExtra("KEY_LONGITUDE", longitude);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
