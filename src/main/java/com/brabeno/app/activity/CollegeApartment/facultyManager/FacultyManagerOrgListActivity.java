/*
 * Lists the faculty, major, grade and class entries of the manager passed in the "mgr" extra. The
 * list is fetched with a GET request and shown through an adapter that reads straight from
 * dataList. Swiping a row opens a delete item that asks for confirmation and then calls the DELETE
 * endpoint. Tapping a row, or pressing add, opens AddFacultyManagerOrgActivity, and an OK result
 * from it triggers a refresh. onCreate must find "mgr" before it binds views or sends any request.
 */
package com.brabeno.app.activity.CollegeApartment.facultyManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemenVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyManagerOrgListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;

    private DataAdapter adapter;
    /**
     * Backing list for DataAdapter; a fetch replaces its contents, a delete removes one entry, and
     * list positions index into it directly.
     */
    private List<FacultyManagemen> dataList = new ArrayList<>();
    /**
     * Shared request code for both the add and edit launches, so either result leads to the same
     * refresh.
     */
    private int REQUEST_ADD = 555;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Set once in onCreate; its managerUserId filters the fetch and it is forwarded to the add
     * screen.
     */
    private FacultyManagemenVo mgr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_manager_org_list);
        mgr = (FacultyManagemenVo) getIntent().getSerializableExtra("mgr");
        // Without "mgr" the activity finishes before binding views, so no field or request is ever
        // used.
        if (mgr != null) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before the list setup below, because listView is null until binding.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        // Load-more stays off because getData sends no paging parameters and replaces the whole
        // list.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // Only one menu item is created, so index 0 in the click listener below is the delete
        // action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The entry and its position are captured now, so the confirm button later deletes
                // this entry's id and removes this row.
                final FacultyManagemen item = dataList.get(position);
                switch (index) {
                    case 0:
                        //删除数据
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
                        // The listeners go on the inherited okButton and cancelButton right after
                        // CustomDialog is called.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteById(item.getId(), position);
                                dialog.dismiss();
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
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FacultyManagemen data = (FacultyManagemen) parent.getItemAtPosition(position);
                // The same screen gets an "item" extra here, while the add button sends "mgr"
                // instead.
                startActivityForResult(new Intent(context, AddFacultyManagerOrgActivity.class)
                        .putExtra("item", data), REQUEST_ADD);
            }
        });
    }

    private void getData() {
        // The callback below calls stopProcess on each path: after handling the response, on
        // JSONException, and on failure.
        showProcess();
        String url = Config.GET_FACULTY_MANAGER_ORG_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", mgr.getManagerUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String string = responseInfo.result.toString();
                    Logs.log("get faculty mgr org list data**************************" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // Only code 200 counts as success; a reply without a code falls to the error
                    // toast branch.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // getJSONArray throws if body is not an array, and the catch below
                            // handles that.
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<FacultyManagemen> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FacultyManagemen.class);
                            // Clearing first makes a refresh replace the rows instead of adding to
                            // them; a null or empty parse leaves the list empty.
                            dataList.clear();
                            if (data != null && data.size() > 0) {
                                dataList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A 200 reply without a body leaves the current rows unchanged.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            // For example, code 401 with message "x" is shown as "401 : x".
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    private void deleteById(String id, final int index) {
        // A null or empty id stops here, before any progress indicator or request.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_FACULTY_MANAGER_ORG;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String string = responseInfo.result.toString();
                    Logs.log("delete faculty mgr org**************************" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // A reply without a code shows no toast, but the progress indicator is still
                    // stopped.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            // The row is removed locally by its captured position rather than
                            // fetched again, so the list updates without a second request.
                            dataList.remove(index);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_add})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view ID picks the action.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                startActivityForResult(new Intent(context, AddFacultyManagerOrgActivity.class)
                        .putExtra("mgr", mgr), REQUEST_ADD);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(FacultyManagerOrgListActivity.this)) {
            // The refresh header shows the time as month-day hour:minute:second.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(format.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs on both branches right after getData returns, and getData is asynchronous, so
        // the header closes before the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initViews; this only resets the footer if it is ever triggered.
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the add and the edit launch land here; onRefresh again checks the
        // network before fetching.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Holds no data of its own; every change to dataList needs notifyDataSetChanged before the
     * list shows it.
     */
    class DataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because entries carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view to reuse; a null
                // parent means the root layout parameters are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.faculty_manager_org_list_item_layout, null);
            }
            TextView item_faculty = (TextView) convertView.findViewById(R.id.item_faculty);
            TextView item_major = (TextView) convertView.findViewById(R.id.item_major);
            TextView item_grade = (TextView) convertView.findViewById(R.id.item_grade);
            TextView item_class = (TextView) convertView.findViewById(R.id.item_class);
            FacultyManagemen data = dataList.get(position);
            // Null or empty names become "", so a recycled row never keeps text from its previous
            // entry.
            item_faculty.setText(!TextUtils.isEmpty(data.getFacultyName()) ? data.getFacultyName() : "");
            item_major.setText(!TextUtils.isEmpty(data.getMajorName()) ? data.getMajorName() : "");
            item_grade.setText(!TextUtils.isEmpty(data.getGradeName()) ? data.getGradeName() : "");
            item_class.setText(!TextUtils.isEmpty(data.getClassName()) ? data.getClassName() : "");
            return convertView;
        }
    }
}
