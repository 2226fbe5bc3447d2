/*
 * Shows a paged list of repair requests from the server, with pull-to-refresh, load-more, a
 * keyword search mode and swipe-to-delete. The fragment arguments pick the query: an empty title
 * loads the general list, while a non-empty title with type 1, 2, 3 or 5 selects a name, team,
 * category or search query. Every load goes through getNotices, which uses the shared count field
 * as the page cursor and fills the data list that the adapter also holds. Delete, the detail
 * screen's result code and a stored change flag read in onResume all clear the list or remove rows
 * before reloading. The swipe delete menu appears only after a separate identity request returns
 * identity 2.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairListDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairFragment extends BaseFragment{
    private static final String TAG = "SchoolRepairFragment";
    private XSwipeMenuListView listView;
    /**
     * Same list instance the adapter was built with; the code always clears, adds or removes in
     * place and then notifies the adapter, never reassigning it.
     */
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    /**
     * Read once in onCreate, so a permission change while the fragment lives is not seen until it
     * is recreated.
     */
    private boolean isDeleteValidate;
    /**
     * Next page number to request, starting at 1; -1 means the last response was a short page, and
     * getNotices turns that into a "no more data" toast instead of a request.
     */
    private int count=1;
    private String title = "";
    /**
     * Sent as teamId when type is 2 and as categoryId when type is 3; both branches refuse to load
     * when it is empty.
     */
    private String id = "";
    private int type = 0;// 5搜索进来
    private EditText search_edit;
    /**
     * Toggled by each send/Enter editor action so that only every other such action starts a
     * search.
     */
    private boolean isSearch = true;
    /**
     * Sent as taskName in the type 1 query.
     */
    private String titleId;
    private int userIdentity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same flag is checked again when the delete dialog's OK button is pressed, so users
        // without it still see the dialog and then get a toast.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sr_fragment,container,false);
        // Missing arguments keep the defaults: empty title and type 0, which makes getNotices use
        // the general list query.
        if(getArguments()!=null){
            title = getArguments().getString("title");
            id = getArguments().getString("id");
            type = getArguments().getInt("type" ,0);
            titleId= getArguments().getString("titleId");
        }
        initView(view);
        // In search mode (type 5) nothing loads and the identity check is skipped, so the list
        // stays empty and has no swipe menu until a search is submitted.
        if(type!=5){
            getNotices();
            checkAdmin();
        }else{
            view.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can set this stored flag to "true"; resetting it to "false" first makes
        // the reload run once per change, not on every resume.
        String save = DbHelper.getData(getActivity(), "repair", "repairChange");
        if(!TextUtils.isEmpty(save) && save.equals("true")){
            DbHelper.saveData(getActivity(), "repair", "repairChange", "false");
            // Page 1 with a cleared list gives a full reload instead of appending to the old rows.
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.sr_listview);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Only resetting the cursor is enough here, because a successful page-1 response
                // clears data before adding the new rows.
                count=1;
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses the current cursor; if the last page was short (count -1), this only shows
                // the toast and resets count to 1.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Repair repair = (Repair) parent.getItemAtPosition(position);
                Intent intent=new Intent(getActivity(),SchoolRepairDetailActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("item",repair);
                intent.putExtras(b);
                // Request code 1101 is matched in onActivityResult, where result code 1102
                // triggers a full reload.
                startActivityForResult(intent, 1101);
            }
        });
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete item added by the creator in
                // checkAdmin.
                final Repair item = data.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(getActivity(), "提示", "是否确认删除？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if(isDeleteValidate){
                                    deleteReceiveById(item.getId(),position);
                                }else{
                                    showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                                }
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        search_edit = (EditText) view.findViewById(R.id.search_edit);
        // Type 0 shows the search box only as an entry point: tapping it opens a new screen with
        // type 5 and a non-empty title, so that screen's getNotices takes the search branch.
        if(type==5||type==0){
            view.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
            if(type==0){
                search_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class)
                                .putExtra("title", "搜索").putExtra("type", 5));
                        closeSoftKeyboard();
                    }
                });
            }
        }else{
            view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        }
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard send action or an Enter key event; any other action
                // returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key=search_edit.getText().toString();
                    // On the first matching action the search runs and the flag is cleared, and
                    // the next one only sets it back; for example, two Enter presses start one
                    // search.
                    if(isSearch){
                        isSearch=false;
                        data.clear();
                        adapter.notifyDataSetChanged();
                        count=1;
                        // getNotices reads the box text itself and adds it as searchContent only
                        // when non-empty, so an empty query loads the unfiltered list.
                        getNotices();
                        closeSoftKeyboard();
                    }else{
                        isSearch=true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Deletes one repair on the server. On code 200 the row with this id is removed locally and
     * nothing is reloaded.
     */
    private void deleteReceiveById(final String id, final int position) {
        // An empty id shows a toast and sends no request.
        if(TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url= Config.DELETE_REPAIR;
        RequestParams rp= HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        rp.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("repairId",id);
        // All parameters go in the query string of a DELETE request; the progress indicator
        // started above is stopped on every path below.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try{
                    String response=responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************"+response);
                    JSONObject jb=new JSONObject(response);
                    if(jb.has("code")){
                        if(jb.optInt("code")==200){
                            // The row is found by id instead of the swiped position, so a reload
                            // between the swipe and the response cannot remove a different row;
                            // only the first match is removed.
                            for (int i = 0; i < data.size(); i++) {
                                if (id.equals(data.get(i).getId())) {
                                    data.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            showCustomToast(jb.optInt("code")+" "+jb.optString("message"));
                        }
                    }
                    stopProcess();
                }catch (JSONException e){
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    private void getNotices() {
        // Resetting to 1 means the next load-more requests page 1 again, and because count is then
        // 1 that response replaces the list instead of appending to it.
        if(count==-1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            count=1;
            return;
        }
        showProcess();
        String url;
        RequestParams rp=HttpTools.getRequestParams();
        // With a non-empty title the type chooses the query; types other than 1, 2, 3 and 5
        // (including the default 0) stop the progress indicator and return without a request.
        if(!TextUtils.isEmpty(title)) {
            if (type == 2) {
                // Returning early must also stop the list's refresh/load-more indicators, since
                // this may have been called from a pull gesture.
                if (TextUtils.isEmpty(id)) {
                    showCustomToast("id为空");
                    stopProcess();
                    stopListViewLoadMore();
                    return;
                }
                url = Config.POST_REPAIR;
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                rp.addQueryStringParameter("pageNum", "" + count);
                rp.addQueryStringParameter("teamId",id);
            }else if (type == 3) {
                if (TextUtils.isEmpty(id)) {
                    showCustomToast("id为空");
                    stopProcess();
                    stopListViewLoadMore();
                    return;
                }
                url = Config.POST_REPAIR;
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                rp.addQueryStringParameter("categoryId", id);
                rp.addQueryStringParameter("pageNum",""+count);
            }
            else if(type==1){
                url = Config.POST_REPAIR_GET_BY_NAME;
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                rp.addQueryStringParameter("taskName", titleId);
                Logs.log(titleId);
                // Unlike the other branches, this one also filters by finished state.
                rp.addQueryStringParameter("isFinished", "true");
                rp.addQueryStringParameter("pageNum", "" + count);
            }else if(type==5){
                url = Config.POST_REPAIR;
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                rp.addQueryStringParameter("pageNum", "" + count);
                String query = search_edit.getText().toString();
                // An empty query sends no searchContent, so the server gets the same parameters as
                // the unfiltered list.
                if(!TextUtils.isEmpty(query)){
                    rp.addQueryStringParameter("searchContent", query);
                }
            }else{
                stopProcess();
                return;
            }
        }else{
            url = Config.POST_REPAIR;
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            rp.addQueryStringParameter("pageNum",""+count);
        }
        Logs.log(rp);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The value is in milliseconds, about 50 seconds, and is set on the HttpUtils instance
        // returned by HttpTools.
        httpUtils.configSoTimeout(50000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try{
                    String response=responseInfo.result.toString();
                    Logs.log("最新申报**************************"+response);
                    JSONObject jb=new JSONObject(response);
                    if(jb.has("code")&&jb.optInt("code")==200){
                        if(jb.has("body")){
                            JSONArray array = jb.getJSONArray("body");
                            List<Repair> repairs= JSONBuilder.getBuilder().jsonToObjects(array.toString(), Repair.class);
                            // A null result from the JSON converter leaves the list and cursor
                            // unchanged.
                            if(repairs!=null){
                                // Page 1 replaces the current rows, which is how refresh, search
                                // and reload avoid duplicates.
                                if(count==1){
                                    data.clear();
                                }
                                // 20 is the assumed page size: a page of 20 rows advances the
                                // cursor, and anything shorter marks the end. For example, page 1
                                // with 20 rows sets count to 2, then page 2 with 7 rows sets count
                                // to -1.
                                if(repairs.size()<20){
                                    showCustomToast("没有更多数据了");
                                    count=-1;
                                }else{
                                    count++;
                                }
                                data.addAll(repairs);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A 200 response without a body shows the end toast but does not
                            // change count, so the next load-more asks for the same page again.
                            showCustomToast("没有更多数据了");
                        }
                        stopProcess();
                    }else{
                        // Non-200 responses show the server's code and message when both are
                        // present, and otherwise a generic failure toast; the list is left as it
                        // was.
                        if(jb.has("code")&&jb.has("message")){
                            showCustomToast(jb.optInt("code")+" : "+jb.optString("message"));
                        }else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                    stopListViewLoadMore();
                }catch (JSONException e){
                    // A malformed response only stops the indicators; data and count are not
                    // changed.
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
                stopListViewLoadMore();
            }
        });
    }
    /**
     * Stops both the header and footer indicators, so one call covers whichever gesture started
     * the load.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    private void closeSoftKeyboard() {
        // Without a focused view there is no window token to use, and the keyboard is left as it
        // is.
        if (getActivity().getCurrentFocus() != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1101) {
            if(resultCode==1102){
                // Clearing isSearch here means the next send/Enter in the search box only sets the
                // flag back to true and does not start a search.
                isSearch=false;
                this.data.clear();
                adapter.notifyDataSetChanged();
                count=1;
                getNotices();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询用户身份
     */
    private void checkAdmin(){
        // The check runs only when both the token and the user record have non-empty ids, so
        // without a session there is no swipe menu and no error toast.
        if(AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG,"checkAdmin--onSuccess: "+responseInfo.result);
                    try {
                        JSONObject jb = new JSONObject(responseInfo.result);
                        // The body is read as an integer identity and kept in userIdentity; a
                        // missing body reads as 0.
                        if(jb.optInt("code")==200){
                            userIdentity = jb.optInt("body");
                            //身份为2时显示左滑删除功能
                            if(userIdentity == 2){
                                // step 1. create a MenuCreator
                                SwipeMenuCreator creator = new SwipeMenuCreator() {

                                    @Override
                                    public void create(SwipeMenu menu) {
                                        // delete
                                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        // set item background
                                        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                                0x3F, 0x25)));
                                        // set item width
                                        deleteItem.setWidth(dp2px(90));
                                        // set item title
                                        deleteItem.setTitle("删除");
                                        // set item title fontsize
                                        deleteItem.setTitleSize(18);
                                        // set item title font color
                                        deleteItem.setTitleColor(Color.WHITE);
                                        // add to menu
                                        menu.addMenuItem(deleteItem);
                                    }
                                };
                                // set creator
                                listView.setMenuCreator(creator);
                            }

                        }else{
                            // A non-200 reply shows the code and message and adds no swipe menu.
                            showCustomToast("获取用户身份失败，错误码："+jb.optInt("code") +"，错误信息："+jb.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogForYJP.i(TAG,"onFailure: "+e +" "+s);
                    // Network failures show the exception and message text in the toast and add no
                    // swipe menu.
                    showCustomToast("获取用户身份失败："+e+","+s);
                }
            });
        }
    }
}
