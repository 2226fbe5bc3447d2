/*
 * Lists the repair projects of one category and returns the one the user taps as the activity
 * result. onCreate reads the previously chosen project and the category id from the launching
 * intent, then sets up the title and list and issues a GET request for the projects. The request
 * callback uses the isRefresh and isLoadMore flags to decide whether the fetched items replace or
 * extend recipeList. Each callback path clears whichever flag was set and stops the matching list
 * indicator. The adapter draws recipeList and ticks the row whose id matches the incoming project.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.Project;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectRepairProject2Activity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;


    private FoodHPNAdapter adapter;
    /**
     * Backing list for the adapter; only the request callback changes it, by replacing or
     * appending items.
     */
    private List<Project> recipeList = new ArrayList<Project>();
    /**
     * Page counter: reset to 1 on refresh or search, raised by onLoadMore, and lowered again when
     * a load-more fetch returns nothing or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * At most one of these flags is expected to be set while a request is running; the response
     * handler reads them to pick replace or append.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private String foodTypeId;
    private List<FoodType> foodTypeList = new ArrayList<>();
    private int sort = 0;
    /**
     * Only used to mark the matching row as checked; the selection that is returned comes from the
     * tapped row.
     */
    private Project project;//选中
    private String categoryId;//项目类别id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        project = (Project) getIntent().getSerializableExtra("project");
        categoryId = getIntent().getStringExtra("categoryId");
        initTitle();
        initView();
        // Treated as a refresh so the first response replaces the empty list.
        isRefresh = true;
        getPremises(currentPage,"");
    }
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("项目小类");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView(){

        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Pull-up loading starts disabled, so only pull-to-refresh and search trigger requests
        // from the list.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local variable shadows the project field; the tapped item is what gets
                // returned to the caller.
                Project project = (Project) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("project",project);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        add_btn.setOnClickListener(this);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }

                    // A search starts again from page 1 and replaces the current rows.
                    isRefresh = true;
                    currentPage = 1;
                    String key = mIvSearch.getText().toString();
                    getPremises(currentPage,key);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            //不限
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 获取当前类别下的维修项目列表（页码和名称未作为请求参数使用）
     * @param curPage
     * @param name
     */
    private void getPremises(int curPage,String name){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId",categoryId);
        // A response counts as usable only when its code is 200 and it contains a "body" field,
        // which is parsed into Project objects.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                try {
                    JSONObject job = new JSONObject(stringResponseInfo.result);
                    if(job.getInt("code") == 200 && job.has("body")){
                        List<Project> rList = JSONBuilder.getBuilder().jsonToObjects(job.optString("body"), Project.class);
                        if(rList != null && rList.size()>0){
                            if(isRefresh){
                                recipeList.clear();
                                recipeList.addAll(rList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                recipeList.addAll(rList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty result on refresh clears the list so rows from an earlier
                            // query do not stay on screen.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                // Undoes the increment from onLoadMore: for example, a load-more
                                // that moved the page from 1 to 2 and got nothing sets it back to
                                // 1, so the next attempt asks for page 2 again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    }else{
                        // For a non-200 code the server's message is shown, and the flags are
                        // reset the same way as on failure.
                        showCustomToast(job.optString("message"));
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Parsing errors land here, so the indicators and flags are reset even when
                    // the body is malformed.
                    if(isRefresh){
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure resets the same state as the other error paths, then hides the
                // progress dialog.
                if(isRefresh){
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }





    class FoodHPNAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are reused, but their child views are still looked up on every call.
            if(convertView == null){
                convertView = LayoutInflater.from(SelectRepairProject2Activity.this).inflate(R.layout.select_unit_item_layout,null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.friend_name);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
            Project item = recipeList.get(position);
            nameText.setText(item.getName());
            // Matching uses the id, so a freshly fetched copy of the selected project is still
            // ticked. The checkbox is set in both branches because a reused row keeps its earlier
            // checked state.
            if(project != null && project.getId().equals(item.getId())){
               checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }

            return convertView;
        }
    }


    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            // Without a network the refresh header is stopped right away, so it does not keep
            // spinning.
            category_list.stopRefresh();
        }else{
            isRefresh = true;
            currentPage = 1;
            String key = mIvSearch.getText().toString();
            getPremises(currentPage,key);
        }
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // When currentPage has reached totalPage, the footer is stopped and the flag cleared
            // without changing the page.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return ;
            }
            // Setting this flag makes the next successful response append its items. If that
            // response is empty or fails, currentPage is lowered again.
            isLoadMore = true;
            currentPage = currentPage + 1;
            String key = mIvSearch.getText().toString();
        }
    }
}
