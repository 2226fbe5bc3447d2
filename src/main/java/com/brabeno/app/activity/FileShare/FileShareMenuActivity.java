/*
 * Shows the file-share home screen: a list of document columns fetched from the server, each row
 * holding a colored grid of document types. Tapping a type, or submitting a search from the
 * keyboard, opens FileShareListActivity with a "docTypeId" or "search" extra. The title button
 * opens a popup menu whose entries depend on AppConstants.isAdmin, and the add button or publish
 * entry opens AddFileActivity after a login and permission check. onRefresh is the single reload
 * path. It runs on create, on pull-down, after AddFileActivity returns RESULT_OK for request 1000,
 * and when the file-type broadcast arrives. It sets isRefresh before getFileMenu sends its
 * request, and the callback reads that flag to replace categoryList and stop the list's refresh
 * indicator.
 */
package com.brabeno.app.activity.FileShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.areapremises.bean.Color;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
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
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore on this
 * activity.
 */
public class FileShareMenuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_Text)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.add_btn)
    Button add_btn;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.iv_search)
    EditText mIvSearch;
    /**
     * categoryList is the live data behind this adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private CategoryAdapter adapter;
    private List<DocumentColumn> categoryList = new ArrayList<DocumentColumn>();
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * The request callback reads these flags to decide between replacing and appending, and clears
     * them once it has handled the response.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so it only
     * triggers refreshes while the activity exists.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share_menu_layout);
        // Binding must come before initTitle and initView, which dereference the bound fields.
        // onRefresh needs the list and search box ready, so it runs last.
        ButterKnife.bind(this);
        registerReceiver();
        initTitle();
        initView();
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("文献资料服务");
        titleTxt.setTextColor(android.graphics.Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // The menu button is shown only for isAdmin values 1 and 2; for any other value it is
        // GONE.
        if(AppConstants.isAdmin == 1||AppConstants.isAdmin == 2){
            right_Button.setVisibility(View.VISIBLE);
        }else{
            right_Button.setVisibility(View.GONE);
        }
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new CategoryAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed by returning true; other actions
                // return false, so the default editor handling still applies.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager inputMethodManager =(InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    // The current text is passed as is, so an empty box still opens the list
                    // screen with an empty "search" extra.
                    String string = mIvSearch.getText().toString();
                    Intent intent = new Intent(FileShareMenuActivity.this, FileShareListActivity.class);
                    intent.putExtra("search", string);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_Text:
                finish();
                break;
            case R.id.right_button:
                // Acts as a toggle. Dismissing also drops the reference, so the next tap builds a
                // new popup through showTitleMenu.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu();
                }
                break;
            // The menu entries only dismiss the popup and keep the reference; a later title tap
            // sees it is not showing and builds a new one.
            case R.id.file_type_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, FileShareTypeConfigActivity.class));
                break;
            case R.id.file_count_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, FileShareAnalysisActivity.class));
                break;
            case R.id.my_count_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, MyFileShareAnalysisActivity.class));
                break;
            case R.id.file_menu_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, FileShareMenuConfigActivity.class));
                break;
            // The publish menu entry and the add button share this path. A user who fails
            // checkUserState is sent to LoginActivity and never reaches the permission check.
            case R.id.publish_tv:
            case R.id.add_btn:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if(!checkUserState()){
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                }
                PostAuthResult result = CollegeParamsConfigActivity.
                        checkModuleAuthByCid(52);
                // Only an enable value of exactly 1 opens the form. A null value or any other
                // number shows the auth dialog built from the same result.
                if (result.getEnable() != null && result.getEnable() == 1) {
                    // Request code 1000 is matched in onActivityResult to reload the list after a
                    // successful add.
                    startActivityForResult(new Intent(this, AddFileActivity.class), 1000);
                } else {
                    PublishMenuActivity.showAuthResultDialog(context, result);
                }

                break;
            default:
                break;
        }

    }
    PopupWindow mPopupWindow;
    /**
     * Inflates a new menu view on every call. With isAdmin 2 all five entries are visible and the
     * window is 260dp tall. Otherwise only my_count and publish are visible, at 100dp.
     */
    private void showTitleMenu() {
        View showLocationView = findViewById(R.id.title_layout);
        View vocationMenu = null;
        vocationMenu = LayoutInflater.from(context).inflate(R.layout.file_share_title_menu_layout, null);
        TextView file_menu = (TextView) vocationMenu.findViewById(R.id.file_menu_tv);
        TextView file_type = (TextView) vocationMenu.findViewById(R.id.file_type_tv);
        TextView file_count = (TextView) vocationMenu.findViewById(R.id.file_count_tv);
        TextView my_count = (TextView) vocationMenu.findViewById(R.id.my_count_tv);
        TextView publish = (TextView) vocationMenu.findViewById(R.id.publish_tv);
        if (AppConstants.isAdmin == 2) {
            file_type.setVisibility(View.VISIBLE);
            file_count.setVisibility(View.VISIBLE);
            file_menu.setVisibility(View.VISIBLE);
        } else {
            file_type.setVisibility(View.GONE);
            file_count.setVisibility(View.GONE);
            file_menu.setVisibility(View.GONE);
        }
        mPopupWindow = new PopupWindow(vocationMenu);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (AppConstants.isAdmin == 2) {
            mPopupWindow.setHeight(dp2px(260));
        } else {
            mPopupWindow.setHeight(dp2px(100));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A window created a few lines above is not showing yet, so this drops it down below
        // title_layout.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(showLocationView);
        }
        // All entries route their clicks to this activity's onClick, where each case matches its
        // view id.
        file_type.setOnClickListener(this);
        file_count.setOnClickListener(this);
        my_count.setOnClickListener(this);
        file_menu.setOnClickListener(this);
        publish.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else {
            isRefresh = true;
            currentPage = 1;
            String string = mIvSearch.getText().toString();
            getFileMenu(currentPage, string);
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Adapter for one column's grid of types; it keeps the list reference it is given and never
     * changes it.
     */
    class DocumentTypeAdapter extends BaseAdapter{
        List<DocumentType> documentTypes;
        public DocumentTypeAdapter(List<DocumentType> documentTypes){
            this.documentTypes = documentTypes;
        }

        @Override
        public int getCount() {
            return documentTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return documentTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView ==null){
                convertView = LayoutInflater.from(FileShareMenuActivity.this).inflate(R.layout.file_share_home_type_item_layout, null);
            }
            TextView type_name_tv = (TextView) convertView.findViewById(R.id.type_name_tv);
            final DocumentType documentType = documentTypes.get(position);
            type_name_tv.setText(documentType.getName()+" "+documentType.getDocCount());
            // Colors wrap around by position. If Colors had 8 entries, position 3 would use index
            // 3 and position 10 would use 10 % 8 = 2.
            if(position<Color.Colors.length){
                type_name_tv.setBackgroundColor(Color.Colors[position]);
            }else {
                type_name_tv.setBackgroundColor(Color.Colors[position%Color.Colors.length]);
            }
            // The listener is set again on every call, so a recycled view always opens the type
            // for its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FileShareMenuActivity.this,FileShareListActivity.class);
                    intent.putExtra("docTypeId",documentType.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Reads categoryList directly, so it reflects whatever the request callback last stored there.
     */
    class CategoryAdapter extends BaseAdapter{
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
            if(convertView ==null){
                convertView = LayoutInflater.from(FileShareMenuActivity.this).inflate(R.layout.file_share_home_menu_item_layout, null);
            }
            TextView menu_name_tv = (TextView) convertView.findViewById(R.id.menu_name_tv);
            WarpGridView grid_view = (WarpGridView) convertView.findViewById(R.id.grid_view);
            // The tag is set to the position and then parsed back, so the row's column is
            // categoryList.get(position).
            grid_view.setTag(position);
            DocumentColumn document = categoryList.get(Integer.parseInt(grid_view.getTag().toString()));
            menu_name_tv.setText(document.getName()==null?"":document.getName());
            List<DocumentType> documentTypes = document.getTypeList();
            // A null or empty type list still gets an empty adapter, so a recycled grid does not
            // keep the previous row's types.
            if (documentTypes != null && documentTypes.size() > 0) {
                grid_view.setAdapter(new DocumentTypeAdapter(documentTypes));
            }else{
                grid_view.setAdapter(new DocumentTypeAdapter(new ArrayList<DocumentType>()));
            }
            return convertView;
        }
    }
    /**
     * Sends an authenticated GET with userId and tokenId from AppConstants.TOKENINFO. The search
     * parameter is added only when the text is non-empty, so an empty box requests every column.
     */
    private void getFileMenu(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_MENU_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is hidden before parsing, so it also goes away when parsing throws.
                stopProcess();
                try {
                    JSONObject resultObject = new JSONObject(responseInfo.result);
                    // A response counts as data only with code 200 and a "body" field; that body
                    // is parsed as a JSON array of DocumentColumn.
                    if (resultObject.getInt("code") == 200 && resultObject.has("body")) {
                        List<DocumentColumn> list = JSONBuilder.getBuilder().jsonToObjects(resultObject.optString("body"), DocumentColumn.class);
                        if (list != null && list.size() > 0) {
                            // A refresh replaces every row, while load-more appends. Each branch
                            // stops its own list indicator and clears its flag.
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
                            // An empty result on refresh clears the rows, so a search with no
                            // matches shows an empty list instead of the old one.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // An empty load-more page steps currentPage back, so a later
                                // attempt asks for the same page again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // Any code other than 200, or a missing body, shows the server's message
                        // and only resets the indicators, keeping the existing rows.
                        showCustomToast(resultObject.optString("message"));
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
                    // A parse or mapping error leaves categoryList as it was and resets whichever
                    // operation was pending.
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
                // On a transport failure the pending indicator is stopped and progress hidden, so
                // the list can be pulled again.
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
     * Listens for the file-type update action; onDestroy unregisters this same receiver instance.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brabeno.app.update.fileType");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-file request (1000) with RESULT_OK reloads; a cancelled add leaves the list
        // untouched.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so the receiver cannot call
        // onRefresh after the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class FileTypeUpdateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.brabeno.app.update.fileType")){
                //文献类型修改，刷新
                onRefresh();
            }
        }
    }
}
