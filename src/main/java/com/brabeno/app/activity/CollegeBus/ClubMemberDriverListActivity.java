/*
 * Shows a paged list of driver licence records fetched from the server for the college in
 * CollegeBusIndexActivity.collegeId, filtered by applyStatus 2, with pull-to-refresh and
 * load-more. onResume and onRefresh call getData, which loads page 1 and replaces the rows.
 * onLoadMore raises pageNum and calls getMoreData, which appends the next page. Both write into
 * memberList, the same list object the adapter reads, and then call notifyDataSetChanged. Tapping
 * a row opens DriverFilesDetailActivity with the record id, marked read-only unless the record
 * belongs to the logged-in user.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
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
 * Implements IXListViewListener so the swipe list view can call onRefresh and onLoadMore from its
 * pull gestures.
 */
public class ClubMemberDriverListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * The adapter holds this same list object, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Driver> memberList = new ArrayList<>();
    private MemberDriverListAdapter adapter;

    /**
     * Number of the last page requested. It is set to 1 on refresh and raised before getMoreData;
     * on a failed response getMoreData lowers it again so the next load-more asks for the same
     * page.
     */
    private int pageNum = 1;
    /**
     * Taken from the latest response. It starts at 1, so a load-more before any response finds
     * pageNum 1 < 1 false and only shows the no-more-data toast.
     */
    private int totalPage = 1;
    /**
     * Only used to show the record count in the title text.
     */
    private int totalCount = 1;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_driver_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads page 1 each time the activity comes back to
        // the foreground, for example on returning from the detail screen.
        getData();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.title_text);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Passes memberList itself, which is what lets later in-place changes show up after
        // notifyDataSetChanged.
        adapter = new MemberDriverListAdapter(context, memberList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Driver driver = (Driver) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,DriverFilesDetailActivity.class);
                intent.putExtra("id",driver.getId());
                // The comparison calls equals on the driver's userId, so that field must not be
                // null. A record whose userId differs from the logged-in user's opens with
                // readOnly true; otherwise the extra is left unset.
                if (!driver.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                    intent.putExtra("readOnly",true);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Loads page 1 and replaces the whole list. It checks the network first and only shows a toast
     * when offline.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            String url = Config.CAR_GET_LICENSE_CLUB_APPLY_LIST;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("applyStatus", "2");
            // Always asks for page 1, regardless of pageNum; paging beyond it goes through
            // getMoreData.
            params.addQueryStringParameter("curPage", "1");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> arg) {
                    String result = arg.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown to the user
                        // with the server message, and the current rows are kept.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            totalCount = body.optInt("totalCount");
                            tv_title.setText("会员驾照列表("+totalCount+")");
                            JSONArray jsonArray = body.getJSONArray("list");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<Driver> list = builder.jsonToObjects(jsonArray
                                    .toString(), Driver.class);
                            stopProcess();
                            // The reset and clear come after the page has parsed, so a parse error
                            // or server error leaves the old rows on screen instead of an empty
                            // list.
                            pageNum = 1;
                            memberList.clear();
                            if (list != null && list.size() > 0) {
                                memberList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " "
                                    + object.optString("message"));
                        }
                    } catch (JSONException e) {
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
     * Same request as getData but with curPage set to pageNum, and it appends results. It has no
     * network check of its own because onLoadMore checks before calling it.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = Config.CAR_GET_LICENSE_CLUB_APPLY_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("applyStatus", "2");
        params.addQueryStringParameter("curPage", pageNum + "");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> arg) {
                String result = arg.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        totalPage = body.optInt("totalPage");
                        totalCount = body.optInt("totalCount");
                        // Totals are refreshed from every page, so the title count and the
                        // load-more limit follow the latest server response.
                        tv_title.setText("会员驾照列表("+totalCount+")");
                        JSONArray jsonArray = body.getJSONArray("list");
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        List<Driver> list = builder.jsonToObjects(jsonArray
                                .toString(), Driver.class);
                        stopProcess();
                        // An empty page leaves the rows unchanged and only shows the no-more-data
                        // toast.
                        if (list != null && list.size() > 0) {
                            memberList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // Rolls back the increment done in onLoadMore. Example: pageNum goes from
                        // 2 to 3, the server rejects the request, pageNum returns to 2, and the
                        // next load-more requests page 3 again.
                        pageNum--;
                        stopProcess();
                        showCustomToast(object.optInt("code") + " "
                                + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                pageNum--;
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // 刷新
        if (NetworkState.hasInternet(this)) {
            // Set before getData, although getData also sets pageNum to 1 once its response
            // succeeds.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right away, before the request's callback, so the pull header closes
        // while the data is still loading behind the progress indicator.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        if (NetworkState.hasInternet(this)) {
            // Example: with totalPage 3, pageNum 2 becomes 3 and page 3 is fetched; at pageNum 3
            // only the toast appears.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * 列表适配器
     */
    class MemberDriverListAdapter extends BaseAdapter {

        private Context context;
        /**
         * The same list object as the activity's memberList, so the count and rows always match
         * it.
         */
        private List<Driver> list;

        private LayoutInflater inflater = null;

        public MemberDriverListAdapter(Context context, List<Driver> list) {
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
            // Every row reports id 0; the click listener works from the position and the Driver
            // object, not the id.
            return 0;
        }

        /**
         * Appends to the shared list, so memberList grows too; the caller still has to call
         * notifyDataSetChanged.
         */
        public void addItemLast(List<Driver> datas) {
            this.list.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // This fresh holder is only filled for a newly inflated row; for a reused row it is
            // replaced by the holder stored in the view's tag.
            ViewHolder viewHolder = new ViewHolder();

            // Inflation and findViewById happen once per row view, and the looked-up views are
            // cached in the tag for later reuse.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.driver_info_list_item, parent, false);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                viewHolder.isBusDriver = (ImageView) convertView.findViewById(R.id.isBusDriver);
                viewHolder.isPrivateDriver = (ImageView) convertView.findViewById(R.id.isPrivateDriver);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contact = (TextView) convertView.findViewById(R.id.contact);
                viewHolder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                viewHolder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                viewHolder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Driver driver = list.get(position);
            String imgUrl = driver.getSmallUrl();
            if(!TextUtils.isEmpty(imgUrl)){
                ImageLoader.getInstance().displayImage(imgUrl, viewHolder.portrait, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.nav_default_photo, viewHolder.portrait);
            }
            viewHolder.name.setText(driver.getName());
            viewHolder.driveLicense.setText("驾驶证号:" + driver.getDriverLicense());
            // Cleared when empty so a reused row doesn't show another driver's phone number.
            if(!TextUtils.isEmpty(driver.getPhone())){
                viewHolder.contact.setText("手机号:" + driver.getPhone());
            }else{
                viewHolder.contact.setText("");
            }
            viewHolder.driveModel.setText(driver.getdModels());
            // Only the value 1 shows the badge; every other value hides it. Setting visibility
            // both ways matters because rows are reused.
            if (driver.gettDriver() == 1) {
                viewHolder.isBusDriver.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isBusDriver.setVisibility(View.GONE);
            }
            // Same rule as the bus-driver badge, applied to sDriver and the private-driver badge.
            if (driver.getsDriver() == 1) {
                viewHolder.isPrivateDriver.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isPrivateDriver.setVisibility(View.GONE);
            }
            // The reminder layout appears only for records whose licence needs audit and is hidden
            // again on reused rows.
            if(driver.isLicenseNeedAudit()){
                viewHolder.remindLay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.remindLay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's child views, looked up once per inflated row and stored as the view's
         * tag.
         */
        class ViewHolder {
            public ImageView portrait;
            public ImageView isBusDriver;
            public ImageView isPrivateDriver;
            public TextView name;
            public TextView contact;
            public TextView driveLicense;
            public TextView driveModel;
            public LinearLayout remindLay;
        }
    }
}
