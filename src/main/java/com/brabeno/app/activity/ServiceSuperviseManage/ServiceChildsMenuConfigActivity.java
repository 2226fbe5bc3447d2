/*
 * Lists the child service projects under one parent (id and name taken from the launching Intent)
 * for the current college, and lets the user create, edit, delete and bulk-assign them.
 * getServiceProjects loads the list from the server into feedbackServiceBeans, which
 * ServiceConfigAdapter renders. Every successful create, update or delete reloads it, and so does
 * an EventBus string "ResultOKAndNeedRefresh". showEditDialog collects a name, a description and
 * one of three service types in the shared service_Type field, then hands a bean to
 * createServiceProject or updateServiceProject. The title-bar button switches between normal mode
 * and a checkbox mode whose selections go to AcceptedUnitConfigActivity, and onResume always
 * returns to normal mode.
 */
package com.brabeno.app.activity.ServiceSuperviseManage;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 对子服务项目配置管理
 */
public class ServiceChildsMenuConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Always this activity; it is used as the context for the dialog, the inflater, toasts and the
     * adapter's Intent.
     */
    private Context mContext;
    /**
     * parentId is both the "id" query sent when loading the list and the parent given to newly
     * created children; parentName is only the screen title.
     */
    private String parentId, parentName;
    /**
     * Caller tag from the Intent; only the value "FWJDReleaseActivity" changes behaviour, turning
     * a row tap into a returned selection instead of an edit.
     */
    private String from;

    private TextView tvSelecter;
    /**
     * Single backing list shared by every ServiceConfigAdapter instance, so swapping adapters
     * never loses rows; list positions and menu positions index into it.
     */
    private List<FeedbackServiceBean> feedbackServiceBeans = new ArrayList<>();
    /**
     * Kept as an ArrayList because it is put whole into an Intent extra when bulk settings are
     * submitted.
     */
    private ArrayList<FeedbackServiceBean> selectedFeedbackServiceBeans = new ArrayList<>();
    private XSwipeMenuListView listView;
    private ServiceConfigAdapter adapter;
    private ImageView ivAdd;
    private TextView tvRight;
    /**
     * Type chosen in the edit dialog: 0, 1 or 2, matching the adapter's labels 通用, 内部 and 学生. The
     * dialog's three type listeners write it and the OK listener reads it, so it holds the last
     * choice made in the most recent dialog.
     */
    private int service_Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_child_project_setting_layout);
        mContext = this;
        // Registered before the first load so a refresh event posted while the screen exists is
        // not missed; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        parentId = getIntent().getStringExtra("parentId");
        parentName = getIntent().getStringExtra("parentName");
        from = getIntent().getStringExtra("from");
        initTitle();
        initViews();
        // Runs after initViews because the response callback calls notifyDataSetChanged on
        // adapter, which must already exist.
        getServiceProjects(true);
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep delivering events to, and holding a reference to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for any posted String; only the exact text
     * "ResultOKAndNeedRefresh" reloads the list, all others are ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("ResultOKAndNeedRefresh")) {
            getServiceProjects(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including coming back from AcceptedUnitConfigActivity,
        // drops checkbox mode: the selector label is hidden, a non-checkbox adapter is installed
        // and the right title goes back to 批量设置. The selection list itself is only cleared when
        // checkbox mode is entered again.
        tvSelecter.setVisibility(View.GONE);
        adapter = new ServiceConfigAdapter(false);
        listView.setAdapter(adapter);
        setRightTitle("批量设置");
    }

    private void initTitle() {
        setTitle(parentName);
        setRightTitle("批量设置");
    }


    private void initViews() {
        adapter = new ServiceConfigAdapter(false);
        tvSelecter = (TextView) findViewById(R.id.tv_selecter);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvRight.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // 设置不显示加载更多
        listView.setPullLoadEnable(false);
        // 设置不显示下拉刷新
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        // 监听事件
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);


        // Each row gets exactly one swipe button, so the menu click listener only ever sees index
        // 0.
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
                // set a title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is used directly as the list index here, unlike onItemClick, which
                // subtracts one.
                FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position);

                switch (index) {
                    case 0:
                        // 删除
                        deleteServiceProject(feedbackServiceBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles the two views registered with this activity as click listener in initViews: the
        // add icon and the title-bar text.
        switch (v.getId()) {
            case R.id.iv_add:
                // A null bean makes the dialog create a new child under this screen's parentId.
                showEditDialog(null, parentId);
                break;
            case R.id.tv_titlebar_right:
                // The mode is read from the title text itself, so this comparison only works while
                // the label matches exactly what setRightTitle was given; any other text is
                // treated as the submit state.
                if (tvRight.getText().toString().equals("批量设置")) {
                    selectedFeedbackServiceBeans.clear();
                    tvSelecter.setVisibility(View.VISIBLE);
                    setRightTitle("提交");
                    // A new adapter with checkboxes replaces the old one; both read the same
                    // feedbackServiceBeans, so no rows are reloaded.
                    adapter = new ServiceConfigAdapter(true);
                    listView.setAdapter(adapter);
                } else {
                    // Submitting with nothing ticked only shows a toast and stays in checkbox
                    // mode.
                    if (selectedFeedbackServiceBeans.size() < 1) {
                        showCustomToast("请先选择项目");
                        return;
                    }

                    Intent intent = new Intent(this, AcceptedUnitConfigActivity.class);
                    // 999 tags the bulk case for the target screen, as opposed to 111, which the
                    // adapter sends for a single bean; the ArrayList travels as a Serializable
                    // extra.
                    intent.putExtra("from", 999);
                    intent.putExtra("FeedbackServiceBeans", selectedFeedbackServiceBeans);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Edits the given bean when it is non-null, otherwise creates a new one. The parentId argument
     * is only read in the create branch, so callers passing a bean's own parentId have no effect
     * on edits.
     */
    private void showEditDialog(final FeedbackServiceBean feedbackServiceBean, String parentId) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog_new, null);
        TextView edit_title_text = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText name_edit = (EditText) view.findViewById(R.id.edit_name_edit);
        final EditText des_edit = (EditText) view.findViewById(R.id.edit_des_edit);
        final TextView tv_sType0 = (TextView) view.findViewById(R.id.tv_sType0);
        final TextView tv_sType1 = (TextView) view.findViewById(R.id.tv_sType1);
        final TextView tv_sType2 = (TextView) view.findViewById(R.id.tv_sType2);
        TextView cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        TextView ok_button = (TextView) view.findViewById(R.id.ok_button);
        // Prefills the fields from the bean; null name or description leaves the field as
        // inflated.
        if (feedbackServiceBean != null) {
            edit_title_text.setText("编辑服务项目");

            String name = feedbackServiceBean.getName();
            if (name != null) {
                name_edit.setText(name);
            }
            String des = feedbackServiceBean.getDescription();
            if (des != null) {
                des_edit.setText(des);
            }
            // Marks the bean's current type and seeds service_Type from it; for example a bean of
            // type 1 gets the checked icon on tv_sType1, unchecked icons on the other two, and
            // service_Type = 1. A type other than 0, 1 or 2 matches no case, so the icons stay as
            // the layout defines them and service_Type keeps whatever an earlier dialog left.
            int sType = feedbackServiceBean.getServiceType();
            switch (sType) {
                case 2:
                    Drawable drawables = getResources().getDrawable(R.drawable.check_box_checked);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first; without this the icon would not show. One
                    // unchecked instance serves both other views.
                    drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                    tv_sType2.setCompoundDrawables(drawables, null, null, null);
                    Drawable drawables0 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawables0.setBounds(0, 0, drawables0.getMinimumWidth(), drawables0.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawables0, null, null, null);
                    tv_sType1.setCompoundDrawables(drawables0, null, null, null);
                    service_Type = 2;
                    break;
                case 1:
                    Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_sType1.setCompoundDrawables(drawable, null, null, null);
                    Drawable drawable0 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawable0, null, null, null);
                    tv_sType2.setCompoundDrawables(drawable0, null, null, null);
                    service_Type = 1;
                    break;
                case 0:
                    Drawable drawable11 = getResources().getDrawable(R.drawable.check_box_checked);
                    drawable11.setBounds(0, 0, drawable11.getMinimumWidth(), drawable11.getMinimumHeight());
                    tv_sType0.setCompoundDrawables(drawable11, null, null, null);
                    Drawable drawable01 = getResources().getDrawable(R.drawable.check_box_unchecked);
                    drawable01.setBounds(0, 0, drawable01.getMinimumWidth(), drawable01.getMinimumHeight());
                    tv_sType1.setCompoundDrawables(drawable01, null, null, null);
                    tv_sType2.setCompoundDrawables(drawable01, null, null, null);
                    service_Type = 0;
                    break;
            }

        } else {
            // New projects start with type 0 selected.
            Drawable drawables = getResources().getDrawable(R.drawable.check_box_checked);
            drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
            tv_sType0.setCompoundDrawables(drawables, null, null, null);
            Drawable drawables0 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawables0.setBounds(0, 0, drawables0.getMinimumWidth(), drawables0.getMinimumHeight());
            tv_sType1.setCompoundDrawables(drawables0, null, null, null);
            tv_sType2.setCompoundDrawables(drawables0, null, null, null);
            service_Type = 0;
        }


        Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so typed input is not lost by a stray tap;
        // cancel and OK are the intended ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The three type labels act as a radio group: each listener checks its own label, unchecks
        // the other two and stores its type in service_Type, which the OK listener later reads.
        tv_sType0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Drawable drawables = getResources().getDrawable(R.drawable.check_box_checked);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tv_sType0.setCompoundDrawables(drawables, null, null, null);
                Drawable drawables0 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawables0.setBounds(0, 0, drawables0.getMinimumWidth(), drawables0.getMinimumHeight());
                tv_sType1.setCompoundDrawables(drawables0, null, null, null);
                tv_sType2.setCompoundDrawables(drawables0, null, null, null);
                service_Type = 0;
            }
        });
        tv_sType1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Drawable drawables = getResources().getDrawable(R.drawable.check_box_checked);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tv_sType1.setCompoundDrawables(drawables, null, null, null);
                Drawable drawables0 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawables0.setBounds(0, 0, drawables0.getMinimumWidth(), drawables0.getMinimumHeight());
                tv_sType0.setCompoundDrawables(drawables0, null, null, null);
                tv_sType2.setCompoundDrawables(drawables0, null, null, null);
                service_Type = 1;
            }
        });
        tv_sType2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Drawable drawables = getResources().getDrawable(R.drawable.check_box_checked);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tv_sType2.setCompoundDrawables(drawables, null, null, null);
                Drawable drawables0 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawables0.setBounds(0, 0, drawables0.getMinimumWidth(), drawables0.getMinimumHeight());
                tv_sType0.setCompoundDrawables(drawables0, null, null, null);
                tv_sType1.setCompoundDrawables(drawables0, null, null, null);
                service_Type = 2;
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Validates the name, then either updates the passed bean or builds a new one; the dialog
        // closes before the request is sent.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = name_edit.getText().toString();
                String des;
                if (des_edit.getText().toString() == null) {
                    des = "";
                } else {
                    des = des_edit.getText().toString();
                }

                // An empty name shows a toast and keeps the dialog open so the user can fix it.
                if ("".equals(name) || name == null) {
                    ToastUtil.showS(mContext, "请输入服务项目名称");
                } else {
                    dialog.dismiss();
                    if (feedbackServiceBean != null) {
                        //修改或编辑
                        feedbackServiceBean.setName(name);
                        feedbackServiceBean.setDescription(des);
                        feedbackServiceBean.setServiceType(service_Type);
                        updateServiceProject(feedbackServiceBean);
                    } else {
                        //新增
                        FeedbackServiceBean feedbackServiceBean1 = new FeedbackServiceBean();
                        // A null or empty parentId leaves the parent unset on the new bean.
                        if (parentId != null && !"".equals(parentId)) {
                            feedbackServiceBean1.setParentId(parentId);
                        }
                        feedbackServiceBean1.setName(name);
                        feedbackServiceBean1.setDescription(des);
                        // The college comes from the global user info, the same value sent as the
                        // collegeId query parameter.
                        feedbackServiceBean1.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        feedbackServiceBean1.setServiceType(service_Type);
                        createServiceProject(feedbackServiceBean1);
                    }
                }

            }
        });
    }

    /**
     * POSTs the bean as a UTF-8 JSON body with tokenId and collegeId as query parameters. If the
     * body cannot be encoded the exception is only printed and the request goes out without a
     * body.
     */
    private void createServiceProject(FeedbackServiceBean feedbackServiceBean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
            String jsonData = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            StringEntity entity = new StringEntity(jsonData, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_SERVICE_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server reports success as "code" 200 inside the JSON; any other code is
                    // shown together with the "message" field, and malformed JSON or missing keys
                    // land in the catch.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "创建成功");
                        // Reloads this list, then broadcasts UPDATE_ACTION so that
                        // ServiceMenuConfigActivity can refresh its own view; only creation sends
                        // this broadcast, not update or delete.
                        getServiceProjects(true);
                        //发送服务菜单更新广播
                        Intent intent = new Intent();
                        intent.setAction(ServiceMenuConfigActivity.UPDATE_ACTION);
                        sendBroadcast(intent);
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
     * Same request shape as createServiceProject but sent with PUT to the update endpoint; success
     * reloads the list.
     */
    private void updateServiceProject(FeedbackServiceBean feedbackServiceBean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        try {
            String jsonData = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            StringEntity entity = new StringEntity(jsonData, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_SERVICE_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "修改成功");
                        getServiceProjects(true);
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
     * Sends the bean's id as a query parameter and also sends the whole bean as the JSON body of
     * the DELETE request.
     */
    private void deleteServiceProject(FeedbackServiceBean feedbackServiceBean) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", feedbackServiceBean.getId());
        try {
            String jsonData = JSONBuilder.getBuilder().toJson(feedbackServiceBean);
            StringEntity entity = new StringEntity(jsonData, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_SERVICE_PROJECT_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "删除成功");
                        getServiceProjects(true);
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
     * GETs the children of parentId for the user's college, with no tokenId. With isRefresh true
     * the old rows are dropped before the new ones are added; every caller here passes true.
     */
    private void getServiceProjects(boolean isRefresh) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", parentId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The list is cleared only when a response arrives, so old rows stay visible while
                // the request is in flight. A failed request never clears them.
                if (isRefresh) {
                    feedbackServiceBeans.clear();
                    // The adapter field is read when the response arrives, so whichever adapter is
                    // installed at that moment is notified; all of them share the same list.
                    adapter.notifyDataSetChanged();
                }
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        // A 200 response without "body" is treated as a failure and shows the code
                        // and message.
                        if (jsonObject.has("body")) {
                            List<FeedbackServiceBean> feedbackServiceBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), FeedbackServiceBean.class);
                            Log.i("feedbackServiceBeanList", feedbackServiceBeanList.toString());
                            // An empty or null result shows 没有服务项目 and leaves the list empty,
                            // because it was already cleared above.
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
     * Left empty because pull-to-refresh and load-more are switched off in initViews; reloads go
     * through getServiceProjects instead.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the position, treating row 0 of the list view as a header. For
        // example, tapping the third data row reports position 3 and reads feedbackServiceBeans
        // index 2.
        FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position - 1);
        // In picker mode the tapped project's id and name are returned as RESULT_OK and the screen
        // closes without opening the editor.
        if ("FWJDReleaseActivity".equals(from)) {
            Intent intent = new Intent();
            intent.putExtra("serviceId", feedbackServiceBean.getId());
            intent.putExtra("serviceName", feedbackServiceBean.getName());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        //修改或编辑
        showEditDialog(feedbackServiceBean, feedbackServiceBean.getParentId());
    }


    /**
     * Renders feedbackServiceBeans. The constructor flag decides whether rows show selection
     * checkboxes, so a mode switch means installing a new adapter instead of changing this flag.
     */
    class ServiceConfigAdapter extends BaseAdapter {
        private boolean mShowCheckBox = false;

        public ServiceConfigAdapter(boolean showCheckBox) {
            mShowCheckBox = showCheckBox;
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
            return position;
        }

        /**
         * setBackground used in getView requires API 16, hence the JELLY_BEAN target.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.service_child_config_item_layout, null);
                holder = new ViewHolder();
                holder.selecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
                holder.order = (TextView) (convertView.findViewById(R.id.config_order_text));
                holder.name = (TextView) convertView.findViewById(R.id.config_name_text);
                holder.configText = (TextView) convertView.findViewById(R.id.config_text);
                holder.scope_text = (TextView) convertView.findViewById(R.id.scope_text);
                // Captures the layout's original look of configText once per inflated view, so a
                // recycled row that was drawn as configured can be restored to the unconfigured
                // look later.
                Drawable configBackground = holder.configText.getBackground();
                holder.configBackgroundState = configBackground != null ? configBackground.getConstantState() : null;
                holder.configDefaultText = holder.configText.getText();
                holder.configDefaultColors = holder.configText.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FeedbackServiceBean feedbackServiceBean = feedbackServiceBeans.get(position);
            if (mShowCheckBox) {
                holder.selecter.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked; otherwise restoring a recycled
                // checkbox's state would fire the previous row's listener and add or remove the
                // wrong bean from the selection.
                holder.selecter.setOnCheckedChangeListener(null);
                // Ticked state comes from the shared selection list, tested with the bean's
                // equals, so it survives scrolling and view reuse.
                holder.selecter.setChecked(selectedFeedbackServiceBeans.contains(feedbackServiceBean));
                holder.selecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        //checked为是否选选中
                        if (checked) {
                            selectedFeedbackServiceBeans.add(feedbackServiceBean);
                        } else {
                            selectedFeedbackServiceBeans.remove(feedbackServiceBean);
                        }

                    }
                });
            } else {
                holder.selecter.setVisibility(View.GONE);
            }

            // Numbers rows from one: the bean at index 0 shows "1".
            holder.order.setText((position + 1) + "");
            holder.name.setText(feedbackServiceBean.getName());

            //验证是否配置
            if (feedbackServiceBean.getOrgan() != null && !TextUtils.isEmpty(feedbackServiceBean.getOrgan().getName())) {
                holder.configText.setBackgroundColor(Color.TRANSPARENT);
                holder.configText.setText("已设置");
                holder.configText.setTextColor(Color.parseColor("#000000"));
            } else {
                // newDrawable gives each restore its own instance, since one Drawable object
                // cannot serve as the background of several views at once.
                holder.configText.setBackground(holder.configBackgroundState != null ? holder.configBackgroundState.newDrawable() : null);
                holder.configText.setText(holder.configDefaultText);
                holder.configText.setTextColor(holder.configDefaultColors);
            }

            int serviceType = feedbackServiceBean.getServiceType();
            // A type other than 0, 1 or 2 sets nothing, so a recycled row keeps the label and
            // colour of the bean it showed before.
            switch (serviceType) {
                case 0:
                    holder.scope_text.setText("通用");
                    holder.scope_text.setTextColor(getResources().getColor(R.color.tomato));
                    break;
                case 1:
                    holder.scope_text.setText("内部");
                    holder.scope_text.setTextColor(getResources().getColor(R.color.forestgreen));
                    break;
                case 2:
                    holder.scope_text.setText("学生");
                    holder.scope_text.setTextColor(getResources().getColor(R.color.dodgerblue));
                    break;
            }
            // The listener is rebuilt on every bind so it captures this row's bean and not the
            // bean of the view's earlier row.
            holder.configText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AcceptedUnitConfigActivity.class);
                    intent.putExtra("FeedbackServiceBean", feedbackServiceBean);
                    intent.putExtra("name", feedbackServiceBean.getName());
                    // 111 tags a single-bean configuration; the bulk path in onClick sends 999
                    // with a list instead.
                    intent.putExtra("from", 111);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views plus the captured default background, text and colours of
         * configText, so getView can rebind without repeated lookups.
         */
        class ViewHolder {
            CheckBox selecter;
            TextView order;
            TextView name;
            TextView configText;
            TextView scope_text;
            Drawable.ConstantState configBackgroundState;
            CharSequence configDefaultText;
            ColorStateList configDefaultColors;
        }
    }
}
