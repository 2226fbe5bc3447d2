/*
 * Shows an administrator a searchable, filterable list of users and lets one user at a time be
 * disabled, re-enabled, deleted or unlocked from a swipe menu. Every list load goes through
 * getUserPage, which builds its query from shared fields (type and typeValue from the starting
 * intent, search text, status, sex, auth, newUser and curPage). The callback either replaces
 * mUsers or appends to it, depending on isLoadMore. Callers must set curPage and isLoadMore before
 * calling it: refresh, search, filter commit and the user actions reset to page 1, while load-more
 * first moves to the next page and steps back if the request fails. The adapter derives each row's
 * swipe-menu type from the user's status, and the menu type together with the tapped index decides
 * which confirm dialog and request follow.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class TaiXueUserManagerSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private String TAG = TaiXueUserManagerSearchActivity.class.getSimpleName();
    private EditText mEtSearch;
    private XSwipeMenuListView mListView;
    private SwipeMenuCreator menuCreator;
    private ArrayList<User> mUsers;
    private TaiXueUserManagerAdapter mAdapter;
    /**
     * Both defaults are overwritten in initData by intent extras, and they become null when those
     * extras are absent.
     */
    private String type = "3";
    private String typeValue = "1";
    //查询关键词
    private String searchContent;
    /**
     * Status filter sent unchanged to the server; the four state buttons set it to 0, 1, 4 or 2.
     */
    private String status = "0";
    //性别. 0:全部 1:未设置 2:男 3:女
    private String sex = "0";
    /**
     * Sent as 0 with every page request; nothing here assigns it another value.
     */
    private String auth = "0";
    /**
     * One-based page number for the next request; onLoadMore raises it before the request and the
     * failure paths lower it again.
     */
    private int curPage = 1;
    /**
     * Last page reported by the server; it is only compared with curPage to switch pull-up loading
     * on or off.
     */
    private int totlePage;
    private View layout;
    /**
     * Recreated on each tap of the title's right action, so it always refers to the pop-up shown
     * most recently.
     */
    private PopupWindow pop;
    /**
     * 0 when the all-users button is chosen, 1 when the day filter button is chosen.
     */
    private String newUser = "0";
    /**
     * Tells getUserPage's callbacks whether to append to or replace mUsers, and whether a failed
     * request must undo the curPage increment.
     */
    private boolean isLoadMore = false;
    /**
     * These buttons belong to the filter pop-up layout, not the activity layout, so they stay null
     * until showPopWindow binds a pop-up.
     */
    @Bind(R.id.btn_state_all)
    Button btnStateAll;
    @Bind(R.id.btn_state_normal)
    Button btnStateNormal;
    @Bind(R.id.btn_state_delete)
    Button btnStateDelete;
    @Bind(R.id.btn_state_abord)
    Button btnStateAbord;
    @Bind(R.id.btn_gender_all)
    Button btnGenderAll;
    @Bind(R.id.btn_gender_unset)
    Button btnGenderUnset;
    @Bind(R.id.btn_gender_male)
    Button btnGenderMale;
    @Bind(R.id.btn_gender_female)
    Button btnGenderFemale;
    @Bind(R.id.btn_new_user_filter_all)
    Button btnNewUserFilterAll;
    @Bind(R.id.btn_new_user_filter_day)
    Button btnNewUserFilterDay;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * The order matters: initView creates mListView before addListener attaches listeners to it
     * and before initData gives it an adapter and possibly triggers a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_manager_search);
        initTitle();
        initView();
        addListener();
        initData();
    }

    /**
     * The title's right action is routed to this activity's onClick, whose tv_titlebar_right case
     * opens the filter pop-up.
     */
    private void initTitle() {
        setTitle("优圈用户管理");
        setRightTitle("筛选");
        ((TextView) findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);
    }

    /**
     * Inflates a new filter layout on every call and rebinds the button fields to it. The filter
     * values kept in status, sex and newUser carry over, but the new buttons start with the
     * colours from the layout.
     */
    private void showPopWindow() {
        layout = LayoutInflater.from(this).inflate(R.layout.taixue_user_manager_filter, null);
        // A binding failure is only printed, and the pop-up is shown anyway.
        try {
            ButterKnife.bind(this, layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets the window respond to touches outside it and
        // be dismissed by them.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // The pop-up opens directly below the search box.
        pop.showAsDropDown(mEtSearch);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the window close it and are consumed; every other touch is
                // passed on to the window's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Enables pull-to-refresh and pull-up loading with this activity as their listener, then
     * defines the swipe menus and what each of their buttons does.
     */
    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mListView = (XSwipeMenuListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // create menu
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from the adapter's getItemViewType: 0 for users with status
                // 0, 2 for status 1, and 1 for everything else. Type 2 matches no case, so those
                // rows get a menu with no buttons.
                switch (menu.getViewType()) {
                    // Type 0 offers 禁用, 删除 and 解锁 in that order, and the click listener's index 0,
                    // 1 and 2 follows this order.
                    case 0:
                        SwipeMenuItem item = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        // Each button is 90dp wide, converted to pixels for the current screen
                        // density.
                        item.setWidth(dp2px(90));
                        item.setTitle("禁用");
                        item.setTitleSize(14);
                        item.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item);

                        SwipeMenuItem item1 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item1.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        item1.setWidth(dp2px(90));
                        item1.setTitle("删除");
                        item1.setTitleSize(14);
                        item1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item1);

                        SwipeMenuItem item2 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item2.setBackground(new ColorDrawable(Color.parseColor("#86D4F6")));
                        item2.setWidth(dp2px(90));
                        item2.setTitle("解锁");
                        item2.setTitleSize(14);
                        item2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item2);
                        break;
                    // Type 1 has the same three slots, but its first button re-enables (解禁)
                    // instead of disabling.
                    case 1:
                        SwipeMenuItem item3 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item3.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        item3.setWidth(dp2px(90));
                        item3.setTitle("解禁");
                        item3.setTitleSize(14);
                        item3.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item3);

                        SwipeMenuItem item4 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item4.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        item4.setWidth(dp2px(90));
                        item4.setTitle("删除");
                        item4.setTitleSize(14);
                        item4.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item4);

                        SwipeMenuItem item5 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
                        item5.setBackground(new ColorDrawable(Color.parseColor("#86D4F6")));
                        item5.setWidth(dp2px(90));
                        item5.setTitle("解锁");
                        item5.setTitleSize(14);
                        item5.setTitleColor(Color.WHITE);
                        menu.addMenuItem(item5);
                        break;
                }
            }

        };
