/*
 * Shows a paged, searchable list of staff authorized for one entrance, and lets the user remove an
 * authorization, dial a phone number, or open detail and record screens. getData sends a GET
 * request with the token, college, optional premises, search text and current page. On success the
 * body is parsed into a PageCheckInManager, and refreshView then replaces or extends
 * checkInPersonList, which MyAdapter reads. pageNum and isLoadMore are shared state: each fresh
 * load (resume, search, after a removal) resets them to 1 and false first, while the load-more
 * listener advances the page and sets isLoadMore to true. deleteAuth posts the chosen id as JSON
 * and, on success, reloads the first page.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthEmployee;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.EntranceEmployee;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.PageCheckInManager;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EmployeeMgrDetailActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAuthFragment extends BaseFragment {

    /**
     * Views must be bound and item read from the arguments before initViews runs, because
     * initViews uses the bound fields and derives premisesId from item.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_auth_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        item = (Entrance) bundle.getSerializable("item");
        initViews();
        return view;
    }

    /**
     * Reloads the first page with no search filter on each resume, so entries added on the add
     * screen appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        isLoadMore = false;
        getData("");
    }

    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.remove_auth)
    TextView mRemoveAuth;
    @Bind(R.id.add_auth)
    TextView mAddAuth;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * premisesId stays null when the entrance has none, and getData then leaves the premisesId
     * parameter out of the request.
     */
    private void initViews() {
        if (item != null && !TextUtils.isEmpty(item.getPremisesId()))
        {
            premisesId = item.getPremisesId();
        }
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEdit.setHint("请输入人员姓名，拼音等");
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or an Enter key event; event is null
                // for plain editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    isLoadMore = false;
                    String keyWord = mSearchEdit.getText().toString();
                    // An empty keyword is sent as "", which getData treats as no filter and omits
                    // the search parameter.
                    if (!TextUtils.isEmpty(keyWord)) {
                        getData(keyWord);
                    } else {
                        getData("");
                    }
                    // Returning true consumes the action, so the editor does not also apply its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        mUnderSearchLayout.setVisibility(View.VISIBLE);
        mRemoveAuth.setVisibility(View.GONE);
        mAddAuth.setText("添加授权教职工");
        mAddAuth.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        // Requests the next page only after a page has arrived and more remain. For example, with
        // totalPage 3 and pageNum 2, pageNum becomes 3 and page 3 is fetched; at pageNum 3 the
        // list reports that nothing more can load.
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageEntranceEmployee != null) {
                    if (pageNum < totalPage) {
                        pageNum++;
                        isLoadMore = true;
                        String keyWord = mSearchEdit.getText().toString();
                        if (!TextUtils.isEmpty(keyWord)) {
                            getData(keyWord);
                        } else {
                            getData("");
                        }
                        // The load-more state ends right after the request is sent, not when its
                        // response arrives.
                        mRecyclerView.loadMoreFinish(false, true);
                    } else {
                        mRecyclerView.loadMoreFinish(false, false);
                    }
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * Only the add button is routed here; it opens the add-staff screen with the same Entrance
     * under the "item" key.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mAddAuth) {
            startActivity(new Intent(getActivity(), DoorLockAddAuthEmployee.class).putExtra("item", item));
            return;
        }
    }

    /**
     * Set once from the entrance in initViews and sent as a filter on every list request.
     */
    private String premisesId;
    private Entrance item;
    private MyAdapter mAdapter;
    /**
     * Pages are numbered from 1; totalPage is replaced by the value in each successful response
     * and bounds load-more.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Backing data for MyAdapter; refreshView changes it and onBindViewHolder reads it by
     * position.
     */
    private List<EntranceEmployee> checkInPersonList = new ArrayList<>();
    /**
     * Last parsed page, null until the first successful response; the load-more listener checks it
     * before paging.
     */
    private PageCheckInManager pageEntranceEmployee;
    /**
     * When true, refreshView appends the new page; when false, it replaces the list.
     */
    private boolean isLoadMore;

    /**
     * Adapter over checkInPersonList; each row shows one authorized staff member with its own
     * actions.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.door_lock_member_auth_fragment_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This local item shadows the fragment's Entrance field and is final so the click
            // listeners below can capture this row's record.
            final EntranceEmployee item = checkInPersonList.get(position);
            if (item != null) {
                // Rows with no image URL fall back to the default head drawable, so a recycled row
                // never keeps another person's photo.
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    String imgUrl = item.getImageUrl();
                    ImageLoader.getInstance().displayImage(imgUrl, holder.mItemIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.mItemIcon.setImageResource(R.drawable.default_head);
                }
                // Each text field is set to "" when empty, so a recycled row does not keep the
                // previous row's text.
                if (!TextUtils.isEmpty(item.getOptime())) {
                    holder.mAuthTime.setText(item.getOptime());
                } else {
                    holder.mAuthTime.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.mAuthName.setText(item.getName());
                } else {
                    holder.mAuthName.setText("");
                }
                if (!TextUtils.isEmpty(item.getPhone())) {
                    holder.mAuthPhone.setText(item.getPhone());
                } else {
                    holder.mAuthPhone.setText("");
                }
                // The usage period is shown only when both dates are present, as the start date,
                // the separator and the end date; if either is missing the field is blank.
                if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())) {
                    holder.mCanUseTime.setText(item.getStartDate() + " 至 " + item.getEndDate());
                } else {
                    holder.mCanUseTime.setText("");
                }
                // Listeners are set again on every bind so that a recycled holder acts on the
                // record now shown, not the one it first displayed.
                holder.mRemoveAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("移除授权", "是否确定移除授权?", null, new String[]{
                                "取消",
                                "确定",
                        }, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        break;
                                    case 1:
                                        // idList is shared across rows and calls, so it is cleared
                                        // first and the request carries only this row's id.
                                        idList.clear();
                                        idList.add(item.getId());
                                        AuthMemberVo authMemberVo = new AuthMemberVo();
                                        authMemberVo.setIds(idList);
                                        deleteAuth(authMemberVo);
                                        break;
                                }
                            }
                        }).show();
                    }
                });
                holder.mAuthName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the employee id and the current college id,
                        // while the record screen below receives the authorization record's own
                        // id.
                        Intent intent = new Intent(getActivity(), EmployeeMgrDetailActivity.class);
                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                        intent.putExtra("memberId", item.getEmployeeId());
                        startActivity(intent);
                    }
                });
                holder.mOpenRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MemberWaterList.class);
                        intent.putExtra("memberId", item.getId());
                        startActivity(intent);
                    }
                });
                holder.mAuthPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No dialog appears when the row has no phone number.
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            new AlertView("打电话", "是否确定拨打电话?", null, new String[]{
                                    "取消",
                                    "确定",
                            }, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            break;
                                        case 1:
                                            // The dial action opens the dialer with the number
                                            // filled in; it does not place the call itself.
                                            Intent phoneIntent = new Intent(
                                                    "android.intent.action.DIAL", Uri.parse("tel:" + item.getPhone()));
                                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(phoneIntent);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return checkInPersonList.size();
        }
    }

    /**
     * Holds one row's views; the constructor binds them through ButterKnife so they are ready
     * before onBindViewHolder runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_icon)
        CircleImageView mItemIcon;
        @Bind(R.id.auth_time)
        TextView mAuthTime;
        @Bind(R.id.auth_name)
        TextView mAuthName;
        @Bind(R.id.auth_phone)
        TextView mAuthPhone;
        @Bind(R.id.can_use_time)
        TextView mCanUseTime;
        @Bind(R.id.remove_auth)
        TextView mRemoveAuth;
        @Bind(R.id.open_record)
        TextView mOpenRecord;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called only from getData's success path after pageEntranceEmployee was checked for null. On
     * a fresh load the list is cleared even if the new page is empty, which leaves an empty list.
     * The total count from the response is passed on with the index 0.
     */
    private void refreshView() {
        List<EntranceEmployee> array = pageEntranceEmployee.getList();
        if (!isLoadMore) {
            checkInPersonList.clear();
        }
        if (array != null && array.size() > 0) {
            checkInPersonList.addAll(array);
        }
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, true);
        // mDataChangeInterface must be set through addDataChangeInterface before the first
        // successful response, because it is called here without a check.
        mDataChangeInterface.addDataChangeInterface(0, pageEntranceEmployee.getTotalCount());
    }

    /**
     * 获取门禁授权教职工列表
     *
     * @param search
     */
    private void getData(String search) {
        // The progress indicator shown here is closed in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // curPage carries the current pageNum, so the caller must set pageNum (and isLoadMore)
        // before calling this method.
        params.addQueryStringParameter("curPage", "" + pageNum);
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ENTRANCE_EMPLOYEE_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String resultBody = responseInfo.result;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(resultBody);
                            // A response counts only when code is 200 and a body is present;
                            // otherwise the server message or a format-error toast is shown and
                            // the list is left unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                if (!jsonObject.has("body")) {
                                    ToastUtil.showS(getActivity(), "数据格式错误");
                                    return;
                                }
                                String body = jsonObject.getString("body");
                                // If the body parses to null, the previous page object is replaced
                                // with null, so load-more stops until a later request succeeds.
                                pageEntranceEmployee = JSONBuilder.getBuilder().jsonToObject(body, PageCheckInManager.class);
                                if (pageEntranceEmployee != null) {
                                    totalPage = pageEntranceEmployee.getTotalPage();
                                    refreshView();
                                } else {
                                    showCustomToast("没有数据");
                                }
                            } else {
                                ToastUtil.showS(getActivity(), jsonObject.optString("message"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(getActivity(), e.getMessage());
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(getActivity(), msg);
                    }
                });
    }

    /**
     * Reused buffer of record ids for removal; filled with one id just before each deleteAuth
     * call.
     */
    private ArrayList<String> idList = new ArrayList<>();

    /**
     * Unbinding nulls the bound view fields once the layout is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private DataChangeInterface mDataChangeInterface;

    /**
     * The listener set here receives the total count after each loaded page.
     */
    public void addDataChangeInterface(DataChangeInterface dataChangeInterface) {
        this.mDataChangeInterface = dataChangeInterface;
    }

    /**
     * Sends the token, college and user ids as query parameters, and the AuthMemberVo as a UTF-8
     * JSON body.
     */
    private void deleteAuth(AuthMemberVo authMemberVo) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.DELETE_MEMBERS, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("移除失败，请稍后重试..");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String jsonString = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    // After a successful removal the list goes back to page 1 with no filter, so
                    // the removed row disappears and paging starts over.
                    if (code == 200) {
                        showCustomToast("移除成功");
                        pageNum = 1;
                        isLoadMore = false;
                        getData("");
                    } else {
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }
        });
    }
}
