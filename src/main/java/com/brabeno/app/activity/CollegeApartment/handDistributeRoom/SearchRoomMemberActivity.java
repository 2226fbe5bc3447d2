/*
 * Lets the user pick a student for one bed of a room and returns the updated bed to the caller.
 * onCreate reads the bed, its list position and the room's use code from the Intent, then runs an
 * unfiltered search. searchMember queries the server with the sex matching that use code and fills
 * bedStudentBeanList, which MyAdapter renders. A tap on a row checks the student's sex against the
 * use code, attaches the student to the bed and finishes with result 1002. Adding a student in
 * StudentBasicInforActivity reruns the search with the returned name.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the search key itself through onEditorAction, while clicks go through the onClick
 * override.
 */
public class SearchRoomMemberActivity extends NormalActivity implements TextView.OnEditorActionListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_list)
    XSwipeMenuListView searchList;

    /**
     * Holds the current results; it is shared by the adapter and the network callback and is
     * created in initViews, so initViews must run before the first search.
     */
    private List<OrganStudentBean> bedStudentBeanList;
    private MyAdapter adapter;
    private static final int REQUEST_CODE_ADD = 1000;
    /**
     * The bed being filled; it is updated and sent back whole in the result Intent.
     */
    private BedList bedListBean;
    /**
     * Sent as curPage. In this class it is only ever set to 1, so every response replaces the list
     * rather than appending to it.
     */
    private int page = 1;
    /**
     * Index of the bed in the caller's list; it is passed back unchanged so the caller knows which
     * entry to replace.
     */
    private int position = -1;
    /**
     * Room use code: 1 admits only students whose sex is 0, 2 admits only sex 1, 0 means unset,
     * and -1 means the extra was absent.
     */
    private int sex =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_room_member_layout);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position",-1);
        bedListBean = (BedList) getIntent().getSerializableExtra("bedListBean");
        sex = getIntent().getIntExtra("sex",-1);
        initViews();
        // An empty search sends no search parameter, so the list first shows every student of the
        // matching sex.
        searchMember("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        searchEt.setOnEditorActionListener(this);
        bedStudentBeanList = new ArrayList<>();
        leftButton.setOnClickListener(this);

        // The add button is shown and wired only when the user holds the add-student permission;
        // otherwise it is hidden and cannot be clicked.
        if (judgePermission(ResourceId.APARTMENT_ADD_STUDENT_OPERATE)) {
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setOnClickListener(this);
        } else {
            btnAdd.setVisibility(View.GONE);
        }

        // Pull-to-refresh and load-more are both off, so new results come only from searchMember.
        searchList.setPullRefreshEnable(false);
        searchList.setPullLoadEnable(false);
        adapter = new MyAdapter();
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the item through the adapter. Nothing happens unless both the student and
                // the bed are present.
                OrganStudentBean stuOne = (OrganStudentBean) parent.getAdapter().getItem(position);
                if (stuOne != null && bedListBean != null)
                {
                    if (sex == 1) {
                        // Integer.valueOf parses the student's sex string, so a null or
                        // non-numeric value throws here instead of showing the mismatch toast.
                        if (Integer.valueOf(stuOne.getSex()) == 0) {

                            BedStudent student;
                            // Reuses the bed's existing BedStudent when there is one, so only the
                            // student on it is replaced and its other data stays.
                            if (bedListBean.getBedStudent() != null) {
                                student = bedListBean.getBedStudent();
                            } else {
                                student = new BedStudent();
                            }
                            student.setOrganStudentBean(stuOne);
                            bedListBean.setBedStudent(student);

                            Intent intent = new Intent();
                            intent.putExtra("position", SearchRoomMemberActivity.this.position);
                            intent.putExtra("bedListBean", bedListBean);
                            // The caller reads result code 1002 together with the position and
                            // bedListBean extras.
                            setResult(1002, intent);
                            finish();
                        }else {
                            showCustomToast("性别不匹配，不能入住");
                        }
                    }else if(sex == 2){
                        if (Integer.valueOf(stuOne.getSex()) == 1) {
                            BedStudent student;
                            if (bedListBean.getBedStudent() != null) {
                                student = bedListBean.getBedStudent();
                            } else {
                                student = new BedStudent();
                            }
                            student.setOrganStudentBean(stuOne);
                            bedListBean.setBedStudent(student);

                            Intent intent = new Intent();
                            intent.putExtra("position", SearchRoomMemberActivity.this.position);
                            intent.putExtra("bedListBean", bedListBean);
                            setResult(1002, intent);
                            finish();
                        }else {
                            showCustomToast("性别不匹配，不能入住");
                        }
                    }else if(sex == 0){
                        showCustomToast("该宿舍房间用途未设置");
                    }
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for any other action leaves it to
        // the default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(SearchRoomMemberActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String search = searchEt.getText().toString().trim();
                // Both branches search with the trimmed text and differ only in whether it is
                // empty, in which case the server gets no search filter.
                if (!TextUtils.isEmpty(search)) {
                    searchMember(search);
                    return true;
                } else {
                    searchMember("");
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == btnAdd) {//添加成员
            // Passes the current college id so the new student is created in the same college this
            // screen searches.
            Intent intent = new Intent(context, StudentBasicInforActivity.class);
            intent.putExtra("collegeId", AppConstants.indexCollegeId);
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or any other request code leaves the current list unchanged.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            // Searches for the name the add screen returned, so the new student can be picked
            // straight away; page is reset first so the results replace the list.
            if (!TextUtils.isEmpty(name)) {//输入的值不为空则保存后直接拿来查
                page = 1;
                searchMember(name);
            }
        }
    }

    /**
     * Renders bedStudentBeanList; fields with an empty value are cleared in the row.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared list directly, so its size changes only appear once
            // notifyDataSetChanged is called after an update.
            return bedStudentBeanList.size();
        }

        @Override
        public OrganStudentBean getItem(int position) {
            return bedStudentBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View veiw = convertView;
            if (veiw == null) {
                // Inflates a new row only when none is recycled. The holder is stored as the tag,
                // so findViewById-style binding happens once per row.
                veiw = getLayoutInflater().inflate(R.layout.search_room_member_lv_item, parent, false);
                veiw.setTag(new ViewHolder(veiw));
            }
            ViewHolder viewHolder = (ViewHolder) veiw.getTag();
            OrganStudentBean bedStudentBean = getItem(position);
            if (bedStudentBean != null) {

                if (!TextUtils.isEmpty(bedStudentBean.getImageUrl())) {
                    // An empty image URL still goes through displayImage with null, so a recycled
                    // row does not keep the previous student's photo.
                    ImageLoader.getInstance().displayImage(bedStudentBean.getImageUrl(), viewHolder.stuImg, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(null, viewHolder.stuImg, App.getImageLoaderDisplayOpition());
                }

                if (!TextUtils.isEmpty(bedStudentBean.getName())) {
                    viewHolder.stuName.setText(bedStudentBean.getName());
                } else {
                    viewHolder.stuName.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getSex())) {
                    // "1" is shown as 女 and "0" as 男. Any other non-empty value leaves whatever
                    // text the recycled row already had.
                    if (bedStudentBean.getSex().equals("1")) {
                        viewHolder.stuSex.setText("女");
                    } else if (bedStudentBean.getSex().equals("0")) {
                        viewHolder.stuSex.setText("男");
                    }
                } else {
                    viewHolder.stuSex.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getBirthday())) {
                    // Age is derived from the birthday string and shown with the 岁 suffix.
                    viewHolder.stuAge.setText(getAgeByBirthday(bedStudentBean.getBirthday()) + "岁");
                } else {
                    viewHolder.stuAge.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getPeoples())) {

                    // The code for the student's people is turned into text by transValue and
                    // written into stuMinzu.
                    transValue(2, viewHolder.stuMinzu, bedStudentBean.getPeoples());
                } else {
                    viewHolder.stuMinzu.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getStudentNo())) {

                    viewHolder.stuNum.setText(bedStudentBean.getStudentNo());
                } else {
                    viewHolder.stuNum.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getNativePlace())) {

                    viewHolder.stuJiguan.setText(bedStudentBean.getNativePlace());
                } else {
                    viewHolder.stuJiguan.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getProgram())) {
                    viewHolder.stuMajor.setText(bedStudentBean.getProgram());
                } else {
                    viewHolder.stuMajor.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getGradeName())) {
                    viewHolder.stuGrade.setText(bedStudentBean.getGradeName());
                } else {
                    viewHolder.stuGrade.setText("");
                }

                if (!TextUtils.isEmpty(bedStudentBean.getClassRealName())) {
                    viewHolder.stuClass.setText(bedStudentBean.getClassRealName());
                } else {
                    viewHolder.stuClass.setText("");
                }
            }

            return veiw;
        }


        class ViewHolder {
            @Bind(R.id.stu_img)
            ImageView stuImg;
            @Bind(R.id.stu_name)
            TextView stuName;
            @Bind(R.id.stu_sex)
            TextView stuSex;
            @Bind(R.id.stu_age)
            TextView stuAge;
            @Bind(R.id.stu_minzu)
            TextView stuMinzu;
            @Bind(R.id.stu_num)
            TextView stuNum;
            @Bind(R.id.stu_jiguan)
            TextView stuJiguan;
            @Bind(R.id.stu_major)
            TextView stuMajor;
            @Bind(R.id.stu_grade)
            TextView stuGrade;
            @Bind(R.id.stu_class)
            TextView stuClass;
            @Bind(R.id.has_bed)
            TextView hasBed;
            @Bind(R.id.stu_bed)
            TextView stuBed;


            /**
             * Binding here fills all twelve row fields, and getView then reuses this holder for
             * every later use of the row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows the progress indicator, builds a GET request with the college, user, token and page,
     * and fills the list from body.list in the response. Each path through the request and its
     * callback hides the progress indicator again.
     */
    private void searchMember(String search) {

        showProcess();
        String url = Config.GET_ORG_STUDENT;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        //房间用途 1 只查男生(0)，2 只查女生(1)
        if (sex == 1){
            params.addQueryStringParameter("sex", "0");
        }else if (sex == 2){
            params.addQueryStringParameter("sex","1");
        }else if (sex == 0){
            stopProcess();
            showCustomToast("房间用途有误");
            return;
        }

        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {

                        try {
                            String json = info.result.toString();
                            JSONObject jso = new JSONObject(json);
                            // A code of 200 counts as success. A 200 response whose body has no
                            // list changes nothing and shows no toast.
                            if (jso.has("code") && jso.optInt("code") == 200) {
                                if (jso.has("body")) {
                                    JSONObject body = jso.getJSONObject("body");
                                    if (body.has("list")) {

                                        JSONArray array = body.getJSONArray("list");
                                        List<OrganStudentBean> beans = JSONBuilder.getBuilder()
                                                .jsonToObjects(array.toString(), OrganStudentBean.class);
                                        // Clears the list only for page 1. Because page is always
                                        // 1 here, an empty result leaves the list empty and shows
                                        // the no-more-data toast.
                                        if (page == 1) {
                                            bedStudentBeanList.clear();
                                        }
                                        if (beans != null && beans.size() > 0) {
                                            bedStudentBeanList.addAll(beans);//保存到全局变量里面的
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jso.has("code") && jso.has("message")) {
                                showCustomToast(jso.optInt("code") + " : " + jso.optString("message"));

                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure hides the progress indicator and shows a toast, and
                        // the list keeps its previous contents.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

}
