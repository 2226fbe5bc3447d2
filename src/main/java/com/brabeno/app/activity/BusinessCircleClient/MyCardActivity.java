/*
 * Shows the signed-in user's coupons in a pull-to-refresh, load-more list with a row of three
 * status tabs. The first onResume builds the title bar, the list with four adapters (one per tab
 * index, each over its own list), and the tabs. It then registers a broadcast receiver and asks
 * for page 1 of the current tab. getData sends a GET whose search type comes from currentIndex and
 * whose page comes from pageNum. Its callback advances pageNum, stores the server's page total,
 * and either replaces the tab's list and swaps its adapter in (first page) or appends to it. Tab
 * clicks, the list listeners, the receiver and that callback all share currentIndex, pageNum and
 * pageTotal.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.CouponMembership;
import com.brabeno.app.model.CouponMembershipPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends NormalActivity implements View.OnClickListener{

    private XSwipeMenuListView listView;

    private TextView title;
    /**
     * Request code that onActivityResult checks, together with ADD_BACK as the result code, before
     * it fetches again for the current tab.
     */
    private static final int ADD = 1000;

    private static final int ADD_BACK = 1001;
    private double latitude;
    private double longitude;
    private String address ;
    private TextView tv_current_loc;
    private BusinessReponse businessReponse;
    private static final int SHOWAUTHMENU = 0;
    private static final int SHOWLOCKMENU = 1;
    private static final int SHOWUNLOCK = 2;
    /**
     * adapter, adapter1, adapter2 and adapter3 wrap data, data1, data2 and data3 for tab indexes 0
     * to 3; the getData callback puts the one that matches currentIndex into listView.
     */
    private MyAdapter adapter1,adapter2,adapter,adapter3;
    /**
     * Set in onCreate and cleared by the first onResume, so view setup, receiver registration and
     * the first fetch run once per instance rather than on every return to the foreground.
     */
    private boolean isOnCreate = false;

    private LinearLayout tab;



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
            isOnCreate = false ;
            // Order matters: initViews creates the lists, adapters and tab container that
            // getData's callback and the receiver's addTab call rely on, so it must run before
            // registerReceiver and getData.
            initTitle();
            initViews();
            registerReceiver();
            getData();
        }
    }

    private void initTitle() {
        ImageButton mBackBtn = (ImageButton)findViewById(R.id.title_left_btn);

        title = (TextView) findViewById(R.id.titleTxt);
        mBackBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("我的优惠券");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        mBackBtn.setOnClickListener(this);
        TextView title_left_text=(TextView)findViewById(R.id.title_left_text);
        title_left_text.setVisibility(View.VISIBLE);
        title_left_text.setText("");
        title_left_text.setTextColor(Color.WHITE);
        title_left_text.setOnClickListener(this);
    }


     /**
      * Per tab index, pageNum is the next page to request and pageTotal is the last page count the
      * server reported; both start at 1, so the first request always asks for curPage 1.
      */
     int [] pageNum = new int[4];
     int [] pageTotal = new int[4];
    private void initViews() {
        for (int i = 0;i < pageNum.length;i++){
            pageNum[i] = 1;
        }
        for (int j = 0;j < pageTotal.length;j++){
            pageTotal[j] = 1;
        }
        data = new ArrayList<CouponMembership>();
        data1 = new ArrayList<CouponMembership>();
        data2 = new ArrayList<CouponMembership>();
        data3 = new ArrayList<CouponMembership>();
        listView = (XSwipeMenuListView) findViewById(R.id.list_business);
        adapter = new MyAdapter(this,data);
        adapter1 = new MyAdapter(this,data1);
        adapter2 = new MyAdapter(this,data2);
        adapter3 = new MyAdapter(this,data3);
        // The tab 0 adapter is shown first, matching currentIndex's default of 0.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets only the current tab's page to 1; after the callback increments
                // it to 2, the response is treated as a first page and replaces the list instead
                // of appending.
                pageNum[currentIndex] = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load more leaves pageNum as it is, because after each successful response it
                // already points at the next page to fetch.
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // The whole CouponMembership is passed to the detail screen under the key
                   // "item"; nothing opens when the position yields null.
                   CouponMembership item = (CouponMembership) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,MyCardListDetailActivity.class);
                if(item !=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        tab = (LinearLayout) findViewById(R.id.tab);
        // Builds the tab strip with the first tab underlined, consistent with the tab 0 adapter
        // set above.
        addTab(0);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_btn:
            finish();
            break;
        case R.id.title_left_text:
            finish();
            break;
        case R.id.tv_tab_1:
            // The tag is the loop index that addTab gave each tab view, so it is 0, 1 or 2 here.
            currentIndex = (Integer) v.getTag();
            // The strip is rebuilt so the underline moves to the clicked tab.
            addTab(currentIndex);
            data.clear();
            adapter.notifyDataSetChanged();
            // Resetting to 1 makes getData request curPage 1 and makes the callback swap in this
            // tab's adapter with fresh contents.
            pageNum[currentIndex] = 1;
            getData();
            break;
        default:
            break;
        }
    }

    private List<CouponMembership> data,data1,data2,data3;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other request or result code leaves the list untouched.
        if (this.ADD == requestCode) {
            if (this.ADD_BACK == resultCode) {
            getData();
            }
        }
    }

    /**
     * Renders one row per CouponMembership from the list it was given. It keeps a reference to the
     * activity's list rather than a copy, so clear and addAll in getData change what it shows once
     * notifyDataSetChanged or setAdapter is called.
     */
    class MyAdapter extends BaseAdapter{
        private List<CouponMembership> data;
        private Context context;
        
        public MyAdapter(Context context,List<CouponMembership> data){
            this.context = context;
            this.data = data;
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
            ViewHolder holder = null;
            // A holder is only built for a freshly inflated row; its constructor stores itself as
            // the view's tag, which is why the next line can read the holder back for both new and
            // recycled rows.
            if(convertView == null){
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.card_list_item, parent,
                        false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            final CouponMembership item = data.get(position);
            if(item != null){
                // recycled rows must not keep the "go use" listener of a previous item
                holder.tv_state.setOnClickListener(null);
                // Every link in the business-to-small-image chain is checked. Any gap falls back
                // to the launcher icon, so a recycled row never keeps the previous item's picture.
                if(item != null && item.getBusiness() != null&& item.getBusiness().getImage() !=null
                    && item.getBusiness().getImage().size() > 0 && item.getBusiness().getImage().get(0).getSmall() != null){
                    ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), holder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
                }else{
                    holder.iv_icon.setImageResource(R.drawable.ic_launcher);
                }
                if(item.getBusiness() !=null){
                    holder.tv_name.setText((item.getBusiness().getName() == null ? "" : item.getBusiness().getName()));
                }else{
                    holder.tv_name.setText("");
                }
                if(item.getCoupon() != null){
                    holder.tv_price.setText("￥"+item.getCoupon().getReduction());
                }else{
                    holder.tv_price.setText("");
                }
                holder.tv_content.setText((item.getCouponName() == null ? "" : item.getCouponName()));
                // Only the first 10 characters of the expiry text are shown. For example, a
                // 19-character value keeps characters 0 to 9. A value of 10 characters or fewer,
                // or a missing one, leaves only the label.
                if(item.getCoupon() !=null &&item.getCoupon().getExpiryDate() !=null && item.getCoupon().getExpiryDate().length() > 10){
                    holder.tv_date.setText("有效期至"+"\n"+item.getCoupon().getExpiryDate().substring(0, 10));
                }else{
                    holder.tv_date.setText("有效期至");
                }
                if(position == 11){
                    holder.tv_state.setText("已过期");
                   
                }
                // State precedence: expired wins, then status 1 (grey, used), then status 0 (red,
                // with a tap handler). Any other status, or a missing coupon, gets the red
                // "invalid" label.
                if(item.getCoupon() != null){
                    if(item.getCoupon().isExpired()){ //过期
                        holder.tv_state.setText("已过期");
                        holder.rl0.setBackgroundColor(Color.parseColor("#c7c7c7"));
                    }else if(item.getStatus() ==1){//已使用
                        holder.tv_state.setText("已使用");
                        holder.rl0.setBackgroundColor(Color.parseColor("#c7c7c7"));
                    }else if(item.getStatus() ==0){//未使用
                        holder.tv_state.setText("去使用");
                        holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
                        // Tapping the label opens the shop menu with this item's business as the
                        // "business" extra, or shows a toast when the item has no business.
                        holder.tv_state.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if(item.getBusiness()!=null){
                                       startActivity(new Intent(MyCardActivity.this, ShopMenuActivity.class).putExtra("business", item.getBusiness()));
                                    }else{
                                        showCustomToast("店铺不存在");
                                    }
                            }
                        });
                        
                    }else{
                        holder.tv_state.setText("已失效");
                        holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
                    }
                }else{
                    holder.tv_state.setText("已失效");
                    holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
                }
            }else{
                // For a null item the text fields are blanked and the progress ring is zeroed, so
                // a recycled row shows no stale data.
                holder.tv_name.setText("");
                holder.tv_price.setText("");
                holder.tv_content.setText("");
                holder.tv_content.setText("");
                holder.progressBar.setProgress(0);
            }

            // A new listener is set on every bind, capturing this row's item; it opens the detail
            // screen with only the coupon id, under request code 1101.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,CardListDetailActivity.class);
                    if(item !=null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponId",item.getCouponId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1101);
                    }
                }
            });
            return convertView;
        }

        /**
         * Looks up the row's views once per inflated row and configures the progress ring
         * (colours, max 100) before hiding it; the date view is forced visible.
         */
        class ViewHolder{
            CircleImageView iv_icon ;//图像
            TextView tv_name ;
            TextView tv_date ;// 卡券日期
            TextView tv_state ;// 卡券状态
            TextView tv_content ;// 卡券内容
            TextView tv_price ;//优惠价格
            RoundProgressBar progressBar; // 进度条
            RelativeLayout rl0;
            public ViewHolder(View view){
                iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
                rl0=(RelativeLayout)view.findViewById(R.id.rl0);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                progressBar = (RoundProgressBar) view.findViewById(R.id.img);
                progressBar.setCricleColor(Color.parseColor("#333333"));  // 圆环颜色  
                progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));
                progressBar.setTextColor(Color.parseColor("#ffffff"));
                progressBar.setMax(100);
                tv_date.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                view.setTag(this);
            }
        }
    }
    private int currentIndex;
    
    /**
     * Both footers are released because the same getData callback serves pull-to-refresh and
     * load-more, and either may be pending.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }


    
    
    /**
     * Rebuilds the tab strip from scratch on each call: three tabs, each tagged with its index and
     * routed to onClick, with only the tab at position getting the coloured underline.
     */
    private void addTab(int position) {
        tab.removeAllViews();
        // Each tab gets a third of the display width in pixels; for example, a 1080 px wide screen
        // gives 360 px tabs, with any remainder left unused.
        int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        for(int i = 0;i < 3; i++){
            RelativeLayout relativelayout0 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            relativelayout0.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tv_tab_1 = (TextView) relativelayout0.findViewById(R.id.tv_tab_1);
            tv_tab_1.setOnClickListener(this);
            tv_tab_1.setTag(i);
            TextView tv_tab_bottom_text = (TextView) relativelayout0.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
            case 0:
                tv_tab_1.setText("未使用");
                break;
            case 1:
                tv_tab_1.setText("已使用");
                break;
            case 2:
                tv_tab_1.setText("已过期");
                break;
            case 3:
                tv_tab_1.setText("待审批");
                break;
            default:
                break;
            }
            if(i == position){
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            }else{
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / 3,  LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.addView(relativelayout0, param);
        }
    }

    /**
     * Builds and sends the coupon-list request for the current tab, honouring the per-tab page
     * counters; only the callback changes the lists or page counters.
     */
    private void getData(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // Maps tab index to the server's search type: 0 to 1, 1 to 2, 2 to 3, and 3 (or anything
        // else) to 0.
        params.addQueryStringParameter("searchType", ""+((currentIndex == 0) ? 1 : (currentIndex == 1 ? 2 : (currentIndex == 2 ? 3 : (currentIndex==3?0: 0)))));
        // pageNum holds the next page to ask for. With pageTotal 3, pageNum 3 requests curPage 3,
        // and pageNum 4 stops with a toast instead of a request. Both list footers are released
        // either way.
        if(pageNum[currentIndex]!=1){
            if(pageNum[currentIndex]>pageTotal[currentIndex]){
                this.showCustomToast("没有更多数据了");
                stopListViewLoadMore();
                return;
            }else{
                params.addQueryStringParameter("curPage", ""+pageNum[currentIndex]);
            }
        }else if(pageNum[currentIndex]==1){
            params.addQueryStringParameter("curPage", ""+pageNum[currentIndex]);
        }
        // The tab is captured at send time. If the user switches tabs before the response arrives,
        // the response is dropped after the footers are released, so it cannot land in the wrong
        // list or advance the wrong counter.
        final int requestIndex = currentIndex;
        HttpTools.request(context, Config.GET_MY_CARD_LIST, params, HttpRequest.HttpMethod.GET, 
        		CouponMembershipPage.class, null, true, new CallBack<CouponMembershipPage>() {

			@Override
			public void onBack(CouponMembershipPage t, List<CouponMembershipPage> dataes, int totalPage) {
                stopListViewLoadMore();
                if(requestIndex != currentIndex){
                    return;
                }
                // The counter advances before the body is inspected, even when t is null. A
                // response to curPage 1 therefore leaves pageNum at 2, which is what the
                // first-page checks below test for.
                pageNum[currentIndex]++;
                if(t !=null){
                	// The server's total page count becomes the limit that getData checks before
                	// asking for later pages.
                	pageTotal[currentIndex] = t.getTotalPage();
                    if(t.getList()!=null){
                        if(currentIndex == 0){
                            if(pageNum[currentIndex] == 2){
                                data.clear();
                                data.addAll(t.getList());
                                // The adapter is set rather than just notified, because each tab
                                // has its own adapter; after a tab switch or refresh this puts the
                                // tab's freshly filled list on screen.
                                listView.setAdapter(adapter);
                            }else{
                                data.addAll(t.getList());
                                adapter.notifyDataSetChanged();
                            }
                            
                        }else if(currentIndex == 1){
                            if(pageNum[currentIndex] == 2){
                                data1.clear();
                                data1.addAll(t.getList());
                                listView.setAdapter(adapter1);
                            }else{
                                data1.addAll(t.getList());
                                adapter1.notifyDataSetChanged();
                            }
                            
                        }else if(currentIndex == 2){
                            if(pageNum[currentIndex] == 2){
                                data2.clear();
                                data2.addAll(t.getList());
                                listView.setAdapter(adapter2);
                            }else{
                                data2.addAll(t.getList());
                                adapter2.notifyDataSetChanged();
                            }
                            
                        }else if(currentIndex == 3){
                            if(pageNum[currentIndex] == 3){
                                data3.clear();
                                data3.addAll(t.getList());
                                listView.setAdapter(adapter3);
                            }else{
                                data3.addAll(t.getList());
                                adapter3.notifyDataSetChanged();
                            }
                            
                        }
                    }
                }
			}

			@Override
			public void onFail(String error) {
                // A failure releases the footers only; pageNum is unchanged, so the next load-more
                // asks for the same page again.
                stopListViewLoadMore();
			}
        });
       
    }

    /**
     * Listens for the "BUSINESS_APROVE" action; it is registered once from the first onResume and
     * unregistered in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BUSINESS_APROVE");
        registerReceiver(receiver, intentFilter);
     
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Resets every tab's page counter to 1 and redraws the tabs without fetching. The next
            // refresh, load-more or tab click then requests page 1, and its response replaces that
            // tab's list.
            if ("BUSINESS_APROVE".equals(action)) {
                for(int i = 0; i< pageNum.length;i++){
                    pageNum[i] = 1;
                }
               addTab(currentIndex);
            }
        }

    };

    /**
     * Unregisters the receiver that the first onResume registered, so it does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
