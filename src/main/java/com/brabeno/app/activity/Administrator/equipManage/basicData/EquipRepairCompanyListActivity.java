/*
 * Shows the repair companies of the user's college in a pull-to-refresh list, loaded from the
 * server with a GET request. The intent extra "isSelect" picks one of two modes. In select mode
 * the query adds use=1, the add button is hidden, and tapping a row returns it as the activity
 * result. Otherwise rows open an edit screen, swiping shows a delete item that asks for
 * confirmation before a DELETE request, and the add button opens the add screen. dataList is the
 * one store shared by the adapter and the network callbacks, which replace it or remove entries
 * and then notify the adapter.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.app.Activity;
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
import com.brabeno.app.activity.Administrator.equipManage.model.RepairCompany;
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
 * IXListViewListener supplies the onRefresh and onLoadMore callbacks for the pull-to-refresh list.
 */
public class EquipRepairCompanyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_button)
    ImageButton            leftButton;
    @Bind(R.id.titleTxt)
    TextView               titleTxt;
    @Bind(com.brabeno.app.R.id.title_txt_2)
    TextView               tvTitle2;
    @Bind(com.brabeno.app.R.id.listView)
    XSwipeMenuListView     listView;
    @Bind(com.brabeno.app.R.id.btn_add)
    TextView               btnAdd;

    private EquipRepairCompanyListActivity.DataAdapter adapter;
    /**
     * Backing list for DataAdapter; getData replaces its contents and deleteById removes single
     * entries.
     */
    private List<RepairCompany> dataList = new ArrayList<RepairCompany>();

    /**
     * Static, so any code can set it; the next onResume of this activity clears it and reloads the
     * list.
     */
    public static boolean isNeedRefresh = false;
    private boolean isSelect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_repair_company_list);
        // Read before initViews and getData, because both branch on it.
        isSelect=getIntent().getBooleanExtra("isSelect",false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            // Cleared before reloading so that one request to refresh causes one fetch.
            isNeedRefresh=false;
            getData();
        }
    }

    private void initViews(){
        // Must run before any bound field is touched, or those fields are still null.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("维修单位");

        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);

        // Pull-down refresh is on and the load-more footer is hidden, which is why onLoadMore only
        // stops the footer.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // The swipe delete menu exists only in management mode; select mode changes the title and
        // hides the add button instead.
        if (!isSelect) {
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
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

            // step 2. listener item click event
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu,
                                            int index) {
                    // The creator adds one menu item, so index 0 is the only case and means
                    // delete.
                    final RepairCompany item = dataList.get(position);
                    switch (index) {
                        case 0:
                            // okButton, cancelButton and dialog are not declared in this class, so
                            // they come from NormalActivity; listeners are set right after
                            // CustomDialog for the row being deleted.
                            CustomDialog(context,"提示","是否删除该数据？",0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is passed so a successful delete can drop that
                                    // row locally without fetching again.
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
            titleTxt.setText("选择维修单位");
            btnAdd.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // getItemAtPosition goes through the list's own adapter, which accounts for header
                // views, unlike indexing dataList with the raw position.
                RepairCompany sub=(RepairCompany) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    // putExtra with an object compiles only if RepairCompany is Serializable or
                    // Parcelable.
                    intent.putExtra("selected", sub);
                    // The caller gets RESULT_OK with the chosen company under "selected".
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    // Management mode opens the add screen with the tapped company under "item",
                    // so it serves for editing.
                    startActivity(new Intent(context, EquipRepairCompanyAddActivity.class).putExtra("item", sub));
                }
            }
        });

    }

    private void getData() {
        // Every callback path below calls stopProcess, so the progress indicator is always closed.
        showProcess();
        String url = Config.EQUIP_MGR_GET_REPAIR_DEP_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (isSelect) {
            // use=1 is sent only in select mode.
            params.addQueryStringParameter("use", "1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json1 = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + json1);
                    JSONObject obj = new JSONObject(json1);
                    // Only code 200 counts as success; a 200 reply without "body" leaves the
                    // current list as it is and shows a toast.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), RepairCompany.class);
                            // Clearing before adding makes a refresh replace the rows rather than
                            // append; a body of [] or a null parse result leaves the list empty.
                            dataList.clear();
                            if (list != null && list.size() > 0) {
                                dataList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A reply that is not valid JSON only closes the progress indicator; no toast
                    // is shown.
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
        // An empty or null id stops before any request is sent.
        if (TextUtils.isEmpty(id)||TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_REPAIR_DEP;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // The delete goes out as an HTTP DELETE with the id as a query parameter.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json1 = responseInfo.result.toString();
                    Logs.log("delete basic data**************************" + json1);
                    JSONObject obj = new JSONObject(json1);
                    // A reply without "code" shows no toast and only closes the progress
                    // indicator.
                    if (obj.has("code")){
                        if (obj.optInt("code") == 200) {
                            // The row is removed locally on success instead of the whole list
                            // being fetched again.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        // With no network, no request is made and only a toast appears.
        if (NetworkState.hasInternet(this)) {
            // The header shows the time of the last refresh as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // Called in both branches, so the pull header closes at once; getData shows its own
        // progress indicator while the request runs.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @OnClick({R.id.left_button, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_add:
                // The add screen receives the current number of companies under "num".
                startActivity(new Intent(context, EquipRepairCompanyAddActivity.class).putExtra("num", dataList.size()));
                break;
        }
    }


    /**
     * Reads dataList directly, so changes show only after notifyDataSetChanged.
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
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a layout is inflated only when there is no old view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.equip_mgr_maintainence_and_repair_com_list_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.com_name);
            TextView man = (TextView) convertView.findViewById(R.id.man);
            TextView phone = (TextView) convertView.findViewById(R.id.phone);

            final RepairCompany data = dataList.get(position);
            // Numbering starts at 1, so position 0 shows "1".
            number.setText("" + (position + 1));
            name.setText(data.getCompName());
            phone.setText(data.getPhone());
            if (!TextUtils.isEmpty(data.getName())) {
                man.setText(data.getName());
            } else {
                // An empty name is set explicitly, so a recycled row does not keep the previous
                // company's contact.
                man.setText("");
            }
            if (!TextUtils.isEmpty(data.getPhone())) {
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialTelephone is not declared here, so it comes from NormalActivity; it
                        // receives this row's phone string.
                        dialTelephone(data.getPhone());
                    }
                });
            } else {
                // Removing the listener stops a recycled row from dialing the previous company's
                // number when this company has no phone.
                phone.setOnClickListener(null);
            }
            return convertView;
        }
    }


}
