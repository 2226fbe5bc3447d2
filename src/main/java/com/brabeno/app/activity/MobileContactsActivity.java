/*
 * Shows the device's phone-book and SIM contacts in three sections, sorted by the status a server
 * reports for each number, and lets the user invite chosen contacts by SMS. Once READ_CONTACTS is
 * granted, both sources are read into the shared contacts list, which is sorted by search-key
 * letter and joined into a comma string. PiPeiContacts posts that string, and its callback fills
 * the three lists behind the adapters of one CategoryAdapter. Typing runs FriendFilter, whose
 * results replace contacts and trigger a new server match, while clearing the box reloads
 * everything. A broadcast receiver keeps the selected contacts that feed the bottom summary and
 * the invite button.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.CategoryAdapter;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.adapter.MobileBaseContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PermissionsUtils;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click listener, text watcher and Filterable, so the search box, the
 * title buttons and getFilter all route back into this class's methods.
 */
public class MobileContactsActivity extends Activity implements SwitchGroup.ItemHander , View.OnClickListener,
        TextWatcher, FriendListAdapter.OnFilterFinished, AdapterView.OnItemClickListener, Filterable{

    private Context mContext;
    private ListView mListView;

    /**
     * Working list shared by the readers, sortFriends, updateCollection and the match callback;
     * its order sets the order of entries inside each section.
     */
    private List<Friend> contacts = new ArrayList<Friend>();
    /**
     * The column order here fixes the four index constants below, and the SIM query reuses the
     * same projection.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    private EditText searchEdit;
    /**
     * Comma-joined numbers with a trailing comma, e.g. "13800138000,13900139000,", sent as the
     * contact parameter; only the empty-search branch of onTextChanged resets it.
     */
    private StringBuffer phone = new StringBuffer();

    /**
     * Section lists: server status 1, status 0 or 3, and numbers with no server match;
     * PiPeiContacts clears all three before each request.
     */
    private List<Friend> yijiaFriends = new ArrayList<>();
    private List<Friend> zhuceFriend = new ArrayList<>();
    private List<Friend> weizhuceFriend = new ArrayList<>();
    /**
     * Each adapter wraps one section list and is registered with mCategoryAdapter in onCreate,
     * before any data exists.
     */
    MobileBaseContactsAdapter yijiaFriendAdapter;
    MobileBaseContactsAdapter zhuceFriendAdapter;
    MobileBaseContactsAdapter weizhuceFriendAdapter;

    /**
     * Stays null until contacts are first loaded, and is rebuilt over the current contacts list
     * each time they are reloaded.
     */
    private FriendFilter mFilter;
    private TextView bottom_checked_friend_nameText;
    private TextView bottom_checked_friend_countText;
    private Button yaoqingButton;
    private CheckedReceiver checkedReceiver;
    /**
     * Set only by CheckedReceiver; null until the first selection broadcast, which the invite
     * button checks for.
     */
    private List<Friend> checkedFriend;
    private String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,

    };
    /**
     * passPermissons is where contact loading first starts; on refusal nothing is read and the
     * list view never receives an adapter.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // SIM entries are added first, then phone-book entries; sorting later regroups them by
            // letter but keeps this insertion order inside each letter.
            getSIMContacts();
            getMobileContacts();
            // 获取本地联系人和SIM卡联系人后
                if(contacts.size() > 0){
                    // Sorting happens before the numbers are joined, so the request string and the
                    // order within each section follow the letter order.
                    contacts = sortFriends(contacts);
                    for(int i=0;i<contacts.size();i++){
                        phone.append(contacts.get(i).getFriend().getPhone().trim());
                        phone.append(",");
                    }
                    PiPeiContacts(phone.toString());
                }else{
                    ToastUtil.showS(mContext, "通讯录为空，无法匹配");
                }
            // The filter is built over the sorted list that was just matched.
            mFilter = new FriendFilter(contacts);
        }

        @Override
        public void forbitPermissons() {

        }
    };

    /**
     * Header text is rebuilt from the live list sizes each time a title view is requested, so the
     * zero counts given in onCreate are replaced once the match fills the lists and the list
     * redraws.
     */
    private CategoryAdapter mCategoryAdapter = new CategoryAdapter() {
        @Override
        protected View getTitleView(String title, int position, View convertView, ViewGroup parent) {
            TextView text;
            if (convertView == null) {
                text = (TextView) getLayoutInflater().inflate(R.layout.contacts_category_title_layout, null);
            } else {
                text = (TextView) convertView;
            }
            // Positions 0, 1 and 2 get the three section counts, e.g. two status-1 matches give
            // "已加为好友 2人"; any other position keeps the title passed in.
            if (position == 0) {
                title = "已加为好友 " + yijiaFriends.size() + "人";
            } else if (position == 1) {
                title = "已注册用户 " + zhuceFriend.size() + "人";
            } else if (position == 2) {
                title = "未注册用户 " + weizhuceFriend.size() + "人";
            }
            text.setText(title);
            return text;
        }
    };

    /**
     * Adapters and categories are created before the views, and the receiver is registered before
     * the permission check, so everything that the load path and the broadcasts touch already
     * exists when they run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_contacts_layout);
        mContext = this;
        yijiaFriendAdapter = new MobileBaseContactsAdapter(mContext, yijiaFriends);
        zhuceFriendAdapter = new MobileBaseContactsAdapter(mContext, zhuceFriend);
        weizhuceFriendAdapter = new MobileBaseContactsAdapter(mContext, weizhuceFriend);
        mCategoryAdapter.addCategory("已加为好友 " + yijiaFriends.size() + "人", yijiaFriendAdapter);
        mCategoryAdapter.addCategory("已注册用户 " + zhuceFriend.size() + "人", zhuceFriendAdapter);
        mCategoryAdapter.addCategory("未注册用户" + weizhuceFriend.size() + "人", weizhuceFriendAdapter);
        initTitle();
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach CheckedReceiver; the registration is undone
        // in onDestroy.
        intentFilter.addAction("com.ydt.check.friend");
        checkedReceiver = new CheckedReceiver();
        registerReceiver(checkedReceiver, intentFilter);
        // PermissionsUtils performs the check and reports through permissionsResult; the list view
        // gets mCategoryAdapter only later, inside the match callback.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so PermissionsUtils can decide which permissionsResult method
        // to call.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, true);
    }

    private void initViews(){
        searchEdit = (EditText) findViewById(R.id.filter_edit);
        // Every edit of the search box goes to onTextChanged, which either filters or reloads.
        searchEdit.addTextChangedListener(this);
        mListView = (ListView) findViewById(R.id.de_ui_friend_list);
        mListView.setFastScrollEnabled(false);
        mListView.setOnItemClickListener(this);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        bottom_checked_friend_nameText = (TextView) findViewById(R.id.yaoqing_top_text);
        bottom_checked_friend_countText = (TextView) findViewById(R.id.yaoqing_bottom_text);
        yaoqingButton = (Button) findViewById(R.id.yaoqing_button_bottom);
        // Opens the SMS composer addressed to every selected contact.
        yaoqingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both no broadcast yet (null) and a broadcast with an empty selection;
                // either case only shows a toast.
                if(checkedFriend != null && checkedFriend.size() > 0){
                    StringBuffer friendName = new StringBuffer();
                    // Numbers are joined with ";" and no trailing separator, e.g. two picks give
                    // "13800138000;13900139000".
                    for(int i=0;i<checkedFriend.size();i++){
                        if(i == checkedFriend.size() - 1){
                            friendName.append(checkedFriend.get(i).getFriend().getPhone());
                        }else{
                            friendName.append(checkedFriend.get(i).getFriend().getPhone()+";");
                        }
                    }
                    // The address extra carries the joined numbers and sms_body the invitation
                    // text; the mms-sms type routes the intent to a messaging app.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("address",friendName.toString());
                    intent.putExtra("sms_body", "邀请你加入优圈，体验不一样的掌上大学。下载地址：http://app.example:8080/api/download");
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                }else{
                    ToastUtil.showS(mContext, "请选择邀请人");
                }
            }
        });
    }

    /**标题栏初始化*/
    private void initTitle() {
        // The right button is hidden and onClick has no case for it, so only the left button acts,
        // by closing the screen.
        ImageButton left = (ImageButton) findViewById(R.id.left_button);
        TextView centerText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        left.setVisibility(View.VISIBLE);
        centerText.setVisibility(View.VISIBLE);
        centerText.setText("手机联系人");
        centerText.setTextColor(getResources().getColor(R.color.white));
        centerText.setTextSize(22);
        left.setOnClickListener(this);
        ImageButton saoyisaoButton = (ImageButton) findViewById(R.id.right_button);
        saoyisaoButton.setOnClickListener(this);
        saoyisaoButton.setVisibility(View.GONE);
    }

    /** 获得手机本地联系人 */
    private void getMobileContacts() {
        // One Friend is created per phone row, so a contact stored with two numbers appears twice
        // in contacts.
        ContentResolver resolver = mContext.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query( Phone.CONTENT_URI,PHONES_PROJECTION, null,
        null, null);
        // A null cursor adds nothing and raises no error.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空时跳过
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                // Spaces and hyphens are stripped so the joined string and the later equality
                // match use bare numbers, e.g. "138 0013-8000" becomes "13800138000".
                if (phoneNumber.contains(" ")) {
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                }
                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replaceAll("-", "");
                }
                // 得到联系人名称
                String contactName = phoneCursor.getString( PHONES_DISPLAY_NAME_INDEX);
                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                //得到联系人头像Bitamp
                Bitmap contactPhoto = null;
                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                if(photoid > 0 ) {
                    Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                    contactPhoto = BitmapFactory.decodeStream(input);
                }
                else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.rc_default_portrait);
                }
                Friend friend =new Friend();
                // Every local contact starts with status 9; the match callback overwrites it only
                // for numbers the server returns with status 1, 0 or 3.
                friend.setStatus(9);
                friend.setAlias(contactName);
                User user = new User();
                user.setNickName(contactName);
                user.setPhone(phoneNumber);
                friend.setFriend(user);
                contacts.add(friend);
            }
            // The cursor is closed only after every row has been read.
            phoneCursor.close();
        }
    }

    /**
     * 得到手机SIM卡联系人人信息
     **/
    private void getSIMContacts() {
        // Queries the SIM phonebook provider with the same projection but reads only the name and
        // number columns, so no photo lookup happens here.
        ContentResolver resolver = mContext.getContentResolver();
        // 获取Sims卡联系人
        Uri uri = Uri.parse("content://icc/adn");
        Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空时跳过
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                if (phoneNumber.contains(" ")) {
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                }
                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replaceAll("-", "");
                }
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // SIM entries get the same Friend and User shape as phone-book entries, so the
                // rest of the code treats both alike.
                Friend friend =new Friend();
                friend.setAlias(contactName);
                friend.setStatus(9);
                User user = new User();
                user.setNickName(contactName);
                user.setPhone(phoneNumber);
                friend.setFriend(user);
                contacts.add(friend);
            }
            phoneCursor.close();
        }
    }

    /**
     * The three lists are emptied before the request is sent and stay empty until the callback
     * runs, so a failed or non-200 reply leaves all sections empty.
     */
    private void PiPeiContacts(String phone){
        yijiaFriends.clear();
        zhuceFriend.clear();
        weizhuceFriend.clear();
        // The token id and user id come from AppConstants.TOKENINFO and go with the number string
        // as query parameters of a POST.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("contact", phone);
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.POST, Config.PIPEI_CONTACTS_LIST, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {
                                    // Codes 401, 403 and 404 only show a toast; any other code
                                    // besides 200 is ignored with no message.
                                    JSONObject response = new JSONObject(responseInfo.result);
                                    int code = response.getInt("code");
                                    if (code == 401) {
                                        ToastUtil.showS(mContext, "没有操作权限");
                                    } else if (code == 403) {
                                        ToastUtil.showS(mContext, "访问被禁止");
                                    } else if (code == 404) {
                                        ToastUtil.showS(mContext, "无法网络服务");
                                    } else if (code == 200) {
                                        String body = response.getString("body");
                                        // The body is parsed into Friend objects whose nested User
                                        // holds the phone used for matching.
                                        List<Friend> list = JSONBuilder
                                                .getBuilder().jsonToObjects(body,
                                                        Friend.class);
                                        if(list != null && list.size() > 0){
                                            // Each local contact is compared with each server
                                            // entry in turn, so the work grows with contacts times
                                            // server entries.
                                            for(int i=0;i<contacts.size();i++){
                                                Friend friend = contacts.get(i);
                                                for(int j=0;j<list.size();j++){
                                                    Friend f = list.get(j);
                                                    // Phones are compared after trimming, so a
                                                    // difference only in leading or trailing spaces
                                                    // still matches.
                                                    if(friend.getFriend().getPhone().trim().equals(f.getFriend().getPhone().trim())){
                                                        // On a status-1 match the local friend takes the
                                                        // server's status and user, joins the first section
                                                        // and scanning stops; if Friend.equals finds it
                                                        // already present, no break happens and scanning
                                                        // goes on.
                                                        if(f.isStatus() == 1){
                                                            friend.setStatus(f.isStatus());
                                                            friend.setFriend(f.getFriend());
                                                            if(!yijiaFriends.contains(friend)){
                                                                yijiaFriends.add(friend);
                                                                break;
                                                            }
                                                        }else if(f.isStatus() == 0 || f.isStatus() == 3){
                                                            friend.setStatus(f.isStatus());
                                                            friend.setFriend(f.getFriend());
                                                            if(!zhuceFriend.contains(friend)){
                                                                zhuceFriend.add(friend);
                                                                break;
                                                            }
                                                        }
                                                    }else{
                                                        // A contact reaches the third section only when the
                                                        // last server entry does not match it and no earlier
                                                        // break happened; e.g. server [A(1)] with contacts
                                                        // A, B: A breaks into the first section at j=0, B
                                                        // mismatches at j=0, which is also the last index,
                                                        // so B goes to the third.
                                                        if(j == list.size() - 1){
                                                            if(!weizhuceFriend.contains(friend)){
                                                                weizhuceFriend.add(friend);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // The adapters get the refilled lists, and setting
                                            // mCategoryAdapter on the list view is what first
                                            // makes the sections visible.
                                            yijiaFriendAdapter.setData(yijiaFriends);
                                            zhuceFriendAdapter.setData(zhuceFriend);
                                            weizhuceFriendAdapter.setData(weizhuceFriend);
                                            mListView.setAdapter(mCategoryAdapter);
                                        }else{
                                            // With a null or empty server list, every contact is
                                            // put in the third section.
                                            for(Friend friend : contacts){
                                                if(!weizhuceFriend.contains(friend)){
                                                    weizhuceFriend.add(friend);
                                                }
                                            }
                                            yijiaFriendAdapter.setData(yijiaFriends);
                                            zhuceFriendAdapter.setData(zhuceFriend);
                                            weizhuceFriendAdapter.setData(weizhuceFriend);
                                            mListView.setAdapter(mCategoryAdapter);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showS(mContext, "出现未知错误");
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Network-level failures show a toast and leave the sections as
                                // cleared above.
                                ToastUtil.showS(mContext, "匹配失败");
                            }
                        });
    }

    /**
     * Groups contacts by their search-key character, then concatenates the groups in the order of
     * the de_search_letters array; e.g. keys B, A, B give [A1, B1, B2] if the array lists A before
     * B.
     */
    private ArrayList<Friend> sortFriends(List<Friend> friendsList) {

        String[] strArray = this.getResources().getStringArray(
                R.array.de_search_letters);
        ArrayList<Friend> tempList;
        HashMap<String, ArrayList<Friend>> dataList = new HashMap<String, ArrayList<Friend>>();
        ArrayList<Friend> sortedList = new ArrayList<Friend>();

        for (Friend bean : friendsList) {
            // The char is wrapped as a one-character String so it can be looked up against the
            // array's String entries.
            String searchKey = new String(new char[]{bean.getSearchKey()});
            if (dataList.containsKey(searchKey)) {
                tempList = dataList.get(searchKey);
                tempList.add(bean);
            } else {
                tempList = new ArrayList<Friend>();
                tempList.add(bean);
                dataList.put(searchKey, tempList);
            }
        }
        // Only letters present in the array are copied out, so a contact whose key is not in the
        // array is absent from the result.
        for (String indexStr : strArray) {
            tempList = dataList.get(indexStr);
            if (tempList != null) {
                sortedList.addAll(tempList);
            }
        }

        return sortedList;
    }

    /**
     * Only the left title button is handled, and it closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;

        }

    }

    @Override
    public void onFilterFinished() {
        if (contacts != null && contacts.size() == 0) {
            // no result
        }
    }


    /**
     * Non-empty text filters the current list; empty text rebuilds everything from the device as
     * on first load.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > 0){
            // mFilter is null until contacts have been loaded once, so typing before then does
            // nothing.
            if(mFilter != null){
                mFilter.filter(s);
            }
        }else{
            // Clearing contacts and the phone buffer first drops the filtered state; this path
            // reads the phone book before the SIM, the reverse of the first load, though sorting
            // regroups both by letter.
            contacts.clear();
            phone.replace(0, phone.length(), "");
            getMobileContacts();
            getSIMContacts();
            if(contacts.size() > 0){
                contacts = sortFriends(contacts);
                for(int i=0;i<contacts.size();i++){
                    phone.append(contacts.get(i).getFriend().getPhone().trim());
                    phone.append(",");
                }
                PiPeiContacts(phone.toString());
            }else{
                ToastUtil.showS(mContext, "通讯录为空，无法匹配");
            }
            // A new filter is built so later searches run over the freshly loaded list.
            mFilter = new FriendFilter(contacts);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Matches entries through PinyinFilterList and turns the result into per-letter groups for
     * updateCollection.
     */
    class FriendFilter extends PinyinFilterList<Friend> {
        public FriendFilter(List<Friend> originalList) {
            super(originalList);
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      Filter.FilterResults results) {
            // Null results are treated as an empty list, which ends in the "未找到结果" toast in
            // updateCollection.
            List<Friend> friends = (List<Friend>) results.values;
            if (friends == null) {
                friends = new ArrayList<>();
            }
            // Groups follow the order in which each key first appears, e.g. keys b, a, b give
            // [[b1, b2], [a1]].
            HashMap<Character, Integer> letterToPosition = new HashMap<>();
            List<List<Friend>> list = new ArrayList<>();
            for (Friend friend : friends) {
                char letter = friend.getSearchKey();
                if (letterToPosition.containsKey(letter)) {
                    int position = letterToPosition.get(letter);
                    if(position <= list.size() - 1){
                        list.get(position).add(friend);
                    }

                } else {
                    list.add(new ArrayList<Friend>());
                    int position = list.size() - 1;
                    list.get(position).add(friend);
                    letterToPosition.put(letter, position);
                }
            }
            // Handing the groups on triggers a new server match limited to the filtered contacts.
            updateCollection(list);
        }

    }

    /**
     * Returns null until contacts have been loaded for the first time.
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Flattens the groups into a new contacts list, builds its own comma string in a local buffer
     * that leaves the phone field untouched, and reruns PiPeiContacts; an empty result only shows
     * a toast and leaves the current sections on screen.
     */
    private void updateCollection(List<List<Friend>> collection) {
        StringBuffer phone = new StringBuffer();
        if(collection.size() > 0){
            contacts = new ArrayList<Friend>();
            for (int i=0;i<collection.size();i++){
                List<Friend> friendList = collection.get(i);
                for(int j=0;j<friendList.size();j++){
                    contacts.add(friendList.get(j));
                }
            }
            for(int j =0 ;j<contacts.size();j++){
                phone.append(contacts.get(j).getFriend().getPhone().trim());
                phone.append(",");
            }
            PiPeiContacts(phone.toString());
        }else{
            ToastUtil.showS(mContext, "未找到结果 ");
        }

    }

    /**
     * Unregistering here pairs with the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(checkedReceiver != null){
            unregisterReceiver(checkedReceiver);
        }
    }

    /**
     * Receives the current selection from the list adapters and updates the bottom bar and
     * checkedFriend.
     */
    class CheckedReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ydt.check.friend")){
                // The whole selection arrives as one serializable list under "checked" and
                // replaces the previous one.
                checkedFriend = (List<Friend>) intent.getSerializableExtra("checked");
                // Builds "您选中了" followed by nicknames joined with "、", with no separator after the
                // last name.
                StringBuffer stringBuffer = new StringBuffer("您选中了");
                if(checkedFriend.size() > 0){
                    for(int i=0;i<checkedFriend.size();i++){
                        // Cut-off happens only when the text is exactly 15 characters long: the
                        // 4-character prefix plus a 10-character name and "、" reaches 15, so "等"
                        // is added and the loop ends; text that jumps past 15 keeps growing.
                        if(stringBuffer.toString().length() == 15){
                            stringBuffer.append("等");
                            break;
                        }
                        if(i == checkedFriend.size() - 1){
                            stringBuffer.append(checkedFriend.get(i).getFriend().getNickName());
                        }else{
                            stringBuffer.append(checkedFriend.get(i).getFriend().getNickName() + "、");
                        }
                    }
                    bottom_checked_friend_nameText.setText(stringBuffer.toString());
                    // The count line shows the size of the full selection, not how many names fit
                    // in the summary.
                    bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人(上限20人)");
                }else{
                    bottom_checked_friend_nameText.setText("请选择被邀请人");
                    bottom_checked_friend_countText.setText("共"+checkedFriend.size()+"人(上限20人)");
                }
            }
        }
    }
}
