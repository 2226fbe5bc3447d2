/*
 * Shows a paged, pull-to-refresh list of businesses from the server, filtered by one of three
 * audit-status tabs. Setup waits for the first onResume after onCreate. It then registers for
 * location updates, and every non-null fix triggers a fetch. getData sends the selected tab index
 * as auditStatus along with that tab's page counter, appends the returned page to the shared data
 * list and advances the counter. Refresh and tab switches clear the list and reset the counter to
 * 1 before fetching. MyAdapter renders rows from that same list, and each row's phone icon dials
 * the business's mobile number.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the back button and the tabs are routed to onClick, and App delivers location fixes to
 * getLocation.
 */
public class BusinessListActivity extends NormalActivity implements View.OnClickListener,App.YDTLocationListener{
    private XSwipeMenuListView listView ;
    private List<Business> data;
    private MyAdapter adapter;
    private TextView tv_current_loc;
    private LinearLayout tab;
    /**
     * ADD is the request code and ADD_BACK the result code that onActivityResult must see together
     * before it reloads.
     */
    private static final int ADD = 0x03e8;
    private static final int ADD_BACK = 0x03e9;
    /**
     * Index of the selected tab, from 0 to 2. It is sent as auditStatus and also picks the slot in
     * pageNum.
     */
    private int currentIndex;
    /**
     * Holds the last response from onBack, including a null one.
     */
    private BusinessReponse businessAuditCountVo;
    private TextView title;
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Lets initTitle and initViews run once per created instance, on the first onResume, rather
     * than on every resume.
     */
    private boolean isOnCreate = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.business_list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            initTitle();
            initViews();
        }

    }

    /**
     * Next page to request for each of the three tabs. It is reset to 1 on refresh or tab switch
     * and incremented after every successful reply, even an empty one.
     */
    int[] pageNum = new int[3];
    private void initTitle(){
        ImageButton leftBtn = (ImageButton)findViewById(R.id.go_back);
        title = (TextView)findViewById(R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("商户列表");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftBtn.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(R.id.right_btn);
        rightText.setVisibility(View.GONE);
        rightText.setText("我的发布");
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    /**
     * The location listener is registered before location is started so that the first fix reaches
     * getLocation. The data list is created before the adapter because getCount reads it.
     */
    private void initViews(){
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        for(int i = 0;i<pageNum.length;i++){
            pageNum[i] = 1;
        }
        data = new ArrayList<Business>();
        listView = (XSwipeMenuListView)findViewById(R.id.lv);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the counter reset before fetching, so page 1 replaces
                // the old rows instead of being appended to them.
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Uses the current counter, which onBack already moved past the last loaded page,
                // so the next page is appended.
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen without passing the tapped item.
                Intent intent = new Intent(context,BusinessDetailActivity.class);
                startActivity(intent);
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Builds the swipe menu for each row. The grey item is added before the orange
                // one, so menu index 0 is the grey item and index 1 is the orange one.
                SwipeMenuItem item = new SwipeMenuItem(
                        getApplicationContext());
                // set background
                item.setBackground(new ColorDrawable(Color.parseColor("#f0ad2a")));
                // set item width
                item.setWidth(dp2px(90));

                item.setTitle("解锁");
                // set item title fontsize
                item.setTitleSize(18);
                // set item title font color
                item.setTitleColor(Color.WHITE);
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#a2a2a2")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitleSize(18);
                openItem.setTitle("锁定");
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                menu.addMenuItem(item);

            }
        };
// set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the data list, and index is the menu item's order as added in
                // the creator.
                final Business item= data.get(position);
                switch (index) {
                    case 0:
                        // okButton, cancelButton and dialog are inherited fields that are used
                        // right after CustomDialog is called. In both cases cancel only dismisses
                        // the dialog.
                        CustomDialog(context, "提示", "确认删除该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;

                    case 1:
                        CustomDialog(context, "提示", "确认撤销该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        // The tab bar is built last with tab 0 highlighted, which matches currentIndex starting at
        // 0.
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        tab = (LinearLayout) this.findViewById(R.id.tab);
        addTab(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_tab_1:
                // All three tabs share the id tv_tab_1, so this case handles each of them. The tab
                // is told apart by the Integer tag set in addTab.
                int index = (Integer) v.getTag();
                currentIndex = index;
                // Rebuilds the whole tab bar to move the highlight, then reloads that tab from
                // page 1.
                addTab(index);
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;
                getData();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this code pair triggers a reload. It appends the next page and does not refresh the
        // list.
        if(requestCode == ADD &&resultCode == ADD_BACK){
            getData();
        }
    }

    private void setData(){
        getData();
    }

    /**
     * Stops both indicators because the same callbacks serve both refresh and load-more.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Reads the activity's data list directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        public MyAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view. The ViewHolder constructor stores
            // itself as the view's tag, and getTag reads it back.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 输入布局文件
                convertView = layoutInflater.inflate(R.layout.business_list_item, parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Business item = (Business) this.getItem(position);
            // A null item blanks the texts so a recycled view does not keep the previous row's
            // values.
            if(item != null){
                holder.tv.setText(item.getName());
                holder.tv2.setText(item.getAddress());
                holder.tv3.setText(item.getCreateTime());
            }else {
                holder.tv.setText("");
                holder.tv2.setText("");
                holder.tv3.setText("");
            }
            if(item != null){
                // ImageLoader loads the thumbnail asynchronously with the app's portrait display
                // options. A null item gets the launcher icon instead.
                ImageLoader.getInstance().displayImage(item.getSmallImageUrl(),holder.img,App.getPortraitImageLoaderDisplayOpition());//加载图片
            }else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }


            // The listener is replaced on every bind, so a recycled view dials the row it
            // currently shows. item is final so the listener can capture it.
            holder.img12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a null mobile number shows the toast. Any non-null string is passed to
                    // dialTelephone.
                    if(item != null && item.getMobile() != null){
                        String telNum = item.getMobile();
                        dialTelephone(telNum);
                    }else {
                        showCustomToast("电话号码为空哦.");
                    }
                }
            });
            return convertView;
        }
        /**
         * Caches the row's child views so findViewById runs only once per inflated view.
         */
        class ViewHolder {
            CircleImageView img;
            TextView tv;
            TextView tv2;
            TextView tv3;
            ImageView img12;
            public ViewHolder(View view) {
                this.tv = (TextView) view.findViewById(R.id.tv);
                this.tv2 = (TextView) view.findViewById(R.id.tv2);
                this.tv3 = (TextView) view.findViewById(R.id.tv3);
                this.img = (CircleImageView) view.findViewById(R.id.img);
                this.img12 = (ImageView) view.findViewById(R.id.img12);
                view.setTag(this);
            }
        }

    }

    /**
     * count is the index of the tab to highlight. All three tabs are recreated, each one third of
     * the display width; for example, 1080 px gives tabs 360 px wide.
     */
    private void addTab(int count){
        tab.removeAllViews();
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        for(int i = 0;i<3;i++){
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tv = (TextView) layout.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(this);

            // The tab's position is boxed as its tag, and onClick reads it back as the new
            // currentIndex.
            tv.setTag(Integer.valueOf(i));
            TextView tvBottom = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);
            switch (i){
                case 0:
                    tv.setText("未审批");
                    break;
                case 1:
                    tv.setText("已通过");
                    break;
                case 2:
                    tv.setText("未通过");
                    break;
                case 3:
                    tv.setText("本日");
                    break;
            }



            // The selected tab gets white text and a yellow underline. The other tabs get light
            // grey text and a transparent underline.
            if(i == count){
                tv.setTextColor(Color.WHITE);
                tvBottom.setBackgroundColor(Color.parseColor("#fbda6b"));
            }else {
                tv.setTextColor(Color.parseColor("#eeeeee"));
                tvBottom.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.addView(layout, params);
        }
    }

    /**
     * Caches the coordinates and address from a non-null fix. The label gets the address padded
     * with three spaces on each side, or just three spaces when the address is null.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            // The view may not be bound yet if a fix arrives early.
            if(tv_current_loc != null)
                tv_current_loc.setText(address != null?"   " + address + "   ":"   ");
            // Each fix fetches with the current tab's counter, so repeated fixes append further
            // pages.
            getData();
        }
    }

    /**
     * Builds a GET query from the user id, the token id, the tab index and that tab's page. For
     * example, the second page of tab 1 sends auditStatus=1 and pageNum=2.
     */
    private void getData(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("auditStatus", currentIndex + "");
        params.addQueryStringParameter("pageNum",pageNum[currentIndex] + "");
        HttpTools.request(context, Config.GET_BUSINESS_LIST, params, HttpRequest.HttpMethod.GET, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
            @Override
            public void onBack(BusinessReponse obj, List<BusinessReponse> objs, int totaoCount) {
                // Stops the indicators first, whatever the reply contains.
                stopListViewLoadMore();
                // The counter advances even when the page is empty or the response is null.
                pageNum[currentIndex]++;
                // Only a non-empty page is appended. The title count shows the size of this page
                // alone: if page 2 returns 10 rows, the title reads (10) while the list holds 20.
                if(obj != null && obj.getBusinessList() != null &&obj.getBusinessList().size() > 0){
                    data.addAll(obj.getBusinessList());
                if(title != null)
                    title.setText(""+ "商户列表" + "(" + obj.getBusinessList().size() + ")");
                }
                adapter.notifyDataSetChanged();
                businessAuditCountVo = obj;
            }

            @Override
            public void onFail(String error) {
                // On failure the counter is not advanced, so the next load-more requests the same
                // page again.
                stopListViewLoadMore();
            }
        });
    }
}
