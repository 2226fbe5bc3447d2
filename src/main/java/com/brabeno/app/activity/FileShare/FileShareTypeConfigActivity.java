/*
 * Shows a list of document types fetched from the server, in one of two modes chosen by the
 * "isSelect" intent extra. In selection mode, tapping a row returns that type to the caller with
 * RESULT_OK. In settings mode, each row gets a swipe menu to edit or delete the type, and a button
 * adds a new one. getFileType merges each response into categoryList according to the isRefresh
 * and isLoadMore flags, which callers set before the call and which every response path clears.
 * Edits and additions open AddFileTypeActivity under request code 1000, and a RESULT_OK return
 * reloads the list and sends a broadcast.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileShareTypeConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.desc_or_count_tv)
    TextView desc_or_count_tv;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Reads categoryList directly, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    private FoodCategoryAdapter adapter;
    /**
     * Shared by the adapter, the swipe menu handler (which indexes it by row position) and the
     * response handler in getFileType.
     */
    private List<DocumentType> categoryList = new ArrayList<>();

    /**
     * Reset to 1 on refresh and decremented when a load-more attempt fails or comes back empty;
     * getFileType never sends it.
     */
    private int currentPage = 1;
    /**
     * Set just before getFileType when the response should replace the list and stop the
     * pull-refresh indicator; the response handler clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Read once in onCreate; initTitle, initView and getView all branch on it.
     */
    private boolean isSelect = false;
    /**
     * Optional filter, sent to the server only when non-empty.
     */
    private String columnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_type_config_layout);
        // Must come before initTitle and initView, because the bound fields are null until this
        // call.
        ButterKnife.bind(this);
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        columnId = getIntent().getStringExtra("columnId");
        initTitle();

        // Marks the first load as a refresh, so a successful response replaces the list and an
        // empty one clears it.
        isRefresh = true;
        getFileType("");
        initView();

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // Depends on isSelect, which onCreate reads before it calls this method.
        if(isSelect){
            titleTxt.setText("文献资料类别选择");
        }else{
            titleTxt.setText("文献资料类别设置");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        // The button is hidden, and onClick has no branch for it, so its listener does nothing.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        if(isSelect){
            // The header label matches what getView puts in that column: the document count in
            // selection mode, the description otherwise.
            desc_or_count_tv.setText("数量");
            add_btn.setVisibility(View.GONE);
        }else{
            desc_or_count_tv.setText("说明");
            add_btn.setVisibility(View.VISIBLE);
        }
        adapter = new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        // Load-more stays off; onLoadMore only checks the network.
        category_list.setPullLoadEnable(false);
        // Only settings mode gets swipe menus. The creator adds edit first and delete second,
        // which gives the indexes 0 and 1 used in the switch below.
        if(!isSelect){
            category_list.setMenuCreator(creator);
        }
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The menu position is used as a direct index into categoryList.
                        DocumentType docType = categoryList.get(position);
                        // Request code 1000 is what onActivityResult checks before it reloads.
                        startActivityForResult(new Intent(FileShareTypeConfigActivity.this, AddFileTypeActivity.class)
                                .putExtra("docType", docType),1000);
                        break;
                    case 1:
                        final DocumentType documentType = categoryList.get(position);
                        final String[] mutiString = new String[]{"删除"};
                        // The dialog has a cancel button and one other option, "删除" (delete); the
                        // listener's position shadows the row position captured earlier as
                        // documentType.
                        new AlertView("确认删除", null, "取消", mutiString, null,
                                FileShareTypeConfigActivity.this, AlertView
                                .Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the first entry of mutiString, the delete option,
                                // so choosing cancel sends no request.
                                if(position == 0){
                                    deleteFileType(documentType.getId());
                                }
                            }
                        }).show();
                        break;
                }
                return;
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In settings mode a tap does nothing; only selection mode returns the type and
                // closes the screen.
                DocumentType type = (DocumentType) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("docType",type);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the add button are handled here.
        if (v == leftButton) {
            finish();
        }else if(v == add_btn){
            //添加文献类型
            startActivityForResult(new Intent(FileShareTypeConfigActivity.this,AddFileTypeActivity.class),1000);
        }
    }

    /**
     * 获取文献类型列表
     */
    private void getFileType(String search){
        // Paired with stopProcess at the start of both callbacks.
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Both callers in this class pass "", so the search parameter is left out of their
        // requests.
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        if(!TextUtils.isEmpty(columnId)){
            params.addQueryStringParameter("columnId",columnId);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_TYPE, params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Any other code, or a response without "body", goes to the else
                            // branch, which shows the server's message and ends whichever
                            // indicator is running.
                            if (code == 200 && obj.has("body")) {
                                JSONBuilder builder = JSONBuilder.getBuilder();
                                List<DocumentType> tempList = builder.jsonToObjects(obj.getString(
                                        "body"), DocumentType.class);
                                if(tempList != null
                                        && tempList.size()>0){
                                    // A refresh replaces the list and a load-more appends to it.
                                    // Each flag is checked on its own, and each is cleared once it
                                    // has been handled.
                                    if(isRefresh){
                                        categoryList.clear();
                                        categoryList.addAll(tempList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        categoryList.addAll(tempList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty refresh clears the old rows, so stale types are not
                                    // left on screen.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty load-more steps currentPage back to its earlier
                                    // value and tells the user there is no more data.
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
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
                            if(isRefresh){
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
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the flags and indicators are cleared just as on
                        // success, so the next pull can start a new request.
                        if(isRefresh){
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
     * Builds the two swipe items for each row; their order fixes the indexes the menu click
     * handler switches on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            openItem.setBackground(new ColorDrawable(Color.parseColor
                    ("#33d359")));
            // set item width
            openItem.setWidth(dp2px(120));
            // set item title
            openItem.setTitle("编辑");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(getResources().getColor(R.color
                    .white));
            // add to menu
            menu.addMenuItem(openItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor
                    ("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color
                    .white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Every method reads the activity's categoryList, so the adapter has no copy of its own.
     */
    class FoodCategoryAdapter extends BaseAdapter{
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
            // The item id is the row position and not the type's server id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. The view is inflated without a parent, so
            // layout params from its root are not applied.
            if(convertView==null){
                convertView = LayoutInflater.from(FileShareTypeConfigActivity.this).inflate(R.layout
                        .file_type_config_item_layout,null);

            }
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView menu_tv = (TextView) convertView.findViewById(R.id.menu_tv);
            // This local variable shadows the header field of the same name and refers to the
            // row's sort_tv cell.
            TextView desc_or_count_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            DocumentType type = categoryList .get(position);
            // The number column shows the type's sort number, not the row index.
            int num = type.getSortNo();
            number_tv.setText(num+"");
            name_tv.setText(type.getName());
            menu_tv.setText(type.getColumnName());
            if(isSelect){
                desc_or_count_tv.setText(type.getDocCount()+"");
            }else {
                // A null description shows as empty text.
                desc_or_count_tv.setText(type.getDescription() != null ? type.getDescription() : "");
            }
            // Even rows get a grey background and odd rows white, so rows 0 and 2 are grey and row
            // 1 is white.
            if(position % 2 == 0){
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }
    }

    /**
     * 删除文献类型
     */
    private void deleteFileType(String id){
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The id comes from the DocumentType chosen in the swipe menu.
        params.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config
                .DELETE_FILE_TYPE_BY_ID, params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // On success the list reloads through onRefresh, which skips the
                            // request if there is no network.
                            if (code == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            }else{
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            // A body that cannot be parsed is reported as a failed delete.
                            ToastUtil.showS(context,"删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                       stopProcess();
                        ToastUtil.showS(context,"删除失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(FileShareTypeConfigActivity.this)){
            category_list.stopRefresh();
            showCustomToast("当前无可用网络");
            return;
        }
        isRefresh = true;
        currentPage = 1;
        getFileType("");
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(FileShareTypeConfigActivity.this)){
            showCustomToast("当前无可用网络");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from AddFileTypeActivity under code 1000 reloads the list and
        // sends the update broadcast. The broadcast goes out even if the reload is skipped for
        // lack of a network.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
            Intent intent = new Intent();
            intent.setAction("com.brabeno.app.update.fileType");
            sendBroadcast(intent);
        }
    }
}
