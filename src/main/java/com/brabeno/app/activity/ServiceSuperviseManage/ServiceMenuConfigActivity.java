/*
 * Lists the service projects configured for the current user's college and lets an operator add,
 * edit, delete and batch-configure them. Every change goes to the server: creates, updates and
 * deletes each send a JSON body, and a success reply triggers a full reload through
 * getServiceProjects. That reload reads the current search text and the spinner's scope filter
 * (sType) each time it runs. The reload can also be started by the spinner, the search key, an
 * EventBus string event or a local broadcast. The feedbackServiceBeans list is shared by both
 * adapter modes, the swipe menu and the batch selection. A two-state title button switches the
 * list between plain and checkbox mode.
 */
package com.brabeno.app.activity.ServiceSuperviseManage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and row-click listener; the refresh and load-more
 * callbacks are empty because both pull gestures are turned off in initViews.
 */
public class ServiceMenuConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {


    /**
     * Tag passed to LogForYJP when a create request body is logged.
     */
    private String TAG = ServiceMenuConfigActivity.class.getSimpleName();
    private EditText searchEdit;
    private XSwipeMenuListView listView;
    private ServiceConfigAdapter adapter;
    private Context mContext;
    private String from;
    /**
     * Backing rows for whichever ServiceConfigAdapter is current. Only getServiceProjects changes
     * it, by clearing and appending. The swipe-menu handler and getView index it by position, so
     * it must stay in step with the adapter.
     */
    private List<FeedbackServiceBean> feedbackServiceBeans = new ArrayList<>();
    /**
     * Beans ticked in batch mode. It is declared as an ArrayList so it can go straight into the
     * intent extra for the batch configuration screen. It is cleared each time batch mode is
     * entered.
     */
    private ArrayList<FeedbackServiceBean> selectedFeedbackServiceBeans = new ArrayList<>();
    /**
     * Action string the receiver is registered for; any broadcast with this action makes the list
     * reload with the current filter.
     */
    public static String UPDATE_ACTION = "com.brabeno.app.update.service.config";
    private TextView tvRight;
    private TextView tvSelecter;
    /**
     * Created with the activity, so the null check in unRegisterReceiver always passes.
     */
    private UpdateMenuBroadcast receiver = new UpdateMenuBroadcast();
    /**
     * Scope chosen in the add/edit dialog. Each dialog sets it from the bean, or to 0 for a new
     * item, and the icon clicks overwrite it. The OK button then copies it into the bean.
     */
    private int service_Type ;//服务对象范围,0:通用，1：内部，2：学生
    private Spinner spinner;
    private int sType = 0;//0：通用，1：内部使用，2：面向学生
    private ImageView ivAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_project_setting_layout);
        // Registered here and unregistered in onDestroy, so string events reach onEventMainThread
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        mContext = this;
        // Caller marker. When it equals "FWJDReleaseActivity", tapping a row returns that project
        // to the caller instead of opening the editor. It is also forwarded to the child-project
        // screen.
        from = getIntent().getStringExtra("from");
        initTitle();
        initViews();
        // First load of the list. It runs with refresh on, so whichever reply arrives last
        // replaces the rows. The spinner
        // listener set in initViews can also reload later with refresh on, which clears first and
        // avoids duplicate rows.
        getServiceProjects("",true,sType);
    }


    /**
     * EventBus delivers posted Strings here on the main thread. Only the exact text
     * "ResultOKAndNeedRefresh" reloads the list; any other string is ignored.
     */
    public void onEventMainThread(String handleStates) {
        if (handleStates.equals("ResultOKAndNeedRefresh")) {
            getServiceProjects("",true,sType);
        }
    }

    /**
     * Called from onResume, so the receiver only listens while the activity has been resumed at
     * least once.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Every return to this screen leaves batch mode. The checkbox header is hidden, a non-checkbox
     * adapter replaces the current one and the title button goes back to "批量设置", which onClick
     * compares against. The selection list itself is only cleared on the next entry into batch
     * mode.
     */
    @Override
    protected void onResume() {
        tvSelecter.setVisibility(View.GONE);
        adapter = new ServiceConfigAdapter(false);
        listView.setAdapter(adapter);
        setRightTitle("批量设置");
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("服务项目设置");
        setRightTitle("批量设置");
    }

    /**
     * Wires every input that can start a load: the swipe delete, the search key and the scope
     * spinner. The list and title button read the shared fields set here.
     */
    private void initViews() {
        adapter = new ServiceConfigAdapter(false);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        tvSelecter = (TextView) findViewById(R.id.tv_selecter);
        tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvRight.setOnClickListener(this);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Both pull gestures are off, so loading is done only by the explicit getServiceProjects
        // calls.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Each row gets a single swipe action, so the click listener below only has to handle
            // index 0.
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
                //set item title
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
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is used directly as an index into feedbackServiceBeans, so the
                // swipe rows must line up with that list.
                FeedbackServiceBean bean = feedbackServiceBeans.get(position);
                switch (index) {
                    case 0:
                        deleteServiceProject(bean);
                        break;
                }
            }
        });
        // Only the keyboard's search action is handled. Returning true consumes it, and returning
        // false for other actions lets the EditText handle them normally.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A blank or spaces-only query shows a toast and does not reload. A non-blank
                    // query reloads from the first page with refresh on, and getServiceProjects
                    // reads the trimmed text itself.
                    if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                        ToastUtil.showS(mContext, "请输入查询条件");
                    } else {
                        getServiceProjects("", true, sType);
                    }
                    return true;
                }
                return false;
            }
        });

        // The spinner's positions 0, 1 and 2 map one-to-one onto the sType scope codes, so the
        // selected position is sent as the serviceType filter.
        spinner = (Spinner) findViewById(R.id.foodtype_spinner);
        String[] mItems = {"通用", "内部使用", "面向学生"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.custom_simple_item_text_layout, mItems);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen scope is stored before loading so that later reloads, from events,
                // broadcasts or saves, keep the same filter.
                sType = position;
                getServiceProjects("", true, sType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Shared click handler for the add icon and the title button, both registered with this
     * activity in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加
            case R.id.iv_add:
                // Null bean and null parent open the dialog in create mode with a top-level item.
                showEditDialog(null, null);
                break;
            case R.id.tv_titlebar_right:
                // The title button is a two-step switch driven by its own text. The first tap
                // enters batch mode: it clears old picks, shows the selector header and swaps in a
                // checkbox adapter. The second tap, now labelled "开始配置", goes on to configuration.
                if (tvRight.getText().toString().equals("批量设置")) {
                    selectedFeedbackServiceBeans.clear();
                    tvSelecter.setVisibility(View.VISIBLE);
                    tvRight.setText("开始配置");
                    adapter = new ServiceConfigAdapter(true);
                    listView.setAdapter(adapter);
                    return;
                }
                // Batch configuration needs at least one ticked project; with none, a toast is
                // shown and nothing is started.
                if (selectedFeedbackServiceBeans.size() < 1) {
                    showCustomToast("请先选择项目");
                    return;
                }
                // Sends the whole ticked list with from set to 999. The per-row link in getView
                // opens the same screen with one bean and from set to 111.
                Intent intent = new Intent(this, AcceptedUnitConfigActivity.class);
                intent.putExtra("from", 999);
                intent.putExtra("FeedbackServiceBeans", selectedFeedbackServiceBeans);
                startActivity(intent);
                break;
        }
    }


    /**
     * 添加或编辑
     *
     * @param bean     要编辑的项目，为 null 时新建
     * @param parentId 新建项目的父项目 id
     */
    private void showEditDialog(final FeedbackServiceBean bean, final String  parentId){
        // The dialog is built fresh on each call. A non-null bean puts it in edit mode and
        // prefills it; a null bean gives create mode, with parentId attached to the new item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog_new, null);
        TextView titleText = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText nameEdit = (EditText) view.findViewById(R.id.edit_name_edit);
        final EditText desEdit = (EditText) view.findViewById(R.id.edit_des_edit);
        final TextView tv_sType0 = (TextView) view.findViewById(R.id.tv_sType0);
        final TextView tv_sType1 = (TextView) view.findViewById(R.id.tv_sType1);
        final TextView tv_sType2 = (TextView) view.findViewById(R.id.tv_sType2);

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // Only non-null name and description are copied into the fields, so missing values leave
        // the layout's defaults.
        if (bean != null) {
            titleText.setText("编辑服务项目");
            String namestr = bean.getName();
            if (namestr != null) {
                nameEdit.setText(namestr);
            }
            String des = bean.getDescription();
            if (des != null) {
                desEdit.setText(des);
            }


            // The three scope options act as a radio group. The chosen one gets the checked icon
            // and the other two get the unchecked icon, and service_Type is set to match.
            switch (bean.getServiceType()){
                case 0:
                    Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                    // setCompoundDrawables uses the drawable's bounds exactly as set, so the
                    // bounds are set to the intrinsic minimum size first or the icon would not be
                    // drawn at the right size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawable, null, null, null);


                    Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_sType1.setCompoundDrawables(drawable2, null, null, null);
                    tv_sType2.setCompoundDrawables(drawable2, null, null, null);
                    service_Type = 0;
                    break;
                case 1:
                    Drawable drawable11 = getResources().getDrawable(R.drawable.check_box_checked);
                    drawable11.setBounds(0, 0, drawable11.getMinimumWidth(), drawable11.getMinimumHeight());
                    tv_sType1.setCompoundDrawables(drawable11, null, null, null);

                    Drawable drawable21 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawable21.setBounds(0, 0, drawable21.getMinimumWidth(), drawable21.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawable21, null, null, null);
                    tv_sType2.setCompoundDrawables(drawable21, null, null, null);
                    service_Type = 1;
                    break;
                case 2:
                    Drawable drawable2111 = getResources().getDrawable(R.drawable.check_box_checked);
                    drawable2111.setBounds(0, 0, drawable2111.getMinimumWidth(), drawable2111.getMinimumHeight());
                    tv_sType2.setCompoundDrawables(drawable2111, null, null, null);

                    Drawable drawable211 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawable211.setBounds(0, 0, drawable211.getMinimumWidth(), drawable211.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawable211, null, null, null);
                    tv_sType1.setCompoundDrawables(drawable211, null, null, null);
                    service_Type = 2;
                    break;
            }

        } else {
            // A new project always starts with scope 0 selected.
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_sType0.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_sType1.setCompoundDrawables(drawable2, null, null, null);
            tv_sType2.setCompoundDrawables(drawable2, null, null, null);
            service_Type = 0;
        }
        final Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Outside taps do not close the dialog; only cancel or a successful OK does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The three click handlers repeat the icon logic above and set service_Type to 0, 1 or 2.
        // The OK handler reads that field when it runs, so the last tapped option wins.
        tv_sType0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sType0.setCompoundDrawables(drawable, null, null, null);

                        Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_sType1.setCompoundDrawables(drawable2, null, null, null);
                        tv_sType2.setCompoundDrawables(drawable2, null, null, null);
                        service_Type = 0;
            }
        });
        tv_sType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Drawable drawable11 = getResources().getDrawable(R.drawable.check_box_checked);
                        drawable11.setBounds(0, 0, drawable11.getMinimumWidth(), drawable11.getMinimumHeight());
                        tv_sType1.setCompoundDrawables(drawable11, null, null, null);

                        Drawable drawable21 = getResources().getDrawable(R.drawable.check_box_unchecked);
                        drawable21.setBounds(0, 0, drawable21.getMinimumWidth(), drawable21.getMinimumHeight());
                        tv_sType0.setCompoundDrawables(drawable21, null, null, null);
                        tv_sType2.setCompoundDrawables(drawable21, null, null, null);
                        service_Type = 1;
            }
        });
        tv_sType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Drawable drawable2111 = getResources().getDrawable(R.drawable.check_box_checked);
                        drawable2111.setBounds(0, 0, drawable2111.getMinimumWidth(), drawable2111.getMinimumHeight());
                        tv_sType2.setCompoundDrawables(drawable2111, null, null, null);

                        Drawable drawable211 = getResources().getDrawable(R.drawable.check_box_unchecked);
                        drawable211.setBounds(0, 0, drawable211.getMinimumWidth(), drawable211.getMinimumHeight());
                        tv_sType0.setCompoundDrawables(drawable211, null, null, null);
                        tv_sType1.setCompoundDrawables(drawable211, null, null, null);
                        service_Type = 2;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String description = desEdit.getText().toString() == null ? "" : desEdit.getText().toString();
                // Only an empty name is rejected, and the dialog stays open. The text is not
                // trimmed, so a name made of spaces is accepted.
                if ("".equals(name) || name == null) {
                    ToastUtil.showS(mContext, "请输入服务项目名称");
                    return;
                } else {
                    // The dialog closes before the request goes out, and the result is reported
                    // only by toast and the reload that follows a success.
                    dialog.dismiss();
                    // In edit mode the existing bean is changed in place and sent as the PUT body.
                    // In create mode a new bean gets the college of the logged-in user.
                    if (bean != null) {
                        bean.setName(name);
                        bean.setDescription(description);
                        bean.setServiceType(service_Type);
                        updateServiceProject(bean);
                    } else {
                        FeedbackServiceBean feedbackServiceBean = new FeedbackServiceBean();
                        // parentId is attached only when it is non-empty, so the top-level add
                        // path, which passes null, creates an item with no parent.
                        if (parentId != null && !"".equals(parentId)) {
                            feedbackServiceBean.setParentId(parentId);
                        }
                        feedbackServiceBean.setName(name);
                        feedbackServiceBean.setDescription(description);
                        feedbackServiceBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        feedbackServiceBean.setServiceType(service_Type);
                        createServiceProject(feedbackServiceBean);
                    }
                }
            }
        });
    }



    /**
     * POSTs the new bean as JSON, with the token and college as query parameters. On code 200 it
     * reloads the list from scratch with the current filter; otherwise it shows the server's code
     * and message.
     */
    private void createServiceProject(FeedbackServiceBean bean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
            // The serialized body is logged before sending. If building the UTF-8 entity fails,
            // the stack trace is printed and the request is still sent without the body.
            String s = JSONBuilder.getBuilder().toJson(bean);
            LogForYJP.e(TAG, s);
            StringEntity stringEntity = new StringEntity(s, "utf-8");
            params.setHeader("Content-Type",
                    "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_SERVICE_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // The reply must be a JSON object with an int "code". A body that does not
                    // parse, or lacks the fields read here, lands in the catch and is shown as a
                    // creation failure.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "创建成功");
                        getServiceProjects("", true, sType);
                    } else {
                        ToastUtil.showS(mContext, "创建失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "创建失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "创建失败：" + s);
            }
        });
    }

    /**
     * Same request shape as createServiceProject but sent as a PUT; a success reply also triggers
     * a full reload with refresh on.
     */
    private void updateServiceProject(FeedbackServiceBean bean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
            String s = JSONBuilder.getBuilder().toJson(bean);
            StringEntity stringEntity = new StringEntity(s, "utf-8");
            params.setHeader("Content-Type",
                    "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_SERVICE_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "修改成功");
                        getServiceProjects("", true, sType);
                    } else {
                        ToastUtil.showS(mContext, "修改失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "修改失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "修改失败：" + s);
            }
        });
    }

    /**
     * Deletes one project. The id goes in the query string, and the whole bean is also sent as a
     * JSON body with the DELETE.
     */
    private void deleteServiceProject(FeedbackServiceBean bean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id",bean.getId());
        try {
            String s = JSONBuilder.getBuilder().toJson(bean);
            StringEntity stringEntity = new StringEntity(s, "utf-8");
            params.setHeader("Content-Type",
                    "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On code 200 the row is not removed locally; the list reloads with refresh on, so the row
        // only goes away once the server's list arrives.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_SERVICE_PROJECT_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "删除成功");
                        getServiceProjects("", true, sType);
                    } else {
                        ToastUtil.showS(mContext, "删除失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "删除失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "删除失败：" + s);
            }
        });
    }


    /**
     * Loads projects for the current college filtered by scope and optional search text. lastId is
     * only sent when non-empty, and every caller here passes "" with isRrefresh true, so each call
     * replaces the whole list.
     */
    private void getServiceProjects(final String lastId, final boolean isRrefresh, int serviceType) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (lastId != null && !"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        // The search box is read at request time, so any reload, not only the search key, uses the
        // current query. For example, " abc " is sent as content=abc, while an empty or all-space
        // box sends no content parameter.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            params.addQueryStringParameter("content", searchEdit.getText().toString().trim());
        }
        // Scope is sent as a decimal string, so sType 2 becomes serviceType=2.
        params.addQueryStringParameter("serviceType",""+serviceType);//服务对象类型
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Clearing happens as soon as any success reply arrives, before the code is
                // checked. A reply with an error code therefore still leaves an empty list, while
                // a transport failure in onFailure keeps the old rows.
                if (isRrefresh) {
                    feedbackServiceBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                String body = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Rows are appended only for code 200 with a "body" field holding a JSON array
                    // of beans. A 200 reply without "body" is shown as a failure.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            List<FeedbackServiceBean> feedbackServiceBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), FeedbackServiceBean.class);
                            Log.i("feedbackServiceBeanList", feedbackServiceBeanList.toString());
                            // An empty result shows "没有服务项目" and leaves the list empty after the
                            // clear above.
                            if (feedbackServiceBeanList != null && feedbackServiceBeanList.size() > 0) {
                                feedbackServiceBeans.addAll(feedbackServiceBeanList);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showS(mContext, "没有服务项目");
                            }
                        } else {
                            ToastUtil.showS(mContext, "获取失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                        }
                    } else {
                        ToastUtil.showS(mContext, "获取失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "获取失败：" + s);
            }
        });
    }

    /**
     * The row comes from the list view's own getItemAtPosition, not a direct index into
     * feedbackServiceBeans.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FeedbackServiceBean feedbackServiceBean = (FeedbackServiceBean) parent.getItemAtPosition(position);
        // In picker mode the project's id and name are returned as serviceId and serviceName with
        // RESULT_OK, and the screen closes without opening the editor.
        if ("FWJDReleaseActivity".equals(from)) {//可以选择项目
            Intent intent = new Intent();
            intent.putExtra("serviceId", feedbackServiceBean.getId());
            intent.putExtra("serviceName", feedbackServiceBean.getName());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The bean's own parentId is passed along, but in edit mode the dialog changes the bean
        // itself and does not use parentId.
        showEditDialog(feedbackServiceBean, feedbackServiceBean.getParentId());
    }

    /**
     * Row adapter over feedbackServiceBeans. Its checkbox mode is fixed when it is built, so the
     * activity switches modes by building a new adapter and setting it on the list.
     */
    class ServiceConfigAdapter extends BaseAdapter {

        /**
         * True shows a checkbox per row that adds or removes the bean in
         * selectedFeedbackServiceBeans.
         */
        private boolean mShowCheckBox = false;

        public ServiceConfigAdapter(boolean mShowCheckBox) {
            this.mShowCheckBox = mShowCheckBox;
        }

        @Override
        public int getCount() {
            return feedbackServiceBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackServiceBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids are not stable across reloads.
            return position;
        }

        /**
         * Binds one project row, reusing the holder stored in the view's tag, and resets every
         * field that differs between items so recycled rows show the right data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHoler = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.service_config_item_layout, null);
                viewHoler = new ViewHolder();
                viewHoler.selecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
                viewHoler.order = (TextView) convertView.findViewById(R.id.config_order_text);
                viewHoler.name = (TextView) convertView.findViewById(R.id.config_name_text);
                viewHoler.count = (TextView) convertView.findViewById(R.id.config_member_count_text);
                viewHoler.configText = (TextView) convertView.findViewById(R.id.config);
                viewHoler.scope_text = (TextView) convertView.findViewById(R.id.scope_text);
                // The layout's original text, colours and background of the config label are saved
                // once per inflated row. Rows without an organ can then get these defaults back
                // after a recycled view showed "已设置".
                viewHoler.configDefaultText = viewHoler.configText.getText();
                viewHoler.configDefaultColors = viewHoler.configText.getTextColors();
                viewHoler.configDefaultBackground = viewHoler.configText.getBackground();
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHolder) convertView.getTag();
            }
            // The bean is final so the click listeners created below capture this row's project,
            // not whatever the recycled view showed before.
            final FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position);
            if (mShowCheckBox) {//显示多选框
              viewHoler.selecter.setVisibility(View.VISIBLE);
              // The old listener is removed before setChecked. Otherwise restoring the tick on a
              // recycled view would fire the previous row's listener and add or remove the wrong
              // bean.
              viewHoler.selecter.setOnCheckedChangeListener(null);
              // The tick state comes from the list's contains check, so a project stays ticked
              // while scrolling as long as it is in selectedFeedbackServiceBeans.
              viewHoler.selecter.setChecked(selectedFeedbackServiceBeans.contains(feedbackServiceBean));
              viewHoler.selecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                      if (isChecked) {
                          selectedFeedbackServiceBeans.add(feedbackServiceBean);
                      } else {
                          selectedFeedbackServiceBeans.remove(feedbackServiceBean);
                      }
                  }
              });
            } else {
                viewHoler.selecter.setVisibility(View.GONE);
            }
            // Shows a 1-based order number, so position 0 is shown as "1".
            viewHoler.order.setText((position + 1) + "");
            viewHoler.name.setText(feedbackServiceBean.getName());
            // The sub-project count is underlined as a link. Tapping it opens the child-project
            // screen with this project as parent and passes the caller marker on.
            viewHoler.count.setText(Html.fromHtml("<u>" + feedbackServiceBean.getSubServiceCount() + "</u>"));
            viewHoler.count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ServiceMenuConfigActivity.this, ServiceChildsMenuConfigActivity.class);
                    intent.putExtra("parentId", feedbackServiceBean.getId());
                    intent.putExtra("parentName", feedbackServiceBean.getName());
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            });
            // A project counts as configured only when it has an organ with a non-empty name. It
            // then shows "已设置" on a zero, fully transparent, background in black; otherwise the
            // saved defaults come back.
            if (feedbackServiceBean.getOrgan() != null && !TextUtils.isEmpty(feedbackServiceBean.getOrgan().getName())) {
                viewHoler.configText.setBackgroundDrawable(new ColorDrawable(0x0000000));
                viewHoler.configText.setText("已设置");
                viewHoler.configText.setTextColor(Color.parseColor("#000000"));
            } else {
                viewHoler.configText.setBackgroundDrawable(viewHoler.configDefaultBackground);
                viewHoler.configText.setText(viewHoler.configDefaultText);
                viewHoler.configText.setTextColor(viewHoler.configDefaultColors);
            }

            // Scope codes 0, 1 and 2 map to the labels 通用, 内部 and 学生, each with its own colour.
            switch (feedbackServiceBean.getServiceType()) {
                case 0:
                    viewHoler.scope_text.setText("通用");
                    viewHoler.scope_text.setTextColor(getResources().getColor(R.color.tomato));
                    break;
                case 1:
                    viewHoler.scope_text.setText("内部");
                    viewHoler.scope_text.setTextColor(getResources().getColor(R.color.forestgreen));
                    break;
                case 2:
                    viewHoler.scope_text.setText("学生");
                    viewHoler.scope_text.setTextColor(getResources().getColor(R.color.dodgerblue));
                    break;

            }

            // The config label opens the unit configuration screen for this single project, with
            // from set to 111.
            viewHoler.configText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AcceptedUnitConfigActivity.class);
                    intent.putExtra("FeedbackServiceBean", feedbackServiceBean);
                    intent.putExtra("name", feedbackServiceBean.getName());
                    intent.putExtra("from", 111);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views plus the config label's original look, captured when the row is
         * inflated.
         */
        class ViewHolder {
            TextView order;
            TextView name;
            TextView count;
            TextView configText,scope_text;
            CheckBox selecter;
            CharSequence configDefaultText;
            ColorStateList configDefaultColors;
            Drawable configDefaultBackground;
        }
    }

    /**
     * Reloads the list with refresh on and the current scope whenever a broadcast with
     * UPDATE_ACTION arrives; it is registered in registerReceiver with a filter for that one
     * action.
     */
    class UpdateMenuBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_ACTION)) {
                getServiceProjects("", true,sType);
            }
        }
    }
}
