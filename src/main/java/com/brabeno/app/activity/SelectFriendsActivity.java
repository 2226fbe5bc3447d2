/*
 * Lets the user pick friends from a server-fetched list and returns their ids to the caller.
 * onCreate reads the group id, group type, fixed "ids", fromGroup and isOwnerAdmin extras, then
 * getMyFriends fetches the list. On success, sortFriends orders the list and it is handed to a
 * FriendSelectAdapter, which every later action relies on. The letter bar, search field and
 * select-all button act on that adapter. The confirm button either returns the selection directly
 * or, for group admins, first offers a setup screen whose 301 result is passed back up.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as both the search field's watcher and the letter bar's handler, so one onClick
 * serves letter items, the confirm button and the select-all button.
 */
public class SelectFriendsActivity extends NormalActivity implements SwitchGroup.ItemHander, TextWatcher, View.OnClickListener {

    private EditText searchEdit;
    private ListView mListView;
    private FriendSelectAdapter mAdapter;
    /**
     * Starts empty and is replaced by the sorted server list on a 200 response; the confirm button
     * checks it before reading any selection.
     */
    private List<Friend> friendList = new ArrayList<>();
    private SwitchGroup mSwitchGroup;

    private AdapterView.OnItemClickListener listItemClickListener;

    /**
     * Records only which label the select-all button shows; it flips even when no adapter exists
     * yet.
     */
    private boolean selectedAll = false;
    private TextView btn_selectAll;

