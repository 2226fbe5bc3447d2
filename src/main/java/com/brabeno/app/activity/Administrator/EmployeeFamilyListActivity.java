/*
 * Shows the family members recorded for one employee in a swipeable list, and lets the user add,
 * edit or delete entries against the server. onCreate requires non-empty empId and collegeId
 * extras and otherwise finishes at once; only when both are present does initViews bind the views
 * and wire up the adapter and the swipe menu. onResume and pull-to-refresh both call getData,
 * which refills familyList in place with the server's list, and the adapter renders from that same
 * list. Delete goes through a confirmation dialog to doDelete, whose success triggers another
 * getData. Add and edit both open AddEmployeeFamilyActivity, and the list reloads when this
 * activity resumes.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeFamily;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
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
 * 教工家属列表
 */
public class EmployeeFamilyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_family)
    TextView btnAddFamily;

    /**
     * Holds a reference to familyList itself, so that list must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep showing the old one.
     */
    private FamilyListAdapter adapter;
    private List<OrganEmployeeFamily> familyList = new ArrayList<>();
    private String empId = "";
    private String collegeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_family_list);
        // getStringExtra yields null when the extra is absent, replacing the empty defaults above.
        empId = getIntent().getStringExtra("empId");
        collegeId = getIntent().getStringExtra("collegeId");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // lead to the error toast.
        if(!TextUtils.isEmpty(empId) && !TextUtils.isEmpty(collegeId)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            // Finishing inside onCreate makes the system skip onResume, so getData never runs
            // against views that were never bound.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return from the add or edit form, so saved
        // changes appear without any result handling.
        getData();
    }

    private void initViews(){
        // The bind must come first, because every following line uses listView.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // The adapter gets the activity's own familyList, so any later change to that list,
        // followed by notifyDataSetChanged, shows up in the rows.
        adapter = new FamilyListAdapter(context,familyList);
        listView.setAdapter(adapter);
        // Each row gets two items in a fixed order: edit at index 0 and delete at index 1, which
        // the switch in the click listener relies on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is looked up once before the switch; final lets the dialog's listener
                // use it after this method has returned.
                final OrganEmployeeFamily oef = familyList.get(position);
                switch (index){
                    case 0:       //编辑
                        Intent intent = new Intent(context, AddEmployeeFamilyActivity.class);
                        intent.putExtra("collegeId",collegeId);
                        intent.putExtra("empId",empId);
                        // Passing the item marks this as an edit; the add button sends the same
                        // two ids without it. This putExtra overload compiles only because
                        // OrganEmployeeFamily is Serializable or Parcelable.
                        intent.putExtra("item",oef);
                        startActivity(intent);
                        break;
                    case 1:     //删除
                        // The listeners below are attached to okButton, cancelButton and dialog,
                        // so this call has to come before them.
                        CustomDialog(context,"提示","是否删除该家属？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the server record is deleted here; the list on screen
                                // changes later, when doDelete's success calls getData.
                                doDelete(oef.getId());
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
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // Timestamp shown under the pull header, month-day then hour:minute:second.
            SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm:ss");
            String date=dateFormat.format(new java.util.Date());
            listView.setRefreshTime(date);
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // Called in both branches right after getData starts its asynchronous request, so the
        // header closes before the data arrives; showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The list has no paging, so a load-more event only needs its state cleared.
        listView.stopLoadMore();
    }

    @OnClick({R.id.btn_add_family})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_family:
                // No item extra is sent, so the form opens as an add for this employee and
                // college.
                Intent intent = new Intent(context, AddEmployeeFamilyActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("empId",empId);
                startActivity(intent);
                break;
        }
    }

    private void getData(){
        // When offline, only a toast is shown and familyList is left alone, so the rows already on
        // screen stay.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Every request carries the logged-in user's id and token from the global token info,
            // plus the employee whose family is listed.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("empId",empId);
            http.send(HttpRequest.HttpMethod.GET, Config.GET_EMP_FAMILY,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String result = objectResponseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 when code is missing or not a number, so such a
                                // response takes the else branch and shows "0 " followed by the
                                // message, or an empty message if that field is absent too.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws JSONException when body is missing or
                                    // not an array; the catch below then stops the spinner and
                                    // leaves the list unchanged.
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<OrganEmployeeFamily> list =
                                            JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganEmployeeFamily.class);
                                    stopProcess();
                                    // Clearing first means a null or empty result empties the list
                                    // on screen instead of leaving old rows.
                                    familyList.clear();
                                    if(list != null && list.size() > 0){
                                        familyList.addAll(list);
                                    }
                                    // The adapter reads the same list instance, so this notify is
                                    // enough to redraw the rows.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // The spinner is closed on every path: here, in both branches above,
                            // and in the catch.
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 提交删除
     */
    private void doDelete(String item) {
        // The spinner opened here is closed in onSuccess or onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", item);
        // A DELETE request whose token, user and record id all travel as query parameters.
        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_EMP_FAMILY, params,
                new RequestCallBack<String>() {

                    // The start and progress callbacks have nothing to do, because the spinner is
                    // already showing before send.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {


                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        // The spinner is closed before parsing, so it also goes away when the
                        // response is not valid JSON.
                        stopProcess();
                        Log.d("Info","emp family do delete***"+ responseInfo.result);
                        JSONObject object ;
                        try {
                            object = new JSONObject(responseInfo.result);
                            Log.d("Info","code"+object.optInt("code"));

                            // Same success rule as getData: only code 200 counts, and a missing
                            // code reads as 0.
                            if (object.optInt("code") == 200) {

                                showCustomToast("删除成功");
                                // Reloading repeats the whole fetch, including a new spinner,
                                // instead of removing the row locally.
                                getData();
                            } else {
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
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
     * Renders the activity's familyList; getCount and getItem read the live list, so a clear
     * followed by a notify is shown correctly.
     */
    class FamilyListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganEmployeeFamily> list;

        public FamilyListAdapter(Context context,List<OrganEmployeeFamily> list){
            inflater = LayoutInflater.from(context);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is either filled from a fresh inflation or replaced by the holder
            // stored in a recycled row's tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.employee_family_list_item,parent,false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.familyType = (TextView) convertView.findViewById(R.id.family_type);
                holder.name = (TextView) convertView.findViewById(R.id.family_name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.relationship = (TextView) convertView.findViewById(R.id.relationship);
                holder.peoples = (TextView) convertView.findViewById(R.id.peoples);
                holder.natives = (TextView) convertView.findViewById(R.id.natives);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout) convertView.findViewById(R.id.call_phone);
                holder.idcard = (TextView) convertView.findViewById(R.id.id_card);
                holder.empNoLayout = (LinearLayout) convertView.findViewById(R.id.emp_no_layout);
                holder.empNoTitle = (TextView) convertView.findViewById(R.id.emp_no_title);
                holder.empNo = (TextView) convertView.findViewById(R.id.emp_no);
                holder.depLayout = (LinearLayout) convertView.findViewById(R.id.dep_layout);
                holder.depTitle = (TextView) convertView.findViewById(R.id.dep_title);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final OrganEmployeeFamily oef = list.get(position);
            // Every view is set in both branches of each check, so a recycled row never keeps the
            // previous entry's image, text, phone button or layout visibility.
            if(!TextUtils.isEmpty(oef.getImageUrl())){
                ImageLoader.getInstance().displayImage(oef.getImageUrl(),
                        holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(oef.getName());
            if (!TextUtils.isEmpty(oef.getSex())){
                // "0" maps to the first label and "1" to the second; any other number leaves the
                // text blank. A non-numeric string makes Integer.valueOf throw
                // NumberFormatException, which nothing here catches.
                int sex = Integer.valueOf(oef.getSex());
                if(sex == 0){
                    holder.sex.setText("男");
                }else if(sex == 1){
                    holder.sex.setText("女");
                }else{
                    holder.sex.setText("");
                }
            }else{
                holder.sex.setText("");
            }
            holder.relationship.setText(oef.getRelation());
            holder.peoples.setText(oef.getPeoples());
            holder.natives.setText(oef.getNativePlace());
            if(!TextUtils.isEmpty(oef.getTelephone())){
                holder.phone.setText(oef.getTelephone());
                holder.phoneCallBtn.setVisibility(View.VISIBLE);
                // A new listener is created on each bind and captures this row's entry, so a
                // recycled row dials its current entry's number, not an earlier one's.
                holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(oef.getTelephone());
                    }
                });
            }else{
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                // Removing the listener stops a hidden button that was recycled from a row with a
                // phone number from still dialing that number.
                holder.phoneCallBtn.setOnClickListener(null);
            }
            // Both optional layouts are hidden first, and only case 2 shows them again, so no
            // other type shows the employee number or department.
            holder.empNoLayout.setVisibility(View.GONE);
            holder.depLayout.setVisibility(View.GONE);
            int familyType = oef.getFamilyType();
            // Types 1, 2 and 3 get their own labels; any other value, including 0 or a missing
            // type that parsed as 0, falls through to the default label.
            switch (familyType){
                case 1:
                    holder.familyType.setText("学生");
                    break;
                case 2:
                    holder.familyType.setText("教工");
                    holder.empNoLayout.setVisibility(View.VISIBLE);
                    holder.empNo.setText(oef.getEmployeeCode());
                    holder.depLayout.setVisibility(View.VISIBLE);
                    holder.dep.setText(oef.getDepartmentName());
                    break;
                case 3:
                    holder.familyType.setText("校友");
                    break;
                default:
                    holder.familyType.setText("家属");
                    break;
            }
            holder.idcard.setText(oef.getIdentityNo());
            return convertView;
        }
        /**
         * Holds a row's child views, found once when the row is inflated and reused through the
         * row's tag.
         */
        class ViewHolder{
            public ImageView userIcon;
            public TextView familyType;
            public TextView name;
            public TextView sex;
            public TextView relationship;
            public TextView peoples;
            public TextView natives;
            public TextView phone;
            public LinearLayout phoneCallBtn;
            public TextView idcard;
            public LinearLayout empNoLayout;
            public TextView empNoTitle;
            public TextView empNo;
            public LinearLayout depLayout;
            public TextView depTitle;
            public TextView dep;
        }
    }
}
