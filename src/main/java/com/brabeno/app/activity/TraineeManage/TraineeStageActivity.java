/*
 * Lists the internship stages of the current user's college. The "isSelect" extra decides how the
 * screen works: as a manager (swipe to delete, tap to edit, add button) or as a picker that
 * returns the tapped stage. getData replaces the contents of dataList, which DataAdapter renders
 * directly. deleteById removes one row by position after the server confirms. The public static
 * isNeedRefresh flag lets another screen request a reload, which runs in onResume; pull-to-refresh
 * reaches the same getData.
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineeStage;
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
 * 实习阶段设置
 */
public class TraineeStageActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Populated by ButterKnife.bind at the start of initViews.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    /**
     * DataAdapter reads dataList directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private DataAdapter adapter;
    /**
     * Refilled in place and never reassigned; getData clears and re-adds, and deleteById removes
     * single entries.
     */
    private List<TraineeStage> dataList = new ArrayList<>();
    /**
     * Static, so it survives across instances. onResume clears it before fetching, so each request
     * triggers exactly one reload.
     */
    public static boolean isNeedRefresh = false;
    /**
     * True turns the screen into a picker: no swipe menu, no add button, and a tap returns the
     * stage to the caller.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_stage);
        // Defaults to manage mode when the caller passes no extra.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before getData so a second onResume does not fetch again.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);

        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("实习阶段要求");
        // The subtitle shows the college name looked up from the logged-in user's college id.
        String departName = SelectCollegeActivity.getCollegeNameById(this.context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(departName);

        // Pull-to-refresh is enabled and the load-more footer is hidden; onLoadMore below only
        // stops it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // The delete swipe menu and its handler are installed only in manage mode.
        if (!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));

                    // The 90 dp menu width is converted to pixels for the current screen density.
                    deleteItem.setWidth(dp2px(90));

                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);

                }
            };
            // set creator
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // position is used directly as an index into dataList, and the same position
                    // is later handed to deleteById.
                    final TraineeStage item = dataList.get(position);
                    switch (index) {
                        // Index 0 is the only menu item the creator adds, the delete item.
                        case 0:
                            // okButton, cancelButton and dialog are inherited fields; the
                            // listeners are attached right after CustomDialog so they act on the
                            // dialog it just set up.
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The server call uses the stage's id, and the captured
                                    // position is removed from dataList only after the server
                                    // reports success.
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
        } else {
            // In picker mode the title becomes "选择实习阶段要求" and adding is hidden.
            titleTxt.setText("选择" + titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter through the parent view rather than by
                // indexing dataList.
                TraineeStage item = (TraineeStage) parent.getItemAtPosition(position);
                // Picker mode returns the tapped stage under "selected" with RESULT_OK and closes
                // the screen.
                if(isSelect){
                    Intent intent=new Intent();
                    intent.putExtra("selected",item);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    // Manage mode opens the edit page with the stage and the current list size as
                    // "num".
                    startActivity(new Intent(context,TraineeStageAddActivity.class)
                            .putExtra("item",item).putExtra("num",dataList.size()));
                }

            }
        });
    }

    /**
     * Every request carries the user id, token and college id. In picker mode the query also adds
     * use=1.
     */
    private void getData() {
        showProcess();
        String url = Config.TRAINEE_STAGE_GET_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if(isSelect){
            params.addQueryStringParameter("use","1");
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("trainee stage list**************************" + result);
                    JSONObject json = new JSONObject(result);
                    List<TraineeStage> itemList;
                    // Success needs "code" equal to 200. With a "body" array, the list is cleared
                    // and refilled, so an empty array [] empties the screen. Without "body", the
                    // current rows stay and a toast is shown.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray array = json.getJSONArray("body");
                            itemList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), TraineeStage.class);
                            dataList.clear();
                            if (itemList != null && itemList.size() > 0)
                                dataList.addAll(itemList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // A non-200 response shows "code : message" when both keys are present,
                        // and a generic failure text otherwise.
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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
     * 根据id删除实习阶段
     *
     * @param id       实习阶段id
     * @param position 列表中的位置
     */
    private void deleteById(String id, final int position) {
        // An empty or null id shows a toast and sends no request.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");

        } else {
            if (TextUtils.isEmpty(id)) {
                showCustomToast("id不能为空");
                return;
            }
            showProcess();
            String url = Config.TRAINEE_STAGE_DELETE;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // The stage id travels as a query parameter of the DELETE request.
            params.addQueryStringParameter("id", id);
            HttpUtils utils = HttpTools.getHttpUtils();
            utils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("delete trainee stage**************************" + result);
                        JSONObject json = new JSONObject(result);
                        // The row is removed by its original position instead of reloading the
                        // list. If the response has no "code" at all, nothing is removed and no
                        // message is shown.
                        if (json.has("code")) {
                            if (json.optInt("code") == 200) {
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                showCustomToast("删除成功");
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
    }

    /**
     * Exposes dataList to the list view; the item id is simply the row position.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when available; its four TextViews are looked up again
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trainee_post_stage_list_item_layout, null);
            }
            TextView tvNumber = (TextView) convertView.findViewById(R.id.number);
            TextView tvName = (TextView) convertView.findViewById(R.id.name);
            TextView tvSort = (TextView) convertView.findViewById(R.id.sort);
            TextView tvHours = (TextView) convertView.findViewById(R.id.hours);
            TraineeStage item = dataList.get(position);
            // The first column is a 1-based row number, separate from the stage's sort value; the
            // third row shows "3" whatever its sort is.
            tvNumber.setText("" + (position + 1));
            tvName.setText(item.getName());
            tvSort.setText(item.getSort() + "");
            // Hours are shown with the unit appended, for example 8 becomes "8小时".
            tvHours.setText(item.getHours() + "小时");
            return convertView;
        }
    }

    /**
     * With a network connection, the refresh time is stamped as MM-dd HH:mm:ss and the list is
     * fetched. Without one, a toast is shown. The refresh header is closed right after, while the
     * progress from showProcess covers the wait for the response.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String time = format.format(new Date());
            listView.setRefreshTime(time);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Loading more is not supported, so the footer is stopped at once.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // The add page is opened without "item" or "num" extras.
            case R.id.btn_add:
                startActivity(new Intent(context, TraineeStageAddActivity.class));
                break;
        }
    }
}
