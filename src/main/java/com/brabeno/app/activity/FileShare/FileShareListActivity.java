/*
 * Shows a paged, searchable list of shared documents fetched from the server; tapping a row opens
 * a detail screen, and a swipe menu offers edit or delete depending on who posted the row.
 * onRefresh and onLoadMore set the isRefresh or isLoadMore flag and the page number, then
 * getFileShareList sends the request; its callback reads those flags to decide whether the
 * returned page replaces or extends categoryList, and then clears them. docTypeId filters the
 * list: it starts from the launching intent and changes when a type is picked in the spinner,
 * which getFileType builds after an UPDATE_FILE_TYPE_ACTION broadcast arrives. Adding or editing
 * goes through AddFileActivity with request code 1000, and a RESULT_OK reply reloads the first
 * page.
 */
package com.brabeno.app.activity.FileShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentMetadata;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileShareListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Action the receiver registered in onCreate listens for; a broadcast with it makes the screen
     * reload the document types into the spinner.
     */
    public static final String UPDATE_FILE_TYPE_ACTION = "com.brabeno.app.update.fileType";

    /**
     * The bound views are package-private because the generated binder assigns them directly; they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_button)
    ImageButton right_Button;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;

    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Holds the search keywords; refresh, load-more and the keyboard search action all re-read its
     * text, so a typed query applies to every later request.
     */
    @Bind(R.id.etSearch)
    EditText mIvSearch;

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Reads categoryList directly, so it must be notified after each change to that list.
     */
    private FoodHPNAdapter adapter;

    /**
     * Documents currently shown, in server order: a refresh replaces the contents and a load-more
     * appends to them.
     */
    private List<Document> categoryList = new ArrayList<>();
    /**
     * One-based page last requested, later overwritten by the server's curPage. onLoadMore raises
     * it before sending and the failure paths lower it again, so after page 2 loads and a request
     * for page 3 fails it is back to 2.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful response; it is 0 until then, so a load-more before any
     * response stops at once because 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * These flags mark which kind of list request is in flight; the response callbacks choose
     * between replacing and appending by them and reset both to false.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Initial query from the optional "search" extra; it is only copied into the search box, and
     * later requests read the box.
     */
    private String searchText;
    /**
     * Sent as typeId only when non-empty; spinner entries built here carry an empty id, which
     * TextUtils.isEmpty treats like null, so picking one sends no type filter.
     */
    private String docTypeId;//文献类型
    /**
     * Spinner source list: position i in the spinner is entry i here, because the label array is
     * built in this list's order.
     */
    private List<DocumentType> docTypeList = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy; it only triggers getFileType.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share_list_layout);
        // Binding has to precede every call below, since they all touch the bound views.
        ButterKnife.bind(this);
        searchText = getIntent().getStringExtra("search");
        docTypeId = getIntent().getStringExtra("docTypeId");

        registerReceiver();
        initTitle();
        initView();

        // Loads page 1 with whatever the search box now holds, that is, the "search" extra.
        onRefresh();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文献资料服务首页");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2)
            right_Button.setVisibility(View.GONE);
        else
            right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        mIvSearch.setText(searchText);
        adapter = new FoodHPNAdapter();
        // With both pull directions on, the list calls onRefresh and onLoadMore through the
        // listener set on the next line.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // creator builds each row's swipe menu from the row's view type, so the menu indices
        // handled below must match the order in which creator adds items.
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                // The view type comes from FoodHPNAdapter.getItemViewType: 1 for the viewer's own
                // post, 2 for an admin viewing someone else's. Type 0 rows get an empty menu from
                // creator and no case here.
                switch (menu.getViewType()) {
                    case 1:
                        // In type 1 menus, index 0 is 编辑 (edit) and index 1 is 删除 (delete), the
                        // order creator adds them.
                        switch (index) {
                            case 1:
                                // The document is captured in a final local because the dialog
                                // callback runs later. Inside that callback the parameter named
                                // position is the dialog button index, not the row.
                                final Document document = categoryList.get(position);
                                AlertView mAlertViewExt = new AlertView("确认删除", null, "取消", new String[]{"删除"},
                                        null, FileShareListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // 0 is the first and only entry of the other-buttons
                                        // array, 删除; any other button leaves the document in
                                        // place.
                                        if (position == 0) {
                                            deleteFileById(document.getId());
                                        }
                                    }
                                });

                                mAlertViewExt.show();
                                break;
                            case 0:
                                final Document document1 = categoryList.get(position);
                                // Editing reuses AddFileActivity with the document as the "doc"
                                // extra and request code 1000, so a RESULT_OK return reloads page
                                // 1 in onActivityResult.
                                Intent intent = new Intent(FileShareListActivity.this, AddFileActivity.class);
                                intent.putExtra("doc", document1);
                                startActivityForResult(intent, 1000);
                                break;
                        }
                        break;
                    case 2:
                        // Admin menus hold only 删除, so delete is index 0 here rather than 1.
                        switch (index) {
                            case 0:
                                final Document document = categoryList.get(position);
                                AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"},
                                        null, FileShareListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            deleteFileById(document.getId());
                                        }
                                    }
                                });
                                alertView.show();
                                break;
                        }
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter rather than categoryList, so the
                // position needs no adjustment for any header the list adds.
                Document document = (Document) parent.getItemAtPosition(position);
                Intent intent = new Intent(FileShareListActivity.this, FileDetailActivity.class);
                intent.putExtra("doc", document);
                startActivity(intent);
            }
        });

        add_btn.setOnClickListener(this);

        // The keyboard's search action hides the keyboard and reloads from page 1 with the typed
        // text. Unlike onRefresh, it makes no network check, and other actions return false so
        // default handling continues.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The flag and page must be set before the request, because the callback reads
                    // them to replace the list with the first page.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getFileShareList(currentPage, search);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Items are added in display order, which fixes the indices onMenuItemClick switches on. Type
     * 1 gets edit then delete, type 2 gets delete only, and any other type gets no items.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(com.brabeno.app.widget.swipemenulistview.SwipeMenu menu) {
            switch (menu.getViewType()) {
                case 1://本人发布的信息编辑，删除
                    SwipeMenuItem editItem = new SwipeMenuItem(
                            getApplicationContext());
                    editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    editItem.setWidth(dp2px(120));
                    editItem.setTitle("编辑");
                    editItem.setTitleSize(18);
                    editItem.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(editItem);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(120));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem);
                    break;
                case 2://管理员删除
                    SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem2.setWidth(dp2px(120));
                    deleteItem2.setTitle("删除");
                    deleteItem2.setTitleSize(18);
                    deleteItem2.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem2);
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        // A fast second tap is swallowed by this empty branch, so none of the branches below runs
        // for it.
        if (UIUtil.isFastDoubleClick()) {

        }else if (v == leftButton) {
            finish();
        }else if (v == add_btn) {
             // A logged-out user is sent to the login screen. Otherwise the permission result for
             // cid 52 decides between opening AddFileActivity and showing the denial dialog.
             if (!checkUserState()) {
                 Intent intent = new Intent(context, LoginActivity.class);
                 startActivity(intent);
             } else {
                 PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(52);
                 // getEnable is compared only after the null check, so a missing flag counts as
                 // not enabled instead of failing on unboxing.
                 if(authResult.getEnable() != null && authResult.getEnable() == 1){
                     Intent intent = new Intent(this, AddFileActivity.class);
                     startActivityForResult(intent, 1000);
                 }else{
                     PublishMenuActivity.showAuthResultDialog(context,authResult);
                 }
             }

        }else if(v == right_Button){
            // A second tap on the right button closes the open menu and drops the reference, so
            // the next tap builds a fresh popup.
            if (mPopupWindow != null && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }else {
                showTitleMenu();
            }
        }else if(v.getId() == R.id.file_menu_tv){
            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            Intent intent = new Intent(this, FileShareMenuConfigActivity.class);
            startActivity(intent);

        }else if(v.getId() == R.id.file_type_tv){
            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            Intent intent = new Intent(this, FileShareTypeConfigActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.file_count_tv){
            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            Intent intent = new Intent(this, FileShareAnalysisActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.my_count_tv){
            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            Intent intent = new Intent(this, MyFileShareAnalysisActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add and edit flows use code 1000; a cancel or any other request leaves the list
        // as it is.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Sends the paged GET request. Callers must set isRefresh or isLoadMore and the page first,
     * because the callback uses them to place the result. typeId and search are added only when
     * non-empty, so an empty box with no type lists everything.
     */
    private void getFileShareList(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(docTypeId)) {
            params.addQueryStringParameter("typeId", docTypeId);
        }
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);//搜索关键字
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject json = obj.getJSONObject("body");
                                // getInt throws when any of these keys is missing, which sends
                                // control to the catch below with the flags still set.
                                pageSize = json.getInt("pageSize");
                                totalPage = json.getInt("totalPage");
                                // The server's curPage replaces the requested page number, so
                                // later load-more steps count from the page the server reports.
                                currentPage = json.getInt("curPage");
                                List<Document> list = JSONBuilder.getBuilder().jsonToObjects(json.optString("list"), Document.class);
                                // Non-empty page: a refresh replaces the list and a load-more
                                // appends to it; each stops only its own indicator and clears only
                                // its own flag.
                                if (list != null && list.size() > 0) {
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(list);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(list);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }

                            }else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors land here after stopProcess has already run at the top
                            // of onSuccess; the pending indicator is stopped and a load-more's
                            // page step is undone.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a transport failure the indicators stop, a load-more's page increment
                        // is undone and the progress view closes; the shown list stays.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Sends a DELETE request for the document id. On code 200 the whole list reloads from page 1
     * instead of removing the row locally, so only the first page is shown afterwards.
     */
    private void deleteFileById(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FILE_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(FileShareListActivity.this.context, "删除失败！");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(FileShareListActivity.this.context, "删除失败");
                    }
                });
    }

    /**
     * Fetches the document types and rebuilds the spinner on both the success and failure
     * callbacks. It is called only from FileTypeUpdateReceiver, with an empty search that adds no
     * search parameter.
     */
    private void getFileType(String search) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);//搜索关键字
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_TYPE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONArray array = obj.getJSONArray("body");
                                    List<DocumentType> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), DocumentType.class);
                                    if (list != null && list.size() != 0) {
                                        // The counts of all types are summed for the 全部类型 (all
                                        // types) entry placed at index 0. For example, types with
                                        // 3 and 5 documents give 全部类型(8).
                                        int docCount = 0;
                                        for (int i = 0; i < list.size(); i++) {
                                            docCount += list.get(i).getDocCount();
                                        }
                                        // Only this path clears docTypeList; the 无可用类型 (no types
                                        // available) paths insert at index 0 ahead of any entries
                                        // already held.
                                        docTypeList.clear();
                                        DocumentType type = new DocumentType();
                                        // The empty id makes this entry act as "no filter" when it
                                        // is picked, since getFileShareList then omits typeId.
                                        type.setId("");
                                        type.setName("全部类型");
                                        type.setDocCount(docCount);
                                        docTypeList.add(0, type);
                                        docTypeList.addAll(list);
                                    } else {
                                        DocumentType type = new DocumentType();
                                        type.setId("");
                                        type.setName("无可用类型");
                                        docTypeList.add(0, type);
                                    }
                                } else {
                                    DocumentType type = new DocumentType();
                                    type.setId("");
                                    type.setName("无可用类型");
                                    docTypeList.add(0, type);
                                }
                            } else {
                                DocumentType type = new DocumentType();
                                type.setId("");
                                type.setName("无可用类型");
                                docTypeList.add(0, type);
                            }
                        } catch (JSONException e) {
                            DocumentType type = new DocumentType();
                            type.setId("");
                            type.setName("无可用类型");
                            docTypeList.add(0, type);
                            e.printStackTrace();
                        } finally {
                            // finally runs after the success path and after a JSONException, so
                            // the spinner is rebuilt in both cases; other exceptions also pass
                            // through here before they propagate.
                            String[] types = new String[docTypeList.size()];
                            int position=0;
                            for (int i = 0; i < docTypeList.size(); i++) {
                                // Each label is the name followed by the count in parentheses,
                                // such as 全部类型(8).
                                types[i] = docTypeList.get(i).getName() + "(" + docTypeList.get(i).getDocCount() + ")";
                                // Finds the entry whose id equals the current docTypeId, and a
                                // later match overrides an earlier one. With no match, including a
                                // null docTypeId, the first entry is selected.
                                if(docTypeId!=null&&docTypeId.equals(docTypeList.get(i).getId()))
                                    position=i;
                            }
                            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(FileShareListActivity.this, R.layout.custom_simple_item_text_layout, types);
                            foodtype_spinner.setAdapter(typeAdapter);
                            foodtype_spinner.setSelection(position);
                            foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The picked entry's id becomes the filter and page 1 reloads;
                                    // the index is valid because the labels were built in
                                    // docTypeList order.
                                    docTypeId=docTypeList.get(position).getId();
                                    onRefresh();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A 无可用类型 entry is added at index 0, then the spinner is rebuilt the same
                        // way as in the finally block above.
                        DocumentType type = new DocumentType();
                        type.setId("");
                        type.setName("无可用类型");
                        docTypeList.add(0, type);
                        String[] types = new String[docTypeList.size()];
                        int position=0;
                        for (int i = 0; i < docTypeList.size(); i++) {
                            types[i] = docTypeList.get(i).getName() + "(" + docTypeList.get(i).getDocCount() + ")";
                            if(docTypeId!=null&&docTypeId.equals(docTypeList.get(i).getId()))
                                position=i;
                        }
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(FileShareListActivity.this, R.layout.custom_simple_item_text_layout, types);
                        foodtype_spinner.setAdapter(typeAdapter);
                        foodtype_spinner.setSelection(position);
                        foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                docTypeId=docTypeList.get(position).getId();
                                onRefresh();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a connection a toast is shown and the header stopped; the flags and the page
        // counter are left untouched.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            // The query is re-read from the box each time, so pull-to-refresh keeps an active
            // search.
            String search = mIvSearch.getText().toString();
            getFileShareList(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // No request is sent once currentPage reaches totalPage. For example, curPage 3 of 3
            // stops here, while 2 of 3 asks for page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            currentPage = currentPage + 1;
            String search = mIvSearch.getText().toString();
            getFileShareList(currentPage, search);
        }
    }

    /**
     * Refers to the title menu popup while it is shown; onClick dismisses it through this field,
     * and showTitleMenu builds a new window on each open.
     */
    PopupWindow mPopupWindow;
    /**
     * 标题栏的管理菜单
     */
    private void showTitleMenu(){
        // The popup drops down beneath the title bar.
        View parent = findViewById(R.id.title_layout);
        View contentView = LayoutInflater.from(context).inflate(R.layout.file_share_title_menu_layout, null);
        TextView file_menu_tv = (TextView) contentView.findViewById(R.id.file_menu_tv);
        TextView file_type_tv = (TextView) contentView.findViewById(R.id.file_type_tv);
        TextView file_count_tv = (TextView) contentView.findViewById(R.id.file_count_tv);
        TextView my_count_tv = (TextView) contentView.findViewById(R.id.my_count_tv);
        // Only isAdmin value 2 sees the three management entries and gets the 210 dp popup height;
        // other users see only my_count_tv in a 50 dp popup.
        if (AppConstants.isAdmin == 2) {
            file_type_tv.setVisibility(View.VISIBLE);
            file_count_tv.setVisibility(View.VISIBLE);
            file_menu_tv.setVisibility(View.VISIBLE);
        } else {
            file_type_tv.setVisibility(View.GONE);
            file_count_tv.setVisibility(View.GONE);
            file_menu_tv.setVisibility(View.GONE);
        }
        mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (AppConstants.isAdmin == 2) {
            mPopupWindow.setHeight(dp2px(210));
        } else {
            mPopupWindow.setHeight(dp2px(50));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));

        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            mPopupWindow.showAsDropDown(parent);
        }
        // Listeners are set after showing; every entry routes to onClick, which tells them apart
        // by view id.
        file_type_tv.setOnClickListener(this);
        file_count_tv.setOnClickListener(this);
        my_count_tv.setOnClickListener(this);
        file_menu_tv.setOnClickListener(this);
    }

    /**
     * Renders categoryList rows and gives each row a view type that drives both its swipe menu and
     * the menu click handling.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            // A user's own post is type 1 even for admins, and an admin viewing another user's
            // post gets type 2. Everything else falls to BaseAdapter's default type 0, and
            // getViewTypeCount must stay above the highest type returned.
            if (categoryList.get(position).getUserId().equals(AppConstants.USERINFO.getId()))
                return 1;
            if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2)
                return 2;
            else
                return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text and image is set again on each call, and the child
            // views are looked up each time rather than cached.
            if (convertView == null) {
                convertView = LayoutInflater.from(FileShareListActivity.this).inflate(R.layout.file_list_item_layout, null);
            }

            ImageView file_type_iv = (ImageView) convertView.findViewById(R.id.file_type_iv);
            TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            TextView from_tv = (TextView) convertView.findViewById(R.id.from_tv);
            TextView college_tv = (TextView) convertView.findViewById(R.id.college_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);

            Document document = categoryList.get(position);
            DocumentMetadata mData = document.getMetadata();


            String imgUrl = "";
            if (mData.getExt().equals("doc") || mData.getExt().equals("docx"))
                imgUrl = "drawable://" + R.drawable.word_file;
            else if (mData.getExt().equals("xls") || mData.getExt().equals("xlsx"))
                imgUrl = "drawable://" + R.drawable.excel_file;
            else if (mData.getExt().equals("ppt") || mData.getExt().equals("pptx"))
                imgUrl = "drawable://" + R.drawable.ppt_file;
            else if (mData.getExt().equals("pdf"))
                imgUrl = "drawable://" + R.drawable.pdf_file;
            else if (mData.getExt().equals("txt"))
                imgUrl = "drawable://" + R.drawable.txt_file;
            else if (mData.getExt().equals("png") || mData.getExt().equals("bmp") || mData.getExt().equals("jpg") || mData.getExt().equals("jpeg") || mData.getExt().equals("gif"))
                imgUrl = "drawable://" + R.drawable.image_file;
            else if (mData.getExt().equals("3gp") || mData.getExt().equals("mp4"))
                imgUrl = "drawable://" + R.drawable.movie_file;
            else if (mData.getExt().equals("m4a") || mData.getExt().equals("mp3") || mData.getExt().equals("xmf") || mData.getExt().equals("ogg") || mData.getExt().equals("wav") || mData.getExt().equals("amr"))
                imgUrl = "drawable://" + R.drawable.sound_file;
            else
                imgUrl = "drawable://" + R.drawable.other_file;

            ImageLoader.getInstance().displayImage(imgUrl, file_type_iv, App.getImageLoaderDisplayOpition());
            // A null headline shows as an empty title.
            title_tv.setText(document.getHeadline() == null ? "" : document.getHeadline());
            // The sender's nickname is prefixed with 来自: ("from:").
            from_tv.setText("来自:" + document.getUser().getNickName());
            college_tv.setText(document.getCollegeName());
            time_tv.setText(document.getCreateTime());
            return convertView;
        }
    }

    /**
     * Calls the Context registerReceiver overload with a filter for UPDATE_FILE_TYPE_ACTION;
     * onDestroy must unregister the same receiver object.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_FILE_TYPE_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    class FileTypeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the types with no search term.
            if(intent.getAction().equals(UPDATE_FILE_TYPE_ACTION))
                getFileType("");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy balances the registration made in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
