/*
 * Lists the canteen window configurations of one chosen college in a swipe-menu list, where each
 * row offers edit and delete actions. The college is kept in et_college: its text is the display
 * name and its tag is the id sent as collegeId. Add and edit both open
 * AddCollegeCardConfigActivity with request code 1000, and an OK result from it reloads the list.
 * A successful delete and a new college picked through SelectCollegeActivity also reload it.
 * Pull-to-refresh sets isRefresh and resets the page to 1, and the single fetch callback reads the
 * isRefresh and isLoadMore flags to decide whether to replace or append rows and which list
 * indicator to stop.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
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

public class CardConfigListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.ll_college)
    LinearLayout ll_college;
    @Bind(R.id.et_college)
    TextView et_college;
    @Bind(R.id.add_btn)
    ImageButton add_btn;
    private CardConfigAdapter adapter;
    /**
     * Backing data for the adapter and for the swipe-menu positions. A refresh replaces its
     * contents and a load-more appends to it, and adapter.notifyDataSetChanged must follow every
     * change.
     */
    private List<CollegeMessHallName> categoryList = new ArrayList<CollegeMessHallName>();
    /**
     * Set to 1 on each refresh. When a load-more returns nothing or fails, it is stepped back by
     * one so that the same page is asked for again, for example 2 back to 1.
     */
    private   int currentPage = 1;
    private   int pageSize=0;
    private int totalPage=0;
    /**
     * Set before a request and read and cleared in its callback. Each branch of the callback
     * resets whichever flag is set, so the next pull starts from a clean state.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding has to come before initTitle and initView because both touch the bound fields.
        // onRefresh comes last so that the adapter and listener exist before the first response
        // arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_card_config_list_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        onRefresh();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("高校餐厅窗口配置列表");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setVisibility(View.GONE);

    }

    private void initView() {
        ll_college.setOnClickListener(this);
        // The list starts on the logged-in user's own college. The request uses the tag, while the
        // text is only shown to the user.
        et_college.setText(AppConstants.USERINFO.getCollege().getXxmc());// 获取school
        et_college.setTag(AppConstants.USERINFO.getCollegeId());
        adapter = new CardConfigAdapter();
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is switched on, so the list offers no load-more gesture.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setMenuCreator(creator);
        // listener item click event
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The index follows the order in which creator adds the items, so 0 is edit and 1
                // is delete. Reordering the items there would swap these actions.
                switch (index) {
                    case 0:
                        // position indexes categoryList directly, matching the adapter's getItem.
                        CollegeMessHallName collegeMessHallName = categoryList.get(position);
                        Intent intent = new Intent(CardConfigListActivity.this,AddCollegeCardConfigActivity.class);
                        intent.putExtra("messhall",collegeMessHallName);
                        // Edit shares request code 1000 with add, so onActivityResult refreshes
                        // after either one.
                        startActivityForResult(intent,1000);
                        break;
                    case 1:  // 删除
                        final CollegeMessHallName collegeMessHallName1 = categoryList.get(position);
                        // The dialog has a cancel button and a single-entry destructive array. The
                        // captured final item keeps the id, because position is reused by the
                        // inner callback's parameter name.
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, CardConfigListActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // Only the first destructive entry sends the delete request, and
                                // no other position sends anything.
                                if (position1 == 0) {
                                    deleteCollegeMessHallNameById(collegeMessHallName1.getId()); // 请求删除窗口配置
                                }
                            }
                        }).show();
                        break;

                }
            }
        });
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the clicked view with the bound fields.
        if (v == leftButton){
            finish();
        }else if (v == ll_college) {// 选择高校
            Intent intent = new Intent(CardConfigListActivity.this, SelectCollegeActivity.class);
            // The REQUESTFROM extra is passed through unchanged to SelectCollegeActivity.
            intent.putExtra("REQUESTFROM", 0x12c);
            startActivityForResult(intent, REQUESTCODE_SELECTSCHOOL);
        }else  if(v==add_btn){
            // A new configuration needs a college id in the tag, which is normally seeded in
            // initView. The id is passed as the collegeId extra, while edit passes the whole row
            // as messhall.
            if(et_college.getTag()==null || TextUtils.isEmpty(et_college.getTag().toString())) {
                showCustomToast("请选择学校");
            }else {
                startActivityForResult(new Intent(this, AddCollegeCardConfigActivity.class).putExtra("collegeId", et_college.getTag().toString()),1000);
            }
        }
    }

    /**
     * 创建菜单
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            openItem.setWidth(dp2px(120));
            // set item title
            openItem.setTitle("编辑");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(CardConfigListActivity.this.getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(openItem);
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(CardConfigListActivity.this.getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Reads categoryList directly rather than a copy, so the list and the adapter must be changed
     * together on the main thread.
     */
    class CardConfigAdapter extends BaseAdapter{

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
            // The row position doubles as the id, so ids shift when rows are removed or reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                // A recycled convertView is reused, and a new row is inflated only when none is
                // given. The row views are looked up again on each call.
                convertView = LayoutInflater.from(CardConfigListActivity.this).inflate(R.layout.card_config_list_item_layout,null);
            }
            TextView sortTv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView moneyTv = (TextView) convertView.findViewById(R.id.money_tv);

            CollegeMessHallName collegeMessHallName = categoryList.get(position);
            // The shown number is one-based, so position 0 displays "1".
            sortTv.setText(position+1+"");
            nameTv.setText(collegeMessHallName.getName()==null?"":collegeMessHallName.getName());
            countTv.setText(collegeMessHallName.getCount()+"");
            // The money_tv view shows the window number, and a null window number becomes an empty
            // string.
            moneyTv.setText(collegeMessHallName.getWindowNo()!=null?collegeMessHallName.getWindowNo():"");

            return convertView;
        }
    }

    /**
     * This request code is kept distinct from 1000 so that a returning college pick is told apart
     * from an add or edit.
     */
    private static final int REQUESTCODE_SELECTSCHOOL = 1001;// 选择高校信息
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Canceled results leave the list as it is, and only RESULT_OK triggers a reload.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();

        }else if (requestCode==REQUESTCODE_SELECTSCHOOL && resultCode == RESULT_OK) {// 高校
            // The returned college code is read from the KEY_COLLEGECODE extra, and its name is
            // looked up for display. Writing the code into the tag makes the following onRefresh
            // fetch that college.
            String schoolNo = data.getExtras().get("KEY_COLLEGECODE").toString();
            et_college.setText(SelectCollegeActivity.getCollegeNameById(CardConfigListActivity.this, schoolNo));
            et_college.setTag(schoolNo);
            /** 加载高校信息 */
            onRefresh();
        }
    }


    /**
     * 获取窗口配置
     * */
    private void getCardConfig(int currentPage, String collegeId) {
        // The progress indicator is shown first, so every exit path below calls stopProcess. The
        // collegeId query value comes from et_college's tag.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // With no tag the method stops before any request, hiding progress and asking for a
        // school. isRefresh stays set in that case.
        if(et_college.getTag()!=null) {
            requestParams.addQueryStringParameter("collegeId", et_college.getTag().toString());
        }else {
            stopProcess();
            showCustomToast("请选择学校");
            return;
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CARD_CONFIG_BY_CID,requestParams
                ,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jasonObject = new JSONObject(responseInfo.result);
                            // Rows are parsed only when the response has code 200 and a body key,
                            // and the body is decoded into a list of CollegeMessHallName.
                            if(jasonObject.getInt("code") == 200 && jasonObject.has("body")){
                                List<CollegeMessHallName> collegeMessHallNames = JSONBuilder.getBuilder().jsonToObjects(jasonObject.optString("body"),CollegeMessHallName.class);
                                if (collegeMessHallNames != null && collegeMessHallNames.size()>0){
                                    // A refresh replaces the rows and a load-more appends them,
                                    // and the matching indicator is stopped in each case.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(collegeMessHallNames);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }if (isLoadMore) {
                                        categoryList.addAll(collegeMessHallNames);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    // An empty refresh clears the old rows, so a college with no
                                    // configurations shows an empty list instead of the previous
                                    // college's rows.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty load-more undoes the page increment and reports
                                    // that there is no more data.
                                    if(isLoadMore){
                                        CardConfigListActivity.this.currentPage=CardConfigListActivity.this.currentPage-1;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }

                            }else{
                                // When the server reports an error, its message is shown and the
                                // current rows are kept. Only the indicators and the page count
                                // are reset.
                                showCustomToast(jasonObject.optString("message"));
                                if(isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    CardConfigListActivity.this.currentPage=CardConfigListActivity.this.currentPage-1;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }

                        } catch (Exception e) {
                            // A parse error or a missing code gets the same cleanup as a server
                            // error, followed by a generic error toast.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                CardConfigListActivity.this.currentPage=CardConfigListActivity.this.currentPage-1;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure resets the flags and the page count just as an error
                        // response does, and then hides progress.
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            CardConfigListActivity.this.currentPage=CardConfigListActivity.this.currentPage-1;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });

    }

    /**
     * 删除高校窗口配置
     * */
    private void deleteCollegeMessHallNameById(String id){
        // The delete request is sent as a DELETE with the row id. The local list is not edited: on
        // code 200 onRefresh reloads it from the server, so the rows and their positions come only
        // from the fetch.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CARD_CONFIG_BY_ID,requestParams
                ,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if(object.getInt("code")==200){
                                showCustomToast("删除成功！");
                                onRefresh();
                            }else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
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
        // With no network, the pull indicator is stopped and no request is sent, so isRefresh
        // stays unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        // The flag is set before the call so that the callback replaces the rows, and the page
        // returns to 1.
        isRefresh=true;
        currentPage=1;
        getCardConfig(currentPage,"");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
