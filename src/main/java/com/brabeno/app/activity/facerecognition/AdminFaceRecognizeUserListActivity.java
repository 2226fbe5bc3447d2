/*
 * Shows the people registered on one face-recognition machine, whose FaceMachine arrives as an
 * intent extra, and lets an admin search, page, open a person's detail screen, add people and
 * remove checked people. onRefresh and onLoadMore set the isRefresh or isLoadMore flag and the
 * page number, then getFileShareList fetches one page and uses those flags to decide whether the
 * shared list is replaced or appended to. OrgPeopleAdapter renders that list and records ticked
 * rows in checkedList, which the delete button sends to deleteFaceUser. People added by premises
 * come back through onActivityResult, and people arriving in an "ADD_POPLE" broadcast go to
 * upLoadOther. A successful add, or a delete answered with code 200, reloads from page one.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.Administrator.AlumniBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.activity.facerecognition.bean.FaceUser;
import com.brabeno.app.model.IdsVo;
import com.brabeno.app.activity.facerecognition.bean.MemberVo;
import com.brabeno.app.activity.facerecognition.bean.MembersVo;
import com.brabeno.app.activity.workflow.SelectCheckUserForFirstActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets the list's pull-down gesture call onRefresh and its pull-up
 * gesture call onLoadMore.
 */
