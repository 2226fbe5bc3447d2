/*
 * Shows a paged list of equipment repair records fetched over HTTP, with pull-to-refresh and
 * load-more. An "equipId" intent extra selects a per-equipment query. Without it, the query covers
 * the whole college and can be filtered by equipment type, repair company and date range, picked
 * from a search panel. pageNum and totalPage are shared between getData, onRefresh and onLoadMore.
 * Each response either replaces or extends recordList, which CheckRecordAdapter renders as rows;
 * each row shows its photos through a GridAdapter.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.InstallCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentDetailActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentRepair;
import com.brabeno.app.activity.Administrator.equipManage.model.InstallationCompany;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 维修记录查询列表
 */

public class EquipmentReportRepairRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Request codes for the two picker screens. onActivityResult matches on them to know which
     * filter field to fill.
     */
    private final int REQUEST_SELECT_EQUIP_TYPE = 5002;//设备类型
    private final int REQUEST_SELECT_INSTALL_COM = 10003;//维修单位

    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    private CheckRecordAdapter adapter;

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_search_equip_type)
    TextView tvSearchEquipType;
    @Bind(R.id.tv_search_repair_dep)
    TextView tvSearchRepairDep;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    /**
     * Stays empty or null when the intent carries no id. That selects the college-wide query in
     * getData.
     */
    private String equipId = ""; //设备id
    /**
     * One-based page number sent as curPage. It is changed only by onRefresh, onLoadMore and the
     * failure rollbacks in getData.
     */
    private int pageNum = 1;
    /**
     * Overwritten by each successful response. onLoadMore stops requesting once pageNum reaches
     * it.
     */
    private int totalPage = 1;// 总页数
    /**
     * Backing list shared by CheckRecordAdapter. Only getData's success path changes it, and then
     * it notifies the adapter.
     */
    private List<EquipmentRepair> recordList = new ArrayList<>();//维修记录数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_report_repair_record_list);
        ButterKnife.bind(this);

        // The id must be read before initViews and getData, since both branch on whether it is
        // empty.
        equipId = getIntent().getStringExtra("equipId");

        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The activity itself handles the list's pull-refresh and load-more callbacks.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new CheckRecordAdapter();
        listView.setAdapter(adapter);

        // The search icon is shown only in college-wide mode, because the filter fields are read
        // only by that branch of getData.
        if (TextUtils.isEmpty(equipId)) {
            menuSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing beyond a toast when offline. Otherwise it requests page pageNum and merges the
     * result into recordList on the main callback. The progress indicator shown here is stopped on
     * every response path.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", pageNum + "");

            String url;
            // With an equipment id, the filter fields are ignored and only that equipment's
            // records are requested.
            if (!TextUtils.isEmpty(equipId)) {
                params.addQueryStringParameter("id", equipId);
                url = Config.EQUIP_GET_EQUIPMENT_REPORT_REPAIR_RECORD_LIST_BY_ID;
            } else {
                // A filter's text holds the display name and its tag holds the id set in
                // onActivityResult. Non-empty text is taken as proof that the tag is set.
                if (!TextUtils.isEmpty(tvSearchEquipType.getText().toString())) {
                    params.addQueryStringParameter("type", tvSearchEquipType.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvSearchRepairDep.getText().toString())) {
                    params.addQueryStringParameter("company", tvSearchRepairDep.getTag().toString());
                }
                // Dates are sent as the text shown in the fields, trimmed. A blank field leaves
                // that bound open.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    params.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    params.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
                }

                url = Config.EQUIP_GET_COLLEGE_EQUIPMENT_REPORT_REPAIR_RECORD_LIST;
            }

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    //解析查询结果
                    String str = responseInfo.result.toString();
                    JSONObject jb;
                    try {
                        jb = new JSONObject(str);
                        // Only code 200 counts as success. Any other code shows the code and the
                        // server message.
                        if (jb.optInt("code") == 200) {
                            JSONObject body = jb.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");

                            List<EquipmentRepair> tempList = JSONBuilder.getBuilder().jsonToObjects(
                                    jsonArray.toString(), EquipmentRepair.class);

                            stopProcess();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // a refresh after three loaded pages drops the old rows and keeps only
                            // the new first page.
                            if (pageNum == 1) {
                                recordList.clear();
                            }
                            if (tempList != null && tempList.size() > 0) {
                                recordList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment made by onLoadMore. For example, if a load
                            // moved pageNum from 2 to 3 and then failed, pageNum goes back to 2,
                            // so the next load-more asks for page 3 again.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
                        }
                    } catch (JSONException e) {
                        // On a parse error the progress indicator is still stopped, so the screen
                        // is not left blocked.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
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
     * Restarts from page 1, which makes getData clear the list when the response arrives. The pull
     * indicator is stopped right away, not when the request ends; showProcess covers the wait.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The label shows the current time as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Requests the next page only while pages remain. For example, with pageNum 2 and totalPage 3
     * it fetches page 3; with totalPage 2 it shows "no more data" instead.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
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




    /**
     * Single click handler for the search icon, the two date fields, the two pickers and the
     * search button, told apart by view id.
     */
    @OnClick({R.id.menu_search, R.id.tv_end_time, R.id.tv_start_time, R.id.tv_search_equip_type, R.id.tv_search_repair_dep, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                // Toggles the filter panel between shown and gone. A state other than GONE is
                // treated as shown, so that click hides it.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_search_equip_type:
                // Opens the basic-data screen in selection mode with type 0. The choice comes back
                // through onActivityResult under REQUEST_SELECT_EQUIP_TYPE.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type", 0).putExtra("isSelect", true), REQUEST_SELECT_EQUIP_TYPE);
                break;
            case R.id.tv_search_repair_dep:
                startActivityForResult(new Intent(context, InstallCompanyListActivity.class)
                        .putExtra("isSelect", true), REQUEST_SELECT_INSTALL_COM);
                break;
            case R.id.btn_do_search:
                // Searching reuses the refresh path, so the current filters are applied starting
                // from page 1.
                onRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous filter value unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_EQUIP_TYPE:
                // The choice is applied only when it has a non-empty id. That keeps the text and
                // the tag in step, which the filter check in getData relies on.
                EquipmentClassification type = (EquipmentClassification) data.getSerializableExtra("selected");
                if (type != null) {
                    String id = type.getId();
                    String name = type.getName();
                    if (!TextUtils.isEmpty(id)) {
                        tvSearchEquipType.setText(name);
                        tvSearchEquipType.setTag(id);
                    }
                }
                break;
            case REQUEST_SELECT_INSTALL_COM:
                InstallationCompany company = (InstallationCompany) data.getSerializableExtra("selected");
                if (company != null) {
                    String id = company.getId();
                    String name = company.getName();
                    if (!TextUtils.isEmpty(id)) {
                        tvSearchRepairDep.setText(name);
                        tvSearchRepairDep.setTag(id);
                    }
                }
                break;
        }
    }




    /**
     * Renders one recordList entry per row. The row's size and order follow recordList directly,
     * and item ids are the positions.
     */
    class CheckRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their cached holder, so every field below must be reset for the
            // new record.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_report_repair_record_list_item, null);
                holder.equipName = (TextView) convertView.findViewById(R.id.equip_name);
                holder.equipNum = (TextView) convertView.findViewById(R.id.equip_num);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                holder.operator = (TextView) convertView.findViewById(R.id.operator);
                holder.gridImg = (WarpGridView) convertView.findViewById(R.id.photo_grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final EquipmentRepair recordItem = recordList.get(position);

            holder.equipName.setText(!TextUtils.isEmpty(recordItem.getName()) ? recordItem.getName() : "");
            // The listener is cleared when there is no equipment id. Otherwise a recycled row
            // would still open the previous record's equipment.
            if (!TextUtils.isEmpty(recordItem.getEquipmentId())) {
                holder.equipName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, EquipmentDetailActivity.class).putExtra("equipId", recordItem.getEquipmentId()));
                    }
                });
            } else {
                holder.equipName.setOnClickListener(null);
            }
            holder.equipNum.setText(!TextUtils.isEmpty(recordItem.getNum()) ? recordItem.getNum() : "");
            holder.createTime.setText(!TextUtils.isEmpty(recordItem.getCreateTime()) ? recordItem.getCreateTime() : "");
            holder.operator.setText(!TextUtils.isEmpty(recordItem.getUserName()) ? recordItem.getUserName() : "");
            // Tapping the operator name dials the record's phone number. The listener is cleared
            // when the record has no number, for the same recycling reason.
            if (!TextUtils.isEmpty(recordItem.getPhone())) {
                holder.operator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(recordItem.getPhone());
                    }
                });
            } else {
                holder.operator.setOnClickListener(null);
            }

            //维修备注
            if (!TextUtils.isEmpty(recordItem.getDescription())) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(recordItem.getDescription());
            } else {
                // The text is cleared as well as hidden, so a reused row carries no old remark.
                holder.remark.setVisibility(View.GONE);
                holder.remark.setText("");
            }

            // Null entries are skipped so GridAdapter and the image viewer get only real images.
            // The list is built fresh for each bind so the click listener captures this row's
            // images.
            final List<ImageContainer> images = new ArrayList<>();
            if (recordItem.getImage() != null && recordItem.getImage().size() > 0) {
                for (int i = 0; i < recordItem.getImage().size(); i++) {
                    ImageContainer image = recordItem.getImage().get(i);
                    if (image != null) {
                        images.add(recordItem.getImage().get(i));
                    }
                }
            }

            if (images.size() > 0) {
                holder.gridImg.setVisibility(View.VISIBLE);
                // A new GridAdapter is set on every bind, so a recycled grid always shows this
                // record's photos.
                holder.gridImg.setAdapter(new GridAdapter(context, images));
                holder.gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        Intent i = new Intent(context, DynamicListImageActivity.class);
                        i.putExtra("ImageConstants", 2);
                        i.putExtra("positionInner", pos);
                        // The image list is passed as a Serializable extra. It is an ArrayList, so
                        // the cast holds. positionInner tells the viewer which image was tapped.
                        i.putExtra("images", (Serializable) images);
                        startActivity(i);
                    }
                });
            } else {
                holder.gridImg.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            public TextView equipName;
            public TextView equipNum;
            public TextView remark;
            public TextView createTime;
            public TextView operator;
            public WarpGridView gridImg;
        }
    }

    /**
     * Read-only thumbnail grid for one record's images. The two-argument constructor supplies the
     * list. The one-argument form keeps an empty list, giving zero items.
     */
    public class GridAdapter extends BaseAdapter {
        private List<ImageContainer> imageList = new ArrayList<>();
        private LayoutInflater inflater;
        private int mediaType = 0;

        public GridAdapter(Context context, List<ImageContainer> imageList) {
            inflater = LayoutInflater.from(context);
            this.imageList = imageList;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int p) {
            Log.i("getItem", "" + p);
            return imageList.get(p);
        }

        @Override
        public long getItemId(int id) {
            Log.i("getItemId", "" + id);
            return id;
        }

        @Override
        public View getView(int p, View v, ViewGroup group) {
            // A fresh view is inflated for every position and the convertView passed in is not
            // reused. The holder is only attached as a tag.
            View view = inflater.inflate(R.layout.item_published_grida, group, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            // The photo delete button is hidden because these thumbnails are for viewing only.
            holder.deletePhotoBtn.setVisibility(View.GONE);

            view.setTag(holder);

            ImageViewAware aware = new ImageViewAware(holder.image, false);
            if (imageList.get(p) != null && imageList.get(p).getSmall() != null) {
                if (TextUtils.isEmpty(imageList.get(p).getSmall().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + imageList.get(p).getSmall().getUrl(),
                            aware, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(imageList.get(p).getSmall().getUrl(),
                            aware, App.getImageLoaderDisplayOpition());
                }
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }
}
