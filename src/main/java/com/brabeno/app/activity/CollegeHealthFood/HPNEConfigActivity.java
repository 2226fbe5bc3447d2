/*
 * Shows the user's nutrient elements in a swipe-menu list and lets the user add, edit and delete
 * them on a server. onCreate binds the views, sets up the title bar and list, and then loads the
 * list with the refresh flag set. Every successful add, edit or delete calls onRefresh, which
 * reloads the whole list the same way. The isRefresh and isLoadMore flags pass between the code
 * that starts a load and the asynchronous callback, telling it whether to replace or append and
 * which list indicator to stop. Adding and editing both open AddNurientElementActivity with
 * request code 1000, and onActivityResult posts the returned element.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.NutrientElementListVo;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HPNEConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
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
     * Created in initView before the list is attached. It reads categoryList directly, so changes
     * to the list show only after notifyDataSetChanged.
     */
    private FoodHPNAdapter adapter;
    /**
     * Backing data for the adapter and the swipe menu; row positions from the list view index
     * straight into it.
     */
    private List<NutrientElement> categoryList = new ArrayList<NutrientElement>();
    /**
     * Reset to 1 on refresh and decremented whenever a load-more response brings nothing or fails.
     */
    private int currentPage = 1;
    /**
     * These flags are set before getNutrientElements is called and cleared by its callback. Each
     * outcome must reset them, or the matching list indicator keeps running.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_hpne_config_layout);
        // Binding must come before initTitle and initView, because both dereference the bound
        // fields, which are null until bound.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Marks this first load as a refresh, so the callback replaces categoryList instead of
        // appending to it.
        isRefresh = true;
        getNutrientElements("");
    }


    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("营养元素设置");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);

        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Pull-to-load is disabled, which leaves pull-to-refresh as the list gesture that reloads
        // data.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener(){
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index follows the order in which creator adds the items: 0 is edit and 1 is
                // delete.
                switch (index) {
                    case 0:
                        final NutrientElement nutrientElement = categoryList.get(position);
                        Intent intent = new Intent(HPNEConfigActivity.this,AddNurientElementActivity.class);
                        // The existing element is passed so the add screen can start from it. Its
                        // result returns to onActivityResult under request code 1000, the same
                        // code the add button uses.
                        intent.putExtra("ele",nutrientElement);
                        startActivityForResult(intent,1000);
                        break;
                    case 1:
                        final NutrientElement nutrientElement1 = categoryList.get(position);
                        // The element is captured before the dialog opens, so the delete acts on
                        // the row chosen at swipe time even if the list reloads while the dialog
                        // is showing.
                        new AlertView("确认删除", null, "取消", new String[]{"删除"},null, HPNEConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // This position is the dialog's item index and shadows the row
                                // position. Only index 0, the first of the other-button labels,
                                // starts the delete.
                                if(position == 0) {
                                    deleteNutrientElement(nutrientElement1.getId());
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

    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // Items are added edit first, then delete, which fixes the indices 0 and 1 handled in
            // onMenuItemClick.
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
            openItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(openItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };


    @Override
    public void onClick(View v) {
        // Clicks from the buttons given this listener in initTitle and initView arrive here. The
        // left button closes the screen.
        if (v == leftButton){
            finish();
        }else if(v == add_btn){
            // Unlike the edit path, no element extra is sent here.
            Intent intent = new Intent(HPNEConfigActivity.this,AddNurientElementActivity.class);
            startActivityForResult(intent,1000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request code 1000 are handled, so a cancelled child screen
        // changes nothing.
        if(requestCode==1000&&resultCode==RESULT_OK){
            NutrientElement nutrientElement =(NutrientElement)data.getSerializableExtra("ele");
            // Only elements with an empty id are checked against existing names, using exact,
            // case-sensitive equals. Example: a new element named Zinc is rejected if the list
            // already holds Zinc, but it is accepted if the list holds only zinc. An element that
            // has an id skips this check.
            if(nutrientElement!=null&&TextUtils.isEmpty(nutrientElement.getId())){
                for(NutrientElement element:categoryList){
                         if(element.getName().equals(nutrientElement.getName())){
                             showCustomToast("已经有该元素了");
                             return;
                         }
                }
            }
            if(nutrientElement!=null){
                // The save endpoint takes a list wrapper, so the single element is wrapped in a
                // one-item list before it is posted.
                NutrientElementListVo nutrientElementListVo = new NutrientElementListVo();
                List<NutrientElement> nutrientElements = new ArrayList<>();
                nutrientElements.add(nutrientElement);
                nutrientElementListVo.setList(nutrientElements);
                AddNutrientElement(nutrientElementListVo);
            }
        }
    }

    /**
     * 查询营养元素
     * @param searchQuery
     */
    private void getNutrientElements(String searchQuery){
        // showProcess is matched by stopProcess at the start of onSuccess and inside onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // An empty query adds no search parameter. Every call in this class passes an empty
        // string, so the request asks for the list without a search term.
        if(!TextUtils.isEmpty(searchQuery)){
            params.addQueryStringParameter("search",searchQuery);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NUTRIENT_ELEMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A response without code 200 or without a body goes to the else branch, which
                    // shows the server's message and resets the flags.
                    if(jsonObject.getInt("code")==200&&jsonObject.has("body")){
                        List<NutrientElement> nutrientElements = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),NutrientElement.class);
                        if (nutrientElements != null && nutrientElements.size() > 0) {
                            // The two flags are checked independently. If neither is set,
                            // categoryList is left unchanged, but the adapter is still notified.
                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(nutrientElements);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                categoryList.addAll(nutrientElements);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result on refresh clears the list. For example, deleting
                            // the only element makes the reload return nothing, and the row
                            // disappears. On load-more, the list is kept and the page counter
                            // steps back.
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
                    }else{
                        showCustomToast(jsonObject.optString("message"));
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
     * 创建更新营养元素
     * @param data
     */
    private void AddNutrientElement(NutrientElementListVo data){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        try {
            // The element is sent as a UTF-8 JSON body with a matching Content-Type header, while
            // the credentials go in the query string.
            String json = JSONBuilder.getBuilder().toJson(data);
            StringEntity stringEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_OR_UPDATE_NUTRIENT_ELEMENT,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On success the list is reloaded through onRefresh instead of being patched
                    // locally, so the element appears as the server stored it. If there is no
                    // connection at that moment, onRefresh only shows a toast.
                    if(jsonObject.getInt("code") == 200){
                            showCustomToast("提交成功！");
                            onRefresh();
                    }else{
                        showCustomToast("提交失败！");
                    }

                }catch (Exception e){
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    /**
     * 删除营养元素
     * @param id
     */
    private void deleteNutrientElement(String id){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        // The element id goes in a query parameter of the DELETE request, and no body is sent.
        params.addQueryStringParameter("id",id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_NUTRIENT_ELEMENT,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if(jsonObject.getInt("code") == 200){
                        showCustomToast("删除成功！");
                        // The deleted row is removed by reloading the whole list; if the reload
                        // comes back empty, the refresh branch clears the list.
                        onRefresh();
                    }else{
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

    @Override
    public void onRefresh() {
        // Without a connection no request is made, and the flags and page counter stay as they
        // were.
        if (!NetworkState.hasInternet(HPNEConfigActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            isRefresh = true;
            // Setting isRefresh and resetting currentPage to 1 makes the callback replace the list
            // instead of appending to it.
            currentPage = 1;
            getNutrientElements("");
        }
    }

    @Override
    public void onLoadMore() {
        // This only checks connectivity: it starts no request and sets no flag.
        if (!NetworkState.hasInternet(HPNEConfigActivity.this)) {
            showCustomToast("当前无可用网络");
        }
    }

    class FoodHPNAdapter extends BaseAdapter{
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
            // The row position is used as the id, so ids are not stable across reloads or
            // deletions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflated with a null parent, so layout parameters on the item layout's root are
                // not applied. Recycled rows are reused as they are.
                convertView = LayoutInflater.from(HPNEConfigActivity.this).inflate(R.layout.food_hpn_config_item_layout, null);

            }
            // Child views are looked up on every call because no holder is kept on the row.
            TextView numberText =(TextView) convertView.findViewById(R.id.number_text);
            TextView hpnNameText =(TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView unitText =(TextView) convertView.findViewById(R.id.unit_text);
            TextView sortText =(TextView) convertView.findViewById(R.id.sort_text);
            TextView descTv =(TextView) convertView.findViewById(R.id.desc_tv);

            NutrientElement nutrientElement = categoryList.get(position);

            numberText.setText(nutrientElement.getNumber());
            hpnNameText.setText(nutrientElement.getName());
            // Appending an empty string passes the sort number as text. An int passed straight to
            // setText would be read as a string resource id.
            sortText.setText(nutrientElement.getSortNo()+"");
            unitText.setText(nutrientElement.getUnit());
            descTv.setText(nutrientElement.getFunction());
            return convertView;
        }
    }
}