    /**
     * Ids from the "ids" extra, or null when absent; they go to the adapter and are removed from
     * the selection passed to the setup screen.
     */
    private String[] stableUsers = null;
    private String groupId;
    private int groupType;
    private boolean fromGroup = false;
    private boolean isAdminOrOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friends);
        btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
        searchEdit = (EditText) findViewById(R.id.activity_search_edit);
        searchEdit.addTextChangedListener(this);
        mListView = (ListView) findViewById(R.id.select_friend_listview);
        mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
        mListView.setFastScrollEnabled(false);
        mSwitchGroup.setItemHander(this);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType",0);
        if (getIntent().getStringArrayExtra("ids") != null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }
        fromGroup = getIntent().getBooleanExtra("fromGroup", false);
        isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);
        // The fetch starts after all extras are read, so stableUsers is already set when the
        // success callback builds the adapter.
        getMyFriends();
    }


    /**
     * Sends a GET with the stored token and user id and shows a progress indicator that both
     * callbacks stop. Only code 200 builds the list; 401, 403 and 404 each show a toast, and any
     * other code does nothing.
     */
    private void getMyFriends(){
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FRIENDS_LIST_BY_USERID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                JSONObject object;
                try {
                    object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    if (code == 401) {
                        showCustomToast("没有操作权限");
                    } else if (code == 403) {
                        showCustomToast("访问被禁止");
                    } else if (code == 404) {
                        showCustomToast("无法网络服务");
                    } else if (code == 200) {
                         // The "body" field is parsed as a Friend array and then reordered by
                         // sortFriends before anything is displayed.
                         List<Friend>  friends = JSONBuilder.getBuilder().jsonToObjectsUnUsedGson(object.getString("body"), Friend.class);
                        friendList = sortFriends(friends);
                        // When the list is empty, no adapter is created, so the null checks on
                        // mAdapter elsewhere make letter jumps, filtering and select-all do
                        // nothing.
                        if (friendList == null || friendList.size() == 0) {
                            showCustomToast("您还没有好友噢");
                        } else {
                            mAdapter = new FriendSelectAdapter(context,mListView,friendList);
                            // Fixed users must reach the adapter before it is attached to the list
                            // view.
                            if (stableUsers != null && stableUsers.length > 0) {
                                mAdapter.setStableUsers(stableUsers);
                            }
                            mListView.setAdapter(mAdapter);
                            fillData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Buckets friends by their one-character search key, then joins the buckets in the order of
     * the de_search_letters array. Within a bucket, server order is kept. For example, keys B, A,
     * B with letters A, B give A, B, B, where the two B's keep their original order. A friend
     * whose key is not in the array is left out of the result.
     */
    private ArrayList<Friend> sortFriends(List<Friend> friendList){
        String[] italic = getResources().getStringArray(R.array.de_search_letters);

        HashMap<String, ArrayList<Friend>> stringHashMaps = new HashMap<>();
        Iterator iterFiendList = friendList.iterator();
        String nowString = null;
        while(iterFiendList.hasNext()){
            Friend member = (Friend) iterFiendList.next();
            char charkey = member.getSearchKey();
            nowString = new String(new char[]{charkey});
            if(stringHashMaps.containsKey(nowString)){
                ArrayList<Friend> tempList;
                tempList = stringHashMaps.get(nowString);
                tempList.add(member);
            }else {
                ArrayList<Friend> tempList = new ArrayList<>();
                tempList.add(member);
                stringHashMaps.put(nowString, tempList);
            }
        }
        ArrayList<Friend> sortedList = new ArrayList<>();
        ArrayList<Friend> __tempSortList;
        // The resource array alone sets the order; map iteration order plays no part.
        for (int i = 0; i < italic.length; i++) {
            __tempSortList = stringHashMaps.get(italic[i]);
            if (__tempSortList != null)
                sortedList.addAll(__tempSortList);
        }

        return sortedList;
    }

    /**
     * Pushes the current friendList into the adapter and refreshes the rows.
     */
    private final void fillData() {
        mAdapter.setAdapterData(friendList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof SwitchItemView) {
            CharSequence item = ((SwitchItemView) view).getText();
            if (mAdapter == null || mAdapter.getSectionIndexer() == null) {
                return;
            }
            // Scans the adapter's sections for the tapped letter. The list position has the header
            // count added because ListView positions include header views.
            Object[] sections = mAdapter.getSectionIndexer().getSections();
            int i = 0;
            for (int len = sections.length; i < len; i++) {
                if (item.equals(sections[i])) {
                    int position = mAdapter.getPositionForSection(i);
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                    return;
                }
            }
        } else   if (view.getId() == R.id.select_friends_top_btn){
            // Checks the loaded list first, then the selection, so each case shows its own toast.
            if (friendList == null||friendList.size() == 0) {
                showCustomToast("您还没有好友噢");
                return;
            }
            if (getSelectFriends().size() == 0) {
                showCustomToast("您还没有选择哦");
                return;
            }
            // The setup prompt appears only when both fromGroup and isOwnerAdmin were passed as
            // true; otherwise the selection is returned at once.
            if (fromGroup && isAdminOrOwner) {
                new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。", "以后设置", new String[]{"现在设置"},
                        null, SelectFriendsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Dismissing the dialog returns the same result as the non-admin path. The
                        // single extra button (position 0) opens the setup screen with request
                        // code 300.
                        if (position != AlertView.CANCELPOSITION) {
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(SelectFriendsActivity.this, SetDiaryReporterActivity.class);
                                    // The cast needs the runtime list to be serializable for the
                                    // extra to be stored.
                                    intent.putExtra("friends", (Serializable)getSelectFriends());
                                    intent.putExtra("groupType",groupType);
                                    intent.putExtra("groupId",groupId);
                                    startActivityForResult(intent,300);
                                    break;
                            }
                        } else {
                            Intent intent = new Intent();
                            // The caller receives the adapter's selected ids under "friendIds" and
                            // the adapter's checkedNum under "count".
                            intent.putExtra("friendIds", mAdapter.getSelectedResult());
                            intent.putExtra("count", mAdapter.checkedNum);
                            SelectFriendsActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("friendIds", mAdapter.getSelectedResult());
                intent.putExtra("count", mAdapter.checkedNum);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if(view.getId() == R.id.select_all_btn) {
            // Switches the button label between its two texts and, when an adapter exists, selects
            // or clears every row.
            if (!selectedAll) {
                selectedAll = true;
                btn_selectAll.setText("取消全选");
                if (mAdapter != null)
                    mAdapter.selectAll();
            } else {
                selectedAll = false;
                btn_selectAll.setText("全选");
                if (mAdapter != null)
                    mAdapter.unSelectAll();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Passes each keystroke to the adapter's filter; typing before the list loads has no
        // effect.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(charSequence);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Reads the adapter's selected friends and removes any whose friendId matches a fixed user id,
     * modifying the returned list in place. When nothing is selected, it returns a new empty list,
     * so callers can read size() without a null check.
     */
    private List<Friend> getSelectFriends() {
        List<Friend> friendList = mAdapter.getSelectedFriend();
        List<Friend> selectFriends = new ArrayList<>();
        if (friendList != null && friendList.size() > 0) {
            if (stableUsers != null && stableUsers.length > 0) {
                for (int i = 0 ; i < stableUsers.length; i++) {
                    for (int j = 0 ; j < friendList.size() ;j++) {
                        Friend friend = friendList.get(j);
                        if (stableUsers[i].equals(friend.getFriendId())) {
                            friendList.remove(j);
                        }
                    }
                }
            }
            return friendList;
        } else {
            return selectFriends;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 301 result from request 300 is forwarded as this activity's own result, which
        // then closes; any other result leaves the picker open.
        if (requestCode == 300  && resultCode == 301) {
            setResult(301,new Intent());
            finish();
        }
    }
}
