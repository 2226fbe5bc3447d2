/*
 * Lists the people due to move out of one building, whose id arrives in the launching Intent. It
 * fetches them with a GET request filtered by grade, student type, faculty and major, and lets the
 * user tick rows for batch handling. Check state lives in mSparseBooleanArray, keyed by list
 * position, and stuIdLists is rebuilt from it each time it is needed. The right-hand title text
 * sends the checked ids to HandleBatchRetreatRoom with request 2001, and a 2002 result closes this
 * screen. The activity registers itself with ObserverManager in initTitle and unregisters in
 * onDestroy.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：退宿管理=之楼宇类表
 */
public class RetreatRoomPremises extends NormalActivity implements ObserverListener {

    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView mTitleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout mTxtTitleLayout;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout mHouseManageTitleLayout;
    @Bind(R.id.stu_grade)
    TextView mStuGrade;
    @Bind(R.id.stu_type)
    TextView mStuType;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.stu_school)
    TextView mStuSchool;
    @Bind(R.id.stu_major)
    TextView mStuMajor;
    @Bind(R.id.card_view)
    CardView mCardView;
    @Bind(R.id.select_person_count)
    TextView mSelectPersonCount;
    @Bind(R.id.select_all_or_cancel)
    TextView mSelectAllOrCancel;
    @Bind(R.id.floor_data_listview)
    SwipeMenuRecyclerView mFloorDataListview;


    /**
     * Without this id nothing is fetched: onCreate skips the first load, and the search button
     * only shows a toast.
     */
    private String premisesId;
    private String name;

    /**
     * 楼房的网络请求数据
     */
    private List<CheckInPerson> mCheckInPersonList = new ArrayList<CheckInPerson>();

    /**
     * Holds the ids of checked rows. It is rebuilt from mSparseBooleanArray rather than kept in
     * step edit by edit, so its order follows list order.
     */
    private ArrayList<String> stuIdLists = new ArrayList<String>();
    /**
     * Maps a row position, which is also the index into mCheckInPersonList, to its checked state.
     * Every reload clears it, so old positions are never applied to a new list.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    private RoomsAdapter roomsAdapter;
    /**
     * Created when the activity is built, so the recount that setChecked posts runs on the UI
     * thread after the current click finishes.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_premises_layout);
        // Binding must come before initTitle and initViews, because both use the bound fields
        // straight away.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        name = getIntent().getStringExtra("name");
        initTitle();
        initViews();

        if (!TextUtils.isEmpty(premisesId)) {
            getListFloorData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        mFloorDataListview.setLayoutManager(new LinearLayoutManager(this));
        roomsAdapter = new RoomsAdapter();
        mFloorDataListview.addItemDecoration(new SpaceGradeItemDecoration(4));
        mFloorDataListview.setAdapter(roomsAdapter);
        // The activity itself is the click listener for all of these views. onClick tells them
        // apart by comparing view identity.
        mSelectAllOrCancel.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mStuGrade.setOnClickListener(this);
        mStuType.setOnClickListener(this);
        mStuSchool.setOnClickListener(this);
        mStuMajor.setOnClickListener(this);
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(name)) {
            mTitleTxt.setText(name);
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setTextColor(0xffffffff);
        }

        mCloseButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Paired with the remove call in onDestroy. observerUpData ignores any notifications it
        // receives.
        ObserverManager.getInstance().add(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCloseButton) {
            finish();
        } else if (v == mRightText) {
            // Recomputes the checked ids from the sparse array at the moment of the click, so a
            // pending recount from setChecked cannot leave a stale list.
            stuIdLists.clear();
            for (int i = 0; i < mCheckInPersonList.size(); i++) {
                CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                if (mSparseBooleanArray.get(i)) {
                    stuIdLists.add(checkInPerson.getId());
                }
            }
            if (stuIdLists.size() > 0) {
                Intent intentAdd = new Intent(RetreatRoomPremises.this, HandleBatchRetreatRoom.class);
                intentAdd.putExtra("stuIdLists", stuIdLists);
                // The batch screen is started with request code 2001. onActivityResult finishes
                // this activity when that request returns result code 2002.
                intentAdd.putExtra("type", 2);
                intentAdd.putExtra("retreat", true);
                startActivityForResult(intentAdd, 2001);
            } else {
                showCustomToast("请选择编辑项");
            }
        } else if (v == mSelectAllOrCancel) {
            // The button's label doubles as its state. For example, with three rows that all have
            // ids, pressing "全选" checks positions 0 to 2, shows "3人" and switches the label to
            // "取消全选".
            String text = mSelectAllOrCancel.getText().toString();
            if (text.equals("全选")) {
                stuIdLists.clear();
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    // Rows that are null or have no id are left unchecked and do not count toward
                    // the total.
                    if (checkInPerson != null && !TextUtils.isEmpty(checkInPerson.getId())) {
                        mSparseBooleanArray.put(i, true);
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                roomsAdapter.notifyDataSetChanged();
                if (stuIdLists.size() > 0) {
                    mSelectPersonCount.setText(stuIdLists.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }
                mSelectAllOrCancel.setText("取消全选");
            } else if (text.equals("取消全选")) {
                stuIdLists.clear();
                // After clearing, getIfChecked returns false for every position, so
                // notifyDataSetChanged unticks all visible rows.
                mSparseBooleanArray.clear();
                roomsAdapter.notifyDataSetChanged();
                mSelectAllOrCancel.setText("全选");
                mSelectPersonCount.setText("0人");
            }
        } else if (v == mStuGrade) {
            Intent intent = new Intent(this, TaskSelectRoomGrade.class);
            intent.putExtra("title", "选年级");
            startActivityForResult(intent, 1101);
        } else if (v == mStuType) {
            // The student type filter is later sent from this view's tag, and only when the view
            // shows text.
            showSelectDialog(R.array.student_type,
                    R.array.student_type_code, mStuType);
        } else if (v == mStuSchool) {
            Intent intentChoice = new Intent(context, OrgSelectActivity.class);
            intentChoice.putExtra("isFilter",true);
            intentChoice.putExtra("collegeId",AppConstants.indexCollegeId);
            intentChoice.putExtra("parentId","");
            // Request 1103 returns orgId and orgName. onActivityResult stores them as the faculty
            // filter's tag and text.
            startActivityForResult(intentChoice,1103);
        } else if (v == mStuMajor) {
            Intent intentChoice = new Intent(context, SelectMajorsActivity.class);
            intentChoice.putExtra("multichoice", false);
            startActivityForResult(intentChoice,1104);
        } else if (v == mSearchBtn) {
            // Searching reloads the list with the current filter values and resets every
            // selection.
            getListFloorData();
        }
    }

    /**
     * 根据楼宇的id获取退宿人员列表
     */
    private void getListFloorData() {
        // The guard repeats the check from onCreate, because the search button can call this
        // method at any time.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        this.showProcess();
        String url = Config.GET_PREMISES_RETREAT_ROOM_PERSON;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        // The grade filter is tested on its tag, while the other three filters are tested on their
        // visible text and then send their tag. Choosing "不限" leaves an empty grade tag, so no
        // gradeId is sent.
        if (!TextUtils.isEmpty(mStuGrade.getTag().toString())) {//年级
            params.addQueryStringParameter("gradeId", mStuGrade.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuType.getText())) {//学员类型
            params.addQueryStringParameter("studentType", mStuType.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuSchool.getText())) {//院系
            params.addQueryStringParameter("facultyId", mStuSchool.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuMajor.getText())) {//专业
            params.addQueryStringParameter("majorId", mStuMajor.getTag().toString());
        }
        // Both callbacks stop the progress indicator that showProcess started. Only a response
        // with code 200 and a body field replaces the list.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                RetreatRoomPremises.this.stopProcess();
                try {
                    String obj = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(obj);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            List<CheckInPerson> list = JSONBuilder.getBuilder().jsonToObjects(
                                    jsonObject.getString("body"), CheckInPerson.class);
                            // The list, the check states, the id list and both counter labels are
                            // reset together, because check positions refer to the old list.
                            mCheckInPersonList.clear();
                            mSparseBooleanArray.clear();
                            stuIdLists.clear();
                            mSelectPersonCount.setText("0人");
                            mSelectAllOrCancel.setText("全选");
                            // A null parse result shows "没有数据", while an empty list simply leaves
                            // the rows blank. Either way the adapter is refreshed after the reset.
                            if (list != null) {
                                if (list.size() > 0) {
                                    mCheckInPersonList.addAll(list);
                                }
                            } else {
                                showCustomToast("没有数据");
                            }
                            roomsAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showS(RetreatRoomPremises.this.context, "数据格式错误");
                        }
                    } else {
                        // When the code is not 200, the server's message field is shown. optString
                        // avoids a second exception if that field is absent.
                        ToastUtil.showS(RetreatRoomPremises.this.context, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response only stops the progress indicator and logs the error.
                    // The list keeps its previous contents.
                    RetreatRoomPremises.this.stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                RetreatRoomPremises.this.stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void observerUpData(String S) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
    }

    /**
     * Reads mCheckInPersonList directly, so any change to that list must be followed by a notify
     * call on this adapter.
     */
    class RoomsAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.retreat_room_floor_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CheckInPerson person = mCheckInPersonList.get(position);
            if (person != null) {
                // The displayed row number is 1-based. Position 0 shows "1".
                holder.mItemPosition.setText((position + 1) + "");
                Glide.with(RetreatRoomPremises.this).
                        load(getNotNullString(person.getImageUrl()))
                        .asBitmap().
                        placeholder(R.drawable.no_user_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        into(holder.mItemIcon);
                holder.mItemName.setText(getNotNullString(person.getName()));
                // The sex code "0" is shown as 男 and "1" as 女. Any other value, null or empty,
                // leaves the field blank.
                if (!TextUtils.isEmpty(person.getSex())) {
                    if (person.getSex().equals("0")) {
                        holder.mItemSex.setText("男");
                    } else if (person.getSex().equals("1")) {
                        holder.mItemSex.setText("女");
                    } else {
                        holder.mItemSex.setText("");
                    }
                } else {
                    holder.mItemSex.setText("");
                }
                holder.mItemStudentNo.setText(getNotNullString(person.getStudentNo()));
                holder.mItemRoomNum.setText(getNotNullString(person.getRoomNum()));
                holder.mItemPremises.setText(getNotNullString(person.getPremisesName()));
                holder.mItemStudentYuanxi.setText(getNotNullString(person.getFacultyName()));
                holder.mItemGradeClass.setText(getNotNullString(person.getGrade()));
                holder.mItemStudentMajor.setText(getNotNullString(person.getProgram()));
                holder.mItemStudentJiguan.setText(getNotNullString(person.getNativePlace()));
                // Row views are recycled, so each bind restores the checkbox from the sparse array
                // instead of keeping whatever the reused view showed before.
                holder.mItemCheckbox.setChecked(getIfChecked(position));
                // This is a click listener rather than a change listener, so the setChecked call
                // above does not fire it. Only a user tap records a new state, at the position
                // captured when this row was bound.
                holder.mItemCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setChecked(position, holder.mItemCheckbox.isChecked());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mCheckInPersonList.size();
        }
    }

    /**
     * Binds its row fields in the constructor, so every holder the adapter creates is ready before
     * onBindViewHolder runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_checkbox)
        CheckBox mItemCheckbox;
        @Bind(R.id.item_icon)
        CircleImageView mItemIcon;
        @Bind(R.id.item_position)
        TextView mItemPosition;
        @Bind(R.id.item_name)
        TextView mItemName;
        @Bind(R.id.item_sex)
        TextView mItemSex;
        @Bind(R.id.item_student_no)
        TextView mItemStudentNo;
        @Bind(R.id.item_room_num)
        TextView mItemRoomNum;
        @Bind(R.id.item_premises)
        TextView mItemPremises;
        @Bind(R.id.item_student_yuanxi)
        TextView mItemStudentYuanxi;
        @Bind(R.id.item_grade_class)
        TextView mItemGradeClass;
        @Bind(R.id.item_student_major)
        TextView mItemStudentMajor;
        @Bind(R.id.item_student_jiguan)
        TextView mItemStudentJiguan;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 選中或者取消選中
     *
     * @param position
     * @param ischecked
     */
    public void setChecked(int position, boolean ischecked) {
        // The state is stored at once, and the id list and counter are recomputed in a posted
        // task. For example, after ticking positions 0 and 2, the recount finds two checked rows
        // and shows "2人".
        mSparseBooleanArray.put(position, ischecked);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stuIdLists.clear();
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    if (mSparseBooleanArray.get(i)) {
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                if (stuIdLists.size() > 0) {
                    mSelectPersonCount.setText(stuIdLists.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }
            }
        });
    }

    public boolean getIfChecked(int position) {
        // Positions never set, or cleared by a reload, count as unchecked.
        return mSparseBooleanArray.get(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grade picker signals success with result code 1104, not RESULT_OK. The filter is
        // updated only when both the name and the key come back non-empty.
        if (requestCode == 1101 && resultCode == 1104) {//年级
            String mGradename = data.getStringExtra("selectObject");
            String mGradevalue = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(mGradename) && !TextUtils.isEmpty(mGradevalue)) {
                mStuGrade.setText(mGradename);
                if (mGradename.equals("不限")) {
                    mStuGrade.setTag("");
                } else {
                    // The grade name itself is stored as the tag, and getListFloorData sends that
                    // name as gradeId.
                    mStuGrade.setTag(mGradename);
                }
            }
        } else if(requestCode == 1103 && resultCode == RESULT_OK){
            //所属组织
            String result = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            // The org id goes into the tag, which is what the query sends, and the org name is
            // shown as the text.
            mStuSchool.setText(orgName);
            mStuSchool.setTag(result);
        } else if(requestCode == 1104 && resultCode == RESULT_OK){
            //专业
            Major major = (Major) data.getSerializableExtra("major");
            // The major's id becomes the majorId parameter on the next search, and its name is the
            // visible text.
            if (major != null) {
                mStuMajor.setText(major.getName());
                mStuMajor.setTag(major.getId());
            }
        }else if(requestCode==2001&&resultCode==2002){
            // Result 2002 from the batch move-out screen closes this list as well.
            finish();
        }
    }
}
