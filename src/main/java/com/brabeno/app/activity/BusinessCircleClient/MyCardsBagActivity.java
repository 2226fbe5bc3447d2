/*
 * Shows the user's card bag with two entries, coupons and discount cards, each with a count badge.
 * A discount count may arrive in the "discount_count" intent extra and is shown as given. The
 * coupon and card counts come from a GET to Config.GET_CARD_COUPON_COUNT, whose "body" is mapped
 * onto the inner DishesCardAndCoupon holder. Tapping an entry opens its list screen, and opening
 * the discount list hides its badge.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.json.JSONObject;

/**
 * @Description: 我的卡包
 */

public class MyCardsBagActivity extends NormalActivity{

    private TextView discount_count_text;
    private TextView employee_count;
    private TextView student_count;
    private RelativeLayout myCoupon,myDiscount;
    /**
     * Raw text from the intent. If it is null or empty, discount_count_text keeps its layout
     * state.
     */
    private String discount_count;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards_bag);
        discount_count=getIntent().getStringExtra("discount_count");
        myCoupon = (RelativeLayout) findViewById(R.id.my_coupon);
        myDiscount = (RelativeLayout) findViewById(R.id.my_discount);
        discount_count_text = (TextView) findViewById(R.id.discount_count_text);
        employee_count = (TextView) findViewById(R.id.employee_count);
        student_count = (TextView) findViewById(R.id.student_count);
        if(discount_count!=null&&!discount_count.equals("")){
            discount_count_text.setText(discount_count);
            discount_count_text.setVisibility(View.VISIBLE);
        }
        // The listener is this activity, and onClick first passes the view on to the
        // NormalActivity handler.
        myCoupon.setOnClickListener(this);
        myDiscount.setOnClickListener(this);
        getCardCouponCount();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.my_coupon){
            Intent intent=new Intent(this,MyCardActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.my_discount){
            // The badge is hidden before leaving, and only onCreate ever shows it, so it stays
            // hidden when the user comes back to this instance.
            discount_count_text.setVisibility(View.GONE);
            Intent intent=new Intent(this,MyDIsCountCardListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Uses TOKENINFO for both tokenId and userId. A failed request is ignored, and any parse
     * exception is printed and swallowed, so in both cases the two count badges keep their layout
     * state.
     */
    private void getCardCouponCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CARD_COUPON_COUNT, params, new RequestCallBack<String>(){
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Without a "body" key nothing changes.
                    if(jsonObject.has("body")){
                        DishesCardAndCoupon dishesCardAndCoupon=  JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"),DishesCardAndCoupon.class);
                        if(dishesCardAndCoupon!=null){
                            int cardConut=dishesCardAndCoupon.getCardCount();
                            int couponCount=dishesCardAndCoupon.getCouponCount();
                            // cardCount goes to student_count and couponCount to employee_count. A
                            // value above zero is shown and anything else hides the badge; for
                            // example, cardCount 3 shows "3" and 0 hides it.
                            if (cardConut>0){
                                student_count.setText(cardConut+"");
                                student_count.setVisibility(View.VISIBLE);
                            }else{
                                student_count.setVisibility(View.GONE);
                            }
                            if (couponCount>0){
                                employee_count.setText(couponCount+"");
                                employee_count.setVisibility(View.VISIBLE);
                            }else{
                                employee_count.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holder for the count response. The two lists carry Jackson's JsonIgnore, so a Jackson-based
     * mapper reads only the counts. The counts start at 0, so a body without them hides both
     * badges.
     */
    class DishesCardAndCoupon {
        @JsonIgnore
        private List<BusinessCard> membershipCardList = null;
        @JsonIgnore
        private List<Coupon> couponMembershipList =null;
        private int cardCount =0;
        private int couponCount =0;

        public List<BusinessCard> getMembershipCardList() {
            return membershipCardList;
        }

        public void setMembershipCardList(List<BusinessCard> membershipCardList) {
            this.membershipCardList = membershipCardList;
        }

        public List<Coupon> getCouponMembershipList() {
            return couponMembershipList;
        }

        public void setCouponMembershipList(List<Coupon> couponMembershipList) {
            this.couponMembershipList = couponMembershipList;
        }

        public int getCardCount() {
            return cardCount;
        }

        public void setCardCount(int cardCount) {
            this.cardCount = cardCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }
    }
}
