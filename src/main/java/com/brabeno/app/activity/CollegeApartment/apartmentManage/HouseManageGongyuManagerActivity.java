/*
 * Screen for editing the manager list of one premises. It loads the current managers and the
 * selectable post types from the server, lets the user add people, change each row's office time
 * and post, swipe-delete rows, and save the whole list. People are picked on a separate selection
 * screen, and the choice returns as an ADD_POPLE broadcast that the receiver turns into new rows.
 * managerBeenList is the shared state: the adapter renders it, row edits and the receiver change
 * it, deleteById removes from it, getManagers replaces it and upManagers sends it. A save is
 * followed by a reload, so newly added rows pick up server ids.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.workflow.SelectCheckUserForFirstActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageGongyuManagerActivity extends NormalActivity {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind(this) in onCreate,
     * so they are null before that call. The title id comes from a different R class than the
     * others, matching the binder.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manager_lv)
    XSwipeMenuListView houseManagerLv;

    /**
     * Footer row of the list; clicking it opens the people picker through onClick.
     */
    private View addView;
    private MyAdapter adapter;
    /**
     * Rows of the adapter and the payload of a save. Positions here match the list positions
     * passed to the row and swipe callbacks.
     */
    private ArrayList<HouseMainManagerBean> managerBeenList = new ArrayList<>();
    /**
     * Post options for the picker, filled by getHouseManagerType. While this list is empty,
     * tapping a row's post does nothing.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    /**
     * Premises passed in by the caller. When it has an id, that id is used instead of premisesId
     * for loading and saving.
     */
    private HouseManageChildBean item;
    private String premisesId;

    /**
     * Pending-pick flags shared by all rows. A flag is set when a row opens the date or post
     * picker and cleared by that row's watcher, so text set while binding rows is not written back
     * to beans. Because the flags are activity-wide, no row can open the same picker again until
     * the pending one changes text.
     */
    boolean isChangeTime;
    boolean ischangeZhiwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_gongyu_manager_layout);
        // Binding must come before initTitle and initViews, which touch the bound views.
        ButterKnife.bind(this);

        // 接收广播
        registerReceiver();

        // Extras are read before initTitle and getManagers, both of which branch on item and
        // premisesId.
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premisesId = getIntent().getStringExtra("premisesId");

        initTitle();

        initViews();

        // The manager list and the post types are requested at the same time. Each request shows
        // and stops the progress indicator on its own.
        getManagers();

        getHouseManagerType();

    }

    /**
     * Sets up the list: a footer for adding, an adapter with edit callbacks, a one-item swipe menu
     * for deletion, and the footer click.
     */
    private void initViews() {
        addView = LayoutInflater.from(HouseManageGongyuManagerActivity.this).inflate(R.layout.house_manager_layout_add_manager, null);
        houseManagerLv.addFooterView(addView);

        // Paging gestures are off because getManagers returns the whole list in one response.
        houseManagerLv.setPullLoadEnable(false);
        houseManagerLv.setPullRefreshEnable(false);

        // The adapter reports row events by type. A name tap opens the person's detail screen with
        // employeeId, while time and post edits store the already updated bean back at its
        // position.
        adapter = new MyAdapter(new OnAdapterClickListener() {
            @Override
            public void onClick(Object object, int position, int type) {
                HouseMainManagerBean bean = (HouseMainManagerBean) object;
                switch (type) {
                    case MyAdapter.TYPE_PERSON:
                        Intent intent = new Intent(HouseManageGongyuManagerActivity.this, ApartmentTeacherBasicInforActivity.class);
                        intent.putExtra("employeeId", bean.getEmployeeId());
                        startActivity(intent);
                        break;
                    case MyAdapter.TYPE_TIME:
                        managerBeenList.set(position, bean);
                        break;
                    case MyAdapter.TYPE_ZHIWEI:
                        managerBeenList.set(position, bean);
                        break;
                }
            }
        });
        houseManagerLv.setAdapter(adapter);

        // Every row gets a single red delete button 90 dp wide, so menu index 0 below is the
        // delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        houseManagerLv.setMenuCreator(creator);
        houseManagerLv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The bean is taken before the dialog opens, so the confirm handler acts on the
                // row that was swiped.
                final HouseMainManagerBean houseMainManagerBean = managerBeenList.get(position);
                switch (index) {
                    case 0:
                        // The okButton, cancelButton and dialog fields are used right after this
                        // call, so CustomDialog has to set them up first. Each handler dismisses
                        // the dialog.
                        CustomDialog(context, "提示", "确认删除吗？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (houseMainManagerBean != null) {
                                    // deleteById uses the id to choose between a local removal and
                                    // a server delete.
                                    deleteById(houseMainManagerBean.getId(), position);
                                } else {
                                    showCustomToast("数据不存在");
                                }
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        // The footer shares the activity's onClick, which tells views apart by identity.
        addView.setOnClickListener(this);
    }

    /**
     * Shows the fixed title, shows the premises name as a subtitle only when item has one, and
     * makes the right text the save action.
     */
    private void initTitle() {
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("公寓管理员");
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(item.getName());
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
    }

    /**
     * Compares the clicked view with the known views: back closes the screen, save uploads, and
     * the footer opens the selection screen for the user's college. That screen's choice comes
     * back through the broadcast receiver, not an activity result.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();

        } else if (v == rightText) {
            upManagers();

        } else if (v == addView) {
            // The college name is looked up locally from the logged-in user's college id and
            // passed along with the id.
            String name = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
            Intent intent = new Intent(context, SelectCheckUserForFirstActivity.class);
            intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
            intent.putExtra("collegeName", name);
            intent.putExtra("showBox", true);
            intent.putExtra("from", "apartment");
            intent.putExtra("needType", 1);
            startActivity(intent);
        }
    }

    /**
     * Listens only for the ADD_POPLE action. On SDK 33 and above the receiver is registered as not
     * exported, so other apps cannot deliver to it; older versions use the plain overload.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_POPLE");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the registration would outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * Maps each selected person to a new manager row for this premises. Employee and student
     * entries copy the same five fields. A new row has no id yet, which lets deleteById drop it
     * locally before it is saved.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_POPLE".equals(intent.getAction())) {
                List<Object> selected = (List<Object>)intent.getSerializableExtra("selected");

                List<HouseMainManagerBean> beens = new ArrayList<HouseMainManagerBean>();
                for (Object object : selected) {
                    HouseMainManagerBean bean = new HouseMainManagerBean();
                    if(object instanceof OrganEmployeeBean) {
                        OrganEmployeeBean organEmployeeBean = (OrganEmployeeBean) object;
                        bean.setPremisesId(premisesId);
                        bean.setUserId(organEmployeeBean.getUserId());
                        bean.setEmployeeId(organEmployeeBean.getId());
                        bean.setEmployeeName(organEmployeeBean.getName());
                        bean.setOfficeTime(organEmployeeBean.getBeginTime());
                    }else if(object instanceof OrganStudentBean) {
                        OrganStudentBean organStudentBean = (OrganStudentBean) object;
                        bean.setPremisesId(premisesId);
                        bean.setUserId(organStudentBean.getUserId());
                        bean.setEmployeeId(organStudentBean.getId());
                        bean.setEmployeeName(organStudentBean.getName());
                        bean.setOfficeTime(organStudentBean.getBeginTime());
                    }
                    beens.add(bean);
                }

                // New rows are appended after the existing ones without a check for repeats.
                // upManagers passes the list through ListUtil.duplicateRemoval before sending.
                for (HouseMainManagerBean mainManagerBean : beens) {
                    managerBeenList.add(mainManagerBean);
                }

                // The toast appears only if the list is still empty after appending, for example
                // when nothing was selected and no rows existed.
                if(managerBeenList.size() > 0) {
                    adapter.notifyDataSetChanged();
                }else {
                    showCustomToast("未选择人员");
                }

            }
        }
    };


    /**
     * Adapter over managerBeenList itself, so any change to that list needs notifyDataSetChanged.
     * Row edits change the bean in place and are reported through the listener with one of the
     * type codes below.
     */
    class MyAdapter extends BaseAdapter {
        private OnAdapterClickListener onAdapterClickListener;

        public final static int TYPE_PERSON = 2;
        public final static int TYPE_TIME = 3;
        public final static int TYPE_ZHIWEI = 4;

        public MyAdapter(OnAdapterClickListener onAdapterClickListener) {
            this.onAdapterClickListener = onAdapterClickListener;
        }


        @Override
        public int getCount() {
            return managerBeenList.size();
        }

        @Override
        public HouseMainManagerBean getItem(int i) {
            // On an empty list this returns null, and getView then returns the row without filling
            // it.
            return managerBeenList.size() > 0 ? managerBeenList.get(i) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder ;
            // Holder reuse: a new row inflates the layout and stores its holder as the tag, and a
            // recycled row reads the holder back.
            if(convertView == null){
                convertView=LayoutInflater.from(HouseManageGongyuManagerActivity.this).inflate(R.layout.house_manager_layout_item,parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }

            final HouseMainManagerBean item = getItem(position);
            if(item == null) {
                return convertView;
            }

            // Row numbers are 1-based: position 0 shows 1.
            holder.houseManagerItemId.setText((position + 1)+"");

            if (!TextUtils.isEmpty(item.getEmployeeName())) {
                holder.houseManagerItemName.setText(item.getEmployeeName());
            }

            // Each tap handler captures this bind's item and position. Rapid repeat taps are
            // dropped by isFastDoubleClick.
            holder.houseManagerItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    onAdapterClickListener.onClick(item, position, TYPE_PERSON);
                }
            });

            if (!TextUtils.isEmpty(item.getOfficeTime())) {
                holder.houseManagerItemTime.setText(item.getOfficeTime());
            }

            // The previous watcher belongs to whatever item this recycled row showed before.
            // Removing it keeps one watcher per row, so a time change updates only the current
            // item.
            if (holder.timeWatcher != null) {
                holder.houseManagerItemTime.removeTextChangedListener(holder.timeWatcher);
            }
            holder.houseManagerItemTime.addTextChangedListener(holder.timeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Acts only after a date pick opened from a click. Clearing the flag first
                    // means one pick causes one write and one callback.
                    if (isChangeTime) {
                        isChangeTime = false;
                        item.setOfficeTime(holder.houseManagerItemTime.getText().toString());
                        onAdapterClickListener.onClick(item, position, TYPE_TIME);
                    }
                }
            });

            holder.houseManagerItemTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    if (!isChangeTime) {
                        isChangeTime = true;
                        // The date selector writes its result into this TextView, which fires the
                        // watcher above.
                        showDateSelecterNormal(holder.houseManagerItemTime);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getPostName())) {
                holder.houseManagerItemZhiwei.setText(item.getPostName());
            }

            if (holder.zhiweiWatcher != null) {
                holder.houseManagerItemZhiwei.removeTextChangedListener(holder.zhiweiWatcher);
            }
            holder.houseManagerItemZhiwei.addTextChangedListener(holder.zhiweiWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (ischangeZhiwei) {
                        ischangeZhiwei = false;
                        // The chosen post key is read from the view's tag as a string and parsed.
                        // Keys are offered as key + "", so a key of 3 travels as "3" and is stored
                        // as 3.
                        item.setPost(Integer.parseInt((String) holder.houseManagerItemZhiwei.getTag()));
                        onAdapterClickListener.onClick(item, position, TYPE_ZHIWEI);
                    }
                }
            });

            holder.houseManagerItemZhiwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    // The picker opens only when no post pick is pending and the post types have
                    // loaded.
                    if (!ischangeZhiwei && premiseTypeBeanList != null && premiseTypeBeanList.size() > 0) {
                        // Parallel arrays: strings[i] is the label and keys[i] the key of the same
                        // type. A null entry leaves both slots null.
                        String[] strings = new String[premiseTypeBeanList.size()];
                        String[] keys = new String[premiseTypeBeanList.size()];
                        for (int i = 0; i < premiseTypeBeanList.size(); i++) {
                            if (premiseTypeBeanList.get(i) != null) {
                                strings[i] = premiseTypeBeanList.get(i).getValue();
                                keys[i] = premiseTypeBeanList.get(i).getKey() + "";
                            }
                        }
                        ischangeZhiwei = true;
                        showNoReSelectDialog(strings, keys, holder.houseManagerItemZhiwei);
                    }
                }
            });


            return convertView;
        }

        /**
         * Besides the bound views, the holder keeps the watchers attached during the last bind so
         * the next bind can remove them.
         */
        class ViewHolder {
            @Bind(R.id.house_manager_item_id)
            TextView houseManagerItemId;
            @Bind(R.id.house_manager_item_name)
            TextView houseManagerItemName;
            @Bind(R.id.house_manager_item_time)
            TextView houseManagerItemTime;
            @Bind(R.id.house_manager_item_zhiwei)
            TextView houseManagerItemZhiwei;
            TextWatcher timeWatcher;
            TextWatcher zhiweiWatcher;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Loads the managers of the premises and replaces managerBeenList on a code 200 response that
     * has a body. The premises id comes from item first, then from premisesId. With neither, the
     * screen shows a toast and closes, since nothing can be loaded or saved. Responses with any
     * other code leave the list untouched.
     */
    private void getManagers() {
        showProcess();
        String url = Config.GET_HOUSE_MANAGER_BY_PRIMISE_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        if (item != null && !TextUtils.isEmpty(item.getId())) {
            params.addQueryStringParameter("premisesId", item.getId());
        } else if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        } else {
            stopProcess();
            showCustomToast("楼宇id为空");
            finish();
            return;
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        stopProcess();
                        try {
                            String json = response.result.toString();
                            JSONObject jb = new JSONObject(json);
                            if (jb.has("code") && jb.optInt("code") == 200) {
                                if (jb.has("body")) {
                                    JSONArray array = jb.getJSONArray("body");
                                    managerBeenList.clear();
                                    // Each array element is parsed on its own into a bean. An
                                    // empty array leaves the list cleared.
                                    for (int i = 0; array != null && array.length() > 0 && i < array.length(); i++) {
                                        HouseMainManagerBean bean = JSONBuilder.getBuilder().jsonToObject(
                                                array.getString(i), HouseMainManagerBean.class);
                                        managerBeenList.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String result) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Saves the whole list in one POST with the body {"managerList": [...]} and the premises id as
     * a query parameter, chosen the same way as in getManagers. On code 200 it reloads the list,
     * which gives newly added rows their server ids.
     */
    private void upManagers() {
        showProcess();
        String url = Config.CREATE_HOUSE_MANAGER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        if (item != null && !TextUtils.isEmpty(item.getId())) {
            params.addQueryStringParameter("premisesId", item.getId());
        } else if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        } else {
            showCustomToast("楼宇id为空");
            return;
        }

        // The body is raw JSON, so the content type is set explicitly, and the entity is encoded
        // as utf-8.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity userEntiey = new StringEntity("{\"managerList\":" + JSONBuilder.getBuilder().toJson(ListUtil.duplicateRemoval(managerBeenList)) + "}", "utf-8");
            params.setBodyEntity(userEntiey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        stopProcess();
                        try {
                            String json = response.result.toString();
                            JSONObject jb = new JSONObject(json);
                            if (jb.has("code") && jb.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                getManagers();
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String result) {
                        stopProcess();
                        showCustomToast("更新失败");
                    }
                });
    }

    /**
     * Loads the post types for the picker. A non-empty body replaces the options, while an empty
     * one keeps the previous options and only shows a toast. Other codes show the server's code
     * and message; for example, code 403 with message m shows "403 : m".
     */
    private void getHouseManagerType() {
        showProcess();
        String url = Config.GET_MANAGER_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        try {
                            String json = response.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + json);
                            JSONObject jb = new JSONObject(json);
                            if (jb.has("code") && jb.optInt("code") == 200) {
                                if (jb.has("body")) {
                                    JSONArray array = jb.getJSONArray("body");
                                    List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PremiseTypeBean.class);
                                    if (null != list) {
                                        if (list.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(list);
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (jb.has("code") && jb.has("message")) {
                                    showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }

                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String result) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Removes one manager row. A row with no id has never been saved, so it is dropped from the
     * list without a request. Otherwise a DELETE with managerId is sent, and the row at position
     * is removed only after code 200.
     */
    private void deleteById(final String managerId, final int position) {
        if(TextUtils.isEmpty(managerId)) {
            managerBeenList.remove(position);
            adapter.notifyDataSetChanged();
            return;
        }
        showProcess();
        String url = Config.DELETE_HOUSE_MANAGER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("managerId", managerId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String json = response.result.toString();
                    Logs.log("dogetMySendNotes**************************" + json);
                    JSONObject jb = new JSONObject(json);
                    // A response without a code only stops the progress indicator. A non-200 code
                    // shows the server's message and keeps the row.
                    if (jb.has("code")) {
                        if (jb.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            // position is the swipe position captured when the delete dialog
                            // opened.
                            managerBeenList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(jb.optString("message"));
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
