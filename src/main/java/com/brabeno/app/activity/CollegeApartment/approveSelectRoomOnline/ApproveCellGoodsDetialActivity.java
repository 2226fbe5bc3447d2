/*
 * Shows the sales figures for one goods standard within an approval task: the standard's details,
 * totals for buyers, units sold and money, and the students who bought it. The standard arrives as
 * a serialized intent extra together with a task id. onCreate binds the views and sets up the
 * list, and onResume refetches the first page whenever the standard has an id. getCarGoods sends a
 * GET request, parses the body into saleDetail and calls setViews, which fills the header views
 * and copies the page's students into studentAndSaleList, the list MyAdapter reads from.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsStandardSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.PageStudentAndSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.SaleDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.StudentAndSale;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批-选宿管理-在线选宿-已选
 * 商品销售情况
 */
public class ApproveCellGoodsDetialActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.goods_num)
    TextView goodsNum;
    @Bind(R.id.goods_price)
    TextView goodsPrice;
    @Bind(R.id.goods_cell)
    TextView goodsCell;
    @Bind(R.id.goods_ku_cun)
    TextView goodsKuCun;
    @Bind(R.id.goods_guige)
    TextView goodsGuige;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.goods_img_count)
    TextView goodsImgCount;
    @Bind(R.id.goods_detial_layout)
    LinearLayout goodsDetialLayout;
    @Bind(R.id.more_desc)
    TextView moreDesc;
    @Bind(R.id.goods_desc_layout)
    LinearLayout goodsDescLayout;
    @Bind(R.id.goods_line)
    TextView goodsLine;
    @Bind(R.id.buy_count)
    TextView buyCount;
    @Bind(R.id.cell_count)
    TextView cellCount;
    @Bind(R.id.get_money)
    TextView getMoney;
    @Bind(R.id.goods_simple_layout)
    LinearLayout goodsSimpleLayout;
    @Bind(R.id.buy_listview)
    RecyclerView buyListview;
    @Bind(R.id.goods_gongyingshang_name)
    TextView goodsGongyingshangName;
    /**
     * The goods standard passed in under the "item" extra; its id is sent as standardId with each
     * request, and its name becomes the title.
     */
    private GoodsStandardSale item;
    /**
     * Backing list shared with MyAdapter; it is changed only in setViews, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<StudentAndSale> studentAndSaleList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The latest parsed response, replaced on each successful request just before setViews reads
     * it.
     */
    private SaleDetail saleDetail;
    private int pageNum = 1;
    private String taskId;
    /**
     * When false, setViews replaces the list with the incoming page; when true, it appends to what
     * is already there. onResume and each successful response reset it to false.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated fields in
        // it, and initViews must follow bind because it uses those fields.
        setContentView(R.layout.approve_cell_goods_detial_layout);
        ButterKnife.bind(this);
        // This is null when the extra is missing; initViews and onResume both check it before use.
        item = (GoodsStandardSale) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on each resume, including the first one after onCreate, and always
        // restarts from page 1 in replace mode, so returning to the screen shows current figures.
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            pageNum = 1;
            isLoad = false;
            getCarGoods(item.getId(), pageNum + "");
        }

    }

    /**
     * 初始化view
     */
    private void initViews() {
        // When the name is empty the title keeps the layout's default text.
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleName.setText(item.getName());
        }
        // The RecyclerView needs a layout manager before it can lay out rows; the adapter starts
        // empty and fills when the first response arrives.
        buyListview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        buyListview.setAdapter(adapter);
    }

    /**
     * 获取数据成功后加载view
     */
    private void setViews() {

        // This is called only after a successful response. Text fields that come back empty are
        // skipped, so those views keep whatever they showed before.
        if (saleDetail != null) {
            ApartmentGoods apartmentGood = saleDetail.getApartmentGoods();
            GoodsStandard standard = saleDetail.getApartmentGoodsStandard();
            int count = saleDetail.getPersonCount();
            int saleCount = saleDetail.getSaleCount();
            double money = saleDetail.getMoney();
            PageStudentAndSale pageStudentAndSale = saleDetail.getStudentAndSalePage();
            if (apartmentGood != null && !TextUtils.isEmpty(apartmentGood.getSupplier())) {
                goodsGongyingshangName.setText(apartmentGood.getSupplier());
            }
            if (standard != null) {
                if (!TextUtils.isEmpty(standard.getName())) {
                    titleBottom.setText(standard.getName());
                }
                if (!TextUtils.isEmpty(standard.getNum())) {
                    goodsNum.setText(standard.getNum());
                }
                // Numbers are shown through string concatenation, so a price of 12.5 displays as
                // "12.5".
                goodsPrice.setText(standard.getPrice() + "");
                goodsCell.setText(standard.getSaleCount() + "");
                goodsKuCun.setText(standard.getStock() + "");
                goodsGuige.setText(standard.getStandard() + "");
                if (!TextUtils.isEmpty(standard.getRemark())) {
                    moreDesc.setText(standard.getRemark());
                }
                //图片加载显示
                ImageViewAware imageAware = new ImageViewAware(goodsImg, false);
                // Each step of the chain is checked, so the image loads only when the first image
                // group has at least one image with a non-empty small URL; otherwise the image
                // view and the count keep their previous content.
                if (standard.getApartmentGoodsStandardImages() != null
                        && standard.getApartmentGoodsStandardImages().size() > 0
                        && standard.getApartmentGoodsStandardImages().get(0) != null
                        && standard.getApartmentGoodsStandardImages().get(0).getImage() != null
                        && standard.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && standard.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null &&

                        standard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null
                        && !TextUtils.isEmpty(standard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {

                    ImageLoader.getInstance().displayImage(standard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    // The count is the size of the first group's image list, so three images show
                    // "(3张)".
                    goodsImgCount.setText("(" + standard.getApartmentGoodsStandardImages().get(0).getImage().size() + "张)");
                }
            }
            // Unlike the text fields above, the buyer count, units sold and money are set on every
            // response, even when they are zero.
            buyCount.setText(count + "");
            cellCount.setText(saleCount + "");
            getMoney.setText(money + "");

            if (pageStudentAndSale != null) {
                List<StudentAndSale> studentlist = pageStudentAndSale.getList();
                // A missing or empty page leaves the current rows untouched rather than clearing
                // them.
                if (studentlist != null && studentlist.size() > 0) {
                    if (!isLoad) {
                        // In replace mode the old rows are dropped, so a refetch of page 1 does
                        // not duplicate students.
                        studentAndSaleList.clear();
                    }
                    studentAndSaleList.addAll(studentlist);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @OnClick({R.id.leftButton, R.id.rightText, R.id.goods_img, R.id.goods_simple_layout})
    @Override
    public void onClick(View v) {
        // Only the back button acts here, and it closes the activity.
        switch (v.getId()) {
            case R.id.leftButton://头部返回
                finish();
                break;
            case R.id.right_text:
                break;
            case R.id.goods_img://图片点击
                break;
            case R.id.goods_simple_layout:

                break;
        }
    }

    /**
     * 获取数据
     */
    private void getCarGoods(String search, String pageNum) {
        // Shows the progress indicator. The success handler stops it after handling the response
        // or on a JSON parse error, and onFailure stops it as well.
        showProcess();
        String url = Config.GET_SALE_DETIAL_BY_STANDARDID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // search carries the standard id, and pageNum is sent as text, for example "1".
        params.addQueryStringParameter("standardId", search);
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("pageNum", pageNum);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String str = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(str);
                            // Only code 200 counts as success; a missing code or any other value
                            // goes to the error branch.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    // Parses the body object into SaleDetail. getJSONObject throws
                                    // JSONException when body is not an object, and the catch
                                    // below handles that by stopping the progress indicator.
                                    saleDetail = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), SaleDetail.class);
                                    setViews();
                                    // Reset after setViews, so the next response replaces the list
                                    // unless isLoad is set to true before it arrives.
                                    isLoad = false;
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // The server's message is shown when both code and message are
                                // present; otherwise a generic failure text is shown.
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    showCustomToast(jsonObject.optString("message"));
                                } else
                                    showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On an HTTP or network failure the views keep their last content and only
                        // a toast is shown.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * Holds the five text views of one purchase row, looked up once when the row is created so
     * that binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemStudentNum;
        TextView itemCount;
        TextView itemAllFee;
        TextView itemPayTime;

        ViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemStudentNum = (TextView) itemView.findViewById(R.id.item_student_num);
            itemCount = (TextView) itemView.findViewById(R.id.item_count);
            itemAllFee = (TextView) itemView.findViewById(R.id.item_all_fee);
            itemPayTime = (TextView) itemView.findViewById(R.id.item_pay_time);
        }
    }


    /**
     * Renders studentAndSaleList as rows. It reads the list directly, so any change to the list
     * must be followed by notifyDataSetChanged, as setViews does.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.approve_cell_goods_detial_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This local item is the row's StudentAndSale and hides the activity's item field
            // within this method.
            StudentAndSale item = getItem(position);
            if (item != null) {
                // Empty values are set explicitly to an empty string so a recycled row does not
                // keep the previous student's text.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                if (!TextUtils.isEmpty(item.getStudentNum())) {
                    holder.itemStudentNum.setText(item.getStudentNum());
                } else {
                    holder.itemStudentNum.setText("");
                }
                // Price and count are numbers shown through concatenation.
                holder.itemAllFee.setText(item.getPrice() + "");
                holder.itemCount.setText(item.getCount() + "");
                if (!TextUtils.isEmpty(item.getPayTime())) {
                    holder.itemPayTime.setText(item.getPayTime());
                } else {
                    holder.itemPayTime.setText("");
                }
                holder.itemStudentNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so it changes only when setViews changes the
            // list.
            return studentAndSaleList.size();
        }

        public StudentAndSale getItem(int pos) {
            // RecyclerView passes positions from 0 to getItemCount() minus 1, so get stays in
            // range as long as the list matches the last notify.
            return studentAndSaleList.get(pos);
        }
    }
}
