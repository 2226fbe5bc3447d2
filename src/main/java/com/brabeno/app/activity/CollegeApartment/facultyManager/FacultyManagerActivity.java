/*
 * Shows the faculty managers of the selected college, fetched from the server, in a
 * pull-to-refresh list. A row can be swiped and deleted after a confirmation dialog, and other
 * buttons open the add-manager screen or a manager's organization list. onCreate binds the views,
 * sets up the list and its swipe menu, then fetches; onResume fetches again through onRefresh.
 * dataList is the shared state: getData replaces its contents, deleteById removes one entry, and
 * DataAdapter renders directly from it, with notifyDataSetChanged after each change.
 */
package com.brabeno.app.activity.CollegeApartment.facultyManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemenVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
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

/**
 * 院系管理员首页
 */
public class FacultyManagerActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{


    @Bind(R.id.btn_back)
    ImageButton btnBack;

    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Backing store for DataAdapter; positions reported by the list and the swipe menu index
     * straight into it.
     */
    private List<FacultyManagemenVo> dataList = new ArrayList<>();
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    private DataAdapter adapter;

    /**
     * The layout must be set before initViews, because ButterKnife.bind looks the annotated views
     * up in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_manager);
        initViews();
        getData();
    }

    /**
     * Refreshing on every resume reloads the list after returning from the add or org-list
     * screens, so changes made there appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The subtitle names the college whose id is AppConstants.indexCollegeId, the same id both
        // requests send as collegeId.
        String collegeNameById = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        tvSubTitle.setText(collegeNameById);
        listView.setPullRefreshEnable(true);
        // Load-more is off because getData fetches the whole list in one request; onLoadMore only
        // closes the footer.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // Every row gets one 90dp red "删除" item, so menu index 0 always means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63, 0x25)));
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
        // set creator
        listView.setMenuCreator(creator);
        // 设置item删除事件
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Captured before the dialog opens, so the confirm handler acts on the manager
                // that was swiped even if the user waits.
                final FacultyManagemenVo item = dataList.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
                        // On confirm, the manager's user id and the swiped position are sent to
                        // deleteById. The row is removed only after the server answers 200.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteById(item.getManagerUserId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Only index 0 exists, so no other case is handled.
                        break;
                }
            }
        });
    }

    /**
     * 获取管理员列表数据
     */
    private void getData() {
        // Every handled outcome below calls stopProcess to hide this progress indicator.
        showProcess();
        String url = Config.GET_FACULTY_MANAGER_INDEX_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // The logged-in user's id and token authenticate the request as query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String string = objectResponseInfo.result.toString();
                    Logs.log("get faculty mgr list data**************************" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // Success requires code 200. body must then be a JSON array; otherwise
                    // getJSONArray throws, and the catch below only hides the progress.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray body = jsonObject.getJSONArray("body");
                            List<FacultyManagemenVo> facultyManagemenVos = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FacultyManagemenVo.class);
                            // Clearing first makes a refresh replace the rows rather than append.
                            // A null or empty parse result leaves the list empty.
                            dataList.clear();
                            if(facultyManagemenVos != null && facultyManagemenVos.size() > 0){
                                dataList.addAll(facultyManagemenVos);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Code 200 without a body keeps the previous rows and only shows a
                            // toast.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") &&
                            jsonObject.has("message")) {
                        // The server's code and message are shown together; for example, code 401
                        // with message "expired" shows "401 : expired".
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                    // Reached after every branch above, so the indicator closes whatever the
                    // response held.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures leave dataList untouched.
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * 删除管理员信息
     * @param mgrUserId
     * @param position
     */
    private void deleteById(String mgrUserId, final int position) {
        // A null or empty id never reaches the server; the user gets the "id不能为空" toast instead.
        if (!TextUtils.isEmpty(mgrUserId) && !TextUtils.isEmpty(mgrUserId)) {
            showProcess();
            String url = Config.DELETE_FACULTY_MANAGER;
            RequestParams params = HttpTools.getRequestParams();
            // Here userId carries the manager being deleted, not the logged-in user's id as in
            // getData.
            params.addQueryStringParameter("userId", mgrUserId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            // Sent as an HTTP DELETE with the same query-string style as the list request.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String string = objectResponseInfo.result.toString();
                        Logs.log("delete faculty mgr**************************" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A response without a code shows nothing and only hides the progress.
                        if(jsonObject.has("code")){
                            if(jsonObject.optInt("code")==200){
                                // Assumes position still points at the same manager as when the
                                // row was swiped; a refresh that changes dataList in between would
                                // make it point elsewhere.
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                showCustomToast("删除成功");
                            }else{
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
                    // A failed delete leaves the row in place, so the user can swipe again.
                    showCustomToast("数据异常，请稍后重试.");
                    stopProcess();
                }
            });
        } else {
            showCustomToast("id不能为空");
        }
    }


    /**
     * Also invoked by the view binder's listeners for the same two ids.
     */
    @OnClick({R.id.btn_back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                // The new manager shows up through onRefresh when this activity resumes.
                startActivity(new Intent(context, AddFacultyManagerOrgActivity.class));
                break;
        }
    }

    /**
     * Without a network connection the fetch is skipped and a toast is shown.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh time is shown as month-day hour:minute:second.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(formatter.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called on both paths right away, so the pull header closes before the request returns;
        // progress is shown by showProcess instead.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Only closes the footer, since load-more is disabled and there are no further pages.
        listView.stopLoadMore();
    }

    /**
     * Reads dataList directly, so every change to it must be followed by notifyDataSetChanged.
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
            // The row position doubles as the item id, so ids are not stable across deletes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. New ones are inflated without a parent, so root layout
            // parameters from the item layout are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.faculty_manager_list_item_layout, null);
            }

            // Views are looked up again on every call because no holder is cached on the row.
            TextView itemName = ((TextView) convertView.findViewById(R.id.item_name));
            TextView itemOrgCount = ((TextView) convertView.findViewById(R.id.item_org_count));
            TextView itemfaculty = ((TextView) convertView.findViewById(R.id.item_faculty));
            final FacultyManagemenVo data = dataList.get(position);
            itemName.setText(data.getManagerName());
            // The manager count is drawn as underlined blue text that works as a link to the
            // organization list.
            itemOrgCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + data.getCount() + "</font></u>"));
            final String mgrUserId = data.getManagerUserId();
            // The listener is replaced on every call, so a recycled row always opens the data of
            // the row it now shows.
            itemOrgCount.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(mgrUserId)){
                        // The whole item is passed to the next screen under the extra key "mgr".
                        startActivity(new Intent(context, FacultyManagerOrgListActivity.class).putExtra("mgr",data));
                    }else{
                        showCustomToast("管理员userId不存在");
                    }
                }
            });
            itemfaculty.setText(data.getFacultyName());
            return convertView;
        }
    }
}
