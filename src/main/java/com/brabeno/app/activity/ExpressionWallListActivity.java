/*
 * Shows the wall's posts as a paged, pull-to-refresh list and lets the user like, delete, report,
 * block and share them. Posts come either from the all-posts endpoint, filtered by a search string
 * and the selected college, or from the signed-in user's own-posts endpoint; onCreate can instead
 * fetch and show a single post when both the "id" and "admin" extras are present. Every loader
 * writes into the shared expressionWallList, which the inner adapter renders directly, and the
 * isMine flag set by the last loader decides which endpoint refresh and load-more call next. A
 * broadcast receiver registered in onResume reloads the first page of all posts when another
 * screen reports a change or a block.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves as the click listener for the title bar and both popup menus, and as the
 * refresh and load-more listener of the swipe list.
 */
public class ExpressionWallListActivity extends NormalActivity  implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
    /**
     * Public palettes of four colour resource ids each, so any index into them must stay in the
     * range 0..3.
     */
    public static final int[] titleColors = {R.color.express_wall_item_title_bg1,R.color.express_wall_item_title_bg2,R.color.express_wall_item_title_bg3,R.color.express_wall_item_title_bg4};
    public static final int[] contentColors = {R.color.express_wall_item_content_bg1,R.color.express_wall_item_content_bg2,R.color.express_wall_item_content_bg3,R.color.express_wall_item_content_bg4};
    private TextView title;
    /**
     * Same object as this activity, set first in onCreate; used for toasts, inflation and image
     * loading.
     */
    private Context mContext;
    private XSwipeMenuListView expressionListView;
    /**
     * Reads expressionWallList directly with no copy, so each change to the list must be followed
     * by notifyDataSetChanged before the list view lays out again.
     */
    private ExpressionWallAdapter2 adapter2;
    /**
     * Shared by the title menu and the per-row menu; each show replaces this reference, so a
     * dismiss call acts on whichever window was built last.
     */
    private PopupWindow mPopupWindow;

    /**
     * True after getMySendExpressionWalls, false after getExpressionWalls; it picks the endpoint
     * for refresh and load-more, the row layout, the title-menu label and which row-menu entries
     * appear.
     */
    private boolean isMine = false;

    /**
     * Single backing list for the adapter: a load with an empty id clears it first, a load with an
     * id appends, and the id of its last item is the paging cursor for load-more.
     */
    private List<ExpressionWall> expressionWallList = new ArrayList<ExpressionWall>();
    private EditText searchEdit;
    /**
     * Last submitted search text; refresh, load-more, broadcasts and a successful block all reuse
     * it, so paging keeps filtering by the same term until a new search.
     */
    private String queryStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.expression_wall_list_layout);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is the
        // first editable view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = ExpressionWallListActivity.this;
        // Both extras are read before initViews because initViews checks fromAdmin for "shield";
        // getStringExtra yields null when an extra is absent, which the checks below treat as
        // empty.
        id= getIntent().getStringExtra("id");
        fromAdmin = getIntent().getStringExtra("admin");
        initTitle();
        initViews();
        // Normal list mode unless both extras are non-empty; for example admin="shield" with
        // id="42" takes the single-post branch, while admin set with no id loads all posts.
        if(TextUtils.isEmpty(fromAdmin) || TextUtils.isEmpty(id)){
            getExpressionWalls(queryStr, ""); //初始化时加载全部数据
        }else{
            // Blocking fetch that returns null when the user is signed out, the server answers
            // without code 200 or a body, or any exception occurs, so a null here covers all of
            // those cases.
            ExpressionWall expressionWall = getExpressionWallById(id);
            if(expressionWall!=null){
                // Single-post mode hides the search bar and turns off both pull gestures and the
                // listener, so this one-item list is never refreshed or paged.
                LinearLayout linearLayout=  ((LinearLayout)findViewById(R.id.search_layout));
                linearLayout.setVisibility(View.GONE);
                expressionListView.setPullLoadEnable(false);
                expressionListView.setPullRefreshEnable(false);
                expressionListView.setXListViewListener(null);
                // The list is empty at this point, so the fetched post becomes the only row.
                expressionWallList.add(expressionWall);
                adapter2.notifyDataSetChanged();
            }else{
                ToastUtil.showS(mContext,"没有找到数据");
            }
        }
        // Read only when a row menu opens or a detail screen starts, both later than this line, so
        // computing it after the first request starts does not change what those menus show.
        isDeleteValidate= judgePermission(ResourceId.PUBLISH_LOVEWALL_DELETE);
    }

    /**
     * Created with the activity and reused by every register and unregister call.
     */
    private UpdateExpressionBroadcast receiver = new UpdateExpressionBroadcast();


    /**
     * Action other screens send after blocking a user; it triggers the same first-page reload as
     * the update action.
     */
    public static final String EXPRESSION_WALL_ADD_BLACK_LIST_ACTION = "love_wall_add_black";
    /**
     * Listens for the list-update action and the block action; both end in
     * getExpressionWalls(queryStr, ""), so either one replaces the list with the first page of all
     * posts.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ydt.app.update.expressionwall");
        intentFilter.addAction(EXPRESSION_WALL_ADD_BLACK_LIST_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Counterpart of registerReceiver, called from onDestroy.
     */
    private void unRegisterReceiver(){
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }
    /**
     * Wires the back button and the right-hand menu button to this activity's onClick; the title
     * text set here is replaced by each loader to match its mode.
     */
    private void initTitle(){
        ImageButton back_button = (ImageButton)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.titleTxt);
        back_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("表白墙");
        title.setTextColor(getResources().getColor(R.color.white));
        // TextView.setTextSize(float) takes scaled pixels, so 22 follows the user's font-size
        // setting.
        title.setTextSize(22);
        back_button.setOnClickListener(this);
        ImageButton titlemenu = (ImageButton)findViewById(R.id.right_button);
        titlemenu.setOnClickListener(this);
        titlemenu.setVisibility(View.VISIBLE);

    }
    /**
     * Post id and entry mode from the launching intent; fromAdmin also goes to the detail screen
     * and decides the extra "shield" menu entries.
     */
    private  String id="";
    private  String fromAdmin="";
    /**
     * Result of judgePermission for the wall delete resource; it controls the delete entry on
     * other users' posts and is handed to the detail screen.
     */
    private  boolean isDeleteValidate=false;
    /**
     * Label shown only when the screen is opened with admin="shield".
     */
    private TextView tvShield;
    /**
     * Builds the list with both pull gestures on and this activity as their listener; single-post
     * mode in onCreate turns them off again afterwards.
     */
    private void initViews(){
        tvShield=(TextView)findViewById(R.id.tv_shield);
        if(fromAdmin!=null && fromAdmin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }
        searchEdit = (EditText)findViewById(R.id.edt_search);
        expressionListView = (XSwipeMenuListView)findViewById(R.id.expression_wall_listview);
        expressionListView.setPullLoadEnable(true);
        expressionListView.setPullRefreshEnable(true);
        expressionListView.setXListViewListener(this);
        adapter2 = new ExpressionWallAdapter2();
        expressionListView.setAdapter(adapter2);

        // Searches only on the keyboard's search action: the keyboard is hidden, then blank or
        // whitespace-only text resets queryStr to "" and loads unfiltered, while other text is
        // trimmed first, so " abc " is sent as "abc".
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (searchEdit.getText()==null || searchEdit.getText().toString().trim().equals("")){
                        queryStr = "";
                        getExpressionWalls(queryStr,"");
                    }else {
                        queryStr = searchEdit.getText().toString().trim();
                        getExpressionWalls(queryStr,"");
                    }
                    // Returning true consumes the search action so no default editor handling
                    // runs.
                    return true;
                }
                // Other editor actions are left to default handling.
                return false;
            }
        });
    }

    /**
     * Loads all posts: an empty id means the first page and clears the list, a non-empty id asks
     * for posts after that id and appends. The request always sends the search text, sets isMine
     * to false and resets the title, so calling it from own-posts mode switches the screen back to
     * all posts.
     */
    private void getExpressionWalls(String queryStr,String id) {
        isMine = false;
        title.setText("表白墙");
        if(id == null || id.equals("")){
            expressionWallList.clear();
        }
        RequestParams param = HttpTools.getRequestParams();
        // A null token or user id is replaced with "" so the parameter is still sent.
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null?"":AppConstants.TOKENINFO
                .getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId() == null?"":AppConstants.USERINFO.getId());
        param.addQueryStringParameter("id", id);
        // The college filter is added only when a college is selected; otherwise the server gets
        // no collegeId parameter at all.
        if (AppConstants.indexCollegeId != null && !"".equals(AppConstants.indexCollegeId)) {
            param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        }
        param.addQueryStringParameter("queryStr", queryStr);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        LogForYJP.log(param);
        // Cache expiry 0 makes every refresh and page go to the server instead of reusing a cached
        // GET response.
        httpUtils.configCurrentHttpCacheExpiry(0);
        LogForYJP.i(TAG, "getExpressionWalls: "+ Config.GET_NEW_EXPRESSION_WALL_LIST);
        httpUtils.send(HttpRequest.HttpMethod.GET,  Config.GET_NEW_EXPRESSION_WALL_LIST, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
                // Both indicators stop before parsing, so they end on every successful response
                // even if the body fails to parse.
                expressionListView.stopRefresh();
                expressionListView.stopLoadMore();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, which the catch below turns into a
                    // toast; codes other than the five handled here are ignored and leave the list
                    // unchanged.
                    int code = obj.getInt("code");
                    if (code == 401) {
                        ToastUtil.showS(mContext,"没有操作权限");
                    } else if (code == 403) {
                        ToastUtil.showS(mContext,"访问被禁止");
                    } else if (code == 404) {
                        ToastUtil.showS(mContext,"无法网络服务");
                    } else if (code == 9001) {
                        ToastUtil.showS(mContext,"其他异常");
                    } else if (code == 200) {
                        if(obj.has("body")) {
                            List<ExpressionWall> expressionWalls = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ExpressionWall.class);
                            // An empty body list marks the end of paging: for example, load-more
                            // after the last post gets [] and shows a no-more-data toast without
                            // touching the list.
                            if (expressionWalls.size() > 0) {
                                // Appends rather than replaces; for a first page the list was
                                // cleared before the request, so the result is just this page.
                                expressionWallList.addAll(expressionWalls);
                                adapter2.notifyDataSetChanged();
                            }else{
                                ToastUtil.showS(mContext,"没有更多数据了");
                            }
                        }else{
                            ToastUtil.showS(mContext,"暂时没有数据哦");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                ToastUtil.showS(mContext,"查询失败，请稍候再试");
                expressionListView.stopRefresh();
                expressionListView.stopLoadMore();
            }
        });
    }
    /**
     * Own-posts loader with the same clear-or-append rule on id as getExpressionWalls but without
     * search or college filters. isMine and the title change before the sign-in check, so a
     * signed-out call still leaves the screen in own-posts mode while it opens the login screen.
     */
    private void getMySendExpressionWalls(String id) {
        isMine = true;
        title.setText("我的表白");
        if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (id == null || "".equals(id)) {
            expressionWallList.clear();
        }
        RequestParams param = HttpTools.getRequestParams();
        // Token and user ids are sent as they are here; a signed-out user never reaches this line
        // because of the check above.
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("id", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 so own posts are always read fresh from the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,  Config.GET_MY_SEND_EXPRESSION_WALL_LIST, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Indicators stop before parsing for the same reason as in getExpressionWalls.
                expressionListView.stopRefresh();
                expressionListView.stopLoadMore();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    if (code == 401) {
                        ToastUtil.showS(mContext,"没有操作权限");
                    } else if (code == 403) {
                        ToastUtil.showS(mContext,"访问被禁止");
                    } else if (code == 404) {
                        ToastUtil.showS(mContext,"无法网络服务");
                    } else if (code == 9001) {
                        ToastUtil.showS(mContext,"其他异常");
                    } else if (code == 200) {
                        if(obj.has("body")) {
                            List<ExpressionWall> expressionWalls = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ExpressionWall.class);
                            // An empty page ends paging with a toast and leaves the list as it is.
                            if (expressionWalls.size() > 0) {
                                expressionWallList.addAll(expressionWalls);
                                adapter2.notifyDataSetChanged();
                            }else{
                                ToastUtil.showS(mContext,"没有更多数据了");
                            }
                        }else{
                            ToastUtil.showS(mContext,"暂时没有数据哦");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"查询失败，请稍候再试");
                expressionListView.stopRefresh();
                expressionListView.stopLoadMore();
            }
        });
    }



    /**
     * Pull-to-refresh: clears the list, then reloads the first page from the endpoint of the
     * current mode, keeping the current search text in all-posts mode.
     */
    @Override
    public void onRefresh() {
        expressionWallList.clear();
        if(isMine){
            getMySendExpressionWalls("");
        }else{
            getExpressionWalls(queryStr, "");
        }
    }

    /**
     * Load-more uses the id of the last loaded post as the cursor: with posts a, b, c loaded it
     * requests after "c"; with an empty list the id stays "", which makes the loader clear the
     * list and fetch the first page.
     */
    @Override
    public void onLoadMore() {
        String id = "";
        if (expressionWallList.size() > 0) {
            id = expressionWallList.get(expressionWallList.size() - 1).getId();
        }
        if(isMine){
            getMySendExpressionWalls(id);
        }else{
            getExpressionWalls(queryStr, id);
        }
    }

    /**
     * Deletes one of the user's own posts by appending its id to the delete URL; on code 200 it
     * removes the first list entry with that id, while other codes and parse errors change
     * nothing.
     */
    private void deleteExpressionById(final String id) {
        if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.DELETE,  Config.DELETE_MY_EXPRESSION_BY_ID + id, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        // Matches by id rather than by position, so the right row is removed even
                        // if the list changed while the request was in flight.
                        for (int i= 0;i<expressionWallList.size();i++){
                            if(expressionWallList.get(i).getId().equals(id)){
                                expressionWallList.remove(i);
                                break;
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"删除失败，请重试");
            }
        });
    }

    /**
     * Deletes a post through the general delete endpoint; on code 200 it removes the row at the
     * position captured when the row menu was built, rather than searching by id.
     */
    private void adminDelete(final String id, final int position) {
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        LogForYJP.log(param);
        httpUtils.configCurrentHttpCacheExpiry(0);
        LogForYJP.i(TAG, "adminDelete: " + Config.DELETE_EXPRESSION_BY_ID + id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE,  Config.DELETE_EXPRESSION_BY_ID + id, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        // The toast comes first, then the row is removed and the adapter is
                        // notified.
                        showCustomToast("删除成功");
                        expressionWallList.remove(position);
                        adapter2.notifyDataSetChanged();
                    } else {
                        // Shows the server's code and message together, for example "403 "
                        // followed by the message text.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                ToastUtil.showS(mContext,"删除失败，请重试");
            }
        });
    }




    /**
     * Single dispatcher for the title buttons, both popup menus and the share entry, keyed on view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right_button:
                showTitleMenu(isMine);
                break;
            // Publish from the title menu: closes the menu, requires sign-in, then opens the
            // composer only if the module check returns enable == 1; any other result goes to a
            // dialog that explains it.
            case R.id.send_expression_wall_button:
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
                    ToastUtil.showL(mContext,"请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                PostAuthResult resultAuth = CollegeParamsConfigActivity.checkModuleAuthByCid(10);
                // getEnable() is tested for null before the comparison because comparing a null
                // boxed value with 1 would throw on unboxing.
                if(resultAuth.getEnable() != null && resultAuth.getEnable() == 1){
                    startActivity(new Intent(ExpressionWallListActivity.this, SendExpressionActivity.class));
                }else{
                    PublishMenuActivity.showAuthResultDialog(ExpressionWallListActivity.this.context,resultAuth);
                }
                break;
            // Same publish flow as the title-menu entry, without a popup to close.
            case R.id.send_btn:
                if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
                    ToastUtil.showL(mContext,"请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                PostAuthResult auth = CollegeParamsConfigActivity.checkModuleAuthByCid(10);
                if(auth.getEnable() != null && auth.getEnable() == 1){
                    startActivity(new Intent(ExpressionWallListActivity.this, SendExpressionActivity.class));
                }else{
                    PublishMenuActivity.showAuthResultDialog(ExpressionWallListActivity.this.context,auth);
                }
                break;
            // Toggles between modes: from own posts it loads all posts, from all posts it loads
            // own posts. The dismiss needs no null check because this button exists only in the
            // title popup, which sets mPopupWindow before its listeners are attached.
            case R.id.my_expression_walls_button:
                mPopupWindow.dismiss();
                if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
                    ToastUtil.showL(mContext,"请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Cleared here as well as in the loader, so the switch starts from an empty list.
                expressionWallList.clear();
                if(isMine){
                    getExpressionWalls(queryStr, "");
                }else{
                    getMySendExpressionWalls("");
                }
                break;
            // Opens the block-list screen only for signed-in users; signed-out users go to the
            // login screen.
            case R.id.black_list_button:
                if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())) {
                    ToastUtil.showL(mContext, "请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    startActivity(new Intent(ExpressionWallListActivity.this, BlaclListActivity.class));
                }
                break;
            // Share entry from the row menu: signed-in users get the share sheet with an empty
            // ShareContentBean and a toast for success, error or cancel; signed-out users go to
            // login.
            case R.id.share_button:
                if(checkUserState()){
                    QShare qShare = new QShare(this);
                    ShareContentBean shareContentBean = new ShareContentBean();
                    qShare.showShare(shareContentBean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(ExpressionWallListActivity.this,"分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(ExpressionWallListActivity.this,"分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(ExpressionWallListActivity.this,"分享取消");
                        }
                    });
                }else{
                    startActivity(new Intent(ExpressionWallListActivity.this, LoginActivity.class));
                }
                // Reached only from the row popup, which sets mPopupWindow before wiring this
                // button, so the field is set here.
                if(mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                break;

        }
    }


    /**
     * Fetches the post again to read the current like state: 0 calls addLike, 1 calls cancelLike,
     * other values do nothing. A null fetch result throws inside the try and is swallowed, so the
     * tap has no effect.
     */
    private  void clickLike(String id){
        try {
            ExpressionWall expressionWall = getExpressionWallById(id);
            if (expressionWall.getIsLiked() == 0) {
                addLike(id);
            } else if (expressionWall.getIsLiked() == 1) {
                cancelLike(id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Likes a post with a POST to the like endpoint, for example id "7" gives base URL + "7/like".
     * On code 200 it fetches the post again and swaps it into the list so the count and icon come
     * from the server.
     */
    private void addLike(final String id){
        if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST,  Config.EXPRESSION_ADD_LIKE + id + "/like", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        // The fetch runs only after the server confirms, so the returned post
                        // already carries the new like state and count.
                        ExpressionWall expressionWall = getExpressionWallById(id);
                        for (int i= 0;i<expressionWallList.size();i++){
                            if(expressionWallList.get(i).getId().equals(id)){
                                expressionWallList.remove(i);
                                // Remove then insert at the same index keeps the row where it was,
                                // so the list does not jump.
                                expressionWallList.add(i,expressionWall);
                                break;
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only transport failures show a toast; a non-200 code is ignored and the row keeps
            // its old state.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"点赞失败，请重试");
            }
        });
    }

    /**
     * Reverses a like with a DELETE to the cancel endpoint, id followed by "/cancleLike", and
     * refreshes the row the same way addLike does.
     */
    private void cancelLike(final String id){
        if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())){
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.DELETE,  Config.EXPRESSION_CANCEL_LIKE + id + "/cancleLike", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        ExpressionWall expressionWall = getExpressionWallById(id);
                        for (int i= 0;i<expressionWallList.size();i++){
                            if(expressionWallList.get(i).getId().equals(id)){
                                expressionWallList.remove(i);
                                expressionWallList.add(i,expressionWall);
                                break;
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure toast is the same text as for adding a like.
                ToastUtil.showS(mContext,"点赞失败，请重试");
            }
        });
    }

    /**
     * Blocking GET for one post through sendSync, with the id appended to the URL. The body is
     * parsed as a list and its first element returned; null results when signed out (after the
     * login screen is started), when there is no stream, the code is not 200 or there is no body,
     * and an empty list or any error is caught and also gives null.
     */
    private ExpressionWall getExpressionWallById(String id) {
        if(AppConstants.USERINFO.getId() == null || "".equals(AppConstants.USERINFO.getId())) {
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return null;
        }
        ExpressionWall expressionWall = null;
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        try{
            ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET,  Config.GET_EXPRESSION_WALL_BY_ID + id, param);
            if (responseStream !=null) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                if (code == 200) {
                    if(obj.has("body")) {
                        // This local list shadows the field, so fetching one post never changes
                        // the displayed list.
                        List<ExpressionWall> expressionWallList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ExpressionWall.class);
                        expressionWall = expressionWallList.get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expressionWall;
    }


    /**
     * Builds a new title popup on every call; the label names the mode the button switches to,
     * showing the all-posts label when isMine is true and the my-posts label otherwise.
     */
    private  void showTitleMenu(boolean isMine){
        View popupView =findViewById(R.id.title_layout);
        View titleMenuView= LayoutInflater.from(mContext).inflate(R.layout.expression_wall_list_title_populwindow_layout,null);
        ImageButton myWallsButton= (ImageButton)titleMenuView.findViewById(R.id.my_expression_walls_button);
        TextView textView = (TextView)titleMenuView.findViewById(R.id.my_expression_walls_text);
        if(isMine){
            textView.setText("所有表白");
        }else{
            textView.setText("我的表白");
        }
        ImageButton sendButton= (ImageButton)titleMenuView.findViewById(R.id.send_expression_wall_button);
        // The last argument makes the popup focusable, so it takes key events and can be closed
        // with back.
        mPopupWindow = new PopupWindow(titleMenuView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a non-null background drawable, even one wrapping a null bitmap, lets outside
        // touches close the popup on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A newly built window is not yet showing, so the else branch runs and drops the menu
        // below the title bar.
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            mPopupWindow.showAsDropDown(popupView);
        }
        ((ImageButton)titleMenuView.findViewById(R.id.black_list_button)).setOnClickListener(this);
        myWallsButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * Builds the row's more menu and decides its entries. In normal entry for another user's post
     * in all-posts mode it shows share, report and block, plus delete when the delete permission
     * is held. For own posts or own-posts mode it shows share and delete only. Other admin entries
     * show share, delete and block. Shield mode then turns report into undo-shield and delete into
     * a shield delete.
     */
    private void showDeleteAndReportButton(final ExpressionWall expressionWall,final int position,View view){
        View deleteReportView= LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout,null);
        TextView shareBtn = (TextView)deleteReportView.findViewById(R.id.share_button);
        TextView deleteView= (TextView)deleteReportView.findViewById(R.id.delete_button);
        TextView reportView= (TextView)deleteReportView.findViewById(R.id.report_button);
        TextView addBlackList= (TextView)deleteReportView.findViewById(R.id.add_black_button);

        ExpressionWall item = expressionWallList.get(position);
        View divider_share_line = deleteReportView.findViewById(R.id.divider_share_line);
        View divider_line = deleteReportView.findViewById(R.id.divider_line);
        View divider_report_line = deleteReportView.findViewById(R.id.divider_report_line);
        //我的表白界面，或者是自己发表的内容，不显示拉黑和举报
        if(isMine || item.getSentUserId().equals(AppConstants.USERINFO.getId())){
            divider_report_line.setVisibility(View.GONE);
            addBlackList.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }

        mPopupWindow = new PopupWindow(deleteReportView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            // Drops the menu under the more button, shifted 100 pixels to the left.
            mPopupWindow.showAsDropDown(view, -100, 0);
        }
        shareBtn.setOnClickListener(this);

        // True only in normal entry, for another user's post, in all-posts mode; every other case
        // falls through to the delete branch below.
        if(TextUtils.isEmpty(fromAdmin) && (!isMine && !item.getSentUserId(). equals(AppConstants.USERINFO.getId()))){//不是自己发表的内容，才有举报功能
            deleteView.setVisibility(View.GONE);
            divider_share_line.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if(checkUserState()){
                        // Report type 2, the post id and module 10 are passed to the complaint
                        // screen.
                        Intent intent = new Intent(context,ComplainActivity.class);
                        intent.putExtra("reporttype",2);
                        intent.putExtra("reportid",expressionWallList.get(position).getId());
                        intent.putExtra("module", 10);
                        startActivity(intent);
                    }else{
                        startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            // Delete on another user's post is offered only with the delete permission and uses
            // the general delete endpoint after confirmation.
            if(isDeleteValidate){ //有删除权限时显示删除按钮
                deleteView.setVisibility(View.VISIBLE);
                divider_share_line.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context,"提示", "是否执行删除？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                // The id is read from the list at click time using the row's
                                // position, and that position is also what adminDelete removes.
                                adminDelete(expressionWallList.get(position).getId(),position);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }else{
                deleteView.setVisibility(View.GONE);
                divider_share_line.setVisibility(View.GONE);
            }
        }else {
            // Own posts, own-posts mode or admin entry: report is hidden and delete is shown,
            // guarded by a sign-in check.
            reportView.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            divider_share_line.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkUserState()){
                        CustomDialog(context,"提示", "是否执行删除？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                // Uses the id of the post captured when the menu was built rather
                                // than reading the list again.
                                adminDelete(expressionWall.getId(),position);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }else{
                        mPopupWindow.dismiss();
                        ToastUtil.showL(mContext,"请先登录");
                        startActivity(new Intent(ExpressionWallListActivity.this, LoginActivity.class));
                    }

                }
            });
        }

        // Block entry: after confirmation it sends the sender's id and anonymous flag to
        // addToBlackList; signed-out users are sent to login instead.
        addBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkUserState()){
                    //拉黑
                    String sendName = expressionWall.getSentUser().getNickName();
                    CustomDialog(context,"请确认", "拉黑Ta后，Ta的表白将对你不可见，" +
                            "并不再接收Ta对你发出的任何表白通知",0);
                    final String finalSendName = sendName;
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                            addToBlackList(expressionWall.getSentUserId(), finalSendName, expressionWall.getIsAnon());
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    });

                }else{
                    //登录
                    mPopupWindow.dismiss();
                    ToastUtil.showL(mContext,"请先登录");
                    startActivity(new Intent(ExpressionWallListActivity.this, LoginActivity.class));
                }

            }
        });

        // Shield mode overrides the entries set up above, and both of its actions use the post id
        // from the launching intent, not the row's id.
        if(fromAdmin!=null && fromAdmin.equals("shield")){
            reportView.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
            reportView.setText("撤销屏蔽");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // Returns synchronously, so its result decides the toast and whether the
                    // screen closes; success finishes the activity because its post is no longer
                    // shielded.
                    if (ComplainMgrActivity.doCancelShieldContent(10,id,null)){
                        showCustomToast("撤销屏蔽成功");
                        finish();
                    }else {
                        showCustomToast("撤销屏蔽失败");
                    }
                }
            });
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(context,"提示", "是否删除此帖？",0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // A successful delete also closes the screen, since it was showing
                            // only that post.
                            if (ComplainMgrActivity.doDeleteShieldContent(10,id,null)){
                                showCustomToast("删除成功");
                                finish();
                            }else {
                                showCustomToast("删除失败");
                            }
                        }
                    });
                    // The menu closes at once while the confirmation dialog stays open.
                    mPopupWindow.dismiss();

                }
            });
        }
    }





    @Override
    protected void onResume() {
        // Registers on every resume so updates and block notices reload the list.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters when the activity is destroyed.
        unRegisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to QShare after the default handling.
        QShare.onResult(this,requestCode,resultCode,data);
    }

    /**
     * Both actions reload the first page of all posts with the current search; because
     * getExpressionWalls clears isMine, a broadcast received in own-posts mode also switches the
     * screen back to all posts.
     */
    class UpdateExpressionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ydt.app.update.expressionwall")){
                Log.i("更新表白列表的广播","更新表白列表的广播");
                getExpressionWalls(queryStr,"");
            }else if(intent.getAction().equals(EXPRESSION_WALL_ADD_BLACK_LIST_ACTION)){
                getExpressionWalls(queryStr,"");
            }

        }

    }

    /**
     * Blocks a post's sender with a POST; the caller's id comes from TOKENINFO, and the anonymous
     * flag is sent as text, so 1 becomes "1". On code 200 a dialog confirms, and its button
     * reloads the first page so the blocked user's posts drop out of the list.
     */
    private void addToBlackList(final String sentUserid, String sendName,int isAnon) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("blackUserId", sentUserid);
        params.addQueryStringParameter("anon",""+isAnon);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.LOVE_WALL_ADD_BLACK_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.d("result");
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        SimpleDialog(context,"成功","已将Ta拉入你的表白墙黑名单！（可前往“表白墙”-“黑名单”里查看。）",new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                getExpressionWalls(queryStr,"");
                            }
                        });
                    }else {
                        // Non-200 replies show the server message after the block-failed prefix.
                        showCustomToast("拉黑失败：" + json.optString("message"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    showCustomToast("拉黑失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show the failure text passed to onFailure.
                showCustomToast("拉黑失败：" + s);
            }
        });
    }

    /**
     * Adapter over the shared expressionWallList; each row shows one post and binds its own
     * listeners for detail, like, profile and more actions.
     */
    class ExpressionWallAdapter2 extends BaseAdapter {
        public ExpressionWallAdapter2(){
        }

        @Override
        public int getCount() {

            return expressionWallList.size();
        }

        @Override
        public Object getItem(int i) {
            return expressionWallList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so item ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Rows are recycled, so the views below are looked up again and their text, visibility
            // and listeners are reset for the current position.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.biaobaiqiang_home_item_layout2,null);
            }
            TextView nameLeftText = (TextView)view.findViewById(R.id.biaobai_name_left);
            TextView nameText = ((TextView)view.findViewById(R.id.biaobai_name));
            TextView nameRightText = ((TextView)view.findViewById(R.id.biaobai_name_right));
            TextView commentCountText = ((TextView)view.findViewById(R.id.biaobai_comment_count));
            ImageView commentButton = (ImageView)view.findViewById(R.id.biaobai_comment_btn);
            TextView zanCountText = (TextView)view.findViewById(R.id.biaobai_zan_count);
            ImageView zanButton = (ImageView)view.findViewById(R.id.biaobai_zan_btn);
            commentCountText.setText(expressionWallList.get(position).getCommentCount()+"");
            // Tapping the comment count opens the detail screen with the same extras as tapping
            // the row.
            commentCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExpressionWallListActivity.this,ExpressionWallDetailActivity.class);
                    intent.putExtra("isMine",isMine);
                    intent.putExtra("isDeleteValidate",isDeleteValidate);
                    intent.putExtra("id",expressionWallList.get(position).getId());
                    intent.putExtra("admin",fromAdmin);
                    startActivity(intent);
                }
            });

            // Like state 0 shows the empty icon and 1 the filled icon.
            if(expressionWallList.get(position).getIsLiked()==0){
                zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_unselect));
            }else if(expressionWallList.get(position).getIsLiked()==1){
                zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_select));
            }

            final ImageView moreBtn = (ImageView)view.findViewById(R.id.more_btn);
            // Any open popup is dismissed first, then the row menu is built and anchored on this
            // button.
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                    showDeleteAndReportButton(expressionWallList.get(position),position,moreBtn);
                }
            });

            TextView contentText = ((TextView)view.findViewById(R.id.biaobai_content));
            CircleImageView personImageView = (CircleImageView)view.findViewById(R.id.biao_bai_person_photo);
            TextView personNameText = (TextView)view.findViewById(R.id.biaobai_person_name);
            TextView timeText = (TextView)view.findViewById(R.id.biaobai_time);
            TextView isnotifyTextView = (TextView)view.findViewById(R.id.isnotify);
            // In own-posts mode the author avatar and name are hidden, and a notified label
            // appears when isNotify is 1.
            if(isMine){
                nameLeftText.setVisibility(View.VISIBLE);
                nameRightText.setVisibility(View.GONE);
                personImageView.setVisibility(View.GONE);
                personNameText.setVisibility(View.GONE);
                if(expressionWallList.get(position).getIsNotify()==1){
                    isnotifyTextView.setVisibility(View.VISIBLE);
                    isnotifyTextView.setText("已通知对方");
                }
            }else{
                nameRightText.setVisibility(View.GONE);
                personNameText.setVisibility(View.VISIBLE);
                nameLeftText.setVisibility(View.VISIBLE);
                isnotifyTextView.setVisibility(View.GONE);
                // Anonymous posts show a placeholder name and the default portrait; the sender's
                // profile opens only for signed-in users who also hold the report permission.
                if (expressionWallList.get(position).getIsAnon() == 1) {
                    personNameText.setText("匿名");
                    personImageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,personImageView);
                    personImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkUserState()) {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if(judgePermission(ResourceId.COMMON_REPORT_OPERATE)){
                                    Intent intent = new Intent(context,
                                            UserInfoActivity.class);
                                    intent.putExtra("userId", expressionWallList.get(position).getSentUserId());
                                    context.startActivity(intent);
                                }
                            }

                        }
                    });
                } else if (expressionWallList.get(position).getIsAnon() == 0) {
                    personNameText.setText(expressionWallList.get(position).getNickName());
                    personImageView.setVisibility(View.VISIBLE);
                    String smallPortrait = "";
                    // The portrait getter is wrapped so an error leaves smallPortrait as "" and
                    // the default image is used.
                    try {
                        smallPortrait = expressionWallList.get(position).getSmallPortrait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null or empty portrait URL falls back to the default drawable; otherwise
                    // the shared portrait display options are applied.
                    if (!TextUtils.isEmpty(smallPortrait)) {
                        ImageLoader.getInstance().displayImage(smallPortrait,
                                personImageView, App.getPortraitImageLoaderDisplayOpition());

                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
                                personImageView);
                    }

                    personImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkUserState()) {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context,
                                        UserInfoActivity.class);
                                intent.putExtra("userId", expressionWallList.get(position).getSentUserId());
                                context.startActivity(intent);
                            }

                        }
                    });

                }
            }

            nameText.setText(expressionWallList.get(position).getReceivedName());
            zanCountText.setText(expressionWallList.get(position).getLikeCount()+"");
            contentText.setText(expressionWallList.get(position).getText());
            // Turns the post's creation time into relative text.
            timeText.setText(TimeUtils.getBeforeTimeFromNow(expressionWallList.get(position).getCreateTime()));
            // Like taps go through clickLike, which fetches the post again before deciding to like
            // or unlike.
            zanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLike(expressionWallList.get(position).getId());
                }
            });
            // Tapping anywhere on the row opens the detail screen with the mode, delete
            // permission, post id and entry mode.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExpressionWallListActivity.this,ExpressionWallDetailActivity.class);
                    intent.putExtra("isMine",isMine);
                    intent.putExtra("isDeleteValidate",isDeleteValidate);
                    intent.putExtra("id",expressionWallList.get(position).getId());
                    intent.putExtra("admin",fromAdmin);
                    startActivity(intent);
                }
            });
            return view;
        }
    }





}
