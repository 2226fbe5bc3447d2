/*
 * Shows a paged list of scrapped equipment that can be filtered by equipment category. onCreate
 * binds the views and builds the category popup from a one-entry default, then sends two GET
 * requests: getData loads the current page into scrapList, and getEquipTypes replaces the category
 * arrays and rebuilds the popup. Pull-to-refresh, load-more and picking a category all work
 * through pageNum and the category id stored as the switch button's tag, which getData reads on
 * every call. ScrapEquipAdapter renders scrapList, and tapping a row opens
 * EquipmentScrapDetailActivity with that item.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentScrap;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理 报废列表
 */

public class EquipmentScrapMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;

    /**
     * Backing data for ScrapEquipAdapter. It is cleared only when a page-1 response arrives, so
     * later pages are appended to it.
     */
    private List<EquipmentScrap> scrapList = new ArrayList<>();

    private ScrapEquipAdapter adapter;

    /**
     * Popup labels and their category ids, kept index-aligned. Entry 0 is the all-categories
     * choice, and its empty id makes getData send no category filter. getEquipTypes always
     * replaces both arrays together.
     */
    private String[] listType = {"全部"};
    private String[] listTypeId = {""};

    private PopupWindow listTypePopWindow;

    /**
     * The 1-based page that getData requests. onLoadMore raises it before the request, and the
     * failure paths lower it again.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response, and it bounds onLoadMore. It starts at 1, so
     * load-more is refused until a response reports more pages.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_scrap_mgr_list);
        // initViews must run before getData, because it binds btnSwitchListType, whose tag getData
        // reads, and creates the popup that the switch button toggles.
        initViews();
        getData();
        getEquipTypes();
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new ScrapEquipAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                EquipmentScrap item = (EquipmentScrap)adapterView.getItemAtPosition(i);
                // The whole item is passed, not just an id, under the key scrapItem.
                startActivity(new Intent(context, EquipmentScrapDetailActivity.class)
                        .putExtra("scrapItem",item));
            }
        });

        // Builds the popup from the default one-entry arrays so the switch button works before
        // getEquipTypes returns.
        initListTypeList();
    }

    /*
  获取数据
   */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("curPage", pageNum + "");
            // The switch button's tag holds the selected category id. An empty tag means all
            // categories, and then the category parameter is left off.
            if (!TextUtils.isEmpty(btnSwitchListType.getTag().toString())) {
                //类别id
                params.addQueryStringParameter("category", btnSwitchListType.getTag().toString());
            }
            utils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_SCRAP_EQUIPMENT_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code is shown to the user as
                        // the code followed by the server message.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // optInt yields 0 when totalPage is missing, which makes onLoadMore
                            // refuse further pages.
                            totalPage = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<EquipmentScrap> temp =
                                    JSONBuilder.getBuilder().jsonToObjects(array.toString(), EquipmentScrap.class);
                            stopProcess();
                            // Page 1 replaces the list, as after a refresh or a category change.
                            // Later pages append, so a page-2 response adds its rows after page
                            // 1's.
                            if (pageNum == 1) {
                                scrapList.clear();
                            }
                            if (temp != null && temp.size() > 0) {
                                scrapList.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again. Page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed body only stops the progress display. scrapList and pageNum
                        // stay as they are, so a failed load-more keeps its raised pageNum.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // Same rollback as for a non-200 code, so a failed load-more can be retried.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the equipment categories (type 0) for the user's college and turns them into the
     * popup's label and id arrays. On a network failure nothing changes, and the popup keeps
     * whatever arrays it already had.
     */
    private void getEquipTypes() {
        String url = Config.EQUIP_MGR_GET_EQUIP_PARAMS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("type", "0");//0设备分类
        params.addQueryStringParameter("use", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200 && object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<EquipmentClassification> classifications = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                    EquipmentClassification.class);
                            if (classifications != null && classifications.size() > 0) {
                                // Both arrays are one slot longer than the category list so that
                                // index 0 stays the all entry. With two categories, indexes 1 and
                                // 2 hold their names and ids, so a popup position maps directly to
                                // listTypeId.
                                listType = new String[classifications.size() + 1];
                                listTypeId = new String[classifications.size() + 1];
                                listType[0] = "全部";
                                listTypeId[0] = "";
                                for (int i = 0; i < classifications.size(); i++) {
                                    listType[i + 1] = classifications.get(i).getName();
                                    listTypeId[i + 1] = classifications.get(i).getId();
                                }
                            }
                            // The popup's ArrayAdapter holds the array it was built with, so the
                            // popup is rebuilt to show the new labels. With no categories, the
                            // earlier arrays are reused.
                            initListTypeList();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {


            }
        });

    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Returns to page 1 so the response replaces scrapList instead of appending to it.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull indicator is stopped at once, without waiting for getData's response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // At pageNum 2 with totalPage 3, page 3 is requested. At pageNum 3, only the
            // no-more-data toast is shown.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @OnClick(R.id.btn_switch_list_type)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch_list_type:
                // Toggles the popup: a second tap while it is open closes it.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
            default:
                break;
        }
    }
    private void initListTypeList() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
        // A new popup replaces any earlier one each time this runs. The last argument makes it
        // focusable so it receives touch and key input.
        listTypePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdown_list_item, listType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String text = (String) adapterView.getItemAtPosition(i);
                // Position i indexes listTypeId directly, because the popup's adapter is backed by
                // listType, which has the same order and length.
                String idValue = listTypeId[i];
                btnSwitchListType.setText(text);
                btnSwitchListType.setTag(idValue);
                // onRefresh resets pageNum to 1 and reloads, using the new tag as the category
                // filter.
                onRefresh();
            }
        });
        // PopupWindow needs a background set for outside-touch dismissal to work on older Android
        // releases, so an empty BitmapDrawable is used.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
    }
    /**
     * Reads scrapList directly, so notifyDataSetChanged must be called after the list changes, as
     * getData does.
     */
    class ScrapEquipAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return scrapList.size();
        }

        @Override
        public Object getItem(int position) {
            return scrapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is supplied. The ViewHolder kept in the
            // tag avoids repeated findViewById calls on reuse.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EquipmentScrapMgrListActivity.this.context).inflate(R.layout.equipment_scrap_list_item, null);
                holder.no = (TextView) convertView.findViewById(R.id.item_no);
                holder.equipType = (TextView) convertView.findViewById(R.id.item_type);
                holder.equipName= (TextView) convertView.findViewById(R.id.item_name);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            EquipmentScrap item = scrapList.get(position);

            // The displayed number is the 1-based list position, not a field of the item.
            holder.no.setText((position+1)+"");
            String time = item.getScrapTime();
            // A time such as yyyy-MM-dd HH:mm is split onto two lines at the space. A null, empty
            // or space-free value is shown as blank.
            if(!TextUtils.isEmpty(time) && time.contains(" ")){
                 time = time.replace(" ", "\n");
            } else {
                time = "";
            }
            holder.time.setText(time);

            // Empty values are set explicitly so a recycled row never keeps the previous item's
            // text.
            if(!TextUtils.isEmpty(item.getName())){
                holder.equipName.setText(item.getName());
            }else {
                holder.equipName.setText("");
            }


            if(!TextUtils.isEmpty(item.getType())){
                holder.equipType.setText(item.getType());
            }else {
                holder.equipType.setText("");
            }
            return convertView;
        }
        /**
         * Holds the four text views of one row, filled once when the row is inflated.
         */
        class ViewHolder{
            public TextView no;
            public TextView time;
            public TextView equipName;
            public TextView equipType;
        }
    }

}
