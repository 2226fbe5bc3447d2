/*
 * Shows the logged-in user's travel groups in a pull-to-refresh swipe list, and lets the user
 * create, join, edit, dissolve or quit a group. getData refills groupList, which the inner adapter
 * holds by reference, and then calls notifyDataSetChanged. Each row's view type is 0 when the user
 * created the group and 1 otherwise. That type picks which swipe buttons the menu creator builds
 * and which actions the menu click listener runs. Dissolve, quit and setting edits each send one
 * request and call onRefresh when the server returns code 200.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同行组列表
 */

public class TravelGroupListActivity extends NormalActivity implements App.YDTLocationListener ,XSwipeMenuListView.IXListViewListener{

    /**
     * Backing list shared with the adapter. getData clears and refills this same object instead of
     * replacing it, because the adapter keeps the reference it was given in initViews.
     */
    private List<CarTravelGroup> groupList = new ArrayList<>();

    private XSwipeMenuListView listView;
    private TextView tv_title,btn_add, btn_input_password;
    private TravelGroupListAdapter adapter;
    /**
     * Last code typed in the input dialog. doJoinInGroup and getLocation send it as the group id,
     * and a successful join passes it to the communication screen as its id extra.
     */
    private String password = "";// 同行组密码
    /**
     * Coordinates sent with a join request. They stay 0 until getLocation receives a fix, so an
     * earlier join sends "0.0" for both, since a double concatenated with an empty string prints
     * that way.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Builds the views only. The first load happens in onResume, which runs right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_group_list);
        initViews();
    }

    /**
     * Reloads on every return to the foreground, so groups created, joined or left on other
     * screens appear without a manual pull.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Wires the title, the create and join buttons and the list. It then installs a swipe menu
     * whose buttons depend on the view type returned by TravelGroupListAdapter.getItemViewType.
     */
    private void initViews(){
        tv_title = (TextView) findViewById(R.id.title_text);
        btn_add = (TextView) findViewById(R.id.create_btn);
        btn_add.setOnClickListener(this);
        btn_input_password = (TextView) findViewById(R.id.btn_input_password);
        btn_input_password.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.xList);
        // Pull-down refresh is on while the load-more footer is hidden, so onLoadMore only has to
        // close it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new TravelGroupListAdapter(context,groupList);
        listView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Type 0 rows, which are groups the user created, get two buttons: settings at
                // index 0 and dissolve at index 1. Type 1 rows get a single quit button at index
                // 0. These indices must match the switch cases in the click listener below.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            context);
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // Each button is 90 dp wide, converted to pixels by dp2px.
                    openItem.setWidth(dp2px(90));
                    openItem.setTitle("设置");
                    openItem.setTitleSize(14);
                    openItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(openItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("解散");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                } else if (menu.getViewType() == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("退出");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                // position indexes groupList directly. groupId is final so the dialog listeners
                // can still read it after this callback has returned.
                CarTravelGroup group = groupList.get(position);
                final String groupId = group.getId();
                if (menu.getViewType() == 0) {
                    switch (index) {
                        case 0:
                            // Owner row, index 0: edit the name, end time and refresh interval.
                            showGroupSettingDialog(group);
                            break;
                        case 1:
                            // Owner row, index 1: confirm before dissolving. okButton,
                            // cancelButton and dialog are not declared in this class, and their
                            // listeners are attached right after CustomDialog is called.
                            CustomDialog(context, "请确认", "是否解散该同行组？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doDissolve(groupId);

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
                        default:
                            break;
                    }
                } else if (menu.getViewType() == 1) {
                    switch (index) {
                        case 0:
                            // Member row, index 0: confirm before leaving the group.
                            CustomDialog(context, "请确认", "是否退出该同行组？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doQuit(groupId);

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
                        default:
                            break;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the communication screen with both the group id and the group object as
                // extras. Putting an object into an Intent requires CarTravelGroup to be
                // Serializable or Parcelable.
                CarTravelGroup group = (CarTravelGroup) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,TravelGroupCommunicationActivity.class);
                intent.putExtra("id",group.getId());
                intent.putExtra("group",group);
                startActivity(intent);

            }
        });
    }

