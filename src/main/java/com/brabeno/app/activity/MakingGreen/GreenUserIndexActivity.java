/*
 * Shows two paged lists inside a TabHost: GreenZone rows and GreenInspect records. Tab clicks,
 * pull-to-refresh and load-more all lead to getData, which picks the endpoint and page from the
 * shared tag and the curPage/totalPage arrays, then fills dataList1 or dataList2. Signing in at a
 * zone is a chain of steps. A zone row's sign button starts a QR scan, and onActivityResult checks
 * the scanned id against clickingZone before opening the sign dialog. Photos picked in that dialog
 * return as request 100 into imageList. On commit, the record is either posted directly, or, when
 * photos are present, a multipart body is built on a worker thread, uploaded, and the record is
 * posted with the returned image ids.
 */
package com.brabeno.app.activity.MakingGreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenInspect;
import com.brabeno.app.activity.MakingGreen.model.GreenUsersCheckingRecord;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class GreenUserIndexActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * The fields below are filled by the generated binder when initViews calls ButterKnife.bind,
     * so they are null until then.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.unread_count_text)
    TextView unreadCountText;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.inspect_list_layout)
    LinearLayout inspectListLayout;


    private int tag = 1;//1:绿化区域列表 2:巡查记录
    /**
     * Per-tab paging state, indexed by tag - 1: index 0 is the zone list and index 1 the
     * inspection list. curPage starts at 0 and is set to 1 by onRefresh. totalPage is taken from
     * each successful response.
     */
    private int[] curPage = new int[2];
    private int[] totalPage = new int[2];
    /**
     * These list objects are the ones handed to the adapters, so getData changes them in place and
     * then calls notifyDataSetChanged. Assigning new lists here would leave the adapters showing
     * the old ones.
     */
    private List<GreenZone> dataList1 = new ArrayList<>();
    private List<GreenInspect> dataList2 = new ArrayList<>();
    private ZoneListAdapter adapter1;
    private InspectRecordAdapter adapter2;


    //-----------------------------------------------------------------签到所需属性 start-----------------
    private String[] signActions = {"修剪", "除草", "浇水", "施肥", "其他"};
    /**
     * The currently built sign dialog. submitReport checks it for null before it dismisses the
     * dialog and resets the sign state.
     */
    private Dialog dialogg;
    private WarpGridView photoGridview;
    private GridAdapter photoAdapter;
    /**
     * Cap on photos per sign-in. The grid click uses this constant, while onActivityResult and
     * GridAdapter compare against the literal 3.
     */
    private final int MAX_PHOTO = 3;
    private final int MEDIA_TYPE_PHOTO = 0;
    /**
     * Kept equal to imageList.size() when the grid is tapped or a photo is deleted. It is used to
     * ask the picker only for the remaining slots.
     */
    private int currentNum = 0;
    /**
     * Photos chosen for the pending sign-in. Each container's small and large parts point at the
     * same local path with no id. GridAdapter, getMultipartEntity and submitReport's reset all
     * share this list.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * Holds the record between commit and mHandler, because the Message passed back from the
     * worker thread carries only the multipart entity.
     */
    private GreenUsersCheckingRecord tmpRecord = null;
    /**
     * Set by a zone row's sign button just before the scanner starts. onActivityResult compares
     * the scanned zoneId to this zone's id.
     */
    private GreenZone clickingZone;
    private final int REQUEST_SELECT_ZONE = 7001;
    private final int REQUEST_SCAN_QRCODE = 666;
    //-----------------------------------------------------------------签到所需属性 end-----------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_user_index);
        // initViews must run first: it binds the views and creates the adapters that getData's
        // callback notifies.
        initViews();
        // This first load runs before any onRefresh, so curPage[0] is still 0 and the request
        // sends curPage=0. Because the clearing check looks for page 1, the rows are appended to
        // the empty dataList1.
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable is sized to half the screen width from dm, one tab button's share
        // of the screen. onTabChanged moves this same instance between the two buttons.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // A TabHost that is found by id rather than hosted by a TabActivity needs setup() before
        // any addTab call.
        tabHost.setup();
        // The spec tags "tab1" and "tab2" are the ids that onTabChanged matches. tab1 shows
        // listView1 and tab2 shows the inspect_list_layout container.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.inspect_list_layout));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // A tab change restyles both buttons with full or half-transparent white, moves
                // the underline, sets tag, and then calls onRefresh. As a result, every switch
                // reloads page 1 of the list that is now shown.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                }
                onRefresh();
            }
        });
        // Both lists report to this activity. onRefresh and onLoadMore act on the list that tag
        // selects, not on the list the user pulled.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        adapter1 = new ZoneListAdapter(context, dataList1);
        listView1.setAdapter(adapter1);

        //巡检列表：
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        adapter2 = new InspectRecordAdapter(context, dataList2);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked GreenInspect goes to the detail screen as the "item" extra. putExtra
                // accepts it only because GreenInspect is Serializable or Parcelable.
                GreenInspect item = (GreenInspect) parent.getItemAtPosition(position);
                startActivity(new Intent(context, GreenInspectDetailActivity.class)
                        .putExtra("item", item));
            }
        });

        btnSwitchListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the zone picker. Its reply is applied in onActivityResult under
                // REQUEST_SELECT_ZONE and then narrows the inspection list.
                startActivityForResult(new Intent(context, SelectGreenZoneActivity.class),
                        REQUEST_SELECT_ZONE);
            }
        });
    }

    private void getData() {
        // Loads one page for the tab that tag selects. Without a network it only shows a toast, so
        // lists and paging stay as they were.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            // A cache expiry of 0 stops a repeated GET for the same page from being answered from
            // xUtils' cache.
            utils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            String url = "";
            // tag 1 sends only the page number. tag 2 also sends greenUserId and, when a zone was
            // picked, zoneId.
            if (tag == 1) {
                url = Config.GREEN_USER_GET_GREEN_ZONE_LIST;
                params.addQueryStringParameter("curPage", "" + curPage[tag - 1]);
            } else if (tag == 2) {
                url = Config.GREEN_MANAGE_GET_INSPECT_RECORD_BY_ZONEID;
                // The zone id is read from the button's tag, which onActivityResult sets together
                // with its text. Empty text means no zone was chosen, so no zoneId filter is sent.
                if (!TextUtils.isEmpty(btnSwitchListType.getText().toString())) {
                    params.addQueryStringParameter("zoneId", btnSwitchListType.getTag().toString());
                }
                params.addQueryStringParameter("greenUserId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("curPage", "" + curPage[tag - 1]);
            }
            utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "green user index list:" + tag + " " + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(object.optInt("code")));
                        // Success needs JSON code 200, with totalPage and list inside body. Page 1
                        // replaces the list and later pages append to it. For example, after
                        // onLoadMore moves curPage from 1 to 2, page 2's rows are added after page
                        // 1's.
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            List<GreenZone> list;
                            if (tag == 1) {
                                // Stored so that onLoadMore can tell whether another page exists.
                                totalPage[tag - 1] = obj.optInt("totalPage");
                                JSONArray jsonArray = obj.getJSONArray("list");
                                list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GreenZone.class);
                                if (curPage[tag - 1] == 1) {
                                    dataList1.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    dataList1.addAll(list);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (tag == 2) {
                                totalPage[tag - 1] = obj.optInt("totalPage");
                                JSONArray jsonArray = obj.getJSONArray("list");
                                List<GreenInspect> list2 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GreenInspect.class);
                                if (curPage[tag - 1] == 1) {
                                    dataList2.clear();
                                }
                                if (list2 != null && list2.size() > 0) {
                                    dataList2.addAll(list2);
                                }
                                adapter2.notifyDataSetChanged();
                            }
                            // stopProcess runs in every branch, including the error code, JSON
                            // failure and HTTP failure paths, so the progress shown before the
                            // send is closed.
                            stopProcess();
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
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        // Resets the current tab to page 1, stamps the pull header with the current time, and
        // reloads.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                curPage[tag - 1] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                curPage[tag - 1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        }
        // Both pull headers are stopped right after the request is sent, without waiting for the
        // response and whichever tab is active.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with curPage 2 and totalPage 3, page 3 is requested. At 3 of 3, the "no
            // more data" toast is shown instead.
            if (curPage[tag - 1] < totalPage[tag - 1]) {
                curPage[tag - 1]++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // As in onRefresh, both footers are stopped at once, whichever list was pulled.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. A cancelled scan, zone choice or photo pick changes
        // nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SCAN_QRCODE) {
                // The scanner returns a zoneId extra. The sign dialog opens only when it equals
                // the id of the zone whose sign button started the scan. A different id shows a
                // mismatch dialog, and an empty id or an unset clickingZone shows a toast.
                String zoneId = data.getStringExtra("zoneId");
                if (clickingZone != null && !TextUtils.isEmpty(zoneId)) {
                    if (clickingZone.getId().equals(zoneId)) {
                        showSignDialog(clickingZone);
                    } else {
                        SimpleDialog(context, "提示", "当前二维码不是该绿化区域的二维码", null);
                    }
                } else {
                    showCustomToast("二维码检测有误");
                }

            } else if (requestCode == REQUEST_SELECT_ZONE) {
                String zoneId = data.getStringExtra("zoneId");
                String zoneName = data.getStringExtra("zoneName");
                // The name becomes the button text and the id its tag, which is exactly what
                // getData reads. The reload then starts again at page 1.
                btnSwitchListType.setText(zoneName);
                btnSwitchListType.setTag(zoneId);
                onRefresh();
            } else if (requestCode == 100) {
                List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                if (mSelected != null) {
                    // Only the first item's type is checked. Each selected item is then added
                    // while imageList holds fewer than 3, and any further item shows a toast. Both
                    // ImageDetails get the local path and no id, which GridAdapter reads as a
                    // local file.
                    if (mSelected.get(0).isPhoto()) {
                        for (MediaItem m : mSelected) {
                            if (imageList.size() < 3) {
                                ImageDetail d = new ImageDetail();
                                d.setUrl(m.getPathOrigin(context));
                                ImageDetail d1 = new ImageDetail();
                                d1.setUrl(m.getPathOrigin(context));
                                ImageContainer c = new ImageContainer();
                                c.setLarge(d);
                                c.setSmall(d1);
                                imageList.add(c);
                            } else {
                                showCustomToast("图片最多选择3个");
                            }
                        }
                        // photoAdapter exists here because the picker is opened only from the sign
                        // dialog, which creates it.
                        photoAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }
        }
    }


    /**
     * Adapter over the shared dataList1. Rows are reused through a ViewHolder kept in the view's
     * tag.
     */
    class ZoneListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<GreenZone> list;

        public ZoneListAdapter(Context context, List<GreenZone> list) {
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

        class ViewHolder {
            public TextView name;
            public TextView signBtn;
            public TextView area;
            public TextView signTime;
            public TextView signRec;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.green_user_zone_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.area = (TextView) convertView.findViewById(R.id.item_zone_area);
                holder.signTime = (TextView) convertView.findViewById(R.id.item_sign_time);
                holder.signBtn = (TextView) convertView.findViewById(R.id.item_sign_btn);
                holder.signRec = (TextView) convertView.findViewById(R.id.item_sign_rec);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The click listeners are set again on every bind, so a reused row acts on the zone it
            // now shows.
            final GreenZone item = list.get(position);
            holder.name.setText(item.getName());
            holder.area.setText(item.getArea() + "m²");
            // Cleared on each bind, so a reused row never keeps text from an earlier zone.
            holder.signTime.setText("");
            holder.signBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped, so one burst of taps starts only one scan.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Recorded before the scan so that onActivityResult knows which zone the
                    // scanned code must match.
                    clickingZone = item;
                    startActivityForResult(new Intent(context, CaptureActivity.class), REQUEST_SCAN_QRCODE);
                }
            });
            holder.signRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    startActivity(new Intent(context, GreenUserSignRecordListActivity.class)
                            .putExtra("zoneId", item.getId()).putExtra("zoneName", item.getName()));
                }
            });
            return convertView;
        }
    }

    /*********************************** 绿化区域签到所需方法 **************************/
    private void showSignDialog(final GreenZone mZone) {
        // A new dialog view, photoGridview and photoAdapter are built on every call. imageList is
        // not cleared here, so photos picked in an earlier dialog that was not submitted show up
        // again.
        View view = LayoutInflater.from(context).inflate(R.layout.green_user_sign_dialog_layout, null);
        TextView edit_title_textview = (TextView) view.findViewById(R.id.edit_title_text);
        final TextView tv_sign_action = (TextView) view.findViewById(R.id.tv_sign_action);
        photoGridview = (WarpGridView) view.findViewById(R.id.photo_gridview);
        final EditText et_desc = (EditText) view.findViewById(R.id.et_desc);

        tv_sign_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // signActions is passed both as the candidates and as the preselected set. The
                // TextView receives the chosen texts and codes when the selection dialog is
                // submitted.
                showMultipleSelectDialogArray(signActions, signActions, tv_sign_action);
            }
        });
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                currentNum = imageList.size();
                // Only the trailing add tile, at position == imageList.size(), opens the picker,
                // and only for the remaining slots. For example, with 1 photo the picker allows 2
                // more.
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions ops = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(3 - currentNum).build();
                    if (ops != null) MediaPickerActivity.open(GreenUserIndexActivity.this, 100, ops);
                }
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
        TextView commit = (TextView) view.findViewById(R.id.ok_button);
        dialogg = new Dialog(context, R.style.Theme_UMDialog);
        dialogg.setContentView(view);
        // Touching outside does not close the form, so a half-filled sign-in stays open until
        // cancel or a successful submit.
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogg.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The event text comes from the multi-select result and is required. The remarks
                // may be empty.
                String event = tv_sign_action.getText().toString().trim();
                String desc = et_desc.getText().toString().trim();
                if (TextUtils.isEmpty(event)) {
                    showCustomToast("签到事件不能为空");
                } else {
                    final GreenUsersCheckingRecord record = new GreenUsersCheckingRecord();
                    record.setEvent(event);
                    record.setZoneId(mZone.getId());
                    record.setCollegeId(AppConstants.indexCollegeId);
                    record.setGreenUserId(AppConstants.TOKENINFO.getUserId());
                    record.setRemarks(desc);
                    // Stored so that mHandler can pass the same record to upLoadImage once the
                    // multipart body is ready.
                    tmpRecord = record;
                    // With photos, resizing the bitmaps and building the body run on a worker
                    // thread, and mHandler brings the entity back to the main thread for upload.
                    // Without photos, the record is posted at once.
                    if (imageList.size() > 0) {
                        showProcess();
                        new Thread() {
                            @Override
                            public void run() {
                                getMultipartEntity();
                            }
                        }.start();
                    } else {
                        submitReport(record);
                    }
                }
            }
        });
    }

    //多项选择对话框
    public void showMultipleSelectDialogArray(String[] arr, String[] arrSelected, final TextView textView) {
        // The arrays are copied into lists, and clones of those lists go to the adapter along with
        // the TextView's current text.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        //选中的候选项
        ArrayList<String> listSelected = new ArrayList<String>();
        for (int i = 0; i < arrSelected.length; i++) {
            listSelected.add(arrSelected[i]);
        }
        ArrayList<String> listOrig = (ArrayList<String>) list.clone();
        ArrayList<String> listSelOrig = (ArrayList<String>) listSelected.clone();
        View view = getLayoutInflater().inflate(R.layout.multiple_dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        String value = textView.getText().toString();
        final ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, listOrig, listSelOrig, value);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The tapped row's holder comes from its view tag. The selection map and
                // checkedNum are updated by position using the checkbox's state before the toggle,
                // so the map ends up matching the checkbox.
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) itemView.getTag();
                if (!holder.cb.isChecked()) {
                    adapter.getIsSelected().put(position, true);
                    adapter.checkedNum += 1;
                } else {
                    adapter.getIsSelected().put(position, false);
                    adapter.checkedNum -= 1;
                }
                holder.cb.toggle();
            }
        });
        TextView submit = (TextView) view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit writes the adapter's display result into the text and its code result
                // into the tag. Closing by an outside touch leaves the TextView unchanged.
                textView.setText(adapter.getSelectedResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even though getMultipartEntity posts from a worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 100 is the code getMultipartEntity sets. The progress is closed here because
            // upLoadImage shows its own.
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj, tmpRecord);
            }
        }
    };

    /**
     * Runs on the worker thread started by commit. It ends by handing the built entity to
     * mHandler.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity mEntity = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer item = imageList.get(i);
                    // Each image is decoded from its local path, with half the screen width and
                    // height passed to the resize call as bounds.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + item.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                    String url = item.getLarge().getUrl();
                    // The part's file name is the last path segment, for example
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    url = url.substring(url.lastIndexOf("/") + 1, url.length());
                    // All images share the part name "images". An IOException for one image is
                    // caught inside the loop, so the remaining images are still added.
                    mEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), url));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null user id or token is replaced by "1" before it is added as a text part.
            mEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            mEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            // The entity travels back in the Message, while the record waits in tmpRecord.
            Message msg = new Message();
            msg.obj = mEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the multipart body to the upload endpoint, then turns the returned image ids into
     * fields on the record and submits it.
     */
    private void upLoadImage(MultipartEntity multipartEntity, final GreenUsersCheckingRecord greenRec) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current/total truncated to an int, for example 512 of
                        // 2048 bytes shows 25%.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String json = responseInfo.result;
                    Log.i("info", "result===" + json);
                    try {
                        JSONObject obj = new JSONObject(json);
                        // On code 200, the result list's small and large ids are joined with
                        // commas and the trailing comma is cut. For example, ids 11 and 12 give
                        // "11,12". The record then goes to submitReport, which shows its own
                        // progress.
                        if (obj.optInt("code") == 200) {
                            JSONArray jsonArray = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String small = "";
                            String large = "";
                            for (ImageContainer d : imglist) {
                                small += d.getSmall().getId() + ",";
                                large += d.getLarge().getId() + ",";
                            }
                            smallimgs = small.substring(0, small.length() - 1);
                            largeimgs = large.substring(0, large.length() - 1);
                            greenRec.setSmallImageUrl(smallimgs);
                            greenRec.setLargeImageUrl(largeimgs);
                            submitReport(greenRec);
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 提交签到
     */
    private void submitReport(final GreenUsersCheckingRecord record) {
        //url
        String url = Config.GREEN_USER_DO_SIGN;
        //param
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string while the record itself is sent as a UTF-8 JSON body,
        // hence the JSON Content-Type header.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        //body
        params.setHeader("Content-Type", "application/json");
        try {
            String json = JSONBuilder.getBuilder().toJson(record);//record,转json
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("green user do sign*************************" + json);
                    JSONObject o = new JSONObject(json);
                    // Success needs a code field equal to 200. Then, if a sign dialog exists, it
                    // is closed and every piece of sign state is reset so the next dialog starts
                    // empty. The current tab is then reloaded from page 1.
                    if (o.has("code") && o.optInt("code") == 200) {
                        if (dialogg != null) {
                            dialogg.dismiss();
                            tmpRecord = null;
                            currentNum = 0;
                            smallimgs = "";
                            largeimgs = "";
                            imageList.clear();
                            photoAdapter.notifyDataSetChanged();
                        }
                        showCustomToast("签到成功");
                        onRefresh();
                    } else {
                        showCustomToast(o.optInt("code") + " " + o.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    /**
     * Grid adapter that reads the activity's imageList directly and adds one trailing add-photo
     * tile.
     */
    public class GridAdapter extends BaseAdapter {
        private int mediaType = 0;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One more cell than there are photos: for example, 2 photos give 3 cells, with the
            // add tile at position 2.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each delete
            // listener's captured position matches the row it sits on.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing a photo shifts the later ones down. notifyDataSetChanged rebuilds
                    // every cell with new positions, and currentNum is resynced for the next
                    // picker call.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);
            // mediaType is 0 and is not changed in this class, so the photo branch is the one
            // taken.
            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With 3 photos the add tile sits at position 3 and is hidden, so the grid
                    // offers no way past the cap.
                    if (position == 3) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        } else {
                            ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        }
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }
    /********************************** 绿化区域签到所需方法 end ************************************/

    /********************************** 巡查评分记录相关 **************************/
    class InspectRecordAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<GreenInspect> recordList;

        /**
         * recordList is the shared dataList2, so getData's changes appear once it calls
         * notifyDataSetChanged.
         */
        public InspectRecordAdapter(Context context, List<GreenInspect> demoList) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.recordList = demoList;
        }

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

        class ViewHolder {
            public TextView greenUserName;
            public TextView operatorName;
            public TextView operatorPhone;
            public TextView score;
            public TextView createTime;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.green_inspect_record_list_item, null);
                holder.greenUserName = (TextView) convertView.findViewById(R.id.item_user_name);
                holder.operatorName = (TextView) convertView.findViewById(R.id.item_operate_name);
                holder.operatorPhone = (TextView) convertView.findViewById(R.id.item_operate_phone);
                holder.createTime = (TextView) convertView.findViewById(R.id.item_inspect_time);
                holder.score = (TextView) convertView.findViewById(R.id.item_score);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GreenInspect item = recordList.get(position);
            // Each field is set either to its value or to "", so a reused row never keeps text
            // from an earlier record.
            if (!TextUtils.isEmpty(item.getGreenUserName()))
                holder.greenUserName.setText(item.getGreenUserName());
            else
                holder.greenUserName.setText("");

            if (!TextUtils.isEmpty(item.getCreatorName()))
                holder.operatorName.setText(item.getCreatorName());
            else
                holder.operatorName.setText("");
            if (!TextUtils.isEmpty(item.getCreatorPhone()))
                holder.operatorPhone.setText(item.getCreatorPhone());
            else
                holder.operatorPhone.setText("");
            if (!TextUtils.isEmpty(item.getCreateTime()))
                holder.createTime.setText(item.getCreateTime());
            else
                holder.createTime.setText("");
            // The score is rounded half-up to one decimal place: 4.25 shows as 4.3 and 4.24 as
            // 4.2.
            holder.score.setText(new BigDecimal(item.getScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
            return convertView;
        }
    }

    /**
     * index follows the order in which initViews added the tabs, 0 for tab1 and 1 for tab2. When
     * setCurrentTab changes the tab, onTabChanged fires, sets tag and reloads that list.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

}
