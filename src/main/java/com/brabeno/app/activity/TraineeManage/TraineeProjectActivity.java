/*
 * Lists the trainee project settings of the current user's college and lets the user open, add or
 * delete them. When started with isSelect true, it instead lets the user pick one and returns it
 * to the caller. onCreate reads the mode, sets up views in initViews, then loads data with
 * getData; the GET response replaces dataList, which DataAdapter renders into the swipe list. In
 * manage mode a swipe-to-delete menu confirms through a dialog and calls deleteById, which removes
 * the row locally only after a code 200 reply. Pull-to-refresh and the static isNeedRefresh flag
 * checked in onResume both trigger another getData.
 */
package com.brabeno.app.activity.TraineeManage;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineeProjectSetting;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudentProject;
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

public class TraineeProjectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    private DataAdapter adapter;
    /**
     * Backing list for DataAdapter; the handlers read items from it by position, and each change
     * to it here is followed by adapter.notifyDataSetChanged().
     */
    private List<TraineeProjectSetting> dataList = new ArrayList<TraineeProjectSetting>();
    /**
     * Public and static, so it can be set without a reference to this activity; onResume resets it
     * to false before calling getData, so setting it once causes one reload.
     */
    public static boolean isNeedRefresh;
    /**
     * True when the caller wants to pick a project. It changes the title, hides the add button,
     * the usage column and the toggle rows, and skips the delete menu. It also adds use=1 to the
     * query and makes item clicks return a result instead of opening the editor.
     */
    private boolean isSelect = false;
    /**
     * Projects the caller already has, passed in the "proj" extra in select mode; a clicked item
     * whose id equals any of their projectId values is rejected.
     */
    private List<TraineeStudentProject> projList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_project);
        // Read before initViews and getData, because both branch on isSelect.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        // Must run first: every @Bind field used below is null until ButterKnife.bind fills it.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("实习项目");
        // The subtitle shows the college name for the logged-in user's college id, the same id
        // sent as collegeId with every request here.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);

        // Pull-to-refresh calls onRefresh through setXListViewListener; load-more is hidden and
        // onLoadMore only stops its indicator, because getData fetches the list in one request
        // with no paging parameters.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // The delete menu is installed only in manage mode, so rows cannot be deleted while
        // selecting.
        if(!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // item and position are captured here and used later by the confirm button, so
                    // the row that was swiped is the one deleted. index is the tapped button
                    // within the menu; the creator adds a single button, so only case 0 is
                    // handled.
                    final TraineeProjectSetting item = dataList.get(position);
                    switch (index) {
                        case 0:
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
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
        }else {
            // Prefixes the title that was already set above, so select mode shows a modified
            // version of the same heading.
            titleTxt.setText("选择" + titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
            // The extra may be absent; null or empty leaves projList empty, so every project can
            // be selected.
            List<TraineeStudentProject> projs = (List<TraineeStudentProject>) getIntent().getSerializableExtra("proj");
            if(projs != null && projs.size() > 0){
                projList.addAll(projs);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TraineeProjectSetting item = (TraineeProjectSetting)parent.getItemAtPosition(position);
                if(isSelect){
                    // A linear scan compares each assigned projectId with this item's id; a match
                    // shows a toast and keeps the screen open.
                    if(projList.size() > 0){
                        for(TraineeStudentProject obj : projList){
                            if(item.getId().equals(obj.getProjectId())){
                                showCustomToast("已经设置过该项目");
                                return;
                            }
                        }
                    }

                    // The chosen setting goes back under the "selected" key with RESULT_OK, and
                    // the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // In manage mode the tapped setting is passed to TraineeProjectAddActivity as
                    // "item"; the add button opens the same screen without that extra.
                    startActivity(new Intent(context, TraineeProjectAddActivity.class).putExtra("item", item));
                }
            }
        });
    }

    private void getData() {
        // showProcess is matched by stopProcess on success, on a JSON parse error and on network
        // failure.
        showProcess();
        String url = Config.TRAINEE_PROJECT_GET_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if(isSelect){
            params.addQueryStringParameter("use", "1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String responseData = responseInfo.result.toString();
                            Logs.log("trainee project list" + "**************************" + responseData);
                            JSONObject resObj = new JSONObject(responseData);
                            // Only code 200 with a body array replaces the list. For example, a
                            // body of two projects clears dataList and adds both, and an empty or
                            // null parse result leaves the list empty. A 200 reply without a body
                            // keeps the old rows and shows a toast.
                            if (resObj.has("code") && resObj.optInt("code") == 200) {
                                if (resObj.has("body")) {
                                    JSONArray jsonArray = resObj.getJSONArray("body");
                                    List<TraineeProjectSetting> objList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), TraineeProjectSetting.class);
                                    dataList.clear();
                                    if (objList != null && objList.size() > 0) {
                                        dataList.addAll(objList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // Other replies show "code : message" when both fields exist; for
                                // example, code 500 with message X becomes "500 : X". Otherwise a
                                // generic failure toast is shown.
                                if (resObj.has("code") && resObj.has("message")) {
                                    int errorCode = resObj.optInt("code");
                                    String message = resObj.optString("message");
                                    showCustomToast(errorCode + " : " + message);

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

    /**
     * Sends a DELETE with the row id plus the user, token and college parameters. position is the
     * row index captured when the menu opened, and it is removed from dataList only after a 200
     * reply, so a failed call leaves the list unchanged.
     */
    private void deleteById(String id, final int position) {

        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.TRAINEE_PROJECT_DELETE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String responseData = responseInfo.result.toString();
                            Logs.log("delete trainee project" + "**************************" + responseData);
                            JSONObject resObj = new JSONObject(responseData);
                            // A reply without a code field removes nothing and shows no message.
                            if (resObj.has("code")) {
                                if (resObj.optInt("code") == 200) {
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                } else {
                                    showCustomToast(resObj.optInt("code") + " " + resObj.optString("message"));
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

    @Override
    public void onRefresh() {
        // Without a network connection, neither the refresh time nor the data changes. In both
        // cases the pull indicator stops at once, while getData shows its own progress dialog.
        if (NetworkState.hasInternet(this)) {
            // The pattern gives month-day and 24-hour time with seconds but no year, shown as the
            // last refresh time.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = format.format(new Date());
            listView.setRefreshTime(date);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Reads directly from dataList, so positions here are dataList indices, and changes appear
     * only after notifyDataSetChanged.
     */
    class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int p1) {

            return dataList.get(p1);
        }

        @Override
        public long getItemId(int p1) {

            // The position doubles as the row id, so ids are not stable across reloads or
            // deletions.
            return p1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Reuses a recycled row when one is given and inflates a new one otherwise. Every
            // state that varies is set again below on each call, so reused rows do not keep old
            // values.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.trainee_project_list_item_layout, null);
            }
            TextView numberView = (TextView) view.findViewById(R.id.number);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView labelView = (TextView) view.findViewById(R.id.label);
            ToggleButton tb = (ToggleButton) view.findViewById(R.id.tb_if_open);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.if_open_lay);
            labelView.setVisibility(View.GONE);
            // The toggle only displays the use flag; disabling it keeps taps from changing it
            // locally.
            tb.setEnabled(false);
            if(isSelect){
                ll.setVisibility(View.GONE);
            }


            TraineeProjectSetting item = dataList.get(position);
            // Numbering starts at 1: position 0 shows "1" and position 4 shows "5", because the
            // addition runs before the concatenation with "" from left to right.
            numberView.setText(position + 1 + "");
            nameView.setText(item.getName());
            // A use value of 1 shows the toggle checked; any other value, such as 0, shows it
            // unchecked.
            if(item.getUse() == 1){
                tb.setChecked(true);
            }else {
                tb.setChecked(false);
            }

            return view;
        }
    }

    @OnClick({R.id.left_button, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // The back button just closes this screen, so no result is set even in select
                // mode.
                this.finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, TraineeProjectAddActivity.class));
                break;
        }
    }
}