    /**
     * Fetches all groups of the logged-in user by a GET carrying tokenId and userId. Without a
     * network connection it only shows a toast, and the list keeps its old contents.
     */
    private void getData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_TRAVEL_GROUP_BY_USERID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String str = responseInfo.result.toString();
                    try {
                        JSONObject jo = new JSONObject(str);
                        // Only code 200 replaces the list. Any other code is shown as "code
                        // message", for example "500 error", and the list stays as it was.
                        if (jo.optInt("code") == 200) {
                            JSONArray array = jo.getJSONArray("body");
                            List<CarTravelGroup> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),CarTravelGroup.class);
                            stopProcess();

                            // The list is cleared before the null and size check, so a null or
                            // empty body leaves it empty. The count in the title is written only
                            // when at least one group arrived.
                            groupList.clear();
                            if(null != list && list.size() > 0) {
                                groupList.addAll(list);

                                tv_title.setText("同行组(" + groupList.size() + ")");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object, or that lacks the body array, ends
                        // here. The spinner stops and the list is left unchanged.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Runs on the pull gesture and after each successful dissolve, quit or setting change. It
     * stamps the header with the current time as month-day hour:minute:second and then reloads.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(sdf.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is closed as soon as the request has been issued, without waiting for the
        // response.
        listView.stopRefresh();
    }

    /**
     * Load-more is hidden in initViews, so this only resets the footer.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Handles the create and join buttons after passing every click to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.create_btn){
            // Creating asks for confirmation only if the user already created one of the listed
            // groups; otherwise the creation screen opens at once. For example, if one group's
            // createUserId equals the token's userId, isOwner becomes true and the dialog appears.
            boolean isOwner = false;
            //检查是否创建过同行组
            for(CarTravelGroup group : groupList){
                if(group.getCreateUserId().equals(AppConstants.TOKENINFO.getUserId())){
                    isOwner = true;
                    break;
                }
            }
            if(isOwner){
                CustomDialog(context, "提示", "是否确定创建同行组？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(context, TravelGroupCreateActivity.class));
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }else {
                startActivity(new Intent(context, TravelGroupCreateActivity.class));
            }
        }else if(v.getId() == R.id.btn_input_password){
            // Joining first resets the stored code. It then asks for a code with a numeric input
            // type and a length argument of 6. The entered value is stored and submitted right
            // away.
            password = "";
            SimpleInputDialog(context, "请输入口令", "", "", new OnDialogClick() {
                @Override
                public void onClick(String value) {
                    password = value;
                    doJoinInGroup(password);
                }
            }, InputType.TYPE_CLASS_NUMBER, 6);// 数字6位
        }
    }

    /**
     * Sends a DELETE with token, user id and group id to dissolve a group the user created. Code
     * 200 shows a toast and reloads through onRefresh, and any other code shows code and message.
     * The swipe menu offers this only on type 0 rows.
     */
    private void doDissolve(final String id){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DISSOLVE_TRAVEL_GROUP, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group do dissolve***" + responseInfo.result);
                JSONObject jo;
                try {
                    // The spinner was already stopped above, so a body that fails to parse is only
                    // logged.
                    jo = new JSONObject(responseInfo.result);
                    int code = jo.optInt("code");
                    Log.d("Info", "code" + String.valueOf(code));
                    if(code == 200){
                        showCustomToast("同行组已解散");

                        onRefresh();
                    }else{
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Uses the same request shape as doDissolve, sent to the quit endpoint, for groups created by
     * someone else (type 1 rows).
     */
    private void doQuit(final String id){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_QUIT_TRAVEL_GROUP, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group do quit***" + responseInfo.result);
                JSONObject jo;
                try {
                    jo = new JSONObject(responseInfo.result);
                    int code = jo.optInt("code");
                    Log.d("Info", "code" + String.valueOf(code));
                    if(code == 200){
                        showCustomToast("已退出该同行组");

                        onRefresh();
                    }else{
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Joins the group whose code is id. It POSTs a JSON CarTravelGroupUser holding the code as
     * group id, the user id and the stored coordinates as strings, with only tokenId in the query
     * string. It is called from the input dialog and from getLocation.
     */
    private void doJoinInGroup(String id){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarTravelGroupUser carTravelGroupUser = new CarTravelGroupUser();
        carTravelGroupUser.setGroupId(id);
        carTravelGroupUser.setUserId(AppConstants.TOKENINFO.getUserId());
        carTravelGroupUser.setLongitude(longitude+"");
        carTravelGroupUser.setLatitude(latitude+"");
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the same JSON that is logged below, encoded as UTF-8 to match the JSON
            // content type set above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carTravelGroupUser), "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(carTravelGroupUser).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_JOIN_TRAVEL_GROUP, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group do join in***" + responseInfo.result);
                JSONObject jo;
                try {
                    jo = new JSONObject(responseInfo.result);
                    int code = jo.optInt("code");
                    Log.d("Info", "code" + String.valueOf(code));
                    // Code 200 opens the communication screen with the typed code as the id extra.
                    // 11013 ("already joined") and 10301 ("group does not exist") each show a
                    // dialog, and any other code appears as code and message.
                    if(code == 200){
                        Intent intent = new Intent(context,TravelGroupCommunicationActivity.class);
                        intent.putExtra("id",password);
                        startActivity(intent);
                    }else if(jo.optInt("code")==11013){
                        SimpleDialog(context, "提示", "您已加入该同行组", null);
                    }else if(jo.optInt("code")==10301){
                        SimpleDialog(context, "提示", "该同行组不存在", null);
                    }else{
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Opens an edit dialog prefilled from group. The end-time field is a TextView that is filled
     * through showDateTimeSelecterAfterNow when tapped.
     */
    private void showGroupSettingDialog(final CarTravelGroup group){
        View view = LayoutInflater.from(context).inflate(R.layout.car_travel_group_setting_dialog_layout, null);
        TextView title_text = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText et_group_name = (EditText) view.findViewById(R.id.et_group_name);
        final TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        final EditText et_refresh_period = (EditText) view.findViewById(R.id.et_refresh_period);

        title_text.setText("同行组编辑");
        et_group_name.setText(group.getName());
        tv_end_time.setText(group.getEndTime());
        // Only a positive interval is shown, so an interval of 0 leaves the field empty and
        // validation then asks for it.
        if(group.getInterTime()>0){
            et_refresh_period.setText(group.getInterTime()+"");
        }

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeSelecterAfterNow(tv_end_time);
            }
        });

        TextView cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        TextView ok_button = (TextView) view.findViewById(R.id.ok_button);
        // The dialog goes into the shared dialog field, which the cancel and OK listeners below
        // dismiss. Touching outside does not close it.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String groupName = et_group_name.getText().toString().trim();
                String endTime = tv_end_time.getText().toString().trim();
                String refreshPeriod = et_refresh_period.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty name, name over 20
                // characters, empty end time, empty interval. A 23-character name, for example,
                // gets a toast saying it is 3 over (23 - 20).
                if(TextUtils.isEmpty(groupName)) {
                    showCustomToast("请设置名称");
                }else if((!TextUtils.isEmpty(groupName))&&groupName.length()>20){
                    showCustomToast("名称长度最多20字哦^_^，您已超出"+(groupName.length()-20)+"字~");
                }else if(TextUtils.isEmpty(endTime)) {
                    showCustomToast("请设置截止时间");
                }else if(TextUtils.isEmpty(refreshPeriod)) {
                    showCustomToast("请设置定位刷新间隔");
                }else{
                    // The group object inside groupList is changed in place before the request is
                    // sent. onRefresh then reloads the list from the server after a successful
                    // update.
                    group.setName(groupName);
                    group.setEndTime(endTime);
                    group.setInterTime(Integer.parseInt(refreshPeriod));
                    groupSetting(group);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a PUT with name, end time, interval and group id as query parameters, along with token
     * and user id. Code 200 reloads through onRefresh, and any other code is shown as a toast.
     */
    private void groupSetting(CarTravelGroup group){

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("name",group.getName());
        params.addQueryStringParameter("endTime",group.getEndTime());
        params.addQueryStringParameter("interTime",group.getInterTime()+"");
        params.addQueryStringParameter("groupId",group.getId());
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_TRAVEL_GROUP_UPDATE_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group setting***" + responseInfo.result);
                JSONObject jo;
                try {
                    jo = new JSONObject(responseInfo.result);
                    int code = jo.optInt("code");
                    Log.d("Info", "code" + String.valueOf(code));
                    if(code == 200){

                        onRefresh();
                    }else{
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Location callback registered by initLocation. A non-null fix replaces the stored coordinates
     * and sends the join request again with the last typed code; a null fix is ignored.
     */
    @Override
    public void getLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            doJoinInGroup(password);
        }
    }

    /**
     * Registers this activity as the app's location listener and starts a position request.
     * Results arrive in getLocation.
     */
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * Renders groupList rows and gives each row the view type that selects its swipe menu.
     */
    class TravelGroupListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<CarTravelGroup> list;

        public TravelGroupListAdapter(Context context, List<CarTravelGroup> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Two types, matching the two branches of the swipe menu creator.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 when the creator id is non-empty and equals the logged-in user's id, and 1
            // otherwise. So a group with no creator id gets the member menu with only quit.
            String createUserId = list.get(position).getCreateUserId();
            if(!TextUtils.isEmpty(createUserId) && createUserId.equals(AppConstants.TOKENINFO.getUserId())){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call, but it is filled and tagged only for a newly
            // inflated row. Recycled rows replace it with the holder stored in their tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.travel_group_list_item, parent, false);
                holder.groupIcon = (CircleImageView) convertView.findViewById(R.id.group_item_icon);
                holder.groupName = (TextView) convertView.findViewById(R.id.group_item_name);
                holder.password = (TextView) convertView.findViewById(R.id.group_password);
                holder.createTime = (TextView) convertView.findViewById(R.id.group_item_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarTravelGroup group = list.get(position);
            // With a name, the title reads "(count人)name"; for example, member count 4 and name
            // Trip give "(4人)Trip".
            if(!TextUtils.isEmpty(group.getName())){
                holder.groupName.setText("("+group.getMemCount() + "人)"+group.getName());
            }else {
                // 没有名字时取参与用户昵称
                String des = "";
                List<CarTravelGroupUser> users = group.getCarTravelGroupUsers();
                if(null!= users && users.size()>0){
                    // With more than three users, only the first three nicknames are joined:
                    // A,B,C,D gives "A,B,C 等". With one to three users all are joined, so A,B
                    // gives "A,B"; the substring drops the trailing comma. With no users the title
                    // is just the count.
                    if(users.size()> 3){
                        String names = "";
                        for(int i = 0;i < 3;i++){
                            names += users.get(i).getNickName()+",";
                        }
                        names = names.substring(0,names.length()-1);
                        names += " 等";
                        des = names;
                    }else{
                        String names = "";
                        for(CarTravelGroupUser user : users){
                            names += user.getNickName()+",";
                        }
                        names = names.substring(0,names.length()-1);
                        des = names;
                    }
                }

                holder.groupName.setText("("+group.getMemCount() + "人)"+des);
            }
            holder.password.setText("加入口令("+group.getId()+")");
            // The icon comes from the last character of the id, which must be a digit for
            // parseInt: 0-3 gives the first drawable, 4-6 the second and 7-9 the third. An id
            // ending in 7, for example, gets travel_group_3.
            switch (Integer.parseInt(group.getId().substring(group.getId().length() - 1))) {
                case 0:
                case 1:
                case 2:
                case 3:
                    holder.groupIcon.setBackgroundResource(R.drawable.travel_group_1);
                    break;
                case 4:
                case 5:
                case 6:
                    holder.groupIcon.setBackgroundResource(R.drawable.travel_group_2);
                    break;

                case 7:
                case 8:
                case 9:
                    holder.groupIcon.setBackgroundResource(R.drawable.travel_group_3);
                    break;
            }

            String des = "";
            // Uses the end time when present, otherwise a time that getPlusDateTime derives from
            // the creation time with offsets 0,0,3,0,0,0. The remaining time is added only when
            // TimeUtils returns non-empty text.
            long endTime = TimeUtils.getMillSecondsByStringDate(!TextUtils.isEmpty(group.getEndTime()) ? group.getEndTime() : getPlusDateTime(group.getCreateTime(),0,0,3,0,0,0));
            String descText = TimeUtils.getRestTimeToTheTime(endTime);
            if(!TextUtils.isEmpty(descText)){
                des = " / "+descText+"后自动解散";
            }

            // The line reads "<create time>创建" and, when time remains, continues with " /
            // <remaining>后自动解散".
            holder.createTime.setText(group.getCreateTime()+"创建"+des);
            return convertView;
        }

        /**
         * Caches the four child views of a row so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public CircleImageView groupIcon;
            public TextView groupName;
            public TextView password;
            public TextView createTime;
        }

    }
}
