/*
 * Lets the user search for people page by page and add the chosen person to a room, either as its
 * householder or as a relative of the existing one. onCreate reads roomId and hostEmpId from the
 * intent. Pull-to-refresh and the keyboard search key both reset to page one and call getData,
 * which merges each page of results into memberList for SearchListAdapter to show. Tapping a row
 * calls doSubmit at once when hostEmpId is empty; otherwise showSettingDialog first asks for a
 * relation. A successful save, or a successful add from the add-person screen, ends this activity
 * with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's pull-to-refresh and load-more listener. currentPage and totalPage hold the
 * paging state that onRefresh, onLoadMore and getData share.
 */
public class RoomStaffSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.add_person)
    TextView addPerson;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.student_list)
    XSwipeMenuListView listView;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    private SearchListAdapter adapter;
    /**
     * Request code for the add-person screen; onActivityResult matches on it to pass that screen's
     * success back up.
     */
    private final int REQUEST_ADD_MEMBER = 5555; //新增宿舍成员

    /**
     * Backing list shared with the adapter by reference, so getData changes it in place and
     * notifies the adapter instead of replacing it.
     */
    private List<OrgMemberLookupVo> memberList = new ArrayList<OrgMemberLookupVo>();
    /**
     * currentPage is the page the next getData call requests; totalPage comes from the last
     * response and caps onLoadMore.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private String roomId = "";
    /**
     * An empty hostEmpId means the room has no householder yet: searches add justEmp=1, picked
     * rows are saved as the householder, and the add-person button is refused.
     */
    private String hostEmpId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_staff_search_list);
        // Either extra may be missing; getStringExtra then returns null, which TextUtils.isEmpty
        // treats as empty.
        roomId = getIntent().getStringExtra("roomId");
        hostEmpId = getIntent().getStringExtra("hostEmpId");
        // Without a roomId nothing can be saved, so the screen closes with a toast before any view
        // is bound.
        if(!TextUtils.isEmpty(roomId)) {
            initViews();
        } else {
           showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must happen before listView and searchEdit are used below.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SearchListAdapter(context,memberList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rapid repeat taps, as judged by UIUtil.isFastDoubleClick, are ignored so one row
                // is not submitted twice.
                if(UIUtil.isFastDoubleClick()) return;
                final OrgMemberLookupVo item = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                // With no householder, the picked person is submitted at once with an empty
                // relation code; otherwise a relation must be chosen first.
                if(TextUtils.isEmpty(hostEmpId)){
                    doSubmit(item,"");
                }else{
                    showSettingDialog(item);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. It hides the keyboard, and an
                // empty or all-space query shows a toast instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    if (TextUtils.isEmpty(searchEdit.getText().toString()
                            .trim()))
                        showCustomToast("请输入搜索条件");
                    else {
                        // onRefresh resets to page one, so a new query replaces the list rather
                        // than appending to it.
                        onRefresh();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Modal dialog for picking the person's relation to the householder. Touches outside it do not
     * close it, so only cancel or a valid OK ends it.
     */
    private void showSettingDialog(final OrgMemberLookupVo item) {
        View inflate   = LayoutInflater.from(context).inflate(R.layout.college_property_select_people_choose_relation_dialog_layout, null);
        TextView dialogTitle = (TextView) inflate.findViewById(R.id.dialog_title_text);
        final TextView tvSelectRelation = (TextView) inflate.findViewById(R.id.tv_select_relation);
        // Opening the relation picker is meant to fill tvSelectRelation; okButton below reads the
        // pick from both its text and its tag, so the picker must set both.
        tvSelectRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick())
                    return;
                //选择宿舍关系
                showSelectDialog(37, tvSelectRelation);
            }
        });
        TextView cancelButton = (TextView) inflate.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView) inflate.findViewById(R.id.ok_button);
        final Dialog dialoggg = new Dialog(context,R.style.Theme_UMDialog);
        dialoggg.setContentView(inflate);
        dialoggg.setCanceledOnTouchOutside(false);
        dialoggg.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoggg.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick())
                    return;
                // Empty text means no relation has been picked yet; the code actually sent is the
                // view's tag, not its displayed text.
                if(TextUtils.isEmpty(tvSelectRelation.getText().toString())) {
                    showCustomToast("请设置关系");
                }else {
                    String  relationCode = tvSelectRelation.getTag().toString();
                    doSubmit(item,relationCode);
                    // The dialog closes as soon as the request is sent; the outcome is reported by
                    // doSubmit's own toast or dialog.
                    dialoggg.dismiss();
                }
            }
        });
    }

    /**
     * Both bound buttons route here; the ViewBinder attaches this method to each of them.
     */
    @OnClick({R.id.left_button, R.id.add_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.add_person:
                // Adding a new person needs an existing householder, whose id is passed on as
                // empId.
                if(!TextUtils.isEmpty(hostEmpId)) {
                    Intent intent = new Intent(context,AddNewRoomStaffActivity.class);
                    intent.putExtra("roomId",roomId);
                    intent.putExtra("empId",hostEmpId);
                    startActivityForResult(intent,REQUEST_ADD_MEMBER);
                }else{
                    showCustomToast("请先为该房间添加户主");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // currentPage is reset only when online, so an offline pull keeps the current paging
        // state; the refresh indicator is stopped in both cases.
        if(NetworkState.hasInternet(this)) {
            currentPage = 1;
            listView
                    .setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                            .format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)) {
            // Example: with totalPage 3 after a refresh, the next two pulls fetch pages 2 and 3,
            // and a third pull only shows the no-more-data toast.
            if(totalPage > currentPage) {
                currentPage = currentPage + 1;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // Stops the load-more indicator whether or not a request was sent.
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person added on the add screen counts as this screen's success too, so the result is
        // passed up and this list closes.
        if(requestCode == REQUEST_ADD_MEMBER && resultCode == Activity.RESULT_OK){
            //添加成功,返回结果并关闭页面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches page currentPage of results for the trimmed search text and merges it into
     * memberList. Every response path calls stopProcess to end the progress shown at the start.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String URL = Config.STAFF_HOUSE_MANAGE_SEARCH_EMP;
            // AppConstants.TOKENINFO is dereferenced here, so it must be set before a search runs.
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("search",searchEdit.getText().toString().trim());
            // Pages are counted from 1, as onRefresh resets currentPage to 1.
            params.addQueryStringParameter("curPage",currentPage + "");
            // justEmp=1 is sent only while the room has no householder.
            if(TextUtils.isEmpty(hostEmpId)){
                params.addQueryStringParameter("justEmp",1 + "");
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String info = responseInfo.result.toString();
                    listView.stopRefresh();
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Any code other than 200 is shown to the user as the code followed by the
                        // server's message.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject object = jsonObject.getJSONObject("body");
                            // optInt yields 0 when totalPage is missing, and onLoadMore then
                            // reports that there is no more data.
                            totalPage = object.optInt("totalPage");
                            JSONArray array = object.getJSONArray("list");
                            List<OrgMemberLookupVo> dataList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrgMemberLookupVo.class);
                            stopProcess();
                            // Page one replaces the list and later pages append. An empty later
                            // page changes nothing, while an empty first page leaves the list
                            // empty.
                            if(currentPage == 1) {
                                memberList.clear();
                            }
                            if(dataList != null && dataList.size() > 0) {
                                memberList.addAll(dataList);
                            }
                            // Notifying after the merge makes the list redraw from memberList.
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Posts the selected person as a new staff record of this room in a JSON body, with the token
     * and roomId also in the query string. relationCode is used only when a householder exists;
     * otherwise the record is flagged as the householder and relationCode is ignored.
     */
    private void doSubmit(OrgMemberLookupVo item, String relationCode) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roomId",roomId);
        final HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String URL = Config.STAFF_HOUSE_MANAGE_ADD_BY_SELECT;
        RoomStaff roomStaff = new RoomStaff();
        roomStaff.setCollegeId(AppConstants.indexCollegeId);
        roomStaff.setRoomId(roomId);
        roomStaff.setStaffType(item.getType()); //1学生 2教工 3校友
        roomStaff.setSex(item.getSex());
        roomStaff.setStaffInfo(item);
        // The person's own id becomes the staff source id, and the whole lookup record is embedded
        // as staffInfo.
        roomStaff.setStaffSourceId(item.getId());

        if(TextUtils.isEmpty(hostEmpId)){
            roomStaff.setHouseholder(1);
        }else{
            roomStaff.setRelationCode(relationCode);//亲属关系
        }
        // The JSON header matches the body, which is the record serialized with JSONBuilder and
        // encoded as UTF-8.
        params.setHeader("Content-Type", "application/json");
        StringEntity se = null;
        try {
            se = new StringEntity(JSONBuilder.getBuilder().toJson(roomStaff),"utf-8");
            params.setBodyEntity(se);
            Log.i("info",JSONBuilder.getBuilder().toJson(roomStaff).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(httpMethod, URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Sets the progress message before the request goes out; every later path calls
                // stopProcess.
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do add room staff by select **************************" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    stopProcess();
                    // On success, the activity closes only after the user dismisses the
                    // confirmation dialog, returning RESULT_OK to its caller.
                    if (code == 200) {
                        SimpleDialog(context,"提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // A transport failure shows a retry toast and ends the progress indicator; the
            // activity stays open.
            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * Adapter over the activity's memberList. Because it holds the same list object, getData's
     * in-place changes show after notifyDataSetChanged.
     */
    class SearchListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrgMemberLookupVo> list;

        public SearchListAdapter(Context context, List<OrgMemberLookupVo> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates the layout, caches its child views in a holder stored as the
            // view's tag, and hides the room-info line; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.room_staff_search_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.age = (TextView) convertView.findViewById(R.id.age);
                holder.peoples = (TextView) convertView.findViewById(R.id.peoples);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);
                holder.roomInfo = (TextView) convertView.findViewById(R.id.room_infomation);
                holder.roomInfo.setVisibility(View.GONE);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            OrgMemberLookupVo lookupVo = list.get(position);
            // Rows without an image URL fall back to a fixed drawable, so a recycled row never
            // keeps the previous person's picture.
            if (lookupVo != null && !TextUtils.isEmpty(lookupVo.getImageUrl()))
                ImageLoader.getInstance().displayImage(
                        lookupVo.getImageUrl(), holder.userIcon,
                        App.getPortraitImageLoaderDisplayOpition());
            else
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            holder.name.setText(lookupVo.getName());
            // Sex is a numeric string: 0 shows male, 1 shows female, and anything else or empty
            // shows blank.
            if(!TextUtils.isEmpty(lookupVo.getSex())) {
                if (Integer.valueOf(lookupVo.getSex()) == 0) {
                    holder.sex.setText("男");
                } else if (Integer.valueOf(lookupVo.getSex()) == 1) {
                    holder.sex.setText("女");
                } else {
                    holder.sex.setText("");
                }
            }else {
                holder.sex.setText("");
            }
            holder.peoples.setText(lookupVo.getPeoples());
            // Age is hidden when it is zero or negative; otherwise it is shown with the years
            // suffix, so 20 becomes 20岁.
            if(lookupVo.getAge() > 0) {
                holder.age.setVisibility(View.VISIBLE);
                holder.age.setText(lookupVo.getAge() + "岁");
            }else{
                holder.age.setVisibility(View.GONE);
                holder.age.setText("");
            }
            // Every field is set on each call, blank when missing, because a recycled row still
            // shows the last person's values.
            if(!TextUtils.isEmpty(lookupVo.getPhone())) {
                holder.phone.setText(lookupVo.getPhone());
            }else {
                holder.phone.setText("");
            }
            if(!TextUtils.isEmpty(lookupVo.getOrgName())) {
                holder.dep.setText(lookupVo.getOrgName());
            }else{
                holder.dep.setText("");
            }
            // Type picks the label, its color and which number to show: the student number for 1,
            // the employee number for 2, and the ID number for 3 and for any other type, which is
            // labelled as a family member.
            switch (lookupVo.getType()){
                case 1:
                    holder.type.setText("学生");
                    holder.type.setBackgroundColor(Color.parseColor("#0095FF"));
                    if(!TextUtils.isEmpty(lookupVo.getStudentNo())) {
                        holder.number.setText(lookupVo.getStudentNo());
                    }else{
                        holder.number.setText("");
                    }
                    break;
                case 2:
                    holder.type.setText("教工");
                    holder.type.setBackgroundColor(Color.parseColor("#9C3200"));
                    if(!TextUtils.isEmpty(lookupVo.getEmployeeNo())) {
                        holder.number.setText(lookupVo.getEmployeeNo());
                    }else{
                        holder.number.setText("");
                    }
                    break;
                case 3:
                    holder.type.setText("校友");
                    holder.type.setBackgroundColor(Color.parseColor("#FF94FF"));
                    if(!TextUtils.isEmpty(lookupVo.getIdNumber())) {
                        holder.number.setText(lookupVo.getIdNumber());
                    }else{
                        holder.number.setText("");
                    }
                    break;
                default:
                    holder.type.setText("家属");
                    holder.type.setBackgroundColor(Color.parseColor("#FF9A00"));
                    if(!TextUtils.isEmpty(lookupVo.getIdNumber())) {
                        holder.number.setText(lookupVo.getIdNumber());
                    }else{
                        holder.number.setText("");
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holds a row's child views so recycled rows skip the findViewById lookups.
         */
        class ViewHolder{
            public ImageView userIcon;
            public TextView type;
            public TextView name;
            public TextView sex;
            public TextView age;
            public TextView peoples;
            public TextView number;
            public TextView phone;
            public TextView dep;
            public TextView roomInfo;
        }

    }
}
