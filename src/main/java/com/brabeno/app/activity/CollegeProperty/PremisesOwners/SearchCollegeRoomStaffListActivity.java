/*
 * Shows a paged list of room occupants matching a search text within the current college, loaded
 * from the server; tapping a row opens that room's details. onCreate requires a non-empty
 * searchContent extra, copies it into the search box and requests the first page. Later searches,
 * pull-to-refresh and load-more all go through getData, which reads the box's current text and the
 * shared pageNum. Each successful response updates totalPage and either replaces (page 1) or
 * extends memberList, the list the inner adapter renders, then notifies the adapter.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollegeRoomStaffListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.title_name)
    TextView titleName;
    /**
     * Shared by reference with SearchListAdapter. getData mutates it in place and then notifies
     * the adapter, so it must not be reassigned.
     */
    private List<RoomStaff> memberList = new ArrayList<RoomStaff>();
    /**
     * Only seeds the search box; requests read the box text, not this field.
     */
    private String searchContent = "";
    private SearchListAdapter adapter;

    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.left_button)
    ImageButton leftButton;

    /**
     * The page most recently requested. For example, with totalPage 3, two load-more gestures
     * request pages 2 and 3, and a third only shows the no-more-data toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college_room_staff_list);
        // Without a non-empty extra, the activity toasts a parameter error and finishes before
        // binding views, so no bound field is touched.
        searchContent = getIntent().getStringExtra("searchContent");
        if (!TextUtils.isEmpty(searchContent)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before any bound field is used; every following line in initViews relies on it.
        ButterKnife.bind(this);
        searchEdit.setText(searchContent);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SearchListAdapter(context, memberList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomStaff roomStaff = (RoomStaff) parent.getItemAtPosition(position);
                String roomId = roomStaff.getRoomId();
                Intent intent = new Intent(context, PremisesOwnerRoomDetailActivity.class);
                // The detail screen receives only the room id, under the key "roomId".
                intent.putExtra("roomId", roomId);
                startActivity(intent);
            }
        });
        //软键盘上的搜索按钮
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Both branches return false, so the
                // event is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击了搜索回车 然后再去接口请求 再给出回应
                    //隐藏软键盘
                    //得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //如果开启
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or whitespace-only text gives a toast and no request. Otherwise the
                    // page resets to 1, so the response replaces the list instead of appending to
                    // it.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        showCustomToast("请输入搜索条件");
                    } else {
                        pageNum = 1;
                        getData();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private void getData() {
        // With no network, getData returns before the progress indicator is shown, so that path
        // needs no stopProcess.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils client = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID;
        // User and token come from the global token info and the college from
        // AppConstants.indexCollegeId. The search text is trimmed, and curPage is sent as a
        // decimal string.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
        params.addQueryStringParameter("curPage", pageNum + "");
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                // Runs before parsing, so the pull header closes even when the body is not valid
                // JSON.
                listView.stopRefresh();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    // Only code 200 counts as success. Any other code shows the server's code and
                    // message and leaves the list unchanged.
                    if (code == 200) {
                        JSONObject body = json.getJSONObject("body");
                        // optInt yields 0 when totalPage is absent, and then onLoadMore never
                        // requests another page.
                        totalPage = body.optInt("totalPage");
                        JSONArray roomStaffArr = body.getJSONArray("list");
                        List<RoomStaff> roomStaffList = JSONBuilder.getBuilder().jsonToObjects(roomStaffArr.toString(), RoomStaff.class);
                        stopProcess();
                        // Page 1 replaces the rows and later pages append. Example: a refresh
                        // returning 10 rows while 25 are shown leaves 10; loading page 2 with 10
                        // more leaves 20.
                        if (1 == pageNum) {
                            memberList.clear();
                        }
                        if (roomStaffList != null && roomStaffList.size() > 0) {

                            memberList.addAll(roomStaffList);
                        }
                        // Runs even when the page is empty, so a first page with no results clears
                        // the screen.
                        adapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A JSON error only hides the progress and prints the trace; memberList keeps
                    // its previous rows.
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // An HTTP failure hides the progress and shows a generic failure toast; the rows
                // already shown stay.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // A refresh restarts at page 1 and stamps the header with the current month, day and
            // time.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs on both branches, so the header closes even when no request was sent; onSuccess
        // calls stopRefresh again when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // pageNum advances only while below totalPage. Example: at page 2 of 3 it becomes 3
            // and fetches; at page 3 of 3 it only toasts.
            if (pageNum < totalPage) {
                pageNum = pageNum + 1;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Closes the footer on every branch, whether or not a request was started.
        listView.stopLoadMore();
    }

    /**
     * Renders memberList through the same list reference passed in, not a copy, so rows added by
     * getData appear after notifyDataSetChanged.
     */
    class SearchListAdapter extends BaseAdapter {

        private Context context;
        private List<RoomStaff> list;
        private LayoutInflater inflater = null;

        class ViewHolder {
            public ImageView userIcon;//头像
            public TextView type;//类型
            public TextView name;//姓名
            public TextView sex;//性别
            public TextView age;//年龄
            public TextView peoples;
            public TextView number;//编号
            public TextView phone;//电话
            public TextView dep;//部门
            public TextView roomInfo;//房间信息

        }

        public SearchListAdapter(Context context, List<RoomStaff> list) {
            this.inflater = LayoutInflater.from(context);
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
            // Every row reports id 0. The item click handler finds the row through
            // getItemAtPosition, not through the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The fresh holder is kept only when a row is inflated; recycled rows reuse the holder
            // stored in the view's tag.
            ViewHolder holder = new ViewHolder();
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
                holder.roomInfo = (TextView) convertView.findViewById(R.id.room_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RoomStaff room = list.get(position);

            OrgMemberLookupVo orgMemberLookupVo = room.getStaffInfo();
            // A portrait URL loads through the app's shared portrait display options; otherwise a
            // default drawable is set, so a recycled row does not keep another person's picture.
            if (null != orgMemberLookupVo && !TextUtils.isEmpty(orgMemberLookupVo.getImageUrl())) {
                ImageLoader.getInstance().displayImage(orgMemberLookupVo.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            // 没有人员信息时清空其余字段
            if (null == orgMemberLookupVo) {
                holder.name.setText("");
                holder.sex.setText("");
                holder.peoples.setText("");
                holder.age.setVisibility(View.GONE);
                holder.age.setText("");
                holder.phone.setText("");
                holder.dep.setText("");
                holder.roomInfo.setText(TextUtils.isEmpty(room.getRoomInfo()) ? "" : room.getRoomInfo());
                holder.type.setText("");
                holder.number.setText("");
                // Returns before the type switch. Each field was still reset above, because the
                // row view may be recycled.
                return convertView;
            }
            // Each field below is written on every branch for the same recycling reason.
            holder.name.setText(orgMemberLookupVo.getName());

            if (!TextUtils.isEmpty(orgMemberLookupVo.getSex())) {
                // Sex is numeric text: "0" shows male, "1" female, and any other number shows
                // blank.
                switch (Integer.valueOf(orgMemberLookupVo.getSex())) {
                    case 0:
                        holder.sex.setText("男");
                        break;
                    case 1:
                        holder.sex.setText("女");
                        break;
                    default:
                        holder.sex.setText("");
                        break;
                }
            } else {
                holder.sex.setText("");
            }


            holder.peoples.setText(orgMemberLookupVo.getPeoples());

            // Age shows with a years suffix only when positive; otherwise the view is hidden. For
            // example, 20 shows "20岁" and 0 hides the field.
            if (orgMemberLookupVo.getAge() > 0) {
                holder.age.setVisibility(View.VISIBLE);
                holder.age.setText(orgMemberLookupVo.getAge() + "岁");
            } else {
                holder.age.setVisibility(View.GONE);
                holder.age.setText("");
            }
            if (!TextUtils.isEmpty(orgMemberLookupVo.getPhone())) {
                holder.phone.setText(orgMemberLookupVo.getPhone());
            } else {
                holder.phone.setText("");
            }

            if (!TextUtils.isEmpty(orgMemberLookupVo.getOrgName())) {
                holder.dep.setText(orgMemberLookupVo.getOrgName());
            } else {
                holder.dep.setText("");
            }
            if (!TextUtils.isEmpty(room.getRoomInfo())) {
                holder.roomInfo.setText(room.getRoomInfo());
            } else {
                holder.roomInfo.setText("");
            }


            // Type picks the badge label, colour and number. 0 (family) and 3 (alumni) show the id
            // number, 1 (student) the student number, 2 (staff) the employee number. Any other
            // type renders like 0.
            switch (orgMemberLookupVo.getType()) {
                case 0:
                    holder.type.setText("家属");
                    holder.type.setBackgroundColor(Color.parseColor("#FF9A00"));
                    if (!TextUtils.isEmpty(orgMemberLookupVo.getIdNumber())) {
                        holder.number.setText(orgMemberLookupVo.getIdNumber());
                    } else {
                        holder.number.setText("");
                    }
                    break;
                case 1:
                    holder.type.setText("学生");
                    holder.type.setBackgroundColor(Color.parseColor("#0095FF"));
                    if (!TextUtils.isEmpty(orgMemberLookupVo.getStudentNo())) {
                        holder.number.setText(orgMemberLookupVo.getStudentNo());
                    } else {
                        holder.number.setText("");
                    }
                    break;
                case 2:
                    holder.type.setText("教工");
                    holder.type.setBackgroundColor(Color.parseColor("#9C3200"));
                    if (!TextUtils.isEmpty(orgMemberLookupVo.getEmployeeNo())) {
                        holder.number.setText(orgMemberLookupVo.getEmployeeNo());
                    } else {
                        holder.number.setText("");
                    }
                    break;
                case 3:
                    holder.type.setText("校友");
                    holder.type.setBackgroundColor(Color.parseColor("#FF94FF"));
                    if (!TextUtils.isEmpty(orgMemberLookupVo.getIdNumber())) {
                        holder.number.setText(orgMemberLookupVo.getIdNumber());
                    } else {
                        holder.number.setText("");
                    }
                    break;
                default:
                    holder.type.setText("家属");
                    holder.type.setBackgroundColor(Color.parseColor("#FF9A00"));
                    if (!TextUtils.isEmpty(orgMemberLookupVo.getIdNumber())) {
                        holder.number.setText(orgMemberLookupVo.getIdNumber());
                    } else {
                        holder.number.setText("");
                    }
                    break;
            }


            return convertView;
        }
    }

    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        // Only the back button is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }
}
