/*
 * Shows a paged, searchable list of green zones loaded over HTTP, and hands the tapped zone back
 * to the calling screen through setResult. onCreate binds the views and loads page 1.
 * Pull-to-refresh and the keyboard's search key reset pageNum to 1 and reload; pull-up raises
 * pageNum while it is below totalPage. getData's callback replaces greenZoneList on page 1,
 * appends to it on later pages, then notifies the adapter, which reads that same list instance.
 * When a later page fails to load, pageNum is stepped back so the next pull-up asks for the same
 * page again.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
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
 * 选择维护区域的界面
 * Area choose
 */
public class SelectGreenZoneActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    /**
     * The adapter holds this same instance, so getData changes it in place and only has to call
     * notifyDataSetChanged.
     */
    private List<GreenZone> greenZoneList = new ArrayList<GreenZone>();
    private ZoneListAdapter adapter;
    /**
     * 1-based page number sent as curPage. onLoadMore raises it before the request, and it is
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful reply. It starts at 1, so a pull-up before any reply
     * shows the no-more toast: 1 < 1 is false.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_green_zone);
        // Keeps the soft keyboard hidden when the screen opens, so the list is in view until the
        // user taps the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // getData runs after initViews because it reads searchEdit, and its callback uses adapter;
        // both are set only there.
        getData();
    }

    private void initViews() {
        // Must come before every use of the bound fields below.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. The keyboard is hidden first, then
                // onRefresh restarts from page 1 with the current text. Returning false lets the
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                }
                return false;
            }
        });
        adapter = new ZoneListAdapter(context,greenZoneList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition is asked of the parent, so any header rows the list adds ahead
                // of the adapter's rows are already accounted for.
                GreenZone zone = (GreenZone) parent.getItemAtPosition(position);
                // The result holds the id and name as separate extras and the whole zone under
                // "selected". Putting the object in an extra needs GreenZone to be Serializable or
                // Parcelable.
                Intent data = new Intent();
                data.putExtra("zoneId", zone.getId());
                data.putExtra("zoneName", zone.getName());
                data.putExtra("selected", zone);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Sends a GET for page pageNum of the current college's zones, with the token and, when the
     * search text is not empty, a searchContent filter. The progress indicator shown here is
     * stopped in the callback's success and failure handlers.
     */
    private void getData() {
        showProcess();
        String url = Config.GREEN_MGR_GET_GREEN_ZONE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("curPage", pageNum + "");
        // The text is trimmed first, so whitespace alone sends no filter at all rather than a
        // blank one.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get green zone list**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A body is read only when code is present and equals 200; anything else goes
                    // to the error branch.
                    if (object.has("code") && object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // Updated on every successful page. optInt gives 0 when the key is
                            // absent, and that stops further pull-up loads.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");
                            // A null or empty result adds no rows. Page 1 is still cleared, so a
                            // search with no matches shows an empty list.
                            List<GreenZone> zones = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GreenZone.class);
                            stopProcess();
                            // Page 1 means a refresh or a new search, so old rows are dropped;
                            // later pages are appended. Example: after pages 1 and 2 of ten rows
                            // each, a refresh clears all twenty and shows the new first page.
                            if (pageNum == 1) {
                                greenZoneList.clear();
                            }
                            if (zones != null && zones.size() > 0) {
                                greenZoneList.addAll(zones);
                            }
                            adapter.notifyDataSetChanged();
                    } else {
                        // Undoes the step made by onLoadMore, so the next pull-up asks for the
                        // same page; page 1 is never lowered. Example: at page 2, pull-up sets 3,
                        // and an error reply sets it back to 2.
                        if (pageNum > 1) --pageNum;
                        // The server's code and message are shown when both are present; otherwise
                        // a generic failure text is used.
                        if (object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else {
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
                // Same step-back as for an error reply, here for a network or HTTP failure.
                if (pageNum > 1) --pageNum;
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The label records the month, day and time of this attempt, set before the reply
            // arrives.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum < totalPage) {
                ++pageNum;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Renders each zone into green_zone_mgr_list_item from the list it was given, which is the
     * activity's greenZoneList. It keeps a reference, not a copy, so new rows appear after
     * notifyDataSetChanged.
     */
    class ZoneListAdapter extends BaseAdapter {
        private Context context;
        private List<GreenZone> list;
        private LayoutInflater inflater = null;

        public ZoneListAdapter(Context context, List<GreenZone> zones) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            list = zones;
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
            // Always 0. The click handler reads the zone by position and does not use the row id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created on every call but is used only when a new row is inflated; a
            // recycled row replaces it with the one stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.green_zone_mgr_list_item, parent,false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.area = (TextView) convertView.findViewById(R.id.item_area);
                holder.dutyman = (TextView) convertView.findViewById(R.id.item_dutyman);
                holder.greenUsers = (TextView) convertView.findViewById(R.id.item_green_users);
                holder.qrCode = (TextView) convertView.findViewById(R.id.item_qr_code);
                // The map icon is shown and the QR-code text hidden once per inflated row, and
                // this stays when the row is recycled.
                holder.qrCode.setVisibility(View.GONE);
                holder.showInMap = (ImageView) convertView.findViewById(R.id.show_in_map);
                holder.showInMap.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GreenZone item = list.get(position);
            // The index column is 1-based: position 0 shows "1".
            holder.index.setText((position + 1) + "");
            holder.name.setText(item.getName());
            holder.area.setText(item.getArea() + "m²");
            // Both branches set the text, so a recycled row never keeps the previous zone's
            // manager name.
            if (!TextUtils.isEmpty(item.getEmployeeName())) {
                holder.dutyman.setText("管理员: " + item.getEmployeeName());
            }else {
                holder.dutyman.setText("管理员: ");
            }
            List<GreenUsers> users = item.getGreenUsers();
            // Shows the first worker's name and, when there are more, the total count. Example:
            // three workers show the first name followed by 等3人. A missing or empty list clears
            // the text, for the same recycling reason.
            if (users != null && users.size() > 0) {
                GreenUsers gu = users.get(0);
                if (users.size() > 1) {
                    holder.greenUsers.setText("绿化员: " + gu.getName() + " 等" + users.size() + "人");
                }else {
                    holder.greenUsers.setText("绿化员: " + gu.getName());
                }
            }else {
                holder.greenUsers.setText("");
            }
            // A new listener is set each time the row is bound, so it captures this row's zone.
            // Tapping the icon opens the map screen with that zone as the "item" extra.
            holder.showInMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,GreenZoneMapShowActivity.class).putExtra("item",item));
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index,name,area,dutyman,greenUsers,qrCode;
            public ImageView showInMap;
        }
    }
}
