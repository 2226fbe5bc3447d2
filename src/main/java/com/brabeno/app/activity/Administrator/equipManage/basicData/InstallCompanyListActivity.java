/*
 * Shows the installation companies of the current user's college, loaded from the server into a
 * list. It runs in one of two modes, chosen by the "isSelect" intent extra. Management mode offers
 * swipe-to-delete with a confirmation dialog, opens the add/edit screen on tap, and shows an add
 * button. Selection mode asks the server only for usable companies, and a tap returns the chosen
 * company as the "selected" result and finishes. dataList is the shared state: getData replaces
 * its contents, deleteById removes one row, and DataAdapter renders it. The static isNeedRefresh
 * flag lets other screens ask for a reload the next time this one resumes.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.InstallationCompany;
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
 * 安装公司
 */
public class InstallCompanyListActivity extends NormalActivity
        implements XSwipeMenuListView.IXListViewListener{
    /**
     * Static, so every instance sees it; onResume reads it and resets it.
     */
    public static  boolean isNeedRefresh=false;

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title_2)
    TextView tvTitle2;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private DataAdapter adapter;
    /**
     * Backing list for DataAdapter; each change is followed by notifyDataSetChanged.
     */
    private List<InstallationCompany> dataList=new ArrayList<>();
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * Defaults to false when the extra is absent. It decides the swipe menu, the "use" query
     * parameter, what a row tap does and whether the use column shows.
     */
    private boolean isSelect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_company_list);
        // Read before initViews and getData, because both branch on it.
        isSelect=getIntent().getBooleanExtra("isSelect",false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one request causes exactly one reload.
        if(isNeedRefresh){
            isNeedRefresh=false;
            getData();
        }

    }

    private void initViews(){
        // Must run before any @Bind field below is touched; until then they are null.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("安装公司");
        // The subtitle is the name looked up from the logged-in user's college id.
        String college_name = SelectCollegeActivity.
                getCollegeNameById(context,AppConstants.USERINFO.getCollegeId());
        //校区标题
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(college_name);

        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; onLoadMore ends at once.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter=new DataAdapter();
        listView.setAdapter(adapter);
        // The delete swipe menu exists only in management mode; selection mode instead hides the
        // add button and the use-column header.
        if(!isSelect){
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(
                            0xF9, 0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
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
                    // The company is captured when the menu item is tapped, so the dialog deletes
                    // that id even though the confirmation comes later.
                    final InstallationCompany item = dataList.get(position);
                    // The creator adds a single item, so index 0 is always delete.
                    switch (index) {
                        case 0:
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            // okButton, cancelButton and dialog are inherited fields set up by
                            // CustomDialog, so their listeners have to be attached after that
                            // call.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteById(item.getId(),position);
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
        }else{
            titleTxt.setText("选择安装公司");
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is fetched through the list view's own getItemAtPosition rather than
                // indexing dataList directly.
                InstallationCompany companyBean=(InstallationCompany) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    // The company travels as an intent extra, so InstallationCompany has to fit
                    // one of putExtra's Serializable or Parcelable overloads.
                    intent.putExtra("selected", companyBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    // The add/edit screen gets the existing company under "item"; the add button
                    // sends "num" instead.
                    startActivity(new Intent(context, InstallCompanyAddActivity.class).putExtra("item",companyBean));
                }

            }
        });
    }

    //==========================================================
    /*
            数据请求
             */

    private void getData(){
        // The progress indicator is shown here, and each handled callback path below calls
        // stopProcess.
        showProcess();
        String url= Config.EQUIP_MGR_GET_INSTALL_CORP_LIST;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        if(isSelect){
            // In selection mode, use=1 limits the list to usable companies.
            params.addQueryStringParameter("use","1");//只取可用
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resp=responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + resp);
                    JSONObject jobj = new JSONObject(resp);
                    // Only code 200 counts as success; a missing or other code falls through to
                    // the error toasts.
                    if (jobj.has("code") && jobj.optInt("code") == 200) {
                        if(jobj.has("body")){
                            JSONArray array = jobj.getJSONArray("body");
                            List<InstallationCompany> tempList= JSONBuilder.getBuilder().jsonToObjects(array.toString(),InstallationCompany.class);
                            // Clearing before adding replaces the whole list, so a 200 reply with
                            // an empty or null array empties the screen.
                            dataList.clear();
                            if(tempList!=null&&tempList.size()>0){
                                dataList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // When "body" is absent, the old rows stay and only a toast appears.
                            showCustomToast("没有更多数据了");
                        }
                    } else if(jobj.has("code")&&jobj.has("message")){
                        // For example, code 500 with message "x" shows "500 : x".
                        showCustomToast(jobj.optInt("code")+" : "+jobj.optString("message"));
                    }else {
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
    /**
     * Deletes on the server first and removes the local row only after a 200 reply, without
     * reloading the list.
     */
    private void deleteById(String id,final int position){
        if(TextUtils.isEmpty(id)|| TextUtils.isEmpty(id)){
            // An empty id returns before any request, so the progress indicator is never shown.
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url=Config.EQUIP_MGR_DELETE_INSTALL_CORP;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Only the company id is sent; the college id is not part of the delete.
        params.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resp=responseInfo.result.toString();
                    Logs.log("delete basic data**************************" + resp);
                    JSONObject jobj = new JSONObject(resp);
                    if (jobj.has("code")) {
                        // On a 200 reply, position is the row index captured when the swipe menu
                        // was tapped.
                        if(jobj.optInt("code") == 200){
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jobj.optInt("code")+" "
                                    +jobj.optString("message"));
                        }
                    }
                    // A reply with no "code" gives no toast; it only clears the progress
                    // indicator.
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

    //===========================================================
    /**
     * 下拉刷新或上拉加载更多
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh label uses the month-day hour:minute:second pattern of the current time.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after getData starts its asynchronous request, so the pull header closes
        // before the data arrives while showProcess covers the load.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is not supported; the footer is stopped straight away.
        listView.stopLoadMore();
    }

    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                // "num" is the current row count; with 5 companies listed it passes 5.
                startActivity(new Intent(context, InstallCompanyAddActivity.class).putExtra("num",dataList.size()));
                break;
        }
    }


    /**
     * Renders dataList rows; positions map straight to list indexes.
     */
    class DataAdapter extends BaseAdapter{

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
            // The row id is simply its position, since companies are not keyed here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Rows are inflated only when no recycled view is offered; otherwise convertView
                // is reused.
                convertView= LayoutInflater.from(context).inflate(R.layout.equip_mgr_install_com_list_item_layout,null);
            }
            TextView numberView=(TextView) convertView.findViewById(R.id.number);
                TextView comNameView=(TextView) convertView.findViewById(R.id.com_name);
            TextView phoneView=(TextView) convertView.findViewById(R.id.phone);
            TextView ifUseView = (TextView) convertView.findViewById(R.id.if_use);
            // Hides the per-row use column in selection mode, to match the header hidden in
            // initViews.
            if(isSelect){
                ifUseView.setVisibility(View.GONE);
            }
            final InstallationCompany data=dataList.get(position);
            // Numbers are 1-based: position 0 shows "1", position 4 shows "5".
            numberView.setText((position+1)+"");
            comNameView.setText(data.getName());
            phoneView.setText(data.getPhone());
            // With a phone, tapping it dials that number.
            if(!TextUtils.isEmpty(data.getPhone())){
                phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(data.getPhone());
                    }
                });
            }else{
                // Clearing the listener stops a recycled row from dialing the number of the
                // company it last showed.
                phoneView.setOnClickListener(null);
            }
            // use equal to 1 shows "是" (yes); any other value shows "否" (no).
            if (data.getUse()==1){
                ifUseView.setText("是");
            }else {
                ifUseView.setText("否");
            }
            return convertView;
        }
    }
}
