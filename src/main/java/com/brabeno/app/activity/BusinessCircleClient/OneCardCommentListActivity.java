/*
 * Shows one merchant's rating summary above a paged list of customer comments that supports
 * pull-to-refresh and load-more. onCreate reads a BusinessCommentAmount from the intent, fills the
 * header and starts onRefresh. onRefresh and onLoadMore set a flag and a page number, then call
 * getMyPayList, which sends a GET with the window number, page and optional date bounds. Its
 * callback uses the flag to replace or append dishesCommentList, stop the matching list indicator,
 * and roll currentPage back when a load-more fails or returns nothing. Picking or clearing a date
 * in the calendar dialog restarts from page one. MyPayAdapter draws each comment with a nested
 * product list and an image grid.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardComment;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardProductComment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.BusinessCommentAmount;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * The list calls onRefresh and onLoadMore through this interface. Clicks on the title button and
 * the date views arrive through onClick, which overrides NormalActivity's version.
 */
public class OneCardCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Set in onCreate and used by ProductCommentAdapter to inflate its rows.
     */
    private Context mContext;

    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    /**
     * Created in initViews and notified after every change to dishesCommentList.
     */
    MyPayAdapter payAdapter;

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    /**
     * This id comes from the io.rong.imkit R class, not the app's.
     */
    @Bind(io.rong.imkit.R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.tv_title2) TextView tv_title2;
    @Bind(R.id.tv_start_time2) TextView tv_start_time2;
    @Bind(R.id.tv_end_time2) TextView tv_end_time2;
    @Bind(R.id.right_text) TextView right_text;
    @Bind(R.id.time_layout) LinearLayout time_layout;
    @Bind(R.id.score_ave_tv) TextView score_ave_tv;
    @Bind(R.id.over_top_tv) TextView over_top_tv;
    @Bind(R.id.star_rate1) RatingBar star_rate1;
    @Bind(R.id.score_tv1) TextView score_tv1;
    @Bind(R.id.star_rate2) RatingBar star_rate2;
    @Bind(R.id.score_tv2) TextView score_tv2;
    @Bind(R.id.star_rate3) RatingBar star_rate3;
    @Bind(R.id.score_tv3) TextView score_tv3;
    @Bind(R.id.star_rate4) RatingBar star_rate4;
    @Bind(R.id.score_tv4) TextView score_tv4;

    private LayoutInflater inflater;

    /**
     * Backing data for MyPayAdapter. Only the request callback changes it: a refresh replaces the
     * contents and a load-more appends to them.
     */
    private List<OnecardComment> dishesCommentList=new ArrayList<OnecardComment>();


    /**
     * One-based page number. After a successful response it holds the server's curPage. It is
     * decremented when a load-more fails or is empty.
     */
    private int currentPage=1;
    /**
     * Taken from the response body along with the other paging values.
     */
    private int pageSize=0;
    /**
     * Stays 0 until the first successful response. Until then onLoadMore sees 1 >= 0 and refuses
     * to request another page.
     */
    private int totalPage=0;
    /**
     * Tells the shared callback that the pending response should replace the list and stop the
     * refresh indicator.
     */
    private boolean isRefresh=false;
    /**
     * Tells the shared callback that the pending response should be appended and the load-more
     * indicator stopped.
     */
    private boolean isLoadMore=false;
    /**
     * Read from the intent extra "businessCommentAmount". It supplies the title, the header scores
     * and the windowNo sent with every request.
     */
    private BusinessCommentAmount businessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up the annotated
        // fields in it. initViews must run before onRefresh, which reads the date views, listview1
        // and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_comment_list_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        businessInfo = (BusinessCommentAmount) getIntent().getSerializableExtra("businessCommentAmount");
        initTitle();
        initViews();
        onRefresh();
    }

    /**
     * Shows the back button and the title, and hides right_text. right_text still gets a click
     * listener, but onClick has no case for its id.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("商家评价列表");
        titleTxt.setTextColor(Color.WHITE);
        // Replaces the fixed text set two lines above with the mess hall name from businessInfo.
        titleTxt.setText(businessInfo.getCollegeMessHallName());
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Hides the date row, scales the four rating bars, fills the header from businessInfo and
     * wires up the list and the date views.
     */
    private void initViews() {
        time_layout.setVisibility(View.GONE);
        //设置RatingBar 的高度
        UIUtil.setRatingBarHeight(context,star_rate1,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate2,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate3,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate4,R.drawable.star_light);
        // Without businessInfo the header keeps whatever the layout defines.
        if (null!=businessInfo){
            // Concatenating with "" turns the value into text. If the value were an int, passing
            // it straight to setText would make Android read it as a string resource id.
            score_ave_tv.setText("" + businessInfo.getScore());
            over_top_tv.setText(businessInfo.getOvertopStr());
            // setRating takes a float, so each count is cast. The same value also appears as text
            // in the score view beside the bar.
            star_rate1.setRating((float) businessInfo.getEnvironmentScoreCount());
            score_tv1.setText("" + businessInfo.getEnvironmentScoreCount());
            star_rate2.setRating((float) businessInfo.getServiceScoreCount());
            score_tv2.setText("" + businessInfo.getServiceScoreCount());
            star_rate3.setRating((float) businessInfo.getQualityScoreCount());
            score_tv3.setText("" + businessInfo.getQualityScoreCount());
            star_rate4.setRating((float) businessInfo.getPriceScoreCount());
            score_tv4.setText("" + businessInfo.getPriceScoreCount());
        }

        // This looks up the same id the binder already assigned. The cast is needed because
        // findViewById returns a plain View.
        listview1=(XSwipeMenuListView) findViewById(R.id.listview1);
        // Both gestures are enabled, and both report back to this activity through
        // setXListViewListener.
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        payAdapter=new MyPayAdapter();
        listview1.setAdapter(payAdapter);

        // Date views route through onClick to pickDate. The row that holds them was hidden above.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    /**
     * Always restarts at page 1 with the dates currently shown. When offline it only stops the
     * indicator and returns, leaving the page and the flags unchanged.
     */
    @Override public void onRefresh() {
        String startTime=tv_start_time2.getText().toString();
        String endTime=tv_end_time2.getText().toString();
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            return;
        }
        // The flag must be set before the request, because the asynchronous callback reads it to
        // decide whether to replace the list.
        isRefresh=true;
        currentPage=1;
        getMyPayList(startTime,endTime,currentPage);

    }

    /**
     * Asks for the next page unless the device is offline or the last page was already loaded.
     */
    @Override public void onLoadMore() {
        String startTime=tv_start_time2.getText().toString();
        String endTime=tv_end_time2.getText().toString();
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
            return;
        }
        // With totalPage 3 and currentPage 3 no request is made. isLoadMore is cleared so a stale
        // flag cannot affect a later response.
        if(currentPage>=totalPage){
            showCustomToast("已经是最后一页了");
            listview1.stopLoadMore();
            isLoadMore=false;
            return;
        }
        isLoadMore=true;
        // The page is advanced before the response arrives. Every failure branch in the callback
        // undoes this by decrementing currentPage.
        currentPage+=1;
        getMyPayList(startTime,endTime,currentPage);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Both date views then open the dialog variant
        // that has a reset button.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_start_time2:
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress indicator, builds the query and sends it asynchronously. The progress
     * indicator is closed in both onSuccess and onFailure.
     */
    private void getMyPayList(String startTime,String endTime,int page){
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        // These two values come from AppConstants.TOKENINFO, so it must already be set when this
        // runs.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("windowNo",businessInfo.getWindowNo());
        params.addQueryStringParameter("curPage", page + "");
        // An empty date is left out of the query rather than sent as an empty parameter.
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DINING_COMMENT_LIST_BY_ID,params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped first, so it closes even if parsing below
                // throws.
                stopProcess();
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // The response counts as a success only when code is 200 and a body is
                    // present. Anything else goes to the message branch.
                    if(json.getInt("code")==200&&json.has("body")){

                        JSONObject body=json.getJSONObject("body");
                        pageSize=body.getInt("pageSize");
                        totalPage=body.getInt("totalPage");
                        // The server's page number overwrites the local one, so the next load-more
                        // continues from what the server actually returned.
                        currentPage=body.getInt("curPage");
                        // optString gives an empty string when "list" is missing. The null and
                        // size check below covers a result with no items.
                        List<OnecardComment> list=JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OnecardComment.class);
                        if(list!=null&&list.size()>0) {
                            // Each flag is checked and cleared on its own, so a refresh replaces
                            // the list and a load-more appends to it.
                            if (isRefresh) {
                                dishesCommentList.clear();
                                dishesCommentList.addAll(list);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                dishesCommentList.addAll(list);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        }else{
                            // An empty refresh clears the list, so comments from an earlier date
                            // range do not stay on screen.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // The page taken from curPage is stepped back. For example, if
                                // page 3 comes back empty, currentPage returns to 2 and the next
                                // load-more asks for page 3 again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    }else{
                        // A non-200 code, or a missing body, shows the server's message.
                        // currentPage was not updated from the body, so the decrement undoes
                        // onLoadMore's increment.
                        showCustomToast(json.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                }catch (Exception e){
                    // A parse error gets the same treatment as a failed request: the indicators
                    // stop, the page rolls back and a generic toast is shown.
                    if(isRefresh) {
                        listview1.stopRefresh();
                        isRefresh=false;
                    }
                    if(isLoadMore){
                        currentPage-=1;
                        listview1.stopLoadMore();
                        isLoadMore=false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure stops the active indicator, rolls back a pending load-more
                // page and closes the progress indicator.
                if(isRefresh) {
                    listview1.stopRefresh();
                    isRefresh=false;
                }
                if(isLoadMore){
                    currentPage-=1;
                    listview1.stopLoadMore();
                    isLoadMore=false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }
    /**
     * One field is kept per dialog variant. Each listener dismisses the dialog through its field,
     * which refers to the most recently shown dialog of that kind.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    /**
     * Opens a calendar that starts from the text already in the view. isTimeIntervatime selects
     * the variant that also has a reset listener.
     */
    private void pickDate(final int viewId, boolean isTimeIntervatime) {
        final TextView textView = (TextView) findViewById(viewId);
        if(isTimeIntervatime) {
            canlendarDialog = new MyCalendarDialog(this, textView.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int d, int m, int y, String whichDay) {
                    Log.i("info"," dialog="+canlendarDialog);
                    if(canlendarDialog != null){
                        canlendarDialog.dismiss();
                    }
                    // Month and day are padded to two digits and the year is not. For example, d=7
                    // and m=3 give "y-03-07".
                    String month = m<10 ? "0"+m : ""+m;
                    String day = d<10 ? "0"+d : ""+d;
                    // The text must be written before onRefresh, which reads the date bounds from
                    // these views.
                    textView.setText(y+"-"+month+"-"+day);
                    onRefresh();
                }
            },new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if(canlendarDialog != null){
                        canlendarDialog.dismiss();
                    }
                    // Clearing the text makes the next request leave out this bound.
                    textView.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        }else {
            cDialog = new MyCalendarDialog(this, textView.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int d, int m, int y, String whichDay) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String month = m < 10 ? "0" + m : "" + m;
                    String day = d < 10 ? "0" + d : "" + d;
                    textView.setText(y + "-" + month + "-" + day);
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }
    /**
     * Draws one row per entry in dishesCommentList. A recycled convertView is reused, but its
     * child views are looked up again on every call.
     */
    class MyPayAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view=convertView;
            if(view==null){
                // Inflating with a null parent means the layout parameters of the row's root
                // element are not applied.
                view=inflater.inflate(R.layout.product_comment_list_item_layout, null);
            }
            CircleImageView headerImg = (CircleImageView)view.findViewById(R.id.portrait_view);
            TextView userName_tv=(TextView)view.findViewById(R.id.userName_tv);//用户名
            TextView payTime_tv=(TextView)view.findViewById(R.id.pay_time_tv);
            TextView environment_tv=(TextView)view.findViewById(R.id.environment_tv);
            TextView service_tv=(TextView)view.findViewById(R.id.service_tv);

            TextView quality_tv=(TextView)view.findViewById(R.id.quality_tv);
            TextView price_tv=(TextView)view.findViewById(R.id.price_tv);
            TextView window_tv=(TextView)view.findViewById(R.id.window_tv);
            TextView all_tv=(TextView)view.findViewById(R.id.all_tv);
            TextView comment_tv=(TextView)view.findViewById(R.id.comment_tv);
            LinearLayout monetary_list_lin=(LinearLayout)view.findViewById(R.id.reply_list_layout);
            NoScrollListView productCommentList=(NoScrollListView)view.findViewById(R.id.product_comment_list);//商品评论
            WarpGridView img_grid = (WarpGridView) view.findViewById(R.id.img_grid);
            OnecardComment item=dishesCommentList.get(position);
            // When there is no user, the row shows a default portrait and a fixed name.
            if(item.getUser()!=null) {
                ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), headerImg, App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(item.getUser().getNickName());
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, headerImg);
                userName_tv.setText("未知用户");
            }
            // A null window number leaves only the prefix instead of printing "null".
            window_tv.setText("卡机号:"+(item.getWindowRealNo()==null?"":item.getWindowRealNo()));
            payTime_tv.setText(item.getCreateTime());
            environment_tv.setText("环境 " + item.getEnvironment() + "星");
            service_tv.setText("服务 " + item.getService() + "星");
            quality_tv.setText("质量 " + item.getQuality() + "星");
            price_tv.setText("价格 " + item.getPrice() + "星");
            all_tv.setText("综合 " + item.getScoreCount() + "星");
            environment_tv.setTextColor(Color.parseColor("#666666"));
            service_tv.setTextColor(Color.parseColor("#666666"));
            quality_tv.setTextColor(Color.parseColor("#666666"));
            price_tv.setTextColor(Color.parseColor("#666666"));
            all_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(item.getComment());
            List<OnecardProductComment> dishesCommentProductList=item.getProductCommentList();
            // Every row gets a new nested adapter. Setting null clears products that a recycled
            // row showed for an earlier comment.
            if(dishesCommentProductList!=null&&dishesCommentProductList.size()>0){
                productCommentList.setAdapter(new ProductCommentAdapter(dishesCommentProductList));
            }else{
                productCommentList.setAdapter(null);
            }
            final List<ImageContainer> imageList = item.getImage();
            // A separate list per row gives the click listener below this row's images.
            final List<ImageContainer> imageContainers=new ArrayList<>();
            imageContainers.clear();
            if(imageList != null && imageList.size()>0){
                imageContainers.addAll(imageList);
                // Visibility is set in both branches because recycled rows keep their previous
                // state.
                img_grid.setVisibility(View.VISIBLE);
                img_grid.setAdapter(new GridAdapter(OneCardCommentListActivity.this,imageContainers));
                img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the index within the image grid, not the row. An image
                        // with no large version only shows a toast.
                        if(imageContainers.get(position).getLarge() != null) {
                            String url = imageContainers.get(position).getLarge().getUrl();
                            Intent intent;
                            // A URL ending in "gif" opens the GIF viewer. Every other URL opens
                            // the plain photo viewer, with the URL passed as the "photo" extra.
                            if (url.endsWith("gif")) {
                                intent = new Intent(OneCardCommentListActivity.this, GifPhotoActivity.class);
                            } else {
                                intent = new Intent(OneCardCommentListActivity.this, PhotoActivity.class);
                            }
                            intent.putExtra("photo", Uri.parse(url));
                            startActivity(intent);
                        }else{
                            ToastUtil.showL(OneCardCommentListActivity.this,"图片资源错误");
                        }
                    }
                });
            }else{
                img_grid.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Shows the product comments of one order. MyPayAdapter only creates it with a non-empty list.
     */
    class ProductCommentAdapter extends BaseAdapter{

        private List<OnecardProductComment> dishesCommentProductList=new ArrayList<OnecardProductComment>();

        public ProductCommentAdapter(List<OnecardProductComment> list){
            // The caller's list is used as given, which replaces the empty list from the field
            // initializer.
            dishesCommentProductList=list;
        }
        @Override
        public int getCount() {
            return dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=convertView;
            if(view==null){
                // Rows are inflated through mContext, the activity set in onCreate.
                view= LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout, null);
            }
            TextView product_name_tv=(TextView)view.findViewById(R.id.product_name_tv);
            TextView product_start_tv=(TextView)view.findViewById(R.id.product_start_tv);
            TextView product_comment_tv=(TextView)view.findViewById(R.id.product_comment_tv);

            OnecardProductComment item=dishesCommentProductList.get(position);
            product_name_tv.setText(item.getProduct());
            // The star value is shown followed by the "星" (star) suffix.
            product_start_tv.setText(item.getStar()+"星");
            product_comment_tv.setText(item.getText());

            return view;
        }

    }
}