// set creator
        mListView.setMenuCreator(menuCreator);
        // listener item click event
        mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(
                    int position, SwipeMenu menu, int index) {
                // Here position indexes mUsers directly, while the row click listener subtracts
                // one before indexing.
                final User user = mUsers.get(position);
                LogForYJP.i(TAG, "User-->" + user);
                switch (index) {
                    case 0:
                        // The same index 0 means disable for menu type 0 and re-enable for menu
                        // type 1, so the request depends on the row's type and not only on the
                        // button position.
                        if (menu.getViewType() == 0) {
                            CustomDialog(TaiXueUserManagerSearchActivity.this, "提示", "确定要禁用用户" + user.getNickName() + "吗？", 0);
                            // Cancel only closes the dialog; the request starts only from the OK
                            // button.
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
                            CustomDialog(TaiXueUserManagerSearchActivity.this, "提示", "确定要解禁用户" + user.getNickName() + "吗？", 0);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            // Id and nickname are read when the menu is tapped, so the request
                            // targets this row's user even if mUsers is replaced before OK is
                            // pressed.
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
                        // Delete is offered in both menu types at index 1, so no type check is
                        // needed here.
                        CustomDialog(TaiXueUserManagerSearchActivity.this, "提示", "确定要删除用户" + user.getNickName() + "吗？", 0);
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
                    case 2:
                        // Unlock proceeds only for status 2; any other status shows a toast and
                        // opens no dialog.
                        if (user.getStatus() != 2) {
                            showCustomToast("该账号未被锁定");
                            return;
                        }
                        CustomDialog(TaiXueUserManagerSearchActivity.this, "提示", "确定要解锁用户" + user.getNickName() + "吗？", 0);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        final String uid = user.getId();
                        final String unickName = user.getNickName();
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                unlockUser(unickName, uid);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Sends one GET for page curPage using the current filter fields. The callback uses isLoadMore
     * to decide between replacing and appending, so callers must set both fields before calling.
     */
    private void getUserPage() {
        // The progress indicator started here is stopped at the top of both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        // Null or empty search text, including text that was only whitespace before trimming,
        // leaves the search parameter out instead of sending it empty.
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("search", searchContent);
        }
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("auth", auth);
        params.addQueryStringParameter("newUser", newUser);
        params.addQueryStringParameter("curPage", "" + curPage);
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "getUserPage--onSuccess-->" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code shows the code and message,
                    // stops both pull animations and undoes a load-more increment.
                    if (result.optInt("code") == 200) {
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        UserManagePage page = builder.jsonToObject(result.getString("body"), UserManagePage.class);
                        totlePage = page.getTotalPage();
                        // Pull-up loading is switched off when the page just received is the last
                        // one, e.g. curPage 3 with totalPage 3; in every other case it is switched
                        // on.
                        if (totlePage == curPage) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        if (page != null) {
                            ArrayList<User> users = page.getList();
                            // When the page has no list, mUsers, the adapter and the pull
                            // animations are left as they were.
                            if (users != null) {
                                if (isLoadMore) {
                                    // Load-more appends to the list already shown, while refresh
                                    // replaces mUsers with the list the server returned.
                                    mUsers.addAll(users);
                                    mListView.stopLoadMore();
                                } else {
                                    mUsers = users;
                                    mListView.stopRefresh();
                                }
                                // The adapter is given the same list object as mUsers, so row
                                // clicks and menu actions index exactly what the adapter shows.
                                mAdapter.setmList(mUsers);
                            }
                        }

                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // Undoes onLoadMore's increment so the next pull asks for the same page
                        // again, e.g. a failed request for page 3 sets curPage back to 2.
                        if (isLoadMore) {
                            curPage--;
                        }
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed only shows a toast and a log entry; curPage and
                    // the pull animations are not touched.
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                showCustomToast(e + " : " + s);
                LogForYJP.i(TAG, "getUserPage--onFailure-->" + e + "  " + s);
                // The same rollback as for an error code, so a network failure during load-more
                // does not skip a page.
                if (isLoadMore) {
                    curPage--;
                }
            }
        });
    }

    /**
     * Deletes one user by id; on code 200 it resets to page 1 and replaces the list, so the change
     * shows without a manual refresh.
     */
    private void deleteUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        // The user id is appended directly to the DELETE_USER path and is also sent as a query
        // parameter.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_USER + userId, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "deleteUser-->onSuccess-->" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已删除");
                        // Reloads from page 1 and replaces the list.
                        curPage = 1;
                        isLoadMore = false;
                        getUserPage();
                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            // On a network failure the list and paging state stay unchanged; only a toast and a
            // log entry result.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "deleteUser-->onFailure-->" + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Re-enables a user through a PUT with the id as a query parameter; on success it reloads page
     * 1 directly, without the network check that onRefresh does.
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
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已解禁");
                        curPage = 1;
                        isLoadMore = false;
                        getUserPage();
                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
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
     * Unlocks a user through a PUT with the id as a query parameter; the menu only reaches this
     * for users with status 2.
     */
    private void unlockUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UNLOCK_USER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "unlockUser-->onSuccess-->" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已解锁");
                        // Unlike the other actions, the reload goes through onRefresh, so it is
                        // skipped with a toast when no network is detected.
                        onRefresh();
                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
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
     * Disables a user through a PUT with the id as a query parameter; on success it resets to page
     * 1 and replaces the list.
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
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.optInt("code") == 200) {
                        showCustomToast("用户" + userName + "已禁用");
                        curPage = 1;
                        isLoadMore = false;
                        getUserPage();
                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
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
     * Search text is captured on every change but applied only when Enter is released; a row tap
     * opens the user's detail screen.
     */
    private void addListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so input made only of spaces counts as empty and is not sent as a
                // search term.
                searchContent = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter's key-up triggers the search, so one press sends one request instead
                // of one for key-down and one for key-up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    curPage = 1;
                    isLoadMore = false;
                    getUserPage();
                    return true;
                } else
                    return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed here is one higher than the mUsers index, so position 1
                // opens mUsers[0]; the chosen User travels to the detail screen as a Serializable
                // extra.
                startActivity(new Intent(TaiXueUserManagerSearchActivity.this, TaiXueUserInfoActivity.class).putExtra("user", (Serializable) mUsers.get(position - 1)));
            }
        });
    }

    /**
     * Handles the title's right action and every pop-up button. Filter buttons only store a value
     * and recolour their group; nothing is fetched until the commit button is pressed.
     */
    @Override
    @OnClick({R.id.btn_gender_male, R.id.btn_gender_female, R.id.btn_gender_unset, R.id.btn_gender_all, R.id.btn_state_abord, R.id.btn_state_delete, R.id.btn_state_normal, R.id.btn_state_all, R.id.btn_new_user_filter_day, R.id.btn_new_user_filter_all, R.id.btn_commit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                showPopWindow();
                break;
            case R.id.btn_commit:
                // The commit button exists only inside the pop-up, so pop is always set when this
                // case runs.
                pop.dismiss();
                curPage = 1;
                isLoadMore = false;
                getUserPage();
                break;
            case R.id.btn_state_all:
                // The chosen button gets the highlight colour and the other three in its group get
                // the normal one, so exactly one state button is highlighted in the pop-up.
                status = "0";
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_normal:
                status = "1";
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_delete:
                status = "4";
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_abord:
                // This button sends status 2, while the delete button sends 4 and the normal
                // button sends 1.
                status = "2";
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_all:
                sex = "0";
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_unset:
                sex = "1";
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_male:
                sex = "2";
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_female:
                sex = "3";
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_new_user_filter_all:
                // The new-user group has only two buttons, so each case recolours just the other
                // one.
                newUser = "0";
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_new_user_filter_day:
                newUser = "1";
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
        }
    }

    /**
     * A user list passed in the intent is shown as it is; the server is queried only when no list
     * was passed.
     */
    private void initData() {
        mUsers = (ArrayList<User>) getIntent().getSerializableExtra("Users");
        // These overwrite the field defaults, so when the extras are missing the type and value
        // parameters are sent as null.
        type = getIntent().getStringExtra("type");
        typeValue = getIntent().getStringExtra("typeValue");
        // The adapter also accepts a null list; getCount then returns 0 until the first page
        // arrives through setmList.
        mAdapter = new TaiXueUserManagerAdapter(mUsers);
        mListView.setAdapter(mAdapter);
        if (mUsers == null) {
            getUserPage();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network nothing is requested and curPage and isLoadMore keep their previous
        // values.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        }
        curPage = 1;
        isLoadMore = false;
        getUserPage();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        }
        // Raised before the request; if the request fails, getUserPage's callbacks lower it again.
        curPage++;
        isLoadMore = true;
        getUserPage();
    }

    /**
     * Displays the list it was last given; replacing the list goes through setmList, which also
     * redraws the rows.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<User> mList;

        public TaiXueUserManagerAdapter(List<User> list) {
            mList = list;
        }

        public void setmList(List<User> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        /**
         * Maps a user's status to a swipe-menu type: 0 stays 0, 1 becomes 2, and 2, 3, 4, any
         * other value or a null user becomes 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (mList == null || mList.get(position) == null) {
                return 1;
            }
            Integer status = mList.get(position).getStatus();
            if (status == 0) {
                return 0;
            } else if (status == 1) {
                return 2;
            } else if (status == 2) {
                return 1;
            } else if (status == 3) {
                return 1;
            } else if (status == 4) {
                return 1;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            // Three types, 0 to 2, matching every value getItemViewType can return.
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
            // The row id is simply the position.
            return position;
        }

        /**
         * Reuses a recycled row and its holder from the view's tag; a row whose user is null is
         * returned without being filled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TaiXueUserManagerSearchActivity.this).inflate(R.layout.item_taixue_user_manager, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            User user = null;
            if (mList != null && (user = mList.get(position)) != null) {
                ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.icon, App.getImageLoaderDisplayOpition());
                holder.nick.setText(user.getNickName());
                // A null sex shows 未设置, sex 0 shows 男, and any other value shows 女.
                if (user.getSex() == null) {
                    holder.gender.setText("未设置");
                } else {
                    holder.gender.setText(user.getSex() == 0 ? "男" : "女");
                }
                String userType = "未设置";
                // User types 1, 2 and 3 become 学生, 教工 and 校友; null, 0 or any other value keep 未设置.
                if (user.getUserType() != null && user.getUserType() != 0) {
                    if (1 == user.getUserType()) {
                        userType = "学生";
                    } else if (2 == user.getUserType()) {
                        userType = "教工";
                    } else if (3 == user.getUserType()) {
                        userType = "校友";
                    }
                }
                if (user.getBirthday() == null) {
                    holder.typeAndAge.setText(userType);
                } else {
                    // With a birthday the label becomes type/age, e.g. 学生/20 when getAgeByBirthday
                    // returns 20.
                    holder.typeAndAge.setText(userType + "/" + getAgeByBirthday(user.getBirthday()));
                }
                holder.tel.setText(user.getPhone());
                // The college name is looked up from the stored college id through
                // SelectCollegeActivity.
                holder.college.setText(SelectCollegeActivity.getCollegeNameById(TaiXueUserManagerSearchActivity.this, user.getCollegeId()));
                Integer status = user.getStatus();
                // Status 0 clears the label and statuses 1 to 4 set their own text; any other
                // value leaves whatever text the recycled row already had.
                if (status == 0) {//正常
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
                holder.registerDate.setText(user.getCreateTime());
            }
            return convertView;
        }

        /**
         * Holds the views of one row so getView can skip lookups when a row is recycled.
         */
        class ViewHolder {
            @Bind(R.id.icon)
            CircleImageView icon;
            @Bind(R.id.nick)
            TextView nick;
            @Bind(R.id.gender)
            TextView gender;
            @Bind(R.id.type_and_age)
            TextView typeAndAge;
            @Bind(R.id.tel)
            TextView tel;
            @Bind(R.id.nation)
            TextView nation;
            @Bind(R.id.college)
            TextView college;
            @Bind(R.id.major)
            TextView major;
            @Bind(R.id.state)
            TextView state;
            @Bind(R.id.register_date)
            TextView registerDate;

            /**
             * Binding happens once, when the row is first inflated, and the holder is then stored
             * in the row's tag.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
