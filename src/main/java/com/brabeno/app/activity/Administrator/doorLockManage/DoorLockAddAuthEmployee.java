/*
 * Lists employees fetched page by page from the server for the premises of the Entrance passed in,
 * lets the user tick rows, and sends the ticked ones to SetAuthTime. getData either replaces
 * mOrganEmployeeBeanList (new search, resume) or appends to it (load more), as ifLoadMore says,
 * while pageNum and totalPage decide whether scrolling to the end fetches another page. Ticks live
 * in mSparseBooleanArray keyed by list position and are wiped whenever the list is replaced.
 * Tapping the right text turns ticked rows into Member objects and starts SetAuthTime; a 1103
 * result closes this screen too.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoorLockAddAuthEmployee extends NormalActivity {

    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    /**
     * One-based page index sent as curPage; it is reset to 1 before every fresh load and raised
     * only in onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response's body.totalPage; optInt yields 0 when the field is
     * absent, which stops further load-more requests.
     */
    private int totalPage = 1;
    /**
     * False makes the next successful response replace the list and clear ticks; true makes it
     * append.
     */
    private boolean ifLoadMore;
    private List<OrganEmployeeBean> mOrganEmployeeBeanList = new ArrayList<>();
    private MyAdapter mAdapter;
    private Entrance mEntrance;
    /**
     * Keys are positions in mOrganEmployeeBeanList, not employee ids. Appended pages keep earlier
     * positions valid, and a replaced list clears the map so old ticks cannot land on new rows.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();//选择集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_add_auth_student_layout);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // getData reads the Entrance's premisesId for every request, so this activity must be
        // started with an "item" extra.
        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        // No data is requested here; the first load happens in onResume, which follows onCreate.
        initViews();
    }

    private void initViews() {
        mTitleName.setText("添加授权教职工");
        mSearchEdit.setHint("请输入人员姓名，拼音，工号，房间号等");
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Matches the IME search action or a hardware Enter key; event is null for pure
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search starts again at page 1 and replaces the current rows and ticks.
                    pageNum = 1;
                    ifLoadMore = false;
                    String con = mSearchEdit.getText().toString();
                    // Empty text gives an unfiltered query, since getData adds search only when
                    // keyWords is non-empty.
                    if (!TextUtils.isEmpty(con)) {
                        getData(con);
                    } else {
                        getData("");
                    }
                    // Returning true marks the action as handled here.
                    return true;
                }

                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器
        // Adds the library's load-more footer, which calls onLoadMore when the list is scrolled to
        // its end.
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);// 设置adapter
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is fetched only while pages remain: with pageNum 2 and totalPage 3
                // this requests page 3, and at pageNum 3 it does nothing. The current search text
                // is reused so appended rows match the rows already shown.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;
                    String con = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(con)) {
                        getData(con);
                    } else {
                        getData("");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from SetAuthTime without code 1103, reloads page 1 and
        // so drops all ticks once the response arrives.
        pageNum = 1;
        ifLoadMore = false;
        String con = mSearchEdit.getText().toString();
        if (!TextUtils.isEmpty(con)) {
            getData(con);
        } else {
            getData("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mRightText) {
            // The member list is rebuilt from scratch on each tap, so a row that is unticked
            // before confirming again is left out.
            mMemberList.clear();
            for (int i = 0; i < mOrganEmployeeBeanList.size(); i++) {
                // Walks list positions and keeps only ticked rows whose employee has a non-empty
                // id; a ticked row without an id is skipped silently.
                if (mSparseBooleanArray.get(i)&&mOrganEmployeeBeanList.get(i) != null) {
                    OrganEmployeeBean mChildBean = mOrganEmployeeBeanList.get(i);
                    if (mChildBean != null&&!TextUtils.isEmpty(mChildBean.getId())) {
                        OrganEmployeeBean studentItem = mOrganEmployeeBeanList.get(i);
                        if (studentItem != null) {
                            Member member = new Member();
                            // Member type 1 is used for every employee added from this screen.
                            member.setMemberType(1);
                            member.setCardNo(studentItem.getEntranceCard());
                            member.setMemberId(studentItem.getId());
                            member.setCollegeId(studentItem.getCollegeId());
                            // Without an Entrance the member is still sent, just without an
                            // entranceId.
                            if(mEntrance!=null){
                                member.setEntranceId(mEntrance.getId());
                            }
                            mMemberList.add(member);
                        }
                    }
                }
            }
            // ArrayList is Serializable, so the cast lets the list travel as an Intent extra; with
            // nothing ticked SetAuthTime still starts, with an empty list. Request code 1102 is
            // matched in onActivityResult.
            startActivityForResult(new Intent(DoorLockAddAuthEmployee.this, SetAuthTime.class)
                    .putExtra("mMemberList", (Serializable) mMemberList), 1102);
        }
    }

    private void getData(String keyWords) {
        // The progress indicator shown here is stopped in both onSuccess and onFailure.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("premisesId", mEntrance.getPremisesId());
        requestParams.addQueryStringParameter("curPage", pageNum + "");
        if (!TextUtils.isEmpty(keyWords)) {
            requestParams.addQueryStringParameter("search", keyWords);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_NEED_AUTH_SEARCH_EMPLOYEE,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 with a body is treated as data. Other codes show the
                            // server's message, and a missing body shows a format-error toast;
                            // both leave the list unchanged.
                            if (code == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject object = jsonObject.getJSONObject("body");
                                    // totalPage is refreshed on every page, so a count that
                                    // changes between requests takes effect at the next
                                    // onLoadMore.
                                    totalPage = object.optInt("totalPage");
                                    List<OrganEmployeeBean> list = JSONBuilder.getBuilder().jsonToObjects(object.getString("list"),
                                            OrganEmployeeBean.class);
                                    // Clearing happens only after the list parsed, so a fresh
                                    // search whose response fails keeps the old rows and ticks on
                                    // screen.
                                    if (!ifLoadMore) {
                                        mOrganEmployeeBeanList.clear();
                                        mSparseBooleanArray.clear();
                                    }
                                    // An empty or null page adds nothing, but the adapter is still
                                    // notified so a cleared list shows as empty.
                                    if (list != null && list.size() > 0) {
                                        mOrganEmployeeBeanList.addAll(list);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                ToastUtil.showS(context, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context, e.getMessage());
                        } finally {
                            // Runs on every successful-callback outcome so the footer stops
                            // loading; it always reports more data available, leaving the actual
                            // stop to the pageNum < totalPage check in onLoadMore.
                            mRecyclerView.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, s);
                        // The footer is released here as well, since onSuccess's finally block
                        // does not run on failure.
                        mRecyclerView.loadMoreFinish(false, true);
                    }
                });
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = getLayoutInflater().inflate(R.layout.door_lock_add_auth_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Rows map one to one onto positions in mOrganEmployeeBeanList; a null entry binds
            // nothing.
            final OrganEmployeeBean bean = mOrganEmployeeBeanList.get(position);
            if (bean != null) {
                //设置选中
                holder.mChildCheckBox.setChecked(getSelect(position));
                holder.mChildCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelect(position);
                    }
                });
                if (!TextUtils.isEmpty(bean.getName()))
                    holder.mItemName.setText(bean.getName());
                // A null identity number or employee code leaves just the label.
                holder.mSfzhTv.setText(bean.getIdentityNo() != null ? ("身份证号:" + bean.getIdentityNo()) : ("身份证号:"));
                holder.mGhXhTv.setText(bean.getEmployeeCode() != null ? ("工号:" + bean.getEmployeeCode()) : ("工号:"));
                // Each badge shows only when its field is set: mItemAdmin when isAdmin, the
                // portrait when imageUrl is non-empty, mItemNotofficial when isOfficial is false,
                // and mItemTaixueuser when userId is non-empty.
                if (bean.isAdmin()) {
                    holder.mItemAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemAdmin.setVisibility(View.GONE);
                }
                if (bean.getImageUrl() != null && !"".equals(bean.getImageUrl())) {
                    holder.mItemPortrait.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemPortrait.setVisibility(View.GONE);
                }
                if (!bean.isOfficial()) {
                    holder.mItemNotofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemNotofficial.setVisibility(View.GONE);
                }
                if (bean.getUserId() != null && !"".equals(bean.getUserId())) {
                    holder.mItemTaixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemTaixueuser.setVisibility(View.GONE);
                }
                // Sex "1" shows 女; any other value, null included, shows 男.
                if (bean.getSex() != null && "1".equals(bean.getSex())) {
                    holder.mItemSex.setText("女");
                } else {
                    holder.mItemSex.setText("男");
                }
                if (!TextUtils.isEmpty(bean.getBirthday())) {
                    // Age is computed from the birthday string by getAgeByBirthday; a missing
                    // birthday shows "-".
                    holder.mItemAge.setText(getAgeByBirthday(bean.getBirthday()) + "");//年龄
                } else {
                    holder.mItemAge.setText("-");
                }
                if (bean.getOrganization() != null && !TextUtils.isEmpty(bean.getOrganization().getName())) {
                    holder.mItemDep.setText("部门:" + bean.getOrganization().getName());//部门
                } else {
                    holder.mItemDep.setText("部门:");//部门
                }
                if (bean.getJobTitle() != null) {
                    holder.mItemJob.setText("职位:" + bean.getJobTitle());//职位
                } else {
                    holder.mItemJob.setText("职位:");//职位
                }
            }
        }

        @Override
        public int getItemCount() {
            return mOrganEmployeeBeanList.size();
        }
    }

    /**
     * Holds one row's widgets, filled by ButterKnife.bind in the constructor through the
     * ViewHolder binder; mItemView keeps the row's root view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.child_check_box)
        CheckBox mChildCheckBox;
        @Bind(R.id.item_name)
        TextView mItemName;
        @Bind(R.id.item_admin)
        ImageView mItemAdmin;
        @Bind(R.id.item_portrait)
        ImageView mItemPortrait;
        @Bind(R.id.item_notofficial)
        ImageView mItemNotofficial;
        @Bind(R.id.item_taixueuser)
        ImageView mItemTaixueuser;
        @Bind(R.id.item_sex)
        TextView mItemSex;
        @Bind(R.id.item_gap)
        TextView mItemGap;
        @Bind(R.id.item_age)
        TextView mItemAge;
        @Bind(R.id.sfzh_tv)
        TextView mSfzhTv;
        @Bind(R.id.gh_xh_tv)
        TextView mGhXhTv;
        @Bind(R.id.item_dep)
        TextView mItemDep;
        @Bind(R.id.item_job)
        TextView mItemJob;
        View mItemView;

        ViewHolder(View view) {
            super(view);
            mItemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Positions that were never ticked read as false, the SparseBooleanArray default.
     */
    private boolean getSelect(int position) {
        return mSparseBooleanArray.get(position);
    }

    /**
     * Flips the tick at position: a position not yet in the map reads false and becomes true.
     */
    private void setSelect(int position) {
        if (mSparseBooleanArray.get(position)) {
            mSparseBooleanArray.put(position, false);
        } else {
            mSparseBooleanArray.put(position, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1103 for request 1102 closes this screen; any other result returns
        // here, and onResume reloads the list.
        if (requestCode == 1102 && resultCode == 1103) {
            finish();
        }
    }

    /**
     * Rebuilt by each confirm tap in onClick and passed whole to SetAuthTime.
     */
    private List<Member> mMemberList = new ArrayList<>();
}
