/*
 * Lists the impression labels of the signed-in user's college and lets the user open, add, delete
 * or pick one. The isSelect extra read in onCreate picks one of two modes. Manage mode has a swipe
 * delete menu and an add button, and a tap opens the label for editing. Pick mode hides those
 * controls and returns the tapped label as the activity result. getData loads labels by GET into
 * dataList, which DataAdapter draws. deleteById removes one row after the server confirms, and a
 * reload happens on pull to refresh or when the static isNeedRefresh flag is set.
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
import com.brabeno.app.activity.TraineeManage.model.TraineeImpressionLabels;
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
 * 印象标签
 */
public class TraineeImpressionLabelsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Static, so it is shared by all instances and can be set without a reference to the activity.
     * onResume clears it before reloading, so each time it is set gives one reload.
     */
    public static boolean isNeedRefresh = false;

    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * The adapter's only data. getData replaces its whole content and deleteById removes one entry
     * by position, both from network callbacks.
     */
    private List<TraineeImpressionLabels> dataList = new ArrayList<>();
    private DataAdapter adapter;

    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * Must be read from the intent before initViews and getData run, because both branch on it.
     */
    private boolean isSelect = false;//选择已有标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_impression_labels);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("印象标签");

        // Resolves the college name from the stored user's college id and shows it as a small
        // subtitle.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);

        // Pull-down refresh calls onRefresh; the load-more footer is hidden, and onLoadMore only
        // stops it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // The swipe menu exists only in manage mode. It has a single item, so index 0 in the click
        // listener is always delete.
        if(!isSelect) {
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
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

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // The item and the position are captured when the menu is clicked and used
                    // later by the OK handler. The delete request starts only when OK is pressed.
                    final TraineeImpressionLabels item = dataList.get(position);
                    switch (index) {
                        case 0:
                            //删除
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            // setOnClickListener replaces any earlier listener on okButton, so
                            // each dialog deletes only the item swiped for it.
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
            // Pick mode puts "选择" (select) in front of the title and hides the add button and
            // tvIfUseTitle; the rows also hide their enabled column in DataAdapter.
            titleTxt.setText("选择"+titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the list's own adapter by the clicked position, not
                // by indexing dataList directly.
                TraineeImpressionLabels item = (TraineeImpressionLabels) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    // Sent back under the "selected" key with RESULT_OK; putExtra only accepts the
                    // label because TraineeImpressionLabels is Serializable or Parcelable.
                    intent.putExtra("selected",item);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Opens the add screen with the tapped label under "item". The add button
                    // opens the same screen without that extra.
                    startActivity(new Intent(context, TraineeImpressionLabelsAddActivity.class).putExtra("item", item));
                }
            }
        });
    }

    private void getData() {
        // Every path through both callbacks ends in stopProcess, so the loading indicator never
        // stays up.
        showProcess();
        String url = Config.TRAINEE_IMPRESSION_LABELS_GET_LIST;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // Manage mode sends no use parameter, so it lists both enabled and disabled labels, and
        // the row toggle shows which is which.
        if(isSelect) {
            params.addQueryStringParameter("use", "1");//取use=1的即启用的
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("trainee impression labels list**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // Only code 200 counts as success. If body is not a JSON array, getJSONArray
                    // throws, the catch stops the loader, and no toast is shown.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray body = json.getJSONArray("body");
                            List<TraineeImpressionLabels> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TraineeImpressionLabels.class);
                            // The list is cleared before it is filled, so a 200 reply with an
                            // empty or unparsable array empties the screen instead of keeping
                            // stale rows.
                            dataList.clear();
                            if (list != null && list.size() > 0) {
                                dataList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            //没有数据
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        // Shows the server's code and message, e.g. code 500 with message "x"
                        // becomes "500 : x".
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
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

    private void deleteById(String id, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.TRAINEE_IMPRESSION_LABELS_DELETE;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // The id goes in the query string even though the method is DELETE.
        params.addQueryStringParameter("id", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("delete trainee impression labels**************************" + result);
                    JSONObject json = new JSONObject(result);
                    if (json.has("code")) {
                        if (json.optInt("code") == 200) {
                            //删除成功
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    }
                    // A reply with no code key shows nothing and only stops the loader.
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
        if (NetworkState.hasInternet(this)) {
            // The refresh header shows the time in month-day hour:minute:second form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed right away, not when getData finishes; the request itself is
        // covered by showProcess.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loading more is not supported, so the footer is only stopped.
        listView.stopLoadMore();
    }

    @OnClick({R.id.left_button, R.id.btn_add})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: back finishes the activity, and add opens an empty
        // add screen.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, TraineeImpressionLabelsAddActivity.class));
                break;
        }
    }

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
            // The row position doubles as the id, since labels are not identified numerically
            // here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // A recycled row is reused as is, so every field below is set on every call to
                // avoid showing the previous row's data.
                view = LayoutInflater.from(context).inflate(R.layout.trainee_impression_tag_list_item_layout, null);
            }
            TextView numTv = (TextView) view.findViewById(R.id.number);
            TextView nameTv = (TextView) view.findViewById(R.id.name);
            TextView tvType = (TextView) view.findViewById(R.id.label);
            TextView roleType = (TextView) view.findViewById(R.id.role_type);
            ToggleButton tbIfOpen = (ToggleButton) view.findViewById(R.id.tb_if_open);
            LinearLayout ifOpenLayout = (LinearLayout) view.findViewById(R.id.if_open_lay);
            tvType.setVisibility(View.VISIBLE);
            // The toggle is display only; it shows whether the label is in use and cannot be
            // switched from the list.
            tbIfOpen.setEnabled(false);
            if (isSelect) {
                // isSelect does not change for the activity's lifetime, so a recycled row never
                // needs this layout made visible again.
                ifOpenLayout.setVisibility(View.GONE);
            }

            TraineeImpressionLabels item = dataList.get(position);

            // Row numbers start at 1: position 0 shows "1".
            numTv.setText(position + 1 + "");
            nameTv.setText(item.getType());
            //label 1负面，其余正面
            if (item.getLabel() == 1) {
                tvType.setText("负面");
                tvType.setTextColor(Color.parseColor("#f84f46"));
            } else {
                tvType.setText("正面");
                tvType.setTextColor(Color.parseColor("#33d359"));
            }
            // userType 0教师标签 1师傅标签 2校内导师 3校外导师
            if (item.getUserType() == 0) {
                roleType.setText("教师标签");
            } else if (item.getUserType() == 1) {
                roleType.setText("师傅标签");
            }else if (item.getUserType() == 2) {
                roleType.setText("校内导师");
            }else if (item.getUserType() == 3) {
                roleType.setText("校外导师");
            }
            else {
                // Any other userType, e.g. 4, clears the text so a recycled row does not keep the
                // previous role.
                roleType.setText("");
            }
            // Only use equal to 1 shows as enabled; 0 and any other value show as off.
            if (item.getUse() == 1) {//使用
                tbIfOpen.setChecked(true);
            } else { //否
                tbIfOpen.setChecked(false);
            }
            return view;
        }
    }


}
