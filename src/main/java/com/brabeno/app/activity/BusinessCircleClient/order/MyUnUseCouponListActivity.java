/*
 * Shows a paged list of coupons that the signed-in user can use at one business for a given order
 * total, and returns the picked coupon to the calling screen as the activity result. onCreate
 * reads the business id and total from the launching intent, then sets up the title bar and list,
 * then fetches page 1. The search key, onRefresh, onLoadMore and onResume all go through
 * getunObtainCoupons, which posts the query and merges the parsed coupons into cardList. The
 * isRefresh and isLoadMore flags are shared between these triggers and the async callback. They
 * decide whether the list is cleared, which list spinner stops and whether currentPage is rolled
 * back when a request fails. CardAdapter draws cardList: checking a row's box returns that coupon,
 * and tapping the row opens its detail screen.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyUnObtainDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: MyUnUseCouponListActivity
* @Description: 我的优惠券——可使用的优惠券列表
*/
public class MyUnUseCouponListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView listView;
    private CardAdapter adapter;
    private Context mContext;
    private TextView unObtainTv;

    
    /**
     * Backing data for CardAdapter. Only a response to a refresh-style request clears it, and each
     * successful page is appended to it.
     */
    private List<Coupon> cardList = new ArrayList<Coupon>();
    /**
     * Set before a refresh-style request and cleared by its response. onClick also sets it when it
     * opens another screen, so onResume reloads page 1 on return.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more request is pending; a failed response uses it to undo the page
     * increment.
     */
    private boolean isLoadMore = false;
    private int currentPage = 1;
    /**
     * Page bound checked by onLoadMore. With its starting value of 1, a load-more from page 1
     * moves to 2, goes past it and steps back.
     */
    private int totalPage = 1;
    private String busId;
    private EditText searchEdit;
    /**
     * Order total taken from the caller's "allPrice" extra, falling back to 0, and sent as the
     * price query parameter.
     */
    private double allPrice = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.my_can_use_discount_layout);
      
      busId = getIntent().getStringExtra("busId");
      allPrice = getIntent().getDoubleExtra("allPrice", 0);
      
      mContext = this;
      initTitle();
      // initViews must run before the first fetch, because the response callback uses listView and
      // adapter, which initViews creates.
      initViews();

      /*获取可用优惠券列表*/
      getunObtainCoupons("", currentPage);
  }

  /**
   * Sets up the shared title bar with the back button and title shown and both text buttons
   * hidden. All three buttons route their clicks through onClick.
   */
  private void initTitle(){
      ImageButton leftImgBtn = (ImageButton)findViewById(R.id.btnBack);
      TextView leftTv = (TextView)findViewById(R.id.title_lefttext);
      TextView title = (TextView)findViewById(R.id.titleTxt);
      TextView rightTv = (TextView)findViewById(R.id.title_righttext);

      leftImgBtn.setVisibility(View.VISIBLE);
      leftTv.setVisibility(View.GONE);
      title.setVisibility(View.VISIBLE);
      title.setTextSize(18);
      title.setTextColor(Color.WHITE);
      title.setText("我的优惠券");
      rightTv.setVisibility(View.GONE);
      rightTv.setText("我的");
      rightTv.setTextSize(22);
      
      leftImgBtn.setOnClickListener(this);
      leftTv.setOnClickListener(this);
      rightTv.setOnClickListener(this);
  }


  /**
   * isRefresh is true here after onClick opened the unobtained-cards screen, so coming back
   * reloads page 1 with no keyword. isRefresh stays true until the response arrives, so that
   * response replaces the rows instead of appending.
   */
  @Override
  protected void onResume() {
      super.onResume();
      if(isRefresh){
          currentPage = 1;
          getunObtainCoupons("", currentPage);
      }
  }

  private void initViews(){
      unObtainTv = (TextView)findViewById(R.id.un_obtain_count);
      unObtainTv.setOnClickListener(this);

      listView = (XSwipeMenuListView)findViewById(R.id.common_xlistview);
      adapter = new CardAdapter();
      listView.setAdapter(adapter);
      // Pull gestures are off, so in this code reloads come from the search key and onResume, but
      // the listener is still registered.
      listView.setPullLoadEnable(false);
      listView.setPullRefreshEnable(false);
      listView.setXListViewListener(this);
      
      searchEdit= (EditText) findViewById(R.id.search_keyword);
      searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // The keyboard's search action hides the soft keyboard and runs onRefresh, which
              // reads the current text. Returning true consumes only that action; any other action
              // falls through to default handling.
              if(actionId == EditorInfo.IME_ACTION_SEARCH){
             	 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                   if (imm.isActive()){  
                  	    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                   }  
            	 
            	 MyUnUseCouponListActivity.this.onRefresh();
             	
                  return true;
              }

              return false;
          }
      });
    
  }


    /**
     * Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
     * un_obtain_count sets isRefresh before leaving so the list is fetched again on return.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.btnBack){
            finish();
        }else if(id == R.id.title_righttext){
        }else if(id == R.id.un_obtain_count){
            isRefresh = true;
            startActivity(new Intent(MyUnUseCouponListActivity.this, MyUnObtainDIsCountCardListActivity.class));
        }
    }

    /**
     * Restarts at page 1 with the typed keyword. isRefresh makes the response replace cardList
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        String keyword = searchEdit.getText().toString();
        getunObtainCoupons(keyword != null ? keyword : "", currentPage);
    }

    /**
     * Increments first, then checks the bound. Example: currentPage 1 and totalPage 1 give 2 > 1,
     * so it shows a toast, goes back to 1, stops the footer spinner and sends no request.
     * Otherwise the next page is fetched and appended.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        currentPage++;
        if(currentPage > totalPage){
            showCustomToast("没有更多数据了");
            currentPage --;
            isLoadMore = false;
            listView.stopLoadMore();
            return;
        }
        String keyword = searchEdit.getText().toString();
        getunObtainCoupons(keyword != null ? keyword : "", currentPage);
    }

    /**
    * @Title: getunObtainCoupons
    * @Description: 获取可用优惠券列表
    */
    private void getunObtainCoupons(String keyword, int page){
        // Each branch of the response callback closes this progress indicator with stopProcess.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        // A signed-in user sends token, user id, business id and order total. Otherwise the login
        // screen opens and no request is sent.
        if(checkUserState()){
            param.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("businessId",
                    busId);
            param.addQueryStringParameter("price",
                    allPrice + "");
        }else if(!checkUserState()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Every request sends curPage. An empty keyword leaves out the search parameter.
        param.addQueryStringParameter("curPage", page + "");
        if(keyword != null && !"".equals(keyword)){
            param.addQueryStringParameter("search", keyword);
        }

        http.send(HttpRequest.HttpMethod.POST, Config.GET_CAN_USE_COUPON, param,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.toString();

                JSONObject job = null;
                try {
                    job = new JSONObject(jsonStr);
                  // Only code 200 counts as success. Any other code, or a missing body, takes the
                  // error paths below.
                  if(job.optInt("code") == 200){
                        List<Coupon> list = JSONBuilder.getBuilder().jsonToObjects(job.get("body").toString(), Coupon.class);

                        // On refresh the old rows are cleared before new ones are added, so page 1
                        // replaces the list even when it comes back empty. On load-more the rows
                        // are appended.
                        if(isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                        }
                        if(isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                        }
                        if(list != null && list.size() > 0){
                            cardList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();


                        stopProcess();
                    }else{
                        // On a non-200 code a refresh empties the list, and a load-more rolls
                        // currentPage back so a retry asks for the same page. If "message" is
                        // absent, getString throws and the catch shows the exception text; the
                        // flags are already reset by then.
                        stopProcess();

                        if(isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if(isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                            currentPage--;
                        }

                        showCustomToast("获取数据失败," + job.optInt("code") + ":" + job.getString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing body key gets the same cleanup as a non-200
                    // code.
                    stopProcess();
                    e.printStackTrace();

                    if(isRefresh){
                        isRefresh = false;
                        listView.stopRefresh();
                        cardList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if(isLoadMore){
                        isLoadMore = false;
                        listView.stopLoadMore();
                        currentPage--;
                    }
                    showCustomToast("获取数据失败," + e.getMessage());
                }
            }

            // A network failure keeps the current rows even on refresh, unlike the error branches
            // above. A load-more still rolls currentPage back.
            @Override
            public void onFailure(HttpException e, String s) {

                stopProcess();
                showCustomToast("获取数据失败," + e.getMessage());

                if(isRefresh){
                    isRefresh = false;
                    listView.stopRefresh();
                }
                if(isLoadMore){
                    isLoadMore = false;
                    listView.stopLoadMore();
                    currentPage--;
                }
            }
        });
    }
    
    
    
    /**
     * Adapter over the outer cardList; the item id is the position.
     */
    class CardAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return  MyUnUseCouponListActivity.this.cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return  MyUnUseCouponListActivity.this.cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses convertView when given. Every lookup, text and listener is set again on each
            // bind, so a recycled row shows the current coupon and acts on it.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.my_can_use_discount_list_item_layout, null);
            }

            ImageView cardIconIv = (ImageView)view.findViewById(R.id.card_icon_iv);
            cardIconIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.busi_coupon));
            TextView nameTv = (TextView)view.findViewById(R.id.discount_name_tv);
            TextView discountTv = (TextView)view.findViewById(R.id.discount_value_tv);
            TextView expireTimeTv = (TextView)view.findViewById(R.id.expire_time_tv);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box_button);
            final Coupon card = MyUnUseCouponListActivity.this.cardList.get(position);

            nameTv.setText(card.getName());
            // When full is above 0 the row shows "满{full}减{reduction}", so full 100 and reduction
            // 10 give "满100减10". Otherwise it shows "￥" followed by the reduction.
            if(card.getFull() > 0){
                discountTv.setText("满"+card.getFull()+"减"+card.getReduction());
            }else {
                discountTv.setText("￥"+card.getReduction());
            }


            expireTimeTv.setText(card.getExpiryDate());

		    // Any change of check state returns this row's coupon under "coupon" with RESULT_OK
		    // and closes the screen. putExtra with an object needs Coupon to be Serializable or
		    // Parcelable.
		    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView,
					  boolean isChecked) {
				  Intent intent = new Intent();
				  intent.putExtra("coupon", card);
				  MyUnUseCouponListActivity.this.setResult(RESULT_OK, intent);
				  MyUnUseCouponListActivity.this.finish();
				}
			});
           
            
            
            // A tap on the row outside the check box opens the detail screen. It passes the coupon
            // id under "couponId" and uses request code 1101.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyUnUseCouponListActivity.this.context,CardListDetailActivity.class);
                    if(card != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponId", card.getId());
                        intent.putExtras(bundle);

                        MyUnUseCouponListActivity.this.startActivityForResult(intent, 1101);
                    }
                }
            });


            return view;
        }
    }
}
