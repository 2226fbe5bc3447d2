/*
 * Lets an administrator pick students to be given door access and passes them on to a time-setting
 * screen. Students arrive page by page from a GET search endpoint into mOrganStudentBeanList,
 * which the adapter renders. The search box, onResume and the list's load-more callback all feed
 * the same getData path, and pageNum, totalPage and ifLoadMore decide whether a page replaces or
 * extends the list. Ticks live in a position-keyed map that the check boxes toggle. The confirm
 * text turns ticked rows into Member records and starts SetAuthTime for a result.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockAddAuthStudent extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Paging state: pageNum is the page last requested, starting at 1. Each successful response
     * overwrites totalPage, so load-more stops asking once pageNum reaches it.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * When false, the next successful response replaces the list and clears ticks. When true, it
     * appends, so ticks on earlier rows survive.
     */
    private boolean ifLoadMore;

    /**
     * Rows in server order; positions in this list are also the keys of mSparseBooleanArray.
     */
    private List<OrganStudentBean> mOrganStudentBeanList = new ArrayList<>();

    private MyAdapter mAdapter;
    /**
     * Ticked state is keyed by list position, not by student id. Entries are cleared whenever the
     * list is replaced, so ticks do not carry over to a reloaded list.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    /**
     * Both come from the launching Intent and may be absent. premisesId is sent with the search
     * only when non-empty, and a null mEntrance leaves each Member's entrance id unset.
     */
    private String premisesId;
    private Entrance mEntrance;
    /**
     * Rebuilt from scratch on every confirm click, then passed whole to SetAuthTime.
     */
    private List<Member> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_add_auth_student_layout);
        // Keeps the soft keyboard hidden when the screen opens, even though a search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An editor action may arrive with a null key event, so the Enter key code is read
                // only when an event is present; the search action id alone also qualifies.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search always restarts from page 1 in replace mode, so older results
                    // and their ticks are dropped once it returns.
                    pageNum = 1;
                    ifLoadMore = false;
                    String content = mSearchEdit.getText().toString();
                    // An empty box still triggers a load; getData then omits the search parameter.
                    if (!TextUtils.isEmpty(content)) {
                        getData(content);
                    } else {
                        getData("");
                    }
                    // Returning true consumes the action; any other action falls through
                    // unhandled.
                    return true;
                }
                return false;
            }
        });

        //设置RecyclerView布局参数
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置默认加载更多控件
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));

        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page only while one remains. For example, with totalPage 3
                // scrolling asks for pages 2 and 3, and at pageNum 3 nothing is sent. The box's
                // current text is read again for each page.
                if (pageNum < totalPage) {
                    pageNum += 1;
                    ifLoadMore = true;
                    String content = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        getData(content);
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
        // Runs on first show and on every return to this screen, including back from SetAuthTime.
        // It reloads page 1 in replace mode, so all ticks are cleared once the response arrives.
        pageNum = 1;
        ifLoadMore = false;
        String content = mSearchEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            getData(content);
        } else {
            getData("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mLeftButton){
            finish();
        }else if(v == mRightText){
            // Only ticked positions holding a student with a non-empty id become Members. Each
            // gets memberType 0, and the card number, student id and college id are copied across.
            mMemberList.clear();
            for (int i = 0; i < mOrganStudentBeanList.size(); i++) {
                if (getSelect(i)) {
                    if (mOrganStudentBeanList.get(i) != null && !TextUtils.isEmpty(mOrganStudentBeanList.get(i).getId())) {
                        OrganStudentBean organStudent = mOrganStudentBeanList.get(i);
                        if (organStudent != null) {
                            Member member = new Member();
                            member.setMemberType(0);
                            member.setCardNo(organStudent.getEntranceCard());
                            member.setMemberId(organStudent.getId());
                            member.setCollegeId(organStudent.getCollegeId());
                            if (mEntrance != null) {
                                member.setEntranceId(mEntrance.getId());
                            }
                            mMemberList.add(member);
                        }
                    }
                }
            }
            // If nothing is ticked, or only rows without ids, a prompt asks the user to choose
            // people and nothing is started.
            if (mMemberList.size() == 0) {
                showCustomToast("请选择需要添加的人员");
                return;
            }
            // Request code 1101 is the one onActivityResult checks. The ArrayList is cast to
            // Serializable so the list travels as a single extra.
            startActivityForResult(new Intent(DoorLockAddAuthStudent.this, SetAuthTime.class).putExtra("mMemberList", (Serializable) mMemberList), 1101);
        }
    }

    /**
     * Shows the progress indicator, then sends tokenId, collegeId and curPage, plus the optional
     * premisesId and search text. The response callback updates totalPage, the list and the ticks.
     */
    private void getData(String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId); //学校id
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        params.addQueryStringParameter("curPage", pageNum + "");
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NEED_AUTH_SEARCH_STUDENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.getInt("code");
                    // Only code 200 with a body counts as data. Any other code shows the server's
                    // message, and a missing body shows a data-format error toast.
                    if (code == 200) {
                        if (resultJson.has("body")) {
                            // Example: a first page of 20 rows with ifLoadMore false leaves 20
                            // entries and no ticks. The next page of 20 appends to make 40, and
                            // ticks at positions 0 to 19 are kept.
                            totalPage = resultJson.getJSONObject("body").getInt("totalPage");
                            List<OrganStudentBean> templist = JSONBuilder.getBuilder().jsonToObjects(resultJson.getJSONObject("body").getString("list"), OrganStudentBean.class);
                            if (!ifLoadMore) {
                                mOrganStudentBeanList.clear();
                                mSparseBooleanArray.clear();
                            }
                            if (templist != null && templist.size() > 0) {
                                mOrganStudentBeanList.addAll(templist);
                            }
                            // Notifying after every success also redraws an empty result, so a
                            // search with no hits shows an empty list.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, resultJson.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                } finally {
                    // Runs on every success path, even after an exception, and onFailure does the
                    // same, so the list is told each load has ended.
                    mRecyclerView.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, s);
                mRecyclerView.loadMoreFinish(false, true);
            }
        });

    }

    /**
     * SparseBooleanArray returns false for a position never stored, so unticked rows and rows
     * never touched read the same.
     */
    private boolean getSelect(int position) {
        return mSparseBooleanArray.get(position);
    }

    /**
     * Toggles the tick for one position; the first call on a new position stores true.
     */
    private void setSelect(int position) {
        boolean mIfSelect = mSparseBooleanArray.get(position);
        if (mIfSelect) {
            mSparseBooleanArray.put(position, false);
        } else {
            mSparseBooleanArray.put(position, true);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.door_lock_add_auth_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Ticks live in mSparseBooleanArray rather than in the recycled CheckBox, so each
            // reused holder gets its state set again from the map.
            OrganStudentBean organStudentBean = mOrganStudentBeanList.get(position);

            if (organStudentBean != null) {
                holder.mChildCheckBox.setChecked(getSelect(position));
                // The listener captures this bind's position. A click flips the map entry while
                // the CheckBox flips its own display, which keeps the two in step.
                holder.mChildCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelect(position);
                    }
                });

                if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.mItemName.setText(organStudentBean.getName());
                } else {
                    holder.mItemName.setText("");
                }
                // A null number still prints the label with nothing after it.
                holder.mSfzhTv.setText(organStudentBean.getIdentityNo() != null ? "身份证号:" + organStudentBean.getIdentityNo() : "身份证号:");
                holder.mGhXhTv.setText(organStudentBean.getStudentNo() != null ? "学号:" + organStudentBean.getStudentNo() : "学号:");

                if (organStudentBean.isAdmin()) {
                    holder.mItemAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemAdmin.setVisibility(View.GONE);
                }
                if (organStudentBean.getImageUrl() == null || "".equals(organStudentBean.getImageUrl())) {
                    holder.mItemPortrait.setVisibility(View.GONE);
                } else {
                    holder.mItemPortrait.setVisibility(View.VISIBLE);
                }
                if (!organStudentBean.isOfficial()) {
                    holder.mItemNotofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemNotofficial.setVisibility(View.GONE);
                }
                if (organStudentBean.getUserId() == null || "".equals(organStudentBean.getUserId())) {
                    holder.mItemTaixueuser.setVisibility(View.GONE);
                } else {
                    holder.mItemTaixueuser.setVisibility(View.VISIBLE);
                }
                // Only the string "1" selects the female label; null or any other value shows
                // male.
                if (organStudentBean.getSex() == null || !"1".equals(organStudentBean.getSex())) {
                    holder.mItemSex.setText("男");
                } else {
                    holder.mItemSex.setText("女");
                }
                // Age is computed from the birthday by getAgeByBirthday; a null or empty birthday
                // shows a dash.
                if (organStudentBean.getBirthday() != null && !"".equals(organStudentBean.getBirthday())) {
                    holder.mItemAge.setText(getAgeByBirthday(organStudentBean.getBirthday()) + "");
                } else {
                    holder.mItemAge.setText("-");
                }
                // The department name comes from the nested organization object; a null
                // organization leaves only the label.
                if (organStudentBean.getOrganization() != null) {
                    holder.mItemDep.setText("院系:" + organStudentBean.getOrganization().getName());
                } else {
                    holder.mItemDep.setText("院系:");
                }
                if (organStudentBean.getMajorName() != null) {
                    holder.mItemJob.setText("专业:" + organStudentBean.getMajorName());
                } else {
                    holder.mItemJob.setText("专业:");
                }
            }
        }

        @Override
        public int getItemCount() {
            return mOrganStudentBeanList.size();
        }
    }

    /**
     * Holds one row's views. The constructor's ButterKnife.bind fills the annotated fields from
     * the row view through the row binder.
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
     * Posts the AuthMemberVo as a UTF-8 JSON body to the add-members endpoint, with tokenId,
     * collegeId and the current user's id as query parameters. A 200 reply shows a success toast
     * and closes the screen. Any other code shows the server's message, and a transport failure
     * shows a retry prompt.
     */
    private void addAuth(AuthMemberVo vo) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The body is a raw StringEntity holding JSON rather than form fields, so the content type
        // is declared here.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_ADD_AUTH_MEMBERS, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject respJson = new JSONObject(responseInfo.result);
                    int code = respJson.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("添加成功");
                        finish();
                    } else {
                        showCustomToast(respJson.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("添加失败，请稍后重试..");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1103 from SetAuthTime means the authorization was completed, so this screen closes too.
        // Any other result leaves this screen open.
        if (requestCode == 1101 && resultCode == 1103) {
            finish();
        }
    }
}
