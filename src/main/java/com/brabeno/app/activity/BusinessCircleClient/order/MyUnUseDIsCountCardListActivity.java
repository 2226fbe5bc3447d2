/*
 * Shows a paged list of discount cards that the signed-in user can use at one business, and
 * returns the picked card to the calling screen under "discount". onCreate reads the business id
 * from the launching intent, then sets up the title bar and list, then fetches page 1. The search
 * key, onRefresh, onLoadMore and onResume all go through getunObtainDisCountCards, which posts the
 * query and merges the parsed cards into cardList. The flags isRefresh and isLoadMore are shared
 * with the async callback. They choose between replacing and appending rows, pick which spinner to
 * stop and decide when to roll currentPage back after a failure. An empty successful page shows
 * its own toast, and a signed-out user has the progress indicator closed before being sent to
 * login.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.MyUnObtainDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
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
* @ClassName: MyUnUseDIsCountCardListActivity
* @Description: 我的折扣卡——可使用的折扣卡列表
*/
public class MyUnUseDIsCountCardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView listView;
    private CardAdapter adapter;
    private Context mContext;
    private TextView unObtainTv;

    
    /**
     * Rows for CardAdapter. A refresh response clears it before adding, and load-more pages are
     * appended.
     */
    private List<BusinessCard> cardList = new ArrayList<BusinessCard>();
    /**
     * Set by onRefresh and by leaving for the unobtained-cards screen. The response clears it, and
     * onResume refetches while it is true.
     */
    private boolean isRefresh = false;
    /**
     * Marks a pending load-more so a failure can step currentPage back.
     */
    private boolean isLoadMore = false;
    private int currentPage = 1;
    /**
     * Bound for onLoadMore. From page 1, a load-more reaches 2, goes past this starting value of 1
     * and is turned back.
     */
    private int totalPage = 1;
    private String busId;
    private EditText searchEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.my_can_use_discount_layout);
      
      // Only the business id is read from the launching intent; this list sends no order total.
      busId = getIntent().getStringExtra("busId");
      
      mContext = this;
      initTitle();
      // initViews must run before the first fetch, because the callback uses listView and adapter.
      initViews();

      /*获取可用折扣卡列表*/
      getunObtainDisCountCards("", currentPage);
  }

  /**
   * Same title-bar setup as the coupon list, with a different title. Clicks go to onClick.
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
      title.setText("我的折扣卡");
      rightTv.setVisibility(View.GONE);
      rightTv.setText("我的");
      rightTv.setTextSize(22);
      
      leftImgBtn.setOnClickListener(this);
      leftTv.setOnClickListener(this);
      rightTv.setOnClickListener(this);
  }


  /**
   * After returning from the unobtained-cards screen, isRefresh is true, so page 1 is refetched
   * with no keyword and the response replaces the rows.
   */
  @Override
  protected void onResume() {
      super.onResume();
      if(isRefresh){
          currentPage = 1;
          getunObtainDisCountCards("", currentPage);
      }
  }

  private void initViews(){
      unObtainTv = (TextView)findViewById(R.id.un_obtain_count);
      unObtainTv.setOnClickListener(this);

      listView = (XSwipeMenuListView)findViewById(R.id.common_xlistview);
      adapter = new CardAdapter();
      listView.setAdapter(adapter);
      // Both pull gestures are off. Reloads come from the search key and onResume.
      listView.setPullLoadEnable(false);
      listView.setPullRefreshEnable(false);
      listView.setXListViewListener(this);
      
      searchEdit= (EditText) findViewById(R.id.search_keyword);
      searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // The search action hides the keyboard, then runs onRefresh with the current text.
              // Returning true consumes only this action.
              if(actionId == EditorInfo.IME_ACTION_SEARCH){
             	 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                   if (imm.isActive()){  
                  	    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                   }  
            	 
            	 MyUnUseDIsCountCardListActivity.this.onRefresh();
             	
                  return true;
              }

              return false;
          }
      });
    
  }


    /**
     * Back finishes with no result set, so the caller receives RESULT_CANCELED. The
     * un_obtain_count tap marks isRefresh so the list reloads on return.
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
            startActivity(new Intent(MyUnUseDIsCountCardListActivity.this, MyUnObtainDIsCountCardListActivity.class));
        }
    }

    /**
     * Page 1 with the typed keyword; the pending isRefresh makes the response replace cardList.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        String keyword = searchEdit.getText().toString();
        getunObtainDisCountCards(keyword != null ? keyword : "", currentPage);
    }

    /**
     * Example: currentPage 1, totalPage 1 gives 2 > 1, so it shows a toast, goes back to 1, stops
     * the footer and sends nothing. A page within the bound is fetched and appended.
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
        getunObtainDisCountCards(keyword != null ? keyword : "", currentPage);
    }

    /**
    * @Title: getunObtainDisCountCards
    * @Description: 获取可用折扣卡列表
    */
    private void getunObtainDisCountCards(String keyword, int page){
        // Closed by stopProcess on every path of the callback, and on the signed-out path below.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        // Unlike the coupon list, no price parameter is sent. The server is asked by token, user
        // and business, with the page and any typed search.
        if(checkUserState()){
            param.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("businessId",
                    busId);
        }else{
        	// Closes the indicator opened above before the login screen starts, so no request goes
        	// out for a signed-out user.
        	stopProcess();
        	if(!checkUserState()){
        		startActivity(new Intent(this, LoginActivity.class));
                return;
        	}
        }
        // curPage is always sent; search is sent only when the keyword is not empty.
        param.addQueryStringParameter("curPage", page + "");
        if(keyword != null && !"".equals(keyword)){
            param.addQueryStringParameter("search", keyword);
        }

        http.send(HttpRequest.HttpMethod.POST, Config.GET_CAN_USE_DISCOUNT, param,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.toString();

                JSONObject job = null;
                try {
                    job = new JSONObject(jsonStr);
                  // Only code 200 is success. The body is parsed into BusinessCard objects.
                  if(job.optInt("code") == 200){
                        List<BusinessCard> list = JSONBuilder.getBuilder().jsonToObjects(job.get("body").toString(), BusinessCard.class);


                      // An empty or null page shows "暂无数据" and closes the progress indicator
                      // early. Processing goes on, so a refresh still clears old rows, and
                      // stopProcess runs again below. On load-more an empty page adds nothing and
                      // currentPage stays advanced.
                      if (list == null || list.size() == 0) {
                    	  MyUnUseDIsCountCardListActivity.this.stopProcess();
  						  MyUnUseDIsCountCardListActivity.this.showCustomToast("暂无数据");                    	
                      }
                      // A refresh clears before adding so page 1 replaces the list. A load-more
                      // only stops the footer and appends.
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
                        // On a non-200 code a refresh empties the list, and a load-more steps
                        // currentPage back for a retry. A missing "message" throws and ends in the
                        // catch, after the flags have been reset.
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
                    // Bad JSON or a missing body key gets the same cleanup as a non-200 code, with
                    // the exception text in the toast.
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

            @Override
            public void onFailure(HttpException e, String s) {

                // A network failure leaves existing rows in place even for a refresh, and rolls
                // currentPage back for a load-more.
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
            return  MyUnUseDIsCountCardListActivity.this.cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return  MyUnUseDIsCountCardListActivity.this.cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses convertView when given. Texts and the check-box listener are set again on
            // every bind, so a recycled row acts on the current card.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.my_can_use_discount_list_item_layout, null);
            }

            TextView nameTv = (TextView)view.findViewById(R.id.discount_name_tv);
            TextView discountTv = (TextView)view.findViewById(R.id.discount_value_tv);
            TextView expireTimeTv = (TextView)view.findViewById(R.id.expire_time_tv);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box_button);
            final BusinessCard card = MyUnUseDIsCountCardListActivity.this.cardList.get(position);

            nameTv.setText(card.getName());
            // Shows the card's discount followed by "折", so a discount of 8 displays as "8折".
            discountTv.setText(card.getDiscount()+"折");

            expireTimeTv.setText(card.getExpiryDate());

		    // Any change of check state sends this row's card back under "discount" with RESULT_OK
		    // and closes the screen. putExtra with an object needs BusinessCard to be Serializable
		    // or Parcelable.
		    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView,
					  boolean isChecked) {
				  Intent intent = new Intent();
				  intent.putExtra("discount", card);
				  MyUnUseDIsCountCardListActivity.this.setResult(RESULT_OK, intent);
				  MyUnUseDIsCountCardListActivity.this.finish();
				}
			});
           
            

            return view;
        }
    }
}
