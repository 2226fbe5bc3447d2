/*
 * Shows an administrator the users of one college in a paged, swipeable list split over three tabs
 * that filter by authentication state. onCreate takes the college id from the intent, wires up the
 * views and loads the first page. getUserPage builds a GET request from the shared filter fields
 * plus the current tab's page number. parseJsonResult then either replaces or extends that tab's
 * cached list and hands it to the adapter. Tab buttons, pull-to-refresh, load-more and the filter
 * popup change those fields or counters and then call getUserPage again. Swipe menu actions
 * disable, re-enable or delete a user after a confirmation dialog, then reload the current tab
 * through onRefresh.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserManagePage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按学校来管理用户
 */
public class CollegeUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Root of the filter popup's content. showPopWindow replaces it with a newly inflated layout
     * each time the menu icon is tapped.
     */
    private View layout;
    /**
     * Filled by ButterKnife.bind in onCreate from the ids in the annotations. Code below reads
     * them only after that call.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    /**
     * Filter popup buttons, looked up again from the popup layout every time showPopWindow opens
     * it. Each click stores a filter code in a field and recolours its own group.
     */
    Button btnStateAll;
    Button btnStateNormal;
    Button btnStateDelete;
    Button btnStateAbord;
    Button btnGenderAll;
    Button btnGenderUnset;
    Button btnGenderMale;
    Button btnGenderFemale;
    Button btnNewUserFilterAll;
    Button btnNewUserFilterDay;
    Button btnCommit;
    /**
     * Tab header buttons, looked up in findView from the same ids as tvTab1 to tvTab3.
     * parseJsonResult writes the per-tab counts into them, and onTabChanged moves the underline
     * drawable between them.
     */
    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;
    /**
     * One list view shared by all three tabs; switching tabs only swaps the adapter's list.
     */
    private XSwipeMenuListView mListView;
    private PopupWindow pop;
    private SwipeMenuCreator menuCreator;
    private TaiXueUserManagerAdapter mAdapter;

    /**
     * TabHost assigned in findView. Its getCurrentTab value (0, 1 or 2) is what the request,
     * parse, click, search, refresh and load-more code use to pick a page counter and cached list.
     */
    private TabHost tabHost;
    /**
     * Sent as the type and value query parameters. onCreate overwrites typeValue with the college
     * id, and both are passed on to the search screen.
     */
    private String type = "2";
    private String typeValue = "1";
    /**
     * Filter codes sent with every page request, all starting at "0". status and sex come from the
     * popup, auth from the tab button ("0", "1" or "2"), and newUser from the popup's new-user
     * row.
     */
    private String status = "0";
    private String sex = "0";
    private String auth = "0";
    private String newUser = "0";
    /**
     * Date range sent only when newUser is "2"; an empty value is left out of the request.
     */
    private String startTime = "";
    private String endTime = "";
    private String searchContent;//暂时不用
    /**
     * A null list means that tab has not been loaded since the last reset, so its tab button
     * fetches a page instead of reusing the list.
     */
    private ArrayList<User> mList1, mList2, mList3;//三个列表数据
    /**
     * Each counter starts at 1. onLoadMore raises only the current tab's counter, onRefresh resets
     * it, and initPageNumAndLists resets all three.
     */
    private int pageNum1 = 1, pageNum2 = 1, pageNum3 = 1;//三个列表的分页页码
    /**
     * Both come from the launching intent; collegeName is only shown as the subtitle.
     */
    private String collegeId = "";
    private String collegeName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_user_list);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // An empty or missing collegeId ends the screen with a toast before any view wiring or
        // request.
        if (!TextUtils.isEmpty(collegeId)) {
            typeValue = collegeId;
            try {
                // Binding runs before initView because findView reads tvSubTitle, ivSearch and
                // ivMenu from the bound fields; a binding exception is only printed.
                ButterKnife.bind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // initView must come before initData and getUserPage. It assigns mListView and
            // tabHost, which the adapter setup and the request's tab lookup both need.
            initView();
            initData();
            getUserPage();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Requests one page for the current tab using the filters held in the fields. parseJsonResult
     * then decides whether that page replaces or extends the tab's list. Example: on the second
     * tab after one load-more, pageNum2 is 2, so curPage is sent as "2".
     */
    private void getUserPage() {
        // showProcess is paired with stopProcess in both callbacks below.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("search", "");
        }
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("auth", auth);
        params.addQueryStringParameter("newUser", newUser);
        // The date range is only sent with newUser "2". For the "0" and "1" values the popup sets,
        // no startDate or endDate goes out.
        if (newUser.equals("2")) {
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startDate", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endDate", endTime);
            }
        }
        // Uses the page counter of whichever tab is selected when the request is built.
        switch (tabHost.getCurrentTab()) {
            case 0:
                params.addQueryStringParameter("curPage", pageNum1 + "");
                break;
            case 1:
                params.addQueryStringParameter("curPage", pageNum2 + "");
                break;
            case 2:
                params.addQueryStringParameter("curPage", pageNum3 + "");
                break;
        }
        LogForYJP.log(params);
        // The request runs asynchronously and getUserPage returns before any data arrives; the
        // callbacks below update the list when the response comes back.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PAGE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both list indicators stop before the body is examined, so a refresh or load-more
                // spinner ends whatever code comes back.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                LogForYJP.i(TAG, "getUserPage--onSuccess-->" + responseInfo.result);
                JSONObject root = null;
                try {
                    root = new JSONObject(responseInfo.result);
                    // Code 200 carries the page in body. 20002 is reported as no more data. Any
                    // other code is shown with its message and exceptionDescription.
                    if (root.optInt("code") == 200) {
                        String body = root.optString("body");
                        parseJsonResult(body);
                        stopProcess();
                    } else if (root.optInt("code") == 20002) {
                        stopProcess();
                        showCustomToast("沒有更多数据了");
                    } else {
                        stopProcess();
                        showCustomToast(root.optInt("code") + " : " + root.optString("message") + root.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                } finally {
                    // stopProcess also runs here, so the progress indicator is dismissed on every
                    // path through onSuccess, including a body that is not valid JSON.
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure dismisses the indicator and shows the exception and
                // its message as a toast.
                stopProcess();
                showCustomToast(e + " : " + s);
                LogForYJP.i(TAG, "getUserPage--onFailure-->" + e + "  " + s);
            }
        });
    }


    /**
     * Maps the body to a UserManagePage, writes its counts into the three tab labels, and merges
     * the page into the current tab's cache. Page 1 replaces the list and scrolls to the top;
     * later pages append, creating the list if needed. Example: on tab 0 with pageNum1 = 2 and 10
     * cached users, a page of 10 leaves 20 users in the adapter.
     */
    private void parseJsonResult(String body) {
        UserManagePage mPage = JSONBuilder.getBuilder().jsonToObject(body, UserManagePage.class);
        // A body that does not map gives a null page list. On page 1 that sets the tab's cache to
        // null; on later pages nothing is appended.
        ArrayList<User> pageList = mPage == null ? null : mPage.getList();
        //设置tab标签内的数字
        if (mPage != null) {
            tv_tab_1.setText("全部(" + mPage.getAllCount() + ")");
            tv_tab_2.setText("认证(" + mPage.getAuthCount() + ")");
            tv_tab_3.setText("未认证(" + mPage.getNotAuthCount() + ")");
        }
        switch (tabHost.getCurrentTab()) {
            case 0:
                if (pageNum1 == 1) {
                    mListView.setSelection(0);
                    mList1 = pageList;
                } else {
                    if (mList1 == null) {
                        mList1 = new ArrayList<>();
                    }
                    if (pageList != null) {
                        mList1.addAll(pageList);
                    }
                }
                // The empty-state text replaces the list whenever the merged cache is null or
                // empty. The adapter still receives that list, and a null list shows zero rows.
                if (mList1 == null || mList1.size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }
                mAdapter.setmList(mList1);
                break;
            case 1:
                // Same merge as the first tab, using pageNum2 and mList2.
                if (pageNum2 == 1) {
                    mListView.setSelection(0);
                    mList2 = pageList;
                } else {
                    if (mList2 == null) {
                        mList2 = new ArrayList<>();
                    }
                    if (pageList != null) {
                        mList2.addAll(pageList);
                    }
                }
                if (mList2 == null || mList2.size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }
                mAdapter.setmList(mList2);
                break;
            case 2:
                // Same merge for the third tab, with pageNum3 and mList3.
                if (pageNum3 == 1) {
                    mListView.setSelection(0);
                    mList3 = pageList;
                } else {
                    if (mList3 == null) {
                        mList3 = new ArrayList<>();
                    }
                    if (pageList != null) {
                        mList3.addAll(pageList);
                    }
                }
                if (mList3 == null || mList3.size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }
                mAdapter.setmList(mList3);
                break;
        }

    }

    /**
     * Views and menus are looked up first because addListener attaches listeners to mListView,
     * which findView assigns.
     */
    private void initView() {
        findView();
        addListener();
    }

    private void initData() {
        // Created with mList1, which is null on first launch, so no rows show until the first
        // response arrives.
        mAdapter = new TaiXueUserManagerAdapter(mList1);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Puts every tab back into the unloaded state. After a filter change the cached lists no
     * longer match the filters, so each tab fetches page 1 again when it is next shown.
     */
    private void initPageNumAndLists() {
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**
     * Assigns mListView, the tab buttons and tabHost, and registers their listeners. The listeners
     * read tabHost only when clicked, so registering some of them before tabHost is assigned below
     * has no effect on them.
     */
    private void findView() {
        tvSubTitle.setText(collegeName);
        // The list and the empty-state view are looked up directly by id; tvNoDataTxt is also a
        // bound field and is reassigned here from the same id.
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);

        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The menu follows the adapter's getItemViewType. Type 0 (status 0) gets disable
                // then delete. Type 1 gets lift-ban then delete. Type 2 (status 1) matches no case
                // and so gets no menu items.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem noDeleteItem1 = new SwipeMenuItem(context);
                        noDeleteItem1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        noDeleteItem1.setWidth(dp2px(90));
                        noDeleteItem1.setTitle("禁用");
                        noDeleteItem1.setTitleSize(14);
                        noDeleteItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(noDeleteItem1);
                        SwipeMenuItem noDeleteItem2 = new SwipeMenuItem(context);
                        noDeleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        noDeleteItem2.setWidth(dp2px(90));
                        noDeleteItem2.setTitle("删除");
                        noDeleteItem2.setTitleSize(14);
                        noDeleteItem2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(noDeleteItem2);

                        break;

                    case 1:
                        SwipeMenuItem noUnDisabledItem1 = new SwipeMenuItem(context);
                        noUnDisabledItem1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        noUnDisabledItem1.setWidth(dp2px(90));
                        noUnDisabledItem1.setTitle("解禁");
                        noUnDisabledItem1.setTitleSize(14);
                        noUnDisabledItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(noUnDisabledItem1);
                        SwipeMenuItem noDeleteItem3 = new SwipeMenuItem(context);
                        noDeleteItem3.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        noDeleteItem3.setWidth(dp2px(90));
                        noDeleteItem3.setTitle("删除");
                        noDeleteItem3.setTitleSize(14);
                        noDeleteItem3.setTitleColor(Color.WHITE);
                        menu.addMenuItem(noDeleteItem3);

                        break;
                }
            }
        };
        mListView.setMenuCreator(menuCreator);
        mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the current tab's cached list as it is, choosing the list by
                // the tab selected at the moment of the swipe click.
                User u = null;
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        u = mList1.get(position);
                        break;
                    case 1:
                        u = mList2.get(position);
                        break;
                    case 2:
                        u = mList3.get(position);
                        break;
                }
                final User user = u;
                LogForYJP.i(TAG, "User-->" + user);
                // index is the item's place in the menu built above: 0 is disable or lift-ban
                // depending on the view type, and 1 is delete for both types.
                switch (index) {
                    case 0:
                        if (menu.getViewType() == 0) {
                            // The okButton and cancelButton fields are wired right after
                            // CustomDialog is called. Cancel only closes the dialog; OK closes it
                            // and then sends the request for this user.
                            CustomDialog(context, "提示", "确定要禁用用户" + user.getNickName() + "吗？", 0);
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            okButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    disabledUser(user.getNickName(), user.getId());
                                }
                            });

                        } else if (menu.getViewType() == 1) {
                            CustomDialog(context, "提示", "确定要解禁用户" + user.getNickName() + "吗？", 0);
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            final String userId = user.getId();
                            final String nickName = user.getNickName();
                            okButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    unDisabledUser(nickName, userId);
                                }
                            });

                        }
                        break;
                    case 1:
                        CustomDialog(context, "提示", "确定要删除用户" + user.getNickName() + "吗？", 0);
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        final String userId = user.getId();
                        final String nickName = user.getNickName();
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                deleteUser(nickName, userId);
                            }
                        });
                        break;
                }
            }
        });

        // Looked up by the same ids as the bound tvTab1 to tvTab3. These references are the ones
        // that get the click listeners and label text.
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

        // Each tab button selects its tab, sets auth to that tab's code, and reuses the cached
        // list when there is one. Only a tab whose list is null sends a request, and because auth
        // is set first, that request filters by the new tab.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCurrentTab runs first because getUserPage and parseJsonResult both read
                // getCurrentTab to choose the page counter and the list.
                tabHost.setCurrentTab(0);
                auth = "0";
                if (mList1 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList1);
                }
                mListView.setSelection(0);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                auth = "1";
                if (mList2 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList2);
                }
                mListView.setSelection(0);
            }
        });
        tv_tab_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(2);
                auth = "2";
                if (mList3 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList3);
                }
                mListView.setSelection(0);
            }
        });
        // setCompoundDrawables draws using the drawable's own bounds. The bounds are set once here
        // to its minimum size before it is used as the selected tab's underline.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // 得到tabhost 并对其setup 一下
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab on a TabHost obtained with findViewById; it locates the
        // platform tabs and tabcontent children.
        tabHost.setup();
        // All three tabs point at the same content container, linear1, so switching tabs changes
        // only the current index and the underline, not the visible view. The tags tab1 to tab3
        // are the strings onTabChanged compares.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.linear1));

        // 点击tab时的更新操作
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Exactly one header button carries the underline drawable at its bottom; the
                // other two are cleared.
                if (tabId.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                }
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search screen receives type, typeValue and the current tab's cached list as
                // Users. A tab that has not loaded yet passes null.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(context, TaiXueUserManagerSearchActivity.class).putExtra("type", type).putExtra("typeValue", typeValue).putExtra("Users", mList1));
                        break;
                    case 1:
                        startActivity(new Intent(context, TaiXueUserManagerSearchActivity.class).putExtra("type", type).putExtra("typeValue", typeValue).putExtra("Users", mList2));
                        break;
                    case 2:
                        startActivity(new Intent(context, TaiXueUserManagerSearchActivity.class).putExtra("type", type).putExtra("typeValue", typeValue).putExtra("Users", mList3));
                        break;
                }
            }
        });
        ivMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
    }

    /**
     * userId goes both into the URL path and into the query string. On success this reloads
     * through onRefresh, which resets the current tab to page 1.
     */
    private void deleteUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_USER + userId, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The indicator is dismissed before parsing, so it closes even when the body is
                // not valid JSON.
                stopProcess();
                LogForYJP.i(TAG, "deleteUser-->onSuccess-->" + responseInfo.result);
                JSONObject root = null;
                try {
                    root = new JSONObject(responseInfo.result);
                    if (root.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已删除");
                        // onRefresh reloads only the current tab from page 1 with the same
                        // filters. The other tabs keep their cached lists until they are refreshed
                        // or the filter popup is committed.
                        onRefresh();
                    } else {
                        showCustomToast(root.optInt("code") + " : " + root.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "deleteUser-->onFailure-->" + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Sends a PUT to UNDISABLED_USER with userId as a query parameter. On code 200 it toasts that
     * the ban was lifted and reloads the current tab through onRefresh; otherwise it shows the
     * server's code and message.
     */
    private void unDisabledUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UNDISABLED_USER, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "unDisabledUser-->onSuccess-->" + responseInfo.result);
                JSONObject root = null;
                try {
                    root = new JSONObject(responseInfo.result);
                    if (root.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已解禁");
                        onRefresh();
                    } else {
                        showCustomToast(root.optInt("code") + " : " + root.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "unDisabledUser-->onFailure-->" + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Same request shape as unDisabledUser but sent to DISABLED_USER. Code 200 toasts that the
     * user was disabled and reloads the current tab, keeping the current filters.
     */
    private void disabledUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.DISABLED_USER, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "disabledUser-->onSuccess-->" + responseInfo.result);
                JSONObject root = null;
                try {
                    root = new JSONObject(responseInfo.result);
                    if (root.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已禁用");
                        onRefresh();
                    } else {
                        showCustomToast(root.optInt("code") + " : " + root.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "disabledUser-->onFailure-->" + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Registers this activity as the XListViewListener, so pull-down calls onRefresh and pull-up
     * calls onLoadMore, both acting on the current tab only.
     */
    private void addListener() {
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        // Item positions are shifted by one before indexing the cached list:
                        // position 1 opens the user at index 0. The user is passed to the detail
                        // screen as a Serializable extra.
                        startActivity(new Intent(context, TaiXueUserInfoActivity.class).putExtra("user", (Serializable) mList1.get(position - 1)));
                        break;
                    case 1:
                        startActivity(new Intent(context, TaiXueUserInfoActivity.class).putExtra("user", (Serializable) mList2.get(position - 1)));
                        break;
                    case 2:
                        startActivity(new Intent(context, TaiXueUserInfoActivity.class).putExtra("user", (Serializable) mList3.get(position - 1)));
                        break;
                }

            }
        });
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    /**
     * Builds a new filter popup on every call. The layout is inflated again, so button colours
     * start from the layout, while the chosen status, sex and newUser values persist in the
     * fields. Commit resets every tab and requests page 1; a later refresh also uses any value
     * picked without committing.
     */
    private void showPopWindow() {
        layout = LayoutInflater.from(CollegeUserListActivity.this).inflate(R.layout.taixue_user_manager_filter, null);
        btnStateAll = (Button) layout.findViewById(R.id.btn_state_all);
        btnStateNormal = (Button) layout.findViewById(R.id.btn_state_normal);
        btnStateDelete = (Button) layout.findViewById(R.id.btn_state_delete);
        btnStateAbord = (Button) layout.findViewById(R.id.btn_state_abord);
        btnGenderAll = (Button) layout.findViewById(R.id.btn_gender_all);
        btnGenderUnset = (Button) layout.findViewById(R.id.btn_gender_unset);
        btnGenderMale = (Button) layout.findViewById(R.id.btn_gender_male);
        btnGenderFemale = (Button) layout.findViewById(R.id.btn_gender_female);
        btnNewUserFilterAll = (Button) layout.findViewById(R.id.btn_new_user_filter_all);
        btnNewUserFilterDay = (Button) layout.findViewById(R.id.btn_new_user_filter_day);
        btnCommit = (Button) layout.findViewById(R.id.btn_commit);
        btnStateAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status codes: btnStateAll "0", btnStateNormal "1", btnStateDelete "4",
                // btnStateAbord "2". Each click marks its own button with the select colour and
                // the other three with the normal colour.
                status = "0";
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnStateNormal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "1";
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnStateDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "4";
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnStateAbord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "2";
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnGenderAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sex codes: btnGenderAll "0", btnGenderUnset "1", btnGenderMale "2",
                // btnGenderFemale "3". The chosen button gets the select colour.
                sex = "0";
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnGenderUnset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sex = "1";
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnGenderMale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sex = "2";
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnGenderFemale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sex = "3";
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnNewUserFilterAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // newUser is "0" for all users and "1" for btnNewUserFilterDay. Neither value
                // triggers the date range, which getUserPage sends only for "2".
                newUser = "0";
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

            }
        });
        btnNewUserFilterDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newUser = "1";
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Caches and page counters are cleared before the request, so the response lands
                // as page 1 of the current tab and every other tab fetches again when opened.
                initPageNumAndLists();
                mListView.setSelection(0);
                pop.dismiss();
                getUserPage();
            }
        });
        LinearLayout lay = (LinearLayout) layout.findViewById(R.id.new_data_filter_lay);

        // The new-user row of the filter layout is made visible for this screen.
        lay.setVisibility(View.VISIBLE);
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with setOutsideTouchable, touches outside the
        // popup can reach it. setFocusable lets its views take input.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // The popup is anchored under the menu icon.
        pop.showAsDropDown(ivMenu);
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed; other touches fall through
                // to the popup's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Row views are cached in each inflated row's tag so getView looks them up once per recycled
     * view.
     */
    class ViewHolder {
        CircleImageView icon;
        TextView nick, gender, typeAndAge, tel, nation, college, major, state, registerTime;
        TextView tvNum;
        ImageView userState;
    }

    /**
     * Adapter over whichever tab list setmList last received. It keeps that same list reference,
     * so users appended to the cached list in parseJsonResult appear after notifyDataSetChanged.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<User> mList;

        public TaiXueUserManagerAdapter(List<User> list) {
            this.mList = list;
        }

        /**
         * Swapping the list and notifying in one step is how tab switches and page loads repaint
         * the shared list view.
         */
        public void setmList(List<User> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type drives the swipe menu. Status 0 gives type 0, status 1 gives type 2,
            // and any other status, or a missing list or user, gives type 1. Example: a user with
            // status 4 is type 1 and is offered lift-ban and delete.
            if (mList != null && mList.get(position) != null) {
                Integer status = mList.get(position).getStatus();
                if (status == 0) {//正常
                    return 0;
                } else if (status == 1) {//删除
                    return 2;
                } else if (status == 2) {//锁定
                    return 1;
                } else if (status == 3) {//待解锁
                    return 1;
                } else if (status == 4) {//禁用
                    return 1;
                } else {
                    return 1;
                }
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            // The types are 0, 1 and 2, so every value getItemViewType returns stays below this
            // count, as the list view requires.
            return 3;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its views found only when no recycled view is given; otherwise
            // the holder comes from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_taixue_newadd_user_manager, null);
                holder = new ViewHolder();
                holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
                holder.nick = (TextView) convertView.findViewById(R.id.nick);
                holder.gender = (TextView) convertView.findViewById(R.id.gender);
                holder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
                holder.tel = (TextView) convertView.findViewById(R.id.tel);
                holder.nation = (TextView) convertView.findViewById(R.id.nation);
                holder.college = (TextView) convertView.findViewById(R.id.college);
                holder.major = (TextView) convertView.findViewById(R.id.major);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.userState = (ImageView) convertView.findViewById(R.id.user_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvNum.setVisibility(View.VISIBLE);
            // Row numbers are 1-based: position 0 shows "1".
            holder.tvNum.setText("" + (position + 1));
            if (mList != null) {
                User u = mList.get(position);
                if (u != null) {
                    // The portrait is loaded asynchronously into the icon using the display
                    // options from App.
                    ImageLoader.getInstance().displayImage(u.getSmallPortrait(), holder.icon, App.getImageLoaderDisplayOpition());
                    if (u.getAuthStatus() != null) {
                        // authStatus 3 shows the identified icon; any other non-null value shows
                        // the unidentified one.
                        if (u.getAuthStatus().intValue() == 3) {
                            holder.userState.setBackgroundResource(R.drawable.identified_ico);
                        } else {
                            holder.userState.setBackgroundResource(R.drawable.unidentified);
                        }
                    }

                    if (!TextUtils.isEmpty(u.getNickName())) {
                        holder.nick.setText(u.getNickName());
                    }
                    if (u.getSex() == null) {
                        holder.gender.setText("");
                    } else {
                        // Sex 0 shows the male text and any other non-null value the female text;
                        // null clears the field.
                        holder.gender.setText((u.getSex() == 0) ? "男" : "女");
                    }
                    String userType = "未设置";
                    // User type 0 or null shows unset, 1 student, 2 staff and 3 alumni, and any
                    // other value keeps the unset default. With a birthday, a slash and the value
                    // from getAgeByBirthday are appended, so type 1 shows the student text, "/",
                    // then that value.
                    if (u.getUserType() == null || u.getUserType() == 0) {
                        userType = "未设置";
                    } else if (1 == u.getUserType()) {
                        userType = "学生";
                    } else if (2 == u.getUserType()) {
                        userType = "教工";
                    } else if (3 == u.getUserType()) {
                        userType = "校友";
                    }
                    if (null == u.getBirthday()) {
                        holder.typeAndAge.setText(userType);
                    } else {
                        holder.typeAndAge.setText(userType + "/" + getAgeByBirthday(u.getBirthday()));
                    }
                    if (!TextUtils.isEmpty(u.getPhone())) {
                        holder.tel.setText(u.getPhone());
                    }
                    // The college name is resolved from the user's college id through
                    // SelectCollegeActivity.
                    holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, u.getCollegeId()));
                    Integer status = u.getStatus();
                    // Status text: 0 is blank, 1 deleted, 2 locked, 3 pending unlock, 4 disabled;
                    // any other value leaves the text unchanged.
                    if (status == 0) {
                        holder.state.setText("");
                    } else if (status == 1) {
                        holder.state.setText("已删除");
                    } else if (status == 2) {
                        holder.state.setText("已锁定");
                    } else if (status == 3) {
                        holder.state.setText("待解锁");
                    } else if (status == 4) {
                        holder.state.setText("已禁用");
                    }
                    holder.registerTime.setText(u.getCreateTime());
                }
            }
            return convertView;
        }
    }


    /**
     * With no network, only a toast is shown. Otherwise the current tab's counter goes back to 1,
     * so parseJsonResult replaces that tab's list; the other tabs are untouched.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(CollegeUserListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1 = 1;
                    break;
                case 1:
                    pageNum2 = 1;
                    break;
                case 2:
                    pageNum3 = 1;
                    break;
            }
            getUserPage();
        }
    }

    /**
     * Advances the current tab's page before requesting, so the response is appended to that tab's
     * list. Example: pageNum3 at 2 becomes 3 and curPage "3" is sent; if the server answers code
     * 20002, a no-more-data toast is shown.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(CollegeUserListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1++;
                    break;
                case 1:
                    pageNum2++;
                    break;
                case 2:
                    pageNum3++;
                    break;
            }
            getUserPage();
        }
    }
}
