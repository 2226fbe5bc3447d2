/*
 * Shows the document columns fetched from the server and, depending on the "isSelect" intent
 * extra, lets the user either pick one column to return to the caller or manage the list by
 * adding, editing and deleting. onCreate binds views, sets the title, starts the first fetch and
 * wires the list. getFileMenu fills categoryList, which FoodCategoryAdapter renders, and the
 * isRefresh and isLoadMore flags tell its callback whether to replace or append. Deletes,
 * pull-to-refresh and returns from the add or edit screen all go through onRefresh, which
 * refetches page one.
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
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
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

/**
 * 文件共享菜单配置
 */
public class FileShareMenuConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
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
     * Backing list shared by the adapter and both menu handlers; the swipe-menu callback indexes
     * straight into it by position.
     */
    private List<DocumentColumn> categoryList = new ArrayList<DocumentColumn>();
    private FoodCategoryAdapter adapter;
    /**
     * Reset to 1 by onRefresh and decremented when a load-more fetch fails or returns nothing. It
     * is never sent with the request.
     */
    private int currentPage = 1;
    /**
     * Set before a fetch so the callback replaces categoryList and stops the pull-to-refresh
     * indicator. Every callback path sets it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Makes the fetch callback append results and stop the load-more indicator; like isRefresh, it
     * is cleared on every callback path.
     */
    private boolean isLoadMore = false;
    /**
     * True selects selection mode: a count column, no add button or swipe menu, and item taps
     * return a result. False selects configuration mode.
     */
    private boolean isSelect=false;

    /**
     * Builds two swipe actions for each row in configuration mode. The order they are added fixes
     * the menu indexes that onMenuItemClick switches on: 0 for edit and 1 for delete.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable( Color.parseColor("#33d359")));
            // Converting 120 dp to pixels keeps both buttons the same physical width on screens of
            // any density.
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable( Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_menu_config_layout);
        ButterKnife.bind(this);
        // Must be read before initTitle and initView, since both branch on it.
        isSelect=getIntent().getBooleanExtra("isSelect",false);
        initTitle();
        // Setting isRefresh before the first fetch sends its result down the replace path, the
        // same one a pull-to-refresh takes.
        isRefresh=true;
        getFileMenu("");
        initView();
    }
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if(isSelect){
            titleTxt.setText("文献资料栏目选择");
        }else {
            titleTxt.setText("文献资料栏目设置");
        }
        titleTxt.setTextColor(Color.WHITE);
        // leftButton and right_Button both route clicks to onClick, but right_Button is hidden
        // just below.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }
    private void initView(){
        if(isSelect){
            // The third column shows each column's document count when selecting and its
            // description when configuring; the adapter makes the same switch for each row.
            desc_or_count_tv.setText("数量");
            add_btn.setVisibility(View.GONE);
        }else {
            desc_or_count_tv.setText("说明");
            add_btn.setVisibility(View.VISIBLE);
        }
        adapter=new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        // Without a menu creator no swipe actions appear, so selection mode cannot edit or delete.
        if(!isSelect){
            category_list.setMenuCreator(creator);
        }
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //编辑
                        DocumentColumn category = categoryList.get(position);
                        // Request code 1000 is shared with the add button, so onActivityResult
                        // handles a finished edit and a finished add the same way. The column goes
                        // to the add screen as the "docmenu" extra.
                        startActivityForResult(new Intent(FileShareMenuConfigActivity.this,AddFileMenuActivity.class).putExtra("docmenu",category),1000);
                        break;
                    case 1:
                        final DocumentColumn category1 = categoryList.get(position);

                        String[] strings={"删除"};
                        // strings holds a single entry, so position 0 in the callback below is
                        // that delete button.
                        new AlertView("确认删除", null, "取消", strings, null, FileShareMenuConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if(position==0){
                                    // category1 was captured when the row was swiped, so the id
                                    // sent is that row's even if the list is refreshed while the
                                    // dialog is open.
                                    deleteFileMenu(category1.getId());
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from parent rather than categoryList, so the list view's own
                // position mapping decides which column is returned.
                DocumentColumn documentColumn= (DocumentColumn) parent.getItemAtPosition(position);
                // In configuration mode a plain tap does nothing; editing goes through the swipe
                // menu instead.
                if(isSelect){
                    Intent intent=new Intent();
                    intent.putExtra("docmenu",documentColumn);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // right_Button's clicks also land in this method but match neither branch.
        if(v==leftButton){
            finish();
        }else if(v==add_btn){
            startActivityForResult(new Intent(this,AddFileMenuActivity.class),1000);
        }
    }
    /**
     * Fetches the column list using the user's id and token. The search parameter is added only
     * for a non-empty argument, and each call in this class passes "". How the result is merged
     * depends on the isRefresh or isLoadMore flag the caller set beforehand.
     */
    private void getFileMenu(String schoolId){
        showProcess();
        RequestParams requestParams=HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(schoolId))
        requestParams.addQueryStringParameter("search",schoolId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_MENU, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Items are parsed only when code is 200 and a body key is present. Any other
                    // code shows the server's message and only resets the flags.
                    if(jsonObject.getInt("code")==200&&jsonObject.has("body")){
                        List<DocumentColumn> temp = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),DocumentColumn.class);
                        if(temp!=null&&temp.size()>0){
                            if(isRefresh){
                                categoryList.clear();
                                categoryList.addAll(temp);
                                category_list.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                categoryList.addAll(temp);
                                category_list.stopLoadMore();
                                isLoadMore=false;
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty or null result on a refresh still clears the table. For
                            // example, if the fetch after deleting the last column returns no
                            // items, the table empties instead of keeping that row.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh=false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                // Rolling currentPage back keeps it on the last page that actually
                                // returned data.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore=false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    }else {
                        showCustomToast(jsonObject.optString("message"));
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore=false;
                        }
                    }
                }catch (Exception e){
                    // Parse errors, including a missing code field, end up here. They reset the
                    // same flags as a failed request so that neither indicator keeps spinning.
                    if(isRefresh){
                        category_list.stopRefresh();
                        isRefresh=false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore=false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(isRefresh){
                    category_list.stopRefresh();
                    isRefresh=false;
                }
                if(isLoadMore){
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore=false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Sends a DELETE for one column by id. On code 200 the list is reloaded through onRefresh. On
     * any other code, a parse error or a network failure, only a failure toast is shown and the
     * list is left unchanged.
     */
    private void deleteFileMenu(String id){
        showProcess();
        RequestParams requestParams=HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FILE_MENU, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(jsonObject.getInt("code")==200){
                        showCustomToast("删除成功！");
                        onRefresh();
                    }else {
                        showCustomToast("删除失败！");
                    }
                }catch (Exception e){
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    /**
     * With no network the indicator stops at once and no request is sent. Otherwise the page
     * resets to 1 and a replace-style fetch starts.
     */
    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else{
            isRefresh=true;
            currentPage=1;
            getFileMenu("");
        }
    }

    /**
     * Only reports a missing network; it starts no fetch and sets no flag.
     */
    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful add or edit, both sent with request code 1000, the list reloads. A
        // broadcast with this action is then sent so receivers registered for it can update.
        if(requestCode==1000&&resultCode==RESULT_OK){
            onRefresh();
            Intent intent=new Intent();
            intent.setAction("com.brabeno.app.update.fileType");
            sendBroadcast(intent);
        }
    }

    /**
     * Renders the rows of categoryList. getItemId returns the position, so item ids are not stable
     * across refreshes.
     */
    class FoodCategoryAdapter extends BaseAdapter {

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
            // Rows are inflated once and then reused. Each text field and the background are set
            // again below, so a recycled row keeps no stale data.
            if(convertView==null){
                convertView= LayoutInflater.from(FileShareMenuConfigActivity.this).inflate(R.layout.file_type_config_item_layout,null);
            }
            TextView number_tv=(TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv=(TextView) convertView.findViewById(R.id.name_tv);
            TextView sortTv=(TextView) convertView.findViewById(R.id.sort_tv);

            DocumentColumn category=categoryList.get(position);
            // Concatenating with "" turns the numbers into text. A null description therefore
            // shows as "null".
            number_tv.setText(category.getSortNo()+"");
            name_tv.setText(category.getName());
            if(isSelect){
                sortTv.setText(category.getTypeCount()+"");
            }else {
                sortTv.setText(category.getDescription()+"");
            }

            // Backgrounds alternate by position parity: rows 0, 2, 4 get one color and rows 1, 3,
            // 5 the other.
            if(position%2==0){
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            return convertView;
        }
    }
}
