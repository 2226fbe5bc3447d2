/*
 * Shows one coupon and lets the user follow or unfollow its business, claim the coupon, call the
 * business or open its shop page. onCreate takes the coupon from the intent, or builds a stub
 * holding only its id. It then sets up the title bar and calls getData, whose server response
 * replaces item and renders it through initViews. The follow, unfollow and claim requests each
 * re-render or re-fetch on a response code of 200, so item is the one state that the callbacks and
 * click handlers share. A follow started from the claim button calls getCard once it succeeds, and
 * a successful claim sets result 1102 for the caller.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.MembershipCardPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardListDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * The coupon on screen: an intent extra or an id-only stub at first, then swapped for each
     * non-null detail response; every handler reads it.
     */
    Coupon item;
    /**
     * Follow toggle in the title bar; initViews switches its drawable to match the business's
     * follow state.
     */
    private ImageButton right_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_detail);
        ButterKnife.bind(this);
        item = (Coupon) getIntent().getSerializableExtra("item");
        // Without a Coupon extra, a stub carrying only the couponId extra still lets getData fetch
        // the detail; a missing id ends at getData's empty-id toast.
        if (item == null) {
            item = new Coupon();
            String couponId = getIntent().getStringExtra("couponId");
            item.setId(couponId);
        }
        // initTitle must run before any initViews call, because initViews sets right_button's
        // background and the field is assigned only here.
        initTitle();
        getData();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        ImageButton Left_return_ImageButton;
        TextView TheTitle_TextView;
        Left_return_ImageButton = (ImageButton) findViewById(R.id.Left_return_ImageButton);
        TheTitle_TextView = (TextView) findViewById(R.id.titleTxt);
        Left_return_ImageButton.setVisibility(View.VISIBLE);
        Left_return_ImageButton.setOnClickListener(this);
        TheTitle_TextView.setVisibility(View.VISIBLE);
        TheTitle_TextView.setText("抵用券预览详情");
        TheTitle_TextView.setTextColor(getResources().getColor(R.color.white));
        TheTitle_TextView.setTextSize(18);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
        // Starts with the not-followed drawable until initViews reads the real follow state.
        right_button.setBackgroundResource(R.drawable.favor_ico);

    }

    /**
     * Renders item into the layout. It runs after each detail fetch and after each follow or
     * unfollow, so labels, listeners and the follow drawable always reflect the current item.
     */
    private void initViews() {
        showProcess();
        if (item != null) {
            CircleImageView imageView = (CircleImageView) findViewById(R.id.iv_icon);
            // Loads the first image's small URL only when the business, its image list, the first
            // entry and its small version all exist; otherwise the app icon is shown.
            if (item != null && item.getBusiness() != null && item.getBusiness().getImage() != null && item.getBusiness().getImage().size() > 0
                    && item.getBusiness().getImage().get(0).getSmall() != null) {
                ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), imageView, App.getPortraitImageLoaderDisplayOpition());
            } else {
                imageView.setImageResource(R.drawable.ic_launcher);
            }
            if (item.getBusiness() != null) {
                setTextMsg(R.id.tv_name, item.getBusiness().getName());
                setTextMsg(R.id.tv12, item.getBusiness().getDistancePresentation());
                setTextMsg(R.id.tv13, item.getBusiness().getAddress());
                setTextMsg(R.id.tv2, item.getPromotionTitle());
                // Always shows the validity range, adds a usage-time line only if both times are
                // non-empty, and adds a rule line if a rule exists. For example, a start time of
                // 9:00 with a null end time yields just the validity line.
                String s = "有效期:" + item.getStartDate() + " 至 " + item.getExpiryDate();
                if (!TextUtils.isEmpty(item.getUseStartTime()) && !TextUtils.isEmpty(item.getUseEndTime())) {
                    s += "\n使用时间:" + item.getUseStartTime() + " 至 " + item.getUseEndTime();
                }
                if (!TextUtils.isEmpty(item.getRule())) {
                    s += "\n使用规则:" + item.getRule();
                }
                setTextMsg(R.id.tv31, s);
            } else {
                setTextMsg(R.id.tv_name, "");
                setTextMsg(R.id.tv12, "");
                setTextMsg(R.id.tv13, "");
                setTextMsg(R.id.tv13, "");
                setTextMsg(R.id.tv2, "");
                setTextMsg(R.id.tv31, "");
            }
            setTextMsg(R.id.tv_price, "￥" + item.getReduction());
            setTextMsg(R.id.tv_content, item.getName() + "");
            setTextMsg(R.id.tv_state, "剩余:" + item.getSurplus());
            // The listeners are attached again on every render, so the expired and sold-out checks
            // below must come after this line to remove them.
            findViewById(R.id.add).setOnClickListener(this);
            findViewById(R.id.tv12).setOnClickListener(this);
            findViewById(R.id.img1).setOnClickListener(this);

            // The button label depends first on whether the coupon is already obtained, then on
            // whether the business is followed, which decides between a direct claim and
            // follow-then-claim.
            if (item.isObtain()) {
                setTextMsg(R.id.add, "已领取");
            } else {
                if (item != null && item.getBusiness() != null && item.getBusiness().isConcern())
                    setTextMsg(R.id.add, "立即领取优惠劵");
                else {
                    setTextMsg(R.id.add, "关注店铺并领劵");
                }
            }
            // Expired overrides the label and disables the button; the sold-out check runs next,
            // so a coupon that is both expired and sold out shows the sold-out text.
            if (item.isExpired()) {
                TextView textput = (TextView) findViewById(R.id.add);
                textput.setTextColor(Color.parseColor("#999999"));
                textput.setText("已过期");
                textput.setOnClickListener(null);
            }
            if (item.getSurplus() == 0) {
                TextView textput = (TextView) findViewById(R.id.add);
                textput.setTextColor(Color.parseColor("#999999"));
                textput.setText("已抢完");
                textput.setOnClickListener(null);
            }
            if (item != null && item.getBusiness() != null && item.getBusiness().isConcern()) {
                right_button.setBackgroundResource(R.drawable.faver_icon);
            } else {
                right_button.setBackgroundResource(R.drawable.favor_ico);
            }
        } else {
            setTextMsg(R.id.tv_name, "");
            setTextMsg(R.id.tv12, "");
            setTextMsg(R.id.tv13, "");
            setTextMsg(R.id.tv13, "");
            setTextMsg(R.id.tv2, "");
            setTextMsg(R.id.tv31, "");
            setTextMsg(R.id.tv_price, "");
            setTextMsg(R.id.tv_content, "");
            setTextMsg(R.id.tv_state, "");
            setTextMsg(R.id.add, "关注店铺并领劵");
        }
        stopProcess();
    }

    /**
     * Handles the back button, the follow toggle, the phone views, the claim button and rl1; rl1
     * reaches here through the generated ViewBinder, the others through listeners set in initTitle
     * and initViews.
     */
    @Override
    @OnClick(R.id.rl1)
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_lefttext:
            case R.id.Left_return_ImageButton:
                finish();
                break;
            case R.id.right_button:
                // If the business is followed, the tap unfollows; otherwise it follows with flag
                // 0, which does not claim afterwards.
                if (item != null && item.getBusiness() != null && item.getBusiness().isConcern()) {
                    disAttentionCard(item.getBusinessId());
                } else {
                    if (item != null) {
                        attentionCard(item.getId(), item.getBusinessId(), 0);
                    }
                }
                break;
            case R.id.img1:
            case R.id.tv12:
                // Both the image and the distance text dial the business mobile number when one is
                // present.
                if (item != null && item.getBusiness() != null && item.getBusiness().getMobile() != null) {
                    dialTelephone(item.getBusiness().getMobile());
                } else {
                    showCustomToast("电话为空");
                }
                break;
            case R.id.add:
                // If the business is already followed, the coupon is claimed right away; otherwise
                // flag 1 makes attentionCard claim it after the follow succeeds.
                if (item != null && item.getBusiness() != null && item.getBusiness().isConcern()) {
                    getCard(item.getId());

                } else {
                    if (item != null) {
                        attentionCard(item.getId(), item.getBusinessId(), 1);
                    }

                }
                break;
            case R.id.rl1:
                // Opens the shop page, passing the business id under the busiId key.
                startActivity(new Intent(this, ShopInfosActivity.class).putExtra("busiId", item.getBusinessId()));
                break;
            default:

                break;
        }
    }

    /**
     * 得到抵用券详情
     */
    private void getData() {
        // Stops before any request when there is no coupon id, for example when the intent carried
        // neither a coupon nor a couponId.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            showCustomToast("id为空");
            return;
        }

        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("couponId", item.getId());
        HttpTools.request(context, Config.GET_CARD_DETAIL_BY_ID, requestParams,
                HttpRequest.HttpMethod.GET, Coupon.class, null, true,
                new CallBack<Coupon>() {
                    @Override
                    public void onBack(Coupon data, List<Coupon> list, int code) {
                        // Only a non-null response replaces item, so a null response leaves the
                        // last rendered coupon on screen.
                        if (data != null) {
                            item = data;
                            initViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Follows the coupon's business. couponId is only checked for emptiness, since the request
     * sends businessId; s equal to 1 chains a claim after success.
     */
    private void attentionCard(String couponId, String businessId, final int s) {
        if (TextUtils.isEmpty(couponId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("businessId", businessId + "");
        HttpTools.request(context, Config.POST_CARD_BY_ID, requestParams,
                HttpRequest.HttpMethod.POST, MembershipCardPage.class, "关注失败", true,
                new CallBack<MembershipCardPage>() {
                    @Override
                    public void onBack(MembershipCardPage data, List<MembershipCardPage> list, int code) {
                        // On code 200 the follow flag is set locally and the screen is
                        // re-rendered, so the button label and drawable flip without another
                        // fetch; then s decides whether getCard runs.
                        if (code == 200) {
                            showCustomToast("关注成功");
                            if (item.getBusiness() != null)
                                item.getBusiness().setConcern(true);
                            initViews();
                            if (s == 1) {
                                getCard(item.getId());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Unfollows the business, guarded by an empty-id check on businessId.
     */
    private void disAttentionCard(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("businessId", businessId + "");
        HttpTools.request(context, Config.POST_CANCEL_CARD, requestParams,
                HttpRequest.HttpMethod.POST, MembershipCardPage.class, "取消关注失败", true,
                new CallBack<MembershipCardPage>() {
                    @Override
                    public void onBack(MembershipCardPage data, List<MembershipCardPage> list, int code) {
                        // On code 200 the follow flag is cleared and the screen re-rendered, which
                        // turns the claim button back to follow-and-claim.
                        if (code == 200) {
                            showCustomToast("取消关注成功");
                            item.getBusiness().setConcern(false);
                            initViews();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Claims the coupon by id with a POST request.
     */
    private void getCard(String couponId) {
        if (TextUtils.isEmpty(couponId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("couponId", couponId + "");
        HttpTools.request(context, Config.GET_CARD, requestParams,
                HttpRequest.HttpMethod.POST, MembershipCardPage.class, "领取失败", true,
                new CallBack<MembershipCardPage>() {
                    @Override
                    public void onBack(MembershipCardPage data, List<MembershipCardPage> list, int code) {
                        // After a successful claim, getData fetches the detail again so the
                        // obtained flag and remaining count refresh, and result 1102 is set for
                        // the caller.
                        if (code == 200) {
                            showCustomToast("领取成功");
                            getData();
                            setResult(1102);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }
}
