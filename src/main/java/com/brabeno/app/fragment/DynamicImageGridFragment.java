/*
 * Shows a pull-to-refresh list of Moment records under a header with the user's portrait, nickname
 * and a count of related items, plus a dropdown popup that narrows the list by date range, college
 * and keyword. onCreateView builds the list and header and registers a broadcast receiver. The
 * first onResume calls onRefresh, which resets paging and calls getMomentList, and onLoadMore then
 * advances pageNum up to totalPage. The popup from showFilterPopWindow fetches paged keyword
 * counts through getKeyWordsList whenever its date or college text changes. Picking a keyword, or
 * the no-keyword button, reloads the list from page one. Query state and page counters live in
 * fields shared by all these paths, and the HTTP callbacks fill arrayList and the keyword lists in
 * place before notifying their adapters.
 */
package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MomentSelectCollegeActivity;
import com.brabeno.app.activity.MyMomentListActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.adapter.DynamicListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.MomentKeyWord;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, send, related and filter controls, and as the list's
 * listener, so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class DynamicImageGridFragment extends BaseFragment implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * Request code for every login, detail, publish and my-moments activity started here.
     * onActivityResult below acts only on REQUEST_SELECT_COLLEGE, so results for this code are not
     * handled there.
     */
    public static final int INDEX = 1;
    private XSwipeMenuListView customListView;
    private ImageButton backBtn;
    private DynamicListAdapter adpAdapter;
    /**
     * Filled by ButterKnife only when showPopWindow binds the popup layout; unbind in
     * onDestroyView sets it back to null.
     */
    @Bind(R.id.moment_type_lay)
    LinearLayout momentTypeLay;
    private Context mContext;
    private TextView touxiang_tv_name, count;
    private CircleImageView portrait;
    private LinearLayout choose_layout, be_related_to_layout;
    private User currentUser;
    private TextView send_btn;
    private RelativeLayout dynamic_top_background;
    private View mView;
    /**
     * Request code for the college picker started from the filter popup. onActivityResult matches
     * it to update tvCollege.
     */
    final private int REQUEST_SELECT_COLLEGE = 1000;
    /**
     * Backing list shared with DynamicListAdapter. Callbacks clear or extend it in place and then
     * call notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private List<Moment> arrayList = new ArrayList<Moment>();
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it listens only while the
     * view exists.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    /**
     * Built without a Looper, so it is tied to the thread that creates the fragment. getCount
     * posts the related-item count through it to update the header.
     */
    private MsgHandler countHandler = new MsgHandler();
    /**
     * Single popup instance. Null means the next open inflates a fresh layout, and both dismiss
     * listeners set it back to null.
     */
    private PopupWindow pop = null;
    /**
     * Reset to empty before each full query and sent as lastId by getMoreDatasByCondition.
     */
    private String lastId = "";
    /**
     * Type buttons created by getMomentTypes. Each button's id is its config key, which
     * getTypeString and initOldSelection read back.
     */
    private List<Button> btnsList = new ArrayList<Button>();

    @Bind(R.id.btn_from_all)
    Button btnFromAll;
    @Bind(R.id.btn_from_current_college)
    Button btnFromCurrentCollege;
    @Bind(R.id.btn_from_my_college)
    Button btnFromMyCollege;
    @Bind(R.id.btn_from_my_friend)
    Button btnFromMyFriend;
    @Bind(R.id.btn_gender_all)
    Button btnGenderAll;
    @Bind(R.id.btn_gender_female)
    Button btnGenderFemale;
    @Bind(R.id.btn_gender_male)
    Button btnGenderMale;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    // -1:全部 0:来自当前大学 1:来自我的大学 2:好友
    private int conditionFrom = -1;
    /**
     * Sex filter: -1 means any, 0 is set by the male button and 1 by the female button. It is sent
     * as "sex" only when it is not -1.
     */
    private int conditionSex = -1;
    /**
     * Comma-joined ids of the selected type buttons, for example "3,7". onRefresh clears it.
     */
    private String typeStr = "";

    // 新的动态查询
    private TextView tvStartTime, tvEndTime, tvCollege;
    /**
     * Clears the keyword and reloads the moment list from page one.
     */
    private Button btnNoKeyword;
    private XSwipeMenuListView keywordListView;
    /**
     * Display rows in "keyword(count)" form. keywordList holds the bare keywords in the same
     * order, so index i of each list is the same entry.
     */
    private List<String> keywordCountList = new ArrayList<>();
    private List<String> keywordList = new ArrayList<>();
    /**
     * Adapter over keywordCountList; it holds that list by reference.
     */
    private MyKeywordListAdapter kwAdapter;
    // 关键字列表分页
    private int kpageNum = 1;
    /**
     * Last totalPage reported by the keyword response; keyword load-more stops once kpageNum
     * reaches it.
     */
    private int ktotalPage = 1;
    // 查询用数据
    private String startTimeStr = "";
    /**
     * Dates are "yyyy-MM-dd"-style strings taken from the popup's TextViews. An empty value means
     * the parameter is left out of the request.
     */
    private String endTimeStr = "";
    /**
     * Seeded from the host activity's "collegeId" extra, so it may be null. Every use goes through
     * TextUtils.isEmpty, which treats null as empty.
     */
    private String collegeIdStr = "";
    private String collegeNameStr = "";
    private String keywordStr = "";
    /**
     * Page of the moment list last requested. It is reset to 1 for a new query and rolled back by
     * one when a later page fails.
     */
    private int pageNum = 1;
    /**
     * totalPage from the last moment-list response; onLoadMore compares pageNum against it.
     */
    private int totalPage = 1;
    // 是否要监听edittext
    private boolean textwatcherEnable = true;
    /**
     * onResume reloads only while this is true and clears it first, so only the resume that finds
     * it true triggers onRefresh.
     */
    private boolean needRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dynamic_main_list, null);
        mContext = getActivity();
        registerReceiver();
        // Reads the extra before any request is built, so the first refresh is already limited to
        // that college when the extra is present.
        collegeIdStr = getActivity().getIntent().getStringExtra("collegeId");
        customListView = (XSwipeMenuListView) mView.findViewById(R.id.lv_dynamic);
        // Both gestures are enabled and report to this fragment through onRefresh and onLoadMore.
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
        send_btn = (TextView) mView.findViewById(R.id.send_btn);
        backBtn = (ImageButton) mView.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        // The header is added as a non-selectable list header, so it scrolls with the moments but
        // cannot be clicked as a list item.
        View head = inflater.inflate(R.layout.dynamic_top, null);
        dynamic_top_background = (RelativeLayout) head.findViewById(R.id.dynamic_top_background);
        choose_layout = (LinearLayout) head.findViewById(R.id.choose_layout);
        choose_layout.setOnClickListener(this);
        portrait = (CircleImageView) head.findViewById(R.id.portrait);
        touxiang_tv_name = (TextView) head.findViewById(R.id.touxiang_tv_name);
        be_related_to_layout = (LinearLayout) head.findViewById(R.id.be_related_to_layout);
        count = (TextView) head.findViewById(R.id.count);
        customListView.addHeaderView(head, null, false);
        be_related_to_layout.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        // Stays hidden until MsgHandler receives a positive count from getCount.
        be_related_to_layout.setVisibility(View.GONE);
        // The false flag is passed to DynamicListAdapter unchanged. The adapter reads arrayList
        // directly, so later changes to that list show up after notifyDataSetChanged.
        adpAdapter = new DynamicListAdapter(mContext, arrayList, false);
        customListView.setAdapter(adpAdapter);
        // getNickName is called on this value at once, so AppConstants.USERINFO must already be
        // set when the view is created.
        currentUser = AppConstants.USERINFO;
        touxiang_tv_name.setText(currentUser.getNickName());
        loadPortrait();
        // Fast double taps are ignored. Signed-in users go to their own moment list and others to
        // login, started from the host activity with INDEX, so the result reaches the activity
        // rather than this fragment's onActivityResult.
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (checkUserState()) {
                    Intent intent = new Intent(mContext, MyMomentListActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, INDEX);
                } else {
                    ((Activity) mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), INDEX);
                }
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is cleared before onRefresh runs, so returning to this screen later does not
        // reload it again.
        if(needRefresh){
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView. Without it the receiver would keep calling
        // onRefresh against a destroyed view.
        getActivity().unregisterReceiver(receiver);
        // Runs the binder's unbind, which nulls the popup button fields and momentTypeLay.
        ButterKnife.unbind(this);
    }

    private void registerReceiver() {
        // 更新动态列表
        IntentFilter intentFilter = new IntentFilter();
        // Only the UPDATE_DYNAMIC_LIST action is accepted, which FileTypeUpdateReceiver answers
        // with onRefresh.
        intentFilter.addAction(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * One handler serves two paths: listeners set directly on the header controls, and the popup
     * views that the ButterKnife binder forwards here. The source and gender cases each set the
     * condition and recolor their group, so exactly one button per group shows the select color.
     */
    @OnClick({R.id.btn_from_all, R.id.btn_from_current_college, R.id.btn_from_my_college, R.id.btn_from_my_friend,
            R.id.btn_gender_all, R.id.btn_gender_male, R.id.btn_gender_female, R.id.moment_type_lay, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                getActivity().finish();
                break;
            case R.id.be_related_to_layout:
                // Opens the detail screen with ImageConstants 12 and moduleCode 2, then hides the
                // count area at once. It shows again only after a later getCount returns a
                // positive number.
                if (checkUserState()) {
                    Intent i = new Intent(mContext, CustomImageShowDetailActivity.class);
                    i.putExtra("ImageConstants", 12);
                    i.putExtra("moduleCode", 2);
                    ((Activity) mContext).startActivityForResult(i, INDEX);
                    be_related_to_layout.setVisibility(View.GONE);
                } else {
                    ((Activity) mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), INDEX);
                }
                break;
            case R.id.send_btn:
                if (checkUserState()) {
                    // Publishing requires the module check for code 2 to return enable == 1. A
                    // null enable counts as not allowed, and the dialog then explains the result.
                    PostAuthResult auth = CollegeParamsConfigActivity.checkModuleAuthByCid(2);
                    if (auth.getEnable() != null && auth.getEnable() == 1) {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, PublishDynamicMainActivity.class), INDEX);
                    } else {
                        // 显示权限对话框
                        PublishMenuActivity.showAuthResultDialog(mContext, auth);
                    }
                } else {
                    ((Activity) mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), INDEX);
                }
                break;
            case R.id.choose_layout:
                // The header's filter area opens or closes the date, college and keyword popup.
                showFilterPopWindow();
                break;
            case R.id.btn_from_all:
                conditionFrom = -1;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_current_college:
                conditionFrom = 0;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_my_college:
                conditionFrom = 1;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_my_friend:
                conditionFrom = 2;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
            case R.id.btn_gender_all:
                conditionSex = -1;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_male:
                conditionSex = 0;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_female:
                conditionSex = 1;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
            case R.id.btn_commit:
                // The commit button lives in the popup, so pop is non-null here. Dismissing it
                // runs the dismiss listener, which sets pop to null.
                typeStr = getTypeString();
                getDatasByCondition(conditionFrom, conditionSex, typeStr);
                pop.dismiss();
                break;
            default:
                break;
        }
    }

    /*
     * 获取类型拼接的字符串，用于发送查询
     */
    private String getTypeString() {
        // Collects the ids of the selected buttons in btnsList order and then trims the final
        // comma. For example, selected ids 3 and 7 give "3,7," and then "3,7", while no selection
        // gives an empty string.
        String str = "";
        if (btnsList.size() > 0) {
            for (Button btn : btnsList) {
                if (btn.isSelected()) {
                    str += btn.getId() + ",";
                }
            }
        }
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /*
     * 按来源、性别和类型条件查询动态
     */
    private void getDatasByCondition(int cFrom, int cSex, String typeStr) {
        // Clearing lastId makes a following getMoreDatasByCondition start from the newest items.
        // showProcess is matched by stopProcess on every callback path.
        lastId = "";
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // Source -1 falls back to collegeIdStr when it is set. Source 0 sends
        // AppConstants.indexCollegeId, 1 sends the user's own collegeId and 2 sends isFriend=1
        // with no college. So only the "all" choice uses the college from the intent or popup.
        if (cFrom != -1) {
            if (cFrom == 0) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            } else if (cFrom == 1) {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            } else if (cFrom == 2) {
                params.addQueryStringParameter("isFriend", "1");
            }
        } else {
            if (!TextUtils.isEmpty(collegeIdStr)) {
                params.addQueryStringParameter("collegeId", collegeIdStr);
            }
        }
        if (cSex != -1) {
            params.addQueryStringParameter("sex", cSex + "");
        }
        if (!TextUtils.isEmpty(typeStr)) {
            params.addQueryStringParameter("type", typeStr);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 500 ms xUtils cache expiry for this GET, so an identical request within that
        // window can be answered from the cache.
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.DYNAMIC_GET_BY_CONDITION, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                customListView.stopRefresh();
                showCustomToast("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull header before parsing, so it stops whatever the response
                // contains.
                customListView.stopRefresh();
                String str = responseInfo.result;
                Log.d("result", str);
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(str);
                    if (jsonObj.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<Moment> rets = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Moment.class);
                        // The list is cleared even when the body is empty, so a query with no
                        // matches leaves an empty list plus a toast rather than the old results.
                        arrayList.clear();
                        if (rets != null && rets.size() > 0) {
                            arrayList.addAll(rets);
                        } else {
                            showCustomToast("没有查询到相关数据");
                        }
                        adpAdapter.notifyDataSetChanged();
                        stopProcess();
                    } else {
                        stopProcess();
                        // A non-200 code keeps the current list and shows the server's message.
                        showCustomToast(jsonObj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A parse failure only stops the progress indicator and leaves the list
                    // unchanged.
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }

    /*
     * 按条件加载更多动态
     */
    private void getMoreDatasByCondition(int cFrom, int cSex, String typeStr) {
        // Sends the same conditions as getDatasByCondition plus lastId, and appends the results
        // instead of clearing. An empty page keeps the list as it is and shows the no-more-data
        // toast.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        if (cFrom != -1) {
            if (cFrom == 0) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            } else if (cFrom == 1) {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            } else if (cFrom == 2) {
                params.addQueryStringParameter("isFriend", "1");
            }
        } else {
            if (!TextUtils.isEmpty(collegeIdStr)) {
                params.addQueryStringParameter("collegeId", collegeIdStr);
            }
        }
        if (cSex != -1) {
            params.addQueryStringParameter("sex", cSex + "");
        }
        if (!TextUtils.isEmpty(typeStr)) {
            params.addQueryStringParameter("type", typeStr);
        }
        params.addQueryStringParameter("lastId", lastId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.DYNAMIC_GET_BY_CONDITION, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                customListView.stopLoadMore();
                showCustomToast("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull-up footer first, whichever branch follows.
                customListView.stopLoadMore();
                String str = responseInfo.result;
                Log.d("result", str);
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(str);
                    if (jsonObj.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<Moment> rets = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Moment.class);
                        stopProcess();
                        if (rets != null && rets.size() > 0) {
                            arrayList.addAll(rets);
                            adpAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jsonObj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }

    private void getCount() {
        // Reads AppConstants.TOKENINFO without a null check. onRefresh calls this only after
        // checkUserState passes.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("moduleCode", "" + 2);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.DYNAMIC_MY_RELATE_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                Log.d("result", str);
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(str);
                    if (jsonObj.optInt("code") == 200) {
                        // optInt returns 0 when "body" is missing or not numeric, and the handler
                        // then hides the count area.
                        int rets = jsonObj.optInt("body");
                        Message msg = countHandler.obtainMessage();
                        // The int is boxed as an Integer so MsgHandler can unbox it from msg.obj.
                        msg.obj = rets;
                        countHandler.sendMessage(msg);
                    } else {
                        showCustomToast("失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Inflates the older filter layout once per opening and binds its views through ButterKnife.
     * An exception from binding is printed and setup continues.
     */
    private void showPopWindow() {
        if (pop == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.moment_list_filter, null);
            try {
                ButterKnife.bind(this, layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有登录的时候隐藏一些按扭
            if (!checkUserState()) {
                btnFromMyCollege.setVisibility(View.INVISIBLE);
                btnFromMyFriend.setVisibility(View.INVISIBLE);
            } else {
                // 为空的时候表明还没有指定大学的id
                if (AppConstants.indexCollegeId.equals("")) {
                    btnFromCurrentCollege.setVisibility(View.GONE);
                }
            }
            // Rebuilds the type rows and then restores the last source, sex and type selection.
            getMomentTypes(momentTypeLay);
            pop = new PopupWindow(mContext);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Giving the popup a background lets outside touches and the back key dismiss it on
            // older platform versions.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(choose_layout);
            // Setting pop to null after dismissal makes the next open inflate and bind a new
            // layout.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pop = null;
                }
            });
        } else {
            // Reached only while pop still exists, where a second tap on the anchor closes the
            // open popup.
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(choose_layout);
            }
        }
    }

    /*
     * 恢复上一次查询的选择
     */
    private void initOldSelection(Button btnAll) {
        // Restores the text colors for the saved conditionFrom and conditionSex on the newly built
        // buttons. An out-of-range value leaves the colors as they were created.
        switch (conditionFrom) {
            case -1:
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case 0:
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case 1:
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case 2:
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
            default:
                break;
        }
        switch (conditionSex) {
            case -1:
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case 0:
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case 1:
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
            default:
                break;
        }
        // Marks each button whose id string matches one of the saved type ids. For example,
        // typeStr "3,7" selects the buttons with ids 3 and 7. Any match also gives btnAll the
        // normal color; with no match it keeps the select color from getMomentTypes.
        if (!TextUtils.isEmpty(typeStr) && btnsList.size() > 0) {
            String[] ss = typeStr.split(",");
            for (Button btn : btnsList){
                for (String s : ss) {
                    if (s.equals(btn.getId() + "")) {
                        btnAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                        btn.setSelected(true);
                        btn.setTextColor(getResources().getColor(R.color.txt_color_select));
                    }
                }
            }
        }
    }

    /*
     * 获取动态查询的类型动态筛选控件
     */
    private void getMomentTypes(LinearLayout momentTypeLay) {
        // Clears earlier rows first, so rebuilding never duplicates buttons.
        momentTypeLay.removeAllViews();
        // Loads the ConfigDetail rows whose model is "18", ordered by orderNum. Each row's value
        // becomes a button label and its key becomes the button id.
        List<ConfigDetail> typeValsList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "18", "orderNum", false);
        // Created before the null check, so initOldSelection always gets a button. When there are
        // no types it is never added to the layout.
        final Button btnAll = new Button(mContext);
        if (typeValsList != null && typeValsList.size() > 0) {
            String[] typeStrs = new String[typeValsList.size()];
            int[] typeKeys = new int[typeValsList.size()];
            for (int i = 0; i < typeValsList.size(); i++) {
                ConfigDetail cd = typeValsList.get(i);
                typeStrs[i] = cd.getValue();
                typeKeys[i] = cd.getKey();
            }
            final LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.LEFT);
            // One LayoutParams with width 0 and weight 1 is shared by every button, so the buttons
            // in a row split its width equally.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // The "不限" (no limit) button always leads the first row.
            btnAll.setText("不限");
            btnAll.setGravity(Gravity.CENTER_VERTICAL);
            btnAll.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnAll.setBackgroundColor(getResources().getColor(R.color.white));
            rowLayout.addView(btnAll, btnParams);


            LinearLayout rowLayout2 = null;
            // 已添加的类型按钮数
            int count = 0;
            btnsList.clear();
            // Builds one toggle button per type and places it in a row.
            for (int i = 0; i < typeValsList.size(); i++) {
                final Button btn = new Button(mContext);
                btn.setText(typeStrs[i]);
                btn.setId(typeKeys[i]);
                btn.setSelected(false);
                btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                btn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the selected state and color. Selecting any type gives
                        // btnAll the normal color.
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (!btn.isSelected()) {
                            btnAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                            btn.setTextColor(getResources().getColor(R.color.txt_color_select));
                            btn.setSelected(true);
                        } else {
                            btn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                            btn.setSelected(false);
                        }
                    }
                });
                btnsList.add(btn);
                // With at most two types, all of them join btnAll on the first row, which is added
                // once the last type is placed.
                if (typeValsList.size() <= 2) {
                    rowLayout.addView(btn, btnParams);
                    count++;
                    if (count == typeValsList.size()) {
                        momentTypeLay.addView(rowLayout);
                    }
                } else {
                    // 前两个类型与“不限”同在第一行，之后每三个一行
                    if (i < 2) {
                        rowLayout.addView(btn, btnParams);
                        count++;
                        if (count ==2) {
                            momentTypeLay.addView(rowLayout);
                        }
                    } else {
                        // Indexes 2, 5, 8 and so on start a new row. The row just filled is added
                        // to momentTypeLay first.
                        if ((i - 2) % 3 == 0) {
                            if (rowLayout2 != null) {
                                momentTypeLay.addView(rowLayout2);
                            }
                            rowLayout2 = new LinearLayout(mContext);
                            rowLayout2.setOrientation(LinearLayout.HORIZONTAL);
                            rowLayout2.setGravity(Gravity.LEFT);
                        }
                        rowLayout2.addView(btn, btnParams);
                        count++;
                        if (count == typeValsList.size()) {
                            // A trailing row has one to three buttons, so cc is always below 4.
                            // Blank buttons bring it to three, which keeps every cell the same
                            // width; a row of two gets one blank.
                            int cc = rowLayout2.getChildCount();
                            if (cc < 4) {
                                for (int j = 0; j < 3 - cc; j++) {
                                    final Button btn2 = new Button(mContext);
                                    btn2.setText("");
                                    btn2.setSelected(false);
                                    btn2.setGravity(Gravity.CENTER_VERTICAL);
                                    btn2.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                                    btn2.setBackgroundColor(getResources().getColor(R.color.white));
                                    rowLayout2.addView(btn2, btnParams);
                                }
                            }
                            momentTypeLay.addView(rowLayout2);
                        }
                    }
                }
            }
            // Clears every type selection and recolors, so an empty typeStr, meaning no type
            // filter, follows from getTypeString.
            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    btnAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                    for (Button b : btnsList){
                        b.setSelected(false);
                        b.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                    }
                }
            });
        }
        initOldSelection(btnAll);
    }

    /*
     * 显示筛选对话框
     */
    private void showFilterPopWindow() {
        // Builds the current date, college and keyword popup once per opening. The keyword list
        // pages through kpageNum, and choosing an entry queries the moments.
        if (pop == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.moment_list_filter_new, null);
            tvStartTime = (TextView) layout.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) layout.findViewById(R.id.tv_end_time);
            tvCollege = (TextView) layout.findViewById(R.id.tv_college);
            btnNoKeyword = (Button) layout.findViewById(R.id.btn_no_keyword);
            keywordListView = (XSwipeMenuListView) layout.findViewById(R.id.keyword_listView);
            // The keyword list pages on pull-up only. Its onLoadMore stops the footer at once and
            // fetches the next page while kpageNum is below ktotalPage.
            keywordListView.setPullRefreshEnable(false);
            keywordListView.setPullLoadEnable(true);
            keywordListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    keywordListView.stopLoadMore();
                    if (kpageNum < ktotalPage) {
                        kpageNum++;
                        // tvCollege.getTag().toString() needs the tag to be set. initOldCondition
                        // and onActivityResult set it; otherwise it must already be present on the
                        // view.
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                }
            });
            // Shows the "keyword(count)" strings; clicks map back to bare keywords in keywordList.
            kwAdapter = new MyKeywordListAdapter(mContext, keywordCountList);
            keywordListView.setAdapter(kwAdapter);
            keywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position counts one leading row before the keywords, so position
                    // 1 maps to keywordList index 0.
                    String item = keywordList.get(position - 1);
                    keywordStr = item;
                    // Page 1 makes getMomentList clear arrayList before adding the results for the
                    // new keyword.
                    pageNum = 1;
                    getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
                    pop.dismiss();
                }
            });
            btnNoKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keywordStr = "";
                    pageNum = 1;
                    getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
                    pop.dismiss();
                }
            });
            // 默认是当前年度发布动态情况
            String currentDateStr = TimeUtils.getDateString();
            // The first four characters are taken as the year, so the start becomes that year's
            // January 1 and the end is the date string itself.
            String currentYearStr = currentDateStr.substring(0, 4);
            // These setText calls come before the TextWatchers are added below, so they do not
            // trigger a keyword fetch.
            tvStartTime.setText(currentYearStr + "-01-01");
            tvEndTime.setText(currentDateStr);
            startTimeStr = currentYearStr + "-01-01";
            endTimeStr = currentDateStr;
            // Any text the picker puts in the view is handled by the TextWatcher added below.
            tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimePicker.DateSelecter(mContext, tvStartTime, 2);
                }
            });
            tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimePicker.DateSelecter(mContext, tvEndTime, 2);
                }
            });
            tvCollege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started through the fragment rather than the activity, so the result reaches
                    // this fragment's onActivityResult with REQUEST_SELECT_COLLEGE.
                    startActivityForResult(new Intent(mContext, MomentSelectCollegeActivity.class), REQUEST_SELECT_COLLEGE);
                }
            });
            tvStartTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // While watching is enabled, an edit resets keyword paging and refetches page
                    // 1. The fetch reads the view texts directly, so storing startTimeStr
                    // afterwards does not change the request.
                    if (textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        startTimeStr = s.toString();
                    }
                }
            });
            tvEndTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same flow for the end date, which is stored in endTimeStr after the refetch.
                    if (textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        endTimeStr = s.toString();
                    }
                }
            });
            tvCollege.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The id comes from the tag and the display name from the text.
                    // onActivityResult sets the tag before the text, so this watcher sees the new
                    // id.
                    if (textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        collegeIdStr = tvCollege.getTag().toString();
                        collegeNameStr = s.toString();
                    }
                }
            });
            // Restores the earlier fields with watching switched off, then makes one explicit
            // fetch so the keyword list matches the restored conditions.
            initOldCondition();
            getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
            // Same popup settings as showPopWindow. The dismiss listener below again sets pop to
            // null.
            pop = new PopupWindow(mContext);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(choose_layout);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pop = null;
                }
            });
        } else {
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(choose_layout);
            }
        }
    }

    private void initOldCondition() {
        // Switches off the three TextWatchers so these setText calls do not each start a keyword
        // request. It is re-enabled at the end.
        textwatcherEnable = false;
        if (!TextUtils.isEmpty(startTimeStr)) {
            tvStartTime.setText(startTimeStr);
        }
        if (!TextUtils.isEmpty(endTimeStr)) {
            tvEndTime.setText(endTimeStr);
        }
        // The college is restored only when an id exists; the name alone is never shown without
        // its id in the tag.
        if (!TextUtils.isEmpty(collegeIdStr)) {
            tvCollege.setText(collegeNameStr);
            tvCollege.setTag(collegeIdStr);
        }
        textwatcherEnable = true;
    }

    /*
     * 获取关键字列表
     *
     * @param startTime 开始时间
     *
     * @param endTime 结束时间
     *
     * @param collegeId 所选的学校id
     */
    private void getKeyWordsList(String startTime, String endTime, String collegeId) {
        // Without a connection only a toast is shown and kpageNum stays as it is.
        if (NetworkState.hasInternet(getActivity())) {
            showProcess();
            HttpUtils httpHelper = HttpTools.getHttpUtils();
            // Cache expiry 0 means each keyword request goes to the server.
            httpHelper.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String request_url = Config.DYNAMIC_FILTER_GET_KEY_WORD_LIST_BY_CONDITION;
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
            if (!TextUtils.isEmpty(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            // The page sent is kpageNum. onLoadMore raises it before calling, and the watchers
            // reset it to 1.
            params.addQueryStringParameter("pageNum", kpageNum + "");
            httpHelper.send(HttpRequest.HttpMethod.GET, request_url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String body = responseInfo.result.toString();
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(body);
                        int code = jsonObj.optInt("code");
                        if (code == 200) {
                            // The expected shape is body.keywordAndCountPage holding totalPage and
                            // list. A missing object throws JSONException and takes the catch
                            // path.
                            JSONObject jp = jsonObj.getJSONObject("body");
                            JSONObject jo = jp.getJSONObject("keywordAndCountPage");
                            ktotalPage = jo.optInt("totalPage");
                            JSONArray jsonArray = jo.getJSONArray("list");
                            stopProcess();
                            // Page 1 replaces the lists and later pages append. Both lists are
                            // cleared together so their indexes stay aligned.
                            if (kpageNum == 1) {
                                keywordList.clear();
                                keywordCountList.clear();
                                kwAdapter.notifyDataSetChanged();
                            }
                            List<MomentKeyWord> keywords = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                    MomentKeyWord.class);
                            if (keywords != null && keywords.size() > 0) {
                                for (MomentKeyWord mk : keywords) {
                                    // Display text and bare keyword are added in the same step; a
                                    // keyword "music" with count 5 gives the row "music(5)".
                                    keywordCountList.add(mk.getKeyword() + "(" + mk.getCount() + ")");
                                    keywordList.add(mk.getKeyword());
                                }
                            }
                            kwAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // A rejected page is rolled back so the next load-more asks for it
                            // again. For example, a failed page 3 sets kpageNum back to 2.
                            if (kpageNum > 1) {
                                kpageNum--;
                            }
                            String msg = jsonObj.optString("message");
                            showCustomToast(code + " " + msg);
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (kpageNum > 1) {
                        kpageNum--;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /*
     * 获取动态列表
     *
     * @param startTime 开始时间
     *
     * @param endTime 结束时间
     *
     * @param collegeId 所选的学校id
     *
     * @param keyword 关键字
     */
    private void getMomentList(String startTime, String endTime, String collegeId, String keyword) {
        // Requests one page of moments for the given date, college and keyword. Page 1 replaces
        // arrayList and later pages append to it.
        if (NetworkState.hasInternet(getActivity())) {
            showProcess();
            HttpUtils httpHelper = HttpTools.getHttpUtils();
            // Cache expiry 0 forces a fresh response each time the list is queried.
            httpHelper.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String request_url = Config.DYNAMIC_GET_LIST_BY_CONDITION;
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
            if (!TextUtils.isEmpty(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.addQueryStringParameter("keyword", keyword);
            }
            params.addQueryStringParameter("pageNum", pageNum + "");
            httpHelper.send(HttpRequest.HttpMethod.GET, request_url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String body = responseInfo.result.toString();
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(body);
                        int code = jsonObj.optInt("code");
                        if (code == 200) {
                            JSONObject jp = jsonObj.getJSONObject("body");
                            // totalPage comes from the body object next to list, and onLoadMore
                            // reads it.
                            totalPage = jp.optInt("totalPage");
                            JSONArray jsonArray = jp.getJSONArray("list");
                            stopProcess();
                            if (pageNum == 1) {
                                arrayList.clear();
                            }
                            List<Moment> mms = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Moment.class);
                            if (mms != null && mms.size() > 0) {
                                arrayList.addAll(mms);
                            } else {
                                // An empty page shows this toast on any page, and the adapter is
                                // still notified.
                                showCustomToast("没有查询到相关数据");
                            }
                            adpAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Rolls pageNum back so the same page can be requested again; page 1
                            // is never decremented.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            String msg = jsonObj.optString("message");
                            showCustomToast(msg);
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure uses the same rollback; for example, pageNum 4 becomes 3.
                    stopProcess();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Renders one text row per string. It holds the list by reference, so keywordCountList must be
     * changed in place.
     */
    class MyKeywordListAdapter extends BaseAdapter {
        private Context context;
        private List<String> data;

        public MyKeywordListAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // The holder is stored in the view's tag on first inflation and read back when a
            // recycled view comes in, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.single_text_list_item, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(data.get(position));
            return convertView;
        }

        class ViewHolder {
            public TextView textView;
        }
    }

    private void loadPortrait() {
        if (AppConstants.USERINFO.getSmallPortrait() != null && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), portrait,
                    App.getImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, portrait);
        }
    }

    @Override
    public void onRefresh() {
        // Also runs from onResume and from the broadcast receiver. It resets lastId and typeStr
        // and restarts the current date/college/keyword query at page 1.
        if (NetworkState.hasInternet((Activity) mContext)) {
            lastId = "";
            typeStr = "";
            if (checkUserState()) {
                // The related-item count is fetched only for signed-in users, because getCount
                // reads the token.
                getCount();
            }
            // The header shows the refresh time as month-day and hours:minutes:seconds.
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is stopped here right away rather than when the request finishes, and
        // this runs with or without a network.
        customListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet((Activity) mContext)) {
            // More pages are requested only when the list already has items and pageNum is below
            // totalPage. For example, pageNum 2 with totalPage 3 asks for page 3, and at page 3
            // only the toast appears.
            if (arrayList != null && arrayList.size() > 0) {
                if (pageNum < totalPage) {
                    // pageNum is raised before the request; getMomentList lowers it again if the
                    // page fails.
                    pageNum++;
                    getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
                } else {
                    showCustomToast("没有更多数据了");
                }
            } else {
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }
        customListView.stopLoadMore();
    }

    /**
     * Reloads the list when the publish screen broadcasts UPDATE_DYNAMIC_LIST. The filter in
     * registerReceiver admits only that action, so getAction is not null here.
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST)) {
                onRefresh();
            }
        }
    }

    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Expects the Integer that getCount placed in msg.obj. A positive count shows the area
            // with the number; zero or less hides it.
            int codeCount = (Integer) msg.obj;
            if (codeCount > 0) {
                be_related_to_layout.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(codeCount));
            } else {
                be_related_to_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the college picker. With RESULT_OK, data is used without a null check.
        if (requestCode == REQUEST_SELECT_COLLEGE && resultCode == Activity.RESULT_OK) {
            String n = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            if (!TextUtils.isEmpty(n) && !TextUtils.isEmpty(id)) {
                // The tag is set before the text so the college TextWatcher reads the new id. A
                // missing name or id clears both, which removes the college condition.
                tvCollege.setTag(id);
                tvCollege.setText(n);
            }else{
                tvCollege.setTag("");
                tvCollege.setText("");
            }
            // Keeps onResume from reloading when coming back from the picker; the popup's own
            // keyword fetch already reflects the new college.
            needRefresh = false;
        }
    }
}