public class AdminFaceRecognizeUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(com.brabeno.app.R.id.leftButton)
    ImageButton leftButton;
    /**
     * This id comes from io.rong.imkit.R while the others come from com.brabeno.app.R. The binder
     * uses the same id, so change both together.
     */
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.tv_title2)
    TextView tv_title2;
    @Bind(com.brabeno.app.R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.R.id.tv_machine_num)
    TextView tv_machine_num;
    @Bind(com.brabeno.app.R.id.tv_machine_ip)
    TextView tv_machine_ip;
    @Bind(com.brabeno.app.R.id.searchEdit)
    EditText searchEdit;
    @Bind(com.brabeno.app.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(com.brabeno.app.R.id.tv_delete)
    TextView tv_delete;
    @Bind(com.brabeno.app.R.id.tv_add)
    TextView tv_add;

    /**
     * Read from the "faceMachine" extra in onCreate. Its id is sent as mainframeId with every
     * request, and its collegeId is sent with all of them except the delete.
     */
    private FaceMachine faceMachine;
    private OrgPeopleAdapter adapter;
    /**
     * Rows the adapter shows. A refresh replaces them and a load-more appends to them.
     */
    private List<FaceUser> list = new ArrayList<>();
    /**
     * Page last requested. onLoadMore increments it before sending, a successful response
     * overwrites it with the server's curPage, and an empty or failed load-more steps it back.
     * Example: with page 2 shown, load-more asks for 3; if page 3 comes back empty the value
     * returns to 2.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Taken from the last successful list response. onLoadMore stops once currentPage reaches it,
     * and its starting value of 0 means load-more does nothing before the first page arrives.
     */
    private int totalPage = 0;
    /**
     * These two flags mark which kind of list request is in flight. getFileShareList reads them to
     * pick replace or append and resets whichever one was set when the response is handled.
     */
    private boolean isRefresh = false;    //是否刷新
    private boolean isLoadMore = false;    //是否加载更多
    /**
     * Turns a broadcast selection into an upload. Each selected object becomes one MemberVo: an
     * OrganEmployeeBean gets member type 1 and an OrganStudentBean gets type 0.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_POPLE".equals(intent.getAction())) {//添加人员
                List<Object> list = (List<Object>) intent.getSerializableExtra("selected");
                List<MemberVo> voList = new ArrayList<>();
                for (Object table : list) {
                    MemberVo memberVo = new MemberVo();
                    if (table instanceof OrganEmployeeBean) {//教职工
                        memberVo.setMemberId(((OrganEmployeeBean) table).getId());
                        memberVo.setMemberType(1);
                    } else if (table instanceof OrganStudentBean) {//学生
                        memberVo.setMemberId(((OrganStudentBean) table).getId());
                        memberVo.setMemberType(0);
                    }
                    // Every element adds an entry, so voList matches the selection in size.
                    // Example: two employees and one student give three entries with types 1, 1,
                    // 0, and only an empty selection reaches the toast.
                    voList.add(memberVo);

                }
                if(voList.size()>0) {
                    MembersVo membersVo = new MembersVo();
                    membersVo.setList(voList);
                    // The machine's college goes in the body as well as in upLoadOther's query
                    // string.
                    membersVo.setCollegeId(faceMachine.getCollegeId());
                    upLoadOther(membersVo);
                }else{
                    showCustomToast("未选择人员");
                }
            }
        }
    };
    /**
     * Users ticked in the adapter. Rows are matched by id through isContain, and the list is
     * cleared only after a successful delete.
     */
    private List<FaceUser> checkedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.admin_face_recognition_user_list);
        // Binding must come before initTitle and initViews, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        registerReceiver();
        // faceMachine must be read before initTitle and initViews, which use its ip, name and
        // college id.
        faceMachine = (FaceMachine) getIntent().getSerializableExtra("faceMachine");
        initTitle();
        initViews();
        // Loads page one using whatever is in the search box, which is empty on first start.
        onRefresh();
    }

    /**
     * Puts the machine ip in the title and the college name in the second title line, both in
     * white.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(faceMachine.getIp());
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // The button is hidden, but its click is still routed to onClick, which opens
        // TestActivity.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("测试");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        // Resolves the machine's college id to a display name for the second title line.
        tv_title2.setText(SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId()));
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setTextColor(Color.WHITE);
    }

    private void initViews() {
        tv_machine_num.setText(faceMachine.getName());
        tv_machine_ip.setText(faceMachine.getIp());
        // Turns on both list gestures so the list calls back into onRefresh and onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's memberType chooses the detail screen: 0 opens the student screen, 1
                // the teacher screen and 2 the alumni screen. Any other type opens nothing. Each
                // screen gets a bean holding only the member id, save hidden, and the row's
                // collegeId.
                FaceUser contactsInfor = (FaceUser) adapterView.getItemAtPosition(i);
                if(!TextUtils.isEmpty(contactsInfor.getMemberId())){
                    switch (contactsInfor.getMemberType()) {

                        case 0:
                            OrganStudentBean organStudentBean = new OrganStudentBean();
                            organStudentBean.setId(contactsInfor.getMemberId());
                            startActivity(new Intent(context, StudentBasicInforActivity.class).putExtra("OrganStudentBean", organStudentBean).putExtra("isSaveButtonVisible", false).putExtra("collegeId", contactsInfor.getCollegeId()));
                            break;
                        case 1:
                            OrganEmployeeBean organEmployeeBean = new OrganEmployeeBean();
                            organEmployeeBean.setId(contactsInfor.getMemberId());
                            startActivity(new Intent(context, TeacherBasicInforActivity.class).putExtra("OrganEmployeeBean", organEmployeeBean).putExtra("isSaveButtonVisible", false).putExtra("collegeId", contactsInfor.getCollegeId()));
                            break;
                        case 2:
                            AlumniInfo alumniInfo = new AlumniInfo();
                            alumniInfo.setId(contactsInfor.getMemberId());
                            startActivity(new Intent(context, AlumniBasicInforActivity.class).putExtra("AlumniInfo", alumniInfo).putExtra("isSaveButtonVisible", false).putExtra("collegeId", contactsInfor.getCollegeId()));
                            break;
                    }
                }else{
                    // Rows with an empty memberId have no detail screen, so a toast is shown
                    // instead.
                    showCustomToast("暂无详细信息");
                }
            }
        });
        tv_delete.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action the keyboard is hidden and the list reloads from
                // page 1 with the current text. Other editor actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Calls the superclass first so its own click handling still runs before this dispatch.
        super.onClick(view);
        switch (view.getId()) {
            case com.brabeno.app.R.id.leftButton:
                finish();
                break;
            case com.brabeno.app.R.id.right_text:
                startActivity(new Intent(this, TestActivity.class));
                break;
            case com.brabeno.app.R.id.tv_add:
                // Action sheet with two choices. Choice 0 opens the premises picker with request
                // code 100, and its result is handled in onActivityResult. Choice 1 starts the
                // organization picker with no request code, so nothing from it reaches
                // onActivityResult.
                new AlertView("请选择操作", null, "取消", new String[]{"按楼宇添加","按机构添加"}, null, context,
                        AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                //按楼宇添加
                                String collegeName = SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId());
                                Intent intent = new Intent(context, PickMemberByPremisesActivity.class);
                                intent.putExtra("collegeId", faceMachine.getCollegeId());
                                // The premises picker receives this machine's id along with the
                                // college.
                                intent.putExtra("mainframeId", faceMachine.getId());
                                startActivityForResult(intent, 100);
                                break;
                            case 1:
                                //按机构添加
                                String collegeName2 = SelectCollegeActivity.getCollegeNameById(context, faceMachine.getCollegeId());
                                Intent intent2 = new Intent(context, SelectCheckUserForFirstActivity.class);
                                intent2.putExtra("collegeId", faceMachine.getCollegeId());
                                intent2.putExtra("collegeName", collegeName2);
                                // Asks the organization picker to show selection boxes.
                                intent2.putExtra("showBox", true);
                                startActivity(intent2);
                                break;
                        }
                    }
                }).show();
                break;
            case com.brabeno.app.R.id.tv_delete:
                // The delete button works in two steps. With nothing checked, a tap only reveals
                // the checkboxes. Once rows are checked, a tap posts their ids. Example: three
                // ticked rows send three ids.
                if (checkedList.size() > 0) {
                    if (checkedList.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (FaceUser faceUser : checkedList) {
                            list.add(faceUser.getId());
                        }
                        IdsVo idsVo = new IdsVo();
                        idsVo.setIds(list);
                        deleteFaceUser(idsVo);
                    }
                } else {
                    adapter.isShowBox(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 belongs to the premises picker. Its "ids" extra is a list of strings,
        // and a null or empty list sends nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> list = (List<String>) data.getSerializableExtra("ids");
            if (list != null && list.size() > 0) {
                IdsVo idsVo = new IdsVo();
                idsVo.setIds(list);
                upLoadByPremises(idsVo);
            }
        }
    }

    /**
     * Listens for "ADD_POPLE" and "delete.teamofficer.com". onReceive acts only on the first of
     * these.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ADD_POPLE");
        intentFilter.addAction("delete.teamofficer.com");
        // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this
        // app. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Leaving it out would leak the receiver past the
        // activity's lifetime.
        unregisterReceiver(receiver);
    }

    /**
     * Reads the activity's list and checkedList directly. showBox controls whether the checkbox
     * column is visible.
     */
    class OrgPeopleAdapter extends BaseAdapter {

        private boolean showBox = false;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Stores the flag and redraws every visible row. In this class only the delete button's
         * first tap sets it, always to true.
         */
        public void isShowBox(boolean showBox) {
            this.showBox = showBox;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated and its child views cached in the tag. A recycled row reuses
            // the holder from its tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.org_people_list_item_for_face2, viewGroup, false);
                holder.cb = (CheckBox) view.findViewById(com.brabeno.app.R.id.cb);
                holder.name_tv = (TextView) view.findViewById(com.brabeno.app.R.id.name_tv);
                holder.duty_tv = (TextView) view.findViewById(com.brabeno.app.R.id.duty_tv);
                holder.unit_tv = (TextView) view.findViewById(com.brabeno.app.R.id.unit_tv);
                holder.photo_tv = (ImageView) view.findViewById(com.brabeno.app.R.id.photo_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (showBox) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            final FaceUser faceUser = list.get(position);
            // A non-empty phone number goes on a second line under the name.
            if (!TextUtils.isEmpty(faceUser.getPhone())) {
                holder.name_tv.setText(faceUser.getName() + "\n" + faceUser.getPhone());
            } else {
                holder.name_tv.setText(faceUser.getName());
            }
            String sex = "";
            // A sex value of 0 shows 男, and any other value shows 女.
            if (faceUser.getSex()==0){
                sex="男";
            }else{
                sex="女";
            }
            // Labels the member type on the row. Types 0 and 1 also get a color, and type 2 sets
            // no color.
            switch (faceUser.getMemberType()) {
                case 0:
                    holder.duty_tv.setText("学生\n"+sex);
                    holder.duty_tv.setTextColor(getResources().getColor(com.brabeno.app.R.color.greengrade));
                    break;
                case 1:
                    holder.duty_tv.setText("教师\n"+sex);
                    holder.duty_tv.setTextColor(getResources().getColor(com.brabeno.app.R.color.round_textview_purple));
                    break;
                case 2:
                    holder.duty_tv.setText("校友\n"+sex);
                    break;
            }

            holder.unit_tv.setText(faceUser.getDepartment());
            if (faceUser.isKoalaPhoto() && faceUser.getPhotos() != null && faceUser.getPhotos().size() > 0) {
                ImageLoader.getInstance().displayImage(faceUser.getPhotos().get(0).getPhoto(), holder.photo_tv, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.photo_tv, App.getImageLoaderDisplayOpition());
            }
            // a recycled row may still show the previous item's check state
            holder.cb.setChecked(false);
            // The row is ticked when any entry in checkedList has the same id. Matching by id
            // keeps a row ticked after a refresh brings back new FaceUser objects for the same
            // people.
            if (checkedList.size() > 0) {
                for (FaceUser temp : checkedList) {
                    if (temp.getId().equals(faceUser.getId())) {
                        holder.cb.setChecked(true);
                    }
                }
            }
            // The listener is set again on every bind, so it captures the FaceUser now shown in
            // the row. isContain keeps checkedList free of duplicate ids.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        if (!isContain(faceUser)) {
                            checkedList.add(faceUser);
                        }
                    } else {//去掉选中人员
                        if (isContain(faceUser)) {
                            checkedList.remove(faceUser);
                        }
                    }
                    // The delete button shows the running count. Example: two ticked rows show
                    // "确认移除(2人)" on red, and zero restores the default label and blue.
                    if (checkedList.size() > 0) {
                        tv_delete.setText("确认移除(" + checkedList.size() + "人)");
                        tv_delete.setBackgroundColor(Color.RED);
                    } else {
                        tv_delete.setText("移除人员");
                        tv_delete.setBackgroundColor(Color.parseColor("#5599e5"));
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            public CheckBox cb;
            public TextView duty_tv, name_tv, unit_tv;
            public ImageView photo_tv;
        }
    }

    /**
     * Sends a GET for one page of the machine's users. The response handling depends on isRefresh
     * and isLoadMore, so callers set one of them first. With neither set, a non-empty page leaves
     * the list unchanged.
     */
    private void getFileShareList(int curPage, String searchVal) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        // An empty search box leaves out the search parameter, so all users are listed.
        if (!TextUtils.isEmpty(searchVal)) {
            params.addQueryStringParameter("search", searchVal);
        }
        params.addQueryStringParameter("curPage", curPage + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FACE_USER_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A response counts as usable only with code 200 and a body. Anything else
                    // falls to the same rollback as a failure.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        JSONObject body = object.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The page number the server reports replaces the local one.
                        currentPage = body.getInt("curPage");
                        List<FaceUser> bodys = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), FaceUser.class);
                        if (bodys != null && bodys.size() > 0) {
                            // A refresh swaps in the new page and a load-more appends it. Each
                            // then stops its own list spinner and clears its flag.
                            if (isRefresh) {
                                list.clear();
                                list.addAll(bodys);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                list.addAll(bodys);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page clears the list on refresh. On load-more it rolls back
                            // the page number and toasts that there is no more data.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A non-200 response gets the same rollback as an empty page, but without
                        // the toast.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }

                } catch (Exception e) {
                    // Malformed JSON gets the same rollback as a non-200 response.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure also clears the list on refresh and rolls back the page on
                // load-more, then hides the progress indicator.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
            }
        });
    }

    /**
     * POSTs the selected members as a JSON body, with user, token, college and machine ids in the
     * query string. On success it shows the server's message and reloads page one. A reply that is
     * not JSON only hides the progress indicator.
     */
    private void upLoadOther(MembersVo membersVo) {
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());

        // The JSON content type matches the body string built from the value object.
        params.setHeader("Content-Type", "application/json");
        try {
            // Every Java platform supports UTF-8, so the catch below is not reached in practice.
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(membersVo), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.BIND_ORG_PEOPLES_TO_MACHINE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    showCustomToast(obj.optString("message"));
                    onRefresh();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * Follows the same flow as upLoadOther, but the body is the ids returned by the premises
     * picker and it goes to the premises binding endpoint.
     */
    private void upLoadByPremises(IdsVo idsVo) {
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", faceMachine.getCollegeId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());

        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.BIND_PREMISES_PEOPLES_TO_MACHINE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    showCustomToast(obj.optString("message"));
                    onRefresh();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * POSTs the checked users' ids with only the machine id, without a college. On code 200 it
     * clears checkedList, resets the delete button and reloads. showBox is left unchanged, so the
     * checkboxes stay visible.
     */
    private void deleteFaceUser(IdsVo idsVo) {
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", faceMachine.getId());

        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.DELETE_FACE_USER_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt gives 0 when code is missing, which counts as failure.
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("操作成功");
                        checkedList.clear();
                        tv_delete.setText("移除人员");
                        tv_delete.setBackgroundColor(Color.parseColor("#5599e5"));
                        onRefresh();
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network it only shows a toast, and isRefresh stays unset.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            isRefresh = true;
            // Resets to page 1 and takes the search text at this moment, so a new search always
            // starts from the first page.
            currentPage = 1;
            String searchVal = searchEdit.getText().toString();
            getFileShareList(currentPage, searchVal);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Stops once the last known page is reached. Example: with totalPage 3 and page 3
            // shown, a pull-up shows the last-page toast and stops the spinner without sending a
            // request.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage += 1;
                String searchVal = searchEdit.getText().toString();
                getFileShareList(currentPage, searchVal);
            }
        }
    }


    /**
     * Does a linear scan that compares ids rather than object identity, so rows are matched
     * against a user checked from an earlier fetch.
     */
    private boolean isContain(FaceUser faceUser) {
        for (FaceUser temp : checkedList) {
            if (faceUser.getId().equals(temp.getId())) {
                return true;
            }
        }
        return false;
    }
}
