/*
 * Shows the members of one group as a letter-sectioned, checkable list and returns the checked
 * member ids to the caller. onCreate reads the group id, group type, source tag and any
 * preselected ids from the intent. getGroupMembers then fetches the members over HTTP, turns them
 * into Friend rows, orders them with sortFriends and hands them to the inner FriendSelectAdapter.
 * The adapter keeps one check flag per row in cbStatus, indexed like its list; row clicks and the
 * select-all button change those flags. The confirm button reads them through getSelectedResult
 * and finishes with RESULT_OK and a comma-joined id string.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own SwitchGroup handler, search-text watcher and click listener. onClick therefore
 * has to tell SwitchItemView taps apart from the confirm and select-all buttons.
 */
public class SelectGroupMemberCanCancelActivity extends NormalActivity implements SwitchGroup.ItemHander,
        TextWatcher, View.OnClickListener {

    private EditText searchEdit;
    private FriendSelectAdapter mAdapter;
    private ListView mListView;
    private SwitchGroup mSwitchGroup;
    private TextView btn_selectAll;
    /**
     * Decides which label the select-all button shows. onClick flips it on every press, whatever
     * individual row clicks have done.
     */
    private boolean selectedAll = false;
    /**
     * Starts as an empty list rather than null, so the confirm button's empty check also works
     * when the request fails. It is replaced by the sorted list on success.
     */
    private List<Friend> friendList = new ArrayList<Friend>();
    /**
     * Ids that start checked, taken from the optional ids extra. It stays null when the extra is
     * absent.
     */
    private String[] stableUsers = null;
    private String groupId;
    private int groupType;
    /**
     * Source tag from the intent. Only the value "oa" adds groupType to the request.
     */
    private String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friends);
        btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
        searchEdit = (EditText) findViewById(R.id.de_search_input);
        // The search row is hidden, yet its field still gets the text listener that drives the
        // adapter filter in onTextChanged.
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        searchEdit.addTextChangedListener(this);
        mListView = (ListView) findViewById(R.id.select_friend_listview);
        mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
        mListView.setFastScrollEnabled(false);
        mSwitchGroup.setItemHander(this);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        groupId=getIntent().getStringExtra("groupId");
        // Defaults to 0 when absent, and is sent to the server only when from is "oa".
        groupType=getIntent().getIntExtra("groupType",0);
        from = getIntent().getStringExtra("from");
        if(getIntent().getStringArrayExtra("ids")!=null)
        stableUsers = getIntent().getStringArrayExtra("ids");
        // The list stays empty until this request answers, because the adapter is built only in
        // its success callback.
        getGroupMembers(groupId);
    }

    /**
     * 获取群成员
     * @param groupId
     */
    private void getGroupMembers(String groupId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        if("oa".equals(from)){
            params.addQueryStringParameter("groupType",groupType+"");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // Each callback path shown calls stopProcess to match this: success, JSON error and HTTP
        // failure.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, Config.GET_GROUP_MEMBERS,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("获取圈子成员dogetMySendNotes**************************"+json);
                            JSONObject jobj = new JSONObject(json);
                            // Only code 200 counts as success. A 200 reply without a body falls
                            // through silently: the list stays empty and only the progress closes.
                            if(jobj.has("code") && jobj.optInt("code") == 200) {
                                if(jobj.has("body")) {
                                    JSONArray jarr = jobj.getJSONArray("body");
                                    // Each GroupMember becomes a Friend that carries the member's
                                    // user id and user object, the shape ContactsAdapter works
                                    // with.
                                    List<GroupMember> list = JSONBuilder.getBuilder().jsonToObjects(jarr.toString(), GroupMember.class);
                                    List<Friend> list2 = new ArrayList<Friend>();
                                    for(GroupMember groupMember : list){
                                        Friend friend = new Friend();
                                        friend.setFriendId(groupMember.getUserId());
                                        friend.setFriend(groupMember.getUser());
                                        list2.add(friend);
                                    }
                                    // sortFriends drops members whose search key is not in the
                                    // letters array, so the empty check below can trip even when
                                    // the server returned members.
                                    friendList = sortFriends(list2);
                                    if(friendList == null||friendList.size() == 0) {
                                        showCustomToast("未获取到数据");
                                    } else {
                                        // The constructor fills cbStatus with one false per row
                                        // before setStableUsers overwrites entries by index, so
                                        // this order must stay.
                                        mAdapter = new FriendSelectAdapter(context, mListView, friendList);
                                        if(stableUsers!=null&&stableUsers.length>0){
                                            mAdapter.setStableUsers(stableUsers);
                                        }
                                        mListView.setAdapter(mAdapter);
                                        fillData();
                                    }
                                }
                            }else {
                                showCustomToast(jobj.optInt("code")+" "+jobj.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * Groups friends by their search-key character, then joins the groups in the order of the
     * de_search_letters array, keeping server order inside each group. For keys B, A, B and an
     * array starting A, B, the result is the A friend followed by both B friends in their original
     * order. A friend whose key matches no entry in the array is left out.
     */
    private ArrayList<Friend> sortFriends(List<Friend> friends) {
        ArrayList<Friend> result = new ArrayList<Friend>();
        String[] dataArrays = getResources().getStringArray(R.array.de_search_letters);
        HashMap<String, ArrayList<Friend>> map = new HashMap<String, ArrayList<Friend>>();


        for (Friend item : friends) {
            char itemChar = item.getSearchKey();
            String ha = itemChar + "";
            if (map.containsKey(ha)) {
                ArrayList<Friend> items = map.get(ha);
                items.add(item);
                map.put(ha, items);
            } else {
                ArrayList<Friend> items = new ArrayList<Friend>();
                items.add(item);
                map.put(ha, items);
            }
        }

        for (int i = 0; i < dataArrays.length; i++) {
            ArrayList<Friend> data = map.get(dataArrays[i]);
            if (data != null)
                result.addAll(data);
        }

        return result;
    }

    /**
     * Sets the adapter's data to friendList again and refreshes the views. It relies on mAdapter
     * having been built from that same list.
     */
    private final void fillData() {
        mAdapter.setAdapterData(friendList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View view) {
        this.finish();
    }


    @Override
    public void onClick(View view) {
        // The tapped text is compared with the adapter's section objects using equals. The first
        // match scrolls the list to that section's first row, shifted by any header views.
        if (view instanceof SwitchItemView) {
            CharSequence text = ((SwitchItemView) view).getText();
            if (mAdapter == null || mAdapter.getSectionIndexer() == null)
                return;
            Object sections[] = mAdapter.getSectionIndexer().getSections();
            int len = sections.length;
            for (int i = 0; i < len; i++)
                if (text.equals(sections[i])) {
                    int position = mAdapter.getPositionForSection(i);
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                    return;
                }
        } else if (view.getId() == R.id.select_friends_top_btn) {
            // friendList is non-empty only after a successful load has also created mAdapter, so
            // this check keeps getSelectedResult below from running without an adapter.
            if (friendList == null || friendList.size() == 0) {
            	showCustomToast("您还没有好友噢");
                return;
            }
            Intent intent = new Intent();
            // Holds the comma-joined ids of the checked rows, or an empty string when none are
            // checked. The source tag is fixed to "f".
            intent.putExtra("friendIds",mAdapter.getSelectedResult());
            intent.putExtra("from","f");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.select_all_btn) {
            // The flag and the label change on every press. Before the list loads the adapter call
            // is skipped, so the label can change while no rows are affected.
            if (!selectedAll) {
                selectedAll = true;
                btn_selectAll.setText("取消全选");
                FriendSelectAdapter adapter = mAdapter;
                if(adapter!=null)
                    adapter.selectAll();
            } else {
                selectedAll = false;
                btn_selectAll.setText("全选");
                FriendSelectAdapter adapter = mAdapter;
                if(adapter!=null)
                    adapter.unSelectAll();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filtering is skipped until the adapter exists, that is, until the members have loaded.
        if (mAdapter != null)
            mAdapter.getFilter().filter(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Extends ContactsAdapter with a check box on each row. cbStatus shares indexes with list, so
     * every lookup first maps a row's friend id back to its position in list.
     */
    class FriendSelectAdapter extends ContactsAdapter {
        private Context context;
        private ListView listview;
        private List<Friend> list;
        /**
         * Holds one flag per entry of list, in the same order. It must already have list.size()
         * entries before any set call.
         */
        private List<Boolean> cbStatus = new ArrayList<Boolean>();
        private LayoutInflater inflater = null;
        /**
         * Public counter changed by row clicks, select-all and initData. The shown code only
         * writes it and never reads it.
         */
        public int checkedNum = 0;
        /**
         * The adapter's own copy of the preselected ids, separate from the activity field with the
         * same name.
         */
        private String[] stableUsers = null;
        public FriendSelectAdapter(Context context,
                                   ListView listView, List<Friend> data) {
            super(context, data);
            this.context = context;
            this.listview = listView;
            this.list = data;
            inflater = LayoutInflater.from(this.context);
            initData();
            // The listener is registered on the ListView here, so building the adapter also takes
            // over row clicks.
            this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Object obj = view.getTag();
                    if (obj != null && obj instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) obj;
                        // The scan does not stop at the first hit, so with duplicate ids the last
                        // match wins. With no match the index stays 0 and the first row's flag
                        // changes.
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFriendId().equals(holder.userId)) {
                                index = i;
                            }
                        }
                        // The new flag is the opposite of the box as currently drawn. toggle then
                        // brings the view in line with it.
                        if (!holder.cb.isChecked()) {
                            cbStatus.set(index, true);
                            checkedNum++;
                        } else {
                            cbStatus.set(index, false);
                            checkedNum--;
                        }
                        holder.cb.toggle();
                    }
                }
            });
        }

        /**
         * Must be called after construction, because initData then updates the existing flags in
         * place with set.
         */
        public void setStableUsers(String[] stableUsers) {
            this.stableUsers = stableUsers;
            initData();
        }

        /**
         * Without preselected ids it appends one false per row. With them it overwrites each
         * existing flag with whether that row's id is in the array, and sets checkedNum to the
         * array's length. For ids {"5"} and list ids 3 and 5, the flags become false, true and
         * checkedNum becomes 1.
         */
        public void initData() {
            if(stableUsers!=null&&stableUsers.length>0){
                for(int i=0;i<list.size();i++){
                    boolean flag = false;
                    for(String id:stableUsers){
                        if(id.equals(list.get(i).getFriendId())){
                            flag = true;
                        }
                    }
                    if(flag){
                        cbStatus.set(i,true);
                    }else {
                        cbStatus.set(i,false);
                    }
                }
                checkedNum = stableUsers.length;
            }else {
                for (int i = 0; i < list.size(); i++) {
                    cbStatus.add(false);
                }
            }
        }

        /**
         * Checks every row and redraws. checkedNum becomes the row count.
         */
        public void selectAll(){
            for (int i = 0; i < list.size(); i++) {
                cbStatus.set(i,true);
            }
            checkedNum = list.size();
            notifyDataSetChanged();
        }

        public void unSelectAll(){
            for (int i = 0; i < list.size(); i++) {
                cbStatus.set(i,false);
            }
            checkedNum = 0;
            notifyDataSetChanged();
        }

        @Override
        protected void bindView(View view, int group, List<Friend> childList,
                                int child) {
            // Reads the widgets cached by newView instead of looking them up on each bind.
            ViewHolder holder = (ViewHolder) view.getTag();
            TextView tv = holder.tv;
            CircleImageView pic = holder.pic;
            CheckBox cb = holder.cb;
            TextView schoolName = holder.schoolName;
            ImageView sexImage = holder.sex_image;
            TextView zhiyeText = holder.zhiyeText;
            TextView dividerText = holder.dividerText;
            TextView ageText = holder.ageText;
            ImageView renzhengImage = holder.renzhengImg;

            Friend f = childList.get(child);
            if(f!=null&&f.getFriend()!=null) {
                User user = f.getFriend();
                String imgUrl = user.getSmallPortrait();
                if (imgUrl != null) {
                    ImageLoader.getInstance().displayImage(imgUrl, pic, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, pic);
                }
                String nickName = user.getNickName();
                tv.setText(nickName==null?"":nickName);
                String collegeId = user.getCollegeId() == null ? "" : user.getCollegeId();
                // A missing college id shows a fixed unknown-school label instead of looking up a
                // name.
                String collegeName = collegeId.length() == 0 ? "未知学校" : SelectCollegeActivity.getCollegeNameById(mContext,collegeId);
                String province = user.getProvince() == null ? "未知" : user.getProvince();
                schoolName.setText(collegeName + "  " + province);
                String bir = user.getBirthday();
                // An empty or absent birthday leaves the age as a single space.
                if (bir != null && !"".equals(bir)) {
                    dividerText.setVisibility(View.VISIBLE);
                    ageText.setText(getAgeByBirthday(bir)+ "");
                } else {
                    ageText.setText(" ");
                }
                // A null userType counts as 0, which clears the role label. 1, 2 and 3
                // each set their own text and colour.
                int userType = user.getUserType() == null ? 0 : user.getUserType();
                switch (userType) {
                    case 1://学生
                        zhiyeText.setText("学生");
                        zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
                        break;
                    case 2://教工
                        zhiyeText.setText("教工");
                        zhiyeText.setTextColor(Color.parseColor("#e56e61"));
                        break;
                    case 3://校友
                        zhiyeText.setText("校友");
                        zhiyeText.setTextColor(Color.parseColor("#54d5da"));
                        break;
                    default:
                        zhiyeText.setText("");
                        break;
                }
                // A null sex becomes 2, which falls to default and clears the icon.
                int sex = (user.getSex() == null ? 2 : user.getSex());
                switch (sex) {
                    case 0:
                        sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
                        break;
                    case 1:
                        sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
                        break;
                    default:
                        sexImage.setImageDrawable(null);
                        break;
                }
                // Only authStatus 3 sets the badge. Other values clear the image view.
                int authStatus = user.getAuthStatus() == null ? 0 : user.getAuthStatus();
                if (authStatus == 3) {
                    renzhengImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
                } else {
                    renzhengImage.setImageDrawable(null);
                }
            }
            // child indexes childList, not list, so the row's flag is found by friend id. As in
            // the click handler, the last match wins and no match falls back to index 0.
            String currentFriendId = f.getFriendId();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFriendId().equals(currentFriendId)) {
                    index = i;
                }
            }
            // Stored so the item-click listener can map a tapped row back to its flag.
            holder.userId = currentFriendId;
            cb.setChecked(cbStatus.get(index));
        }

        @Override
        protected View newView(Context context, int group, List<Friend> childList,
                               int childPosition, ViewGroup parent) {

            View view = inflater.inflate(R.layout.friend_select_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.pic = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
            holder.tv = (TextView) view.findViewById(R.id.friend_name);
            holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
            holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
            holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
            holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
            holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
            holder.ageText = (TextView) view.findViewById(R.id.age_text);
            holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
            // Stays empty until bindView sets the row's friend id.
            holder.userId = "";
            view.setTag(holder);
            return view;
        }

        /**
         * Joins the ids of the checked rows in list order and removes the trailing comma. Checked
         * ids 7 and 9 give "7,9,", returned as "7,9". With no checked rows it returns an empty
         * string.
         */
        public String getSelectedResult() {
            String friendIds = "";
            for (int i = 0; i < list.size(); i++) {
                if (cbStatus.get(i) == true) {
                    friendIds += list.get(i).getFriendId()+ ",";
                }
            }
            if (!"".equals(friendIds)) {
                friendIds = friendIds.substring(0, friendIds.length() - 1);
            }
            return friendIds;
        }

        /**
         * Per-row cache of widgets plus the bound friend id, stored as the view's tag.
         */
        public class ViewHolder {
            public TextView tv;
            public CircleImageView pic;
            public CheckBox cb;
            public String userId;
            public TextView schoolName;
            public ImageView sex_image;
            public TextView zhiyeText;
            public TextView dividerText;
            public TextView ageText;
            public ImageView renzhengImg;
        }
    }
}
