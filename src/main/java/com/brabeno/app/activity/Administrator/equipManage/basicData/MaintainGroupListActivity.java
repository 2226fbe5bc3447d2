/*
 * Loads the current college's maintenance groups from the server into a swipe list, in one of two
 * modes chosen by the "isSelect" extra. In browse mode a row can be swiped to delete, tapped to
 * edit, or its staff count tapped to manage members, and the add button opens the add screen. In
 * select mode a tap returns the group to the caller, the delete menu, add button and in-use column
 * are hidden, and the query adds use=1. getAllGroup and deleteById change dataList, which the
 * adapter shares by reference, then call notifyDataSetChanged to redraw. The static isNeedRefresh
 * flag makes onResume reload the list once.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainGroupListActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.user_count4)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * Wraps dataList itself, so changes to dataList show after notifyDataSetChanged.
     */
    private GroupAdapter adapter;
    /**
     * Set from the intent in onCreate before initViews, because initViews, the adapter and
     * getAllGroup all branch on it and it does not change afterwards.
     */
    private boolean isSelect = false;
    /**
     * Mutated in place and never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    private List<MaintenanceGroup> dataList = new ArrayList<>();
    /**
     * Static, so code holding no reference to this activity can ask for a reload; onResume clears
     * it and fetches again.
     */
    public static boolean isNeedRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_group_list);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getAllGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before the request, so one request to refresh causes one reload.
            isNeedRefresh = false;
            getAllGroup();
        }

    }

    private void initViews() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("保养班组");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(16);

        // The subtitle name comes from AppConstants.indexCollegeId, while getAllGroup filters by
        // the logged-in user's collegeId.
        String nowOrgName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);

        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(nowOrgName);

        adapter = new GroupAdapter(context, dataList);
        listView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off; the list changes only through getAllGroup
        // and deleteById.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        // The swipe-to-delete menu exists only in browse mode.
        if (!isSelect) {
            // create menu and set to listview
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(MaintainGroupListActivity.this.getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // Width in dp converted to pixels, e.g. 90dp at density 2 gives 180px.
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
                    // position indexes dataList directly and is captured so deleteById can drop
                    // the same index locally after the server confirms.
                    final MaintenanceGroup item = dataList.get(position);
                    // Index 0 is the single delete item created above.
                    switch (index) {
                        case 0:
                            CustomDialog(context, "提示", "是否删除该保养班组？", 0);
                            // Listeners go on the dialog buttons after CustomDialog returns; OK
                            // sends the delete and closes, Cancel only closes.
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
        } else {
            // Select mode: retitle the screen and hide the add button and the in-use column
            // header.
            titleTxt.setText("选择保养班组");
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);

        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MaintenanceGroup group = (MaintenanceGroup) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    // Passing the group as an extra requires MaintenanceGroup to be Serializable
                    // or Parcelable; the caller reads it back under "selected".
                    intent.putExtra("selected", group);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Browse mode: the tapped group is handed to MaintainGroupAddActivity under
                    // "group" for editing.
                    Intent intent = new Intent(context, MaintainGroupAddActivity.class);
                    intent.putExtra("group", group);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.left_button, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent();
                // The current row count travels as "num" to the add screen.
                intent.setClass(context, MaintainGroupAddActivity.class).putExtra("num", dataList.size());
                startActivity(intent);
                break;
        }
    }

    private void getAllGroup() {
        // The progress indicator is stopped in the success path, the JSON-error path and
        // onFailure.
        showProcess();
        String url = Config.EQUIP_MGR_GET_MAINTAIN_GROUP_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (isSelect) {
            // Only select mode adds use=1 to the query.
            params.addQueryStringParameter("use", "1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "code" is not a number, so any reply that is not a
                    // numeric 200 takes the error branch.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray array = json.getJSONArray("body");
                            List<MaintenanceGroup> groupList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), MaintenanceGroup.class);
                            // Clearing before adding makes a reload replace the rows rather than
                            // append; an empty or null parse still notifies, so the list empties.
                            dataList.clear();
                            if (groupList != null && groupList.size() > 0) {
                                dataList.addAll(groupList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Without "body" the toast shows and the rows already shown stay as
                            // they are.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            // Shows the server's code and message joined by " : ".
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON only stops the indicator and logs the stack trace; no toast
                    // appears.
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void deleteById(String id, final int position) {
        // An empty id is rejected before any request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = Config.EQUIP_MGR_DELETE_MAINTAIN_GROUP;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", id);
            // Sent as HTTP DELETE with the id as a query parameter.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject json = new JSONObject(result);
                        if (json.has("code")) {
                            if (json.optInt("code") == 200) {
                                // Removes the row locally by the swipe position instead of
                                // refetching, so it drops whichever row sits at that index when
                                // the reply arrives.
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                showCustomToast("删除成功");
                            } else {
                                // A non-200 code shows code and message; a reply with no "code"
                                // shows nothing but still stops the indicator.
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
     * An inner, non-static class so it can read the activity's isSelect and call its
     * startActivity.
     */
    class GroupAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<MaintenanceGroup> data;
        private Context context;

        public GroupAdapter(Context context, List<MaintenanceGroup> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public MaintenanceGroup getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.equip_maintain_group_list_item, null);
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.groupName = (TextView) view.findViewById(R.id.group_name);
                holder.dutyMan = (TextView) view.findViewById(R.id.duty_man);
                holder.ifWorking = (TextView) view.findViewById(R.id.if_working);
                holder.maintainUserCnt = (TextView) view.findViewById(R.id.maintain_user_cnt);
                // Hiding in-use only at inflate time is enough because isSelect stays fixed, so
                // every recycled row was inflated in the same mode.
                if (isSelect) {
                    holder.ifWorking.setVisibility(View.GONE);
                }
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            final MaintenanceGroup item = getItem(i);
            // The number column is 1-based: the first row (i = 0) shows "1".
            holder.num.setText("" + (i + 1));
            if (!TextUtils.isEmpty(item.getName())) {
                holder.groupName.setText(item.getName());
            } else {
                // The text is reset explicitly so a recycled row does not keep the previous
                // group's name.
                holder.groupName.setText("");
            }
            // The phone goes on a second line only when a name is present; a phone without a name
            // shows nothing.
            if (!TextUtils.isEmpty(item.getUserName())) {
                holder.dutyMan.setText(item.getUserName());
                if (!TextUtils.isEmpty(item.getPhone())) {
                    holder.dutyMan.setText(item.getUserName() + "\n" + item.getPhone());
                }
            } else {
                holder.dutyMan.setText("");
            }
            // Only use == 1 shows "是"; every other value shows "否".
            if(item.getUse()==1){
                holder.ifWorking.setText("是");
            } else{
                holder.ifWorking.setText("否");
            }

            // Underlined staff count from the size of the maintenance-user list; a null or empty
            // list shows 0.
            if(item!=null&& item.getMaintenanceUserList()!=null&& item.getMaintenanceUserList().size()>0){
                holder.maintainUserCnt.setText(Html.fromHtml("<u>保养人员: "+item.getMaintenanceUserList().size()+"人</u>"));
            } else {
                holder.maintainUserCnt.setText(Html.fromHtml("<u>保养人员: 0人</u>"));
            }
            // In select mode the count is grey and not clickable; in browse mode it is blue and
            // opens member management for this row's group.
            if(isSelect){
                 holder.maintainUserCnt.setTextColor(Color.parseColor("#333333"));
            } else {
                 holder.maintainUserCnt.setTextColor(Color.parseColor("#0073dd"));
                // The listener is set on each bind, replacing the one from the row's previous
                // item, so a recycled row opens its current group.
                holder.maintainUserCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         startActivity(new Intent(context,MaintainManManageActivity.class).putExtra("group",item));
                    }
                });
            }
            return view;
        }

        /**
         * Caches the five row TextViews in the view's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView num;
            public TextView groupName;
            public TextView dutyMan;
            public TextView ifWorking;
            public TextView maintainUserCnt;
        }
    }
}
