/*
 * Shows a paginated list of flea-market listings fetched over HTTP and lets the user narrow it by
 * type, category, price range and college. onCreate builds the views and adapter, then starts two
 * requests: getCategoryData fills the category menu, and getData loads page 1. Every filter
 * change, pull-to-refresh, college pick or handler message with what 100 goes through onRefresh,
 * which resets to page 1 and sets isRefresh so the success callback clears list_total before
 * appending. Load-more moves currentPage forward and rolls it back whenever the request cannot
 * complete.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.StringUtils;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.PopMenu;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-refresh, click and grid-item listener. The three PopMenu filters share one
 * pattern: opening one dims the window and flips its arrow up, and dismissing it restores both.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class SecondaryMarketActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,View.OnClickListener,PLA_AdapterView.OnItemClickListener{

	private LayoutInflater mInflater = null;
    // Backing list for the adapter; refreshes clear it and each loaded page is appended to it.
    private List<FleaMarketBean> list_total = new ArrayList<FleaMarketBean>();//所有，滚动加载增加的数据
    private List<FleaMarketBean> fleaMarketBeans = new ArrayList<FleaMarketBean>();

	private String findval;
	private boolean isMine;
	public static boolean isRefresh=false;
	private boolean networkState;
	private ImageButton hw_ibback;
	private String timestamp;
	private XSwipeMenuListView listview;
	// Display labels and request values are parallel arrays indexed by menu position, so position
	// 1 ("出售") maps to type "0".
	private String[] strs_lx = { "不限", "出售", "求购"};//0出售,1求购
	private String[] strs_lx_key = { "itsoftall", "0", "1"};//0:出售；1:求购
	// These labels are split on "-" by the price listener to build the smallPrice and largePrice
	// query values.
	private String[] strs_jg = { "不限", "0-100", "100-200", "200-300",
			"300-500", "500-5000", "5000-100000"};
	private String[] strs_jg_key = { "itsoftall", "0T100", "100T200", "200T300",
			"300T500", "500T1000", "1000"};
	// Built from the server response in getCategoryData, with index 0 reserved for the "不限" entry
	// and an empty key.
	private String[] strs_lb;
	private String[] strs_lb_key;

	private PopMenu popupMenu_lx;
	private PopMenu popupMenu_lb;
	private PopMenu popupMenu_jg;
	private LinearLayout none_data;

	private SecondaryMarketAdapter adapter;

	private String lx;
	private String lb;
	private String jg;
	private String csORqg;

	private TextView tv_shaixuan_lb;
	private TextView tv_shaixuan_lx;
	private TextView tv_shaixuan_jg;

	private ImageView iv_jt_shaixuan_jg;
	private ImageView iv_jt_shaixuan_lb;
	private ImageView iv_jt_shaixuan_lx;

	private LinearLayout ll_shaixuan_jg, ll_shaixuan_lb;
	private LinearLayout ll_shaixuan_lx;

	private String MID;
	private String mid;
	private SharedPreferences sp;

	private String url;
	private ImageView xinzeng;
    LinearLayout xuexiaoqiehuan;
    TextView xuexiaoqiehuanjieguo;

	// Extra keys read from the SelectCollegeActivity result in onActivityResult.
	public static final String mark_backschoolid = "KEY_COLLEGECODE";
	public static final String mark_backschool = "KEY_COLLEGENAME";
    public static final int COLLEGEREQUEST = 110;
    private String collegeName;
    String xuexiao="";
    // Kept non-null from onCreate onward, so the equals("") checks in initView and getData cannot
    // see null.
    String xuexiaoid="";
	// Filter query values; an empty string means the filter is off.
	String type="";
	String categoryId="";
	String smallPrice="";
	String largePrice="";
	// Static so getHandler can return it without an instance; each onCreate replaces it with a
	// handler bound to the newest activity.
	static ErshoushichangHand hand;
	PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_secondary_market);
		collegeName = getIntent().getStringExtra("collegeName");
		// A missing collegeId extra becomes "", which means "all colleges" for initView and
		// getData.
		xuexiaoid=getIntent().getStringExtra("collegeId")==null?"":getIntent().getStringExtra("collegeId");
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		TextView toptext=(TextView) findViewById(R.id.tv_titlebar_bottom);
		if (collegeName!=null){toptext.setText(collegeName);}
		hand=new ErshoushichangHand();
		initView();
            // The adapter must be set before getData runs, because the success callback calls
            // adapter.notifyDataSetChanged.
            adapter = new SecondaryMarketAdapter();
            listview.setAdapter(adapter);
            addListener();
            getCategoryData();
            getData(currentPage);
	}
	// Fetches categories for the current college and rebuilds the category menu; a failure only
	// shows a toast, so the category menu stays empty.
	private void getCategoryData() {
        if(NetworkState.hasInternet(this)) {
            HttpUtils httpUtils= HttpTools.getHttpUtils();
            RequestParams params=HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId",xuexiaoid);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FLEA_MARKET_CATEGORY_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String responseInfoStr= responseInfo.result.toString();
                    Log.i("二手市场类别列表",responseInfoStr);
                    try {
                        JSONObject jsonObject=new JSONObject(responseInfoStr);
                        int code= jsonObject.optInt("code");
                        if (code==200){
                            JSONArray jsonArray=jsonObject.getJSONArray("body");
                            if (jsonArray!=null&&jsonArray.length()>0){
                                // One extra slot at index 0 holds the "不限" entry, so server item i
                                // lands at i+1 and menu positions line up with strs_lb_key.
                                strs_lb=new String[jsonArray.length()+1];
                                strs_lb_key=new String[jsonArray.length()+1];
                                strs_lb[0]="不限";
                                strs_lb_key[0]="";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                                    strs_lb[i+1]= StringUtils.avoidJsonNotContainArg(jsonObject1,"name");
                                    strs_lb_key[i+1]= StringUtils.avoidJsonNotContainArg(jsonObject1,"id");

                                }

                                // Items are added only after a successful, non-empty response, so
                                // the category menu has no entries before that.
                                popupMenu_lb.addItems(strs_lb);
                            }
                        }else{
                            ToastUtil.showL(SecondaryMarketActivity.this,jsonObject.optInt("code")+"  "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    // Paging state shared by getData, onRefresh and onLoadMore; currentPage is 1-based and
    // totalPage is overwritten by each successful response.
    private boolean isLoadMore=false;
    private int currentPage=1;
    private int totalPage=1;
	// Requests page cur with the current filters. Success appends to list_total. On every failure
	// path the pull-refresh or load-more spinner is stopped, and a pending load-more undoes its
	// page increment.
	private void getData(final int cur) {
		if (NetworkState.hasInternet(SecondaryMarketActivity.this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
		 	url = Config.GET_FLEA_MARKET_LIST;
            // collegeId is sent only when a college is chosen; the other filters are always sent,
            // empty when unset.
            if(!xuexiaoid.equals("")){
                params.addQueryStringParameter("collegeId",xuexiaoid);
            }
			params.addQueryStringParameter("type", type);
			params.addQueryStringParameter("categoryId", categoryId);
			params.addQueryStringParameter("smallPrice", smallPrice);
			params.addQueryStringParameter("largePrice", largePrice);
			params.addQueryStringParameter("curPage", cur + "");
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							String json = responseInfo.result.toString();
							LogForYJP.i(TAG,"onSuccess: "+json);
							try {
								JSONObject jsonObject=new JSONObject(json);
								int code=jsonObject.optInt("code");
								if (code== 200&&jsonObject.has("body")){
									JSONObject body=jsonObject.getJSONObject("body");
                                    // The server's curPage and totalPage replace local values, so
                                    // later load-more checks use the server's count.
                                    currentPage = body.getInt("curPage");
                                    totalPage = body.getInt("totalPage");
                                    List<FleaMarketBean> list_temp = JSONBuilder.getBuilder().jsonToObjects(body.get("list").toString(), FleaMarketBean.class);
                                    // A refresh clears old rows only once new data has arrived, so
                                    // the list stays filled while the request is pending.
                                    if (isRefresh){
                                        isRefresh=false;
                                        listview.stopRefresh();
                                        list_total.clear();
                                    }
                                    if (isLoadMore){
                                        isLoadMore=false;
                                        listview.stopLoadMore();
                                    }
                                    // An empty page still notifies the adapter, so a cleared
                                    // refresh shows an empty list, then toasts that there is no
                                    // more data.
                                    if (list_temp!=null&&list_temp.size()>0){
                                        list_total.addAll(list_temp);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter.notifyDataSetChanged();
                                        showCustomToast("没有数据了");
                                    }
								}else{
                                    // Non-200 code or missing body: a refresh empties the list,
                                    // and a load-more steps currentPage back so the same page is
                                    // asked for next time.
                                    if (isRefresh){
                                        isRefresh=false;
                                        listview.stopRefresh();
                                        list_total.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore){
                                        isLoadMore=false;
                                        listview.stopLoadMore();
                                        currentPage--;
                                    }
                                    showCustomToast("获取数据失败,"+jsonObject.optInt("code")+":"+jsonObject.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								e.printStackTrace();
                                if (isRefresh){
                                    isRefresh=false;
                                    listview.stopRefresh();
                                    list_total.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore){
                                    isLoadMore=false;
                                    listview.stopLoadMore();
                                    currentPage--;
                                }
								showCustomToast("获取数据失败,"+e.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException error, String str) {
							stopProcess();
							showCustomToast("获取数据失败,"+error.getMessage());
							if (isRefresh){
								isRefresh=false;
								listview.stopRefresh();
							}
							if (isLoadMore){
								isLoadMore=false;
								listview.stopLoadMore();
                                currentPage--;
							}
						}
					});
		} else{
			stopProcess();
			if (isRefresh){
				isRefresh=false;
				listview.stopRefresh();
			}
			if (isLoadMore){
				isLoadMore=false;
				listview.stopLoadMore();
				currentPage--;
			}
		}
	}
	private void addListener() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        xuexiaoqiehuan.setOnClickListener(this);
		listview.setXListViewListener(this);
		hw_ibback.setOnClickListener(this);
		xinzeng.setOnClickListener(this);
		ll_shaixuan_lb.setOnClickListener(this);
		ll_shaixuan_lx.setOnClickListener(this);
		ll_shaixuan_jg.setOnClickListener(this);
		popupMenu_lx.setOnItemClickListener(popmenu_lx_ItemClickListener);
		popupMenu_lb.setOnItemClickListener(popmenu_lb_ItemClickListener);
		popupMenu_jg.setOnItemClickListener(popmenu_jg_ItemClickListener);
	}

	// Creates the three filter menus; addListener depends on them, so it must run after this
	// method.
	private void initView() {
		xuexiaoqiehuanjieguo=(TextView)findViewById(R.id.xuexiaoqiehuanjieguo);
		xuexiaoqiehuan=(LinearLayout)findViewById(R.id.xuexiaoqiehuan);
        if (!xuexiaoid.equals("")){
            xuexiaoqiehuanjieguo.setText(SelectCollegeActivity.getCollegeNameById(this,xuexiaoid));
        }else{
            xuexiaoqiehuanjieguo.setText("全部大学");
        }
		listview = (XSwipeMenuListView) findViewById(R.id.listview_essc);
		mInflater = LayoutInflater.from(this);
		hw_ibback = (ImageButton) findViewById(R.id.hw_ibback);
		ll_shaixuan_lb = (LinearLayout) findViewById(R.id.ll_shaixuan_lb);
		ll_shaixuan_lx = (LinearLayout) findViewById(R.id.ll_shaixuan_lx);
		ll_shaixuan_jg = (LinearLayout) findViewById(R.id.ll_shaixuan_jg);
		tv_shaixuan_lb = (TextView) findViewById(R.id.tv_shaixuan_lb);
		tv_shaixuan_lx = (TextView) findViewById(R.id.tv_shaixuan_lx);
		tv_shaixuan_jg = (TextView) findViewById(R.id.tv_shaixuan_jg);
		iv_jt_shaixuan_lb = (ImageView) findViewById(R.id.iv_jt_shaixuan_lb);
		iv_jt_shaixuan_lx = (ImageView) findViewById(R.id.iv_jt_shaixuan_lx);
		iv_jt_shaixuan_jg = (ImageView) findViewById(R.id.iv_jt_shaixuan_jg);

		xinzeng = (ImageView) findViewById(R.id.xinzengfubu);

		// Each dismiss listener turns its arrow back down and resets window alpha to 1, undoing
		// showGrayBg.
		popupMenu_lb = new PopMenu(SecondaryMarketActivity.this,
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						iv_jt_shaixuan_lb
								.setImageBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.jtdown));
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		popupMenu_lx = new PopMenu(SecondaryMarketActivity.this,
				new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_jt_shaixuan_lx
								.setImageBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.jtdown));
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		popupMenu_jg = new PopMenu(SecondaryMarketActivity.this,
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						iv_jt_shaixuan_jg
								.setImageBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.jtdown));
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		/* 添加条目 */
		popupMenu_lx.addItems(strs_lx);
		popupMenu_jg.addItems(strs_jg);
		rightText = (TextView) findViewById(R.id.tv_titlerightbtn);
		rightText.setOnClickListener(this);
	}

	private TextView rightText;

	// Example: picking position 2 ("求购") sets type to "1"; picking position 0 shows "不限" and
	// clears type. The list then reloads from page 1.
	AdapterView.OnItemClickListener popmenu_lx_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			tv_shaixuan_lx.setText(strs_lx[position]);
				if (tv_shaixuan_lx.getText().toString().equals("类型") || tv_shaixuan_lx.getText().toString().equals("不限")) {
					type = "";
				} else {
					type = strs_lx_key[position];
				}
				popupMenu_lx.dismiss();
				timestamp="1";
				onRefresh();
		}
	};

	// Uses the server-provided keys; position 0 carries the empty key, but the label check also
	// forces categoryId to "".
	AdapterView.OnItemClickListener popmenu_lb_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			tv_shaixuan_lb.setText(strs_lb[position]);
				if (tv_shaixuan_lb.getText().toString().equals("类别") || tv_shaixuan_lb.getText().toString().equals("不限")) {
					categoryId = "";
				} else {
					categoryId = strs_lb_key[position];
				}
				popupMenu_lb.dismiss();
				timestamp="1";
				onRefresh();
		}
	};

	// Example: picking "100-200" splits into smallPrice "100" and largePrice "200"; "不限" clears
	// both bounds before the refresh.
	AdapterView.OnItemClickListener popmenu_jg_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			tv_shaixuan_jg.setText(strs_jg[position]);
				if (tv_shaixuan_jg.getText().toString().equals("价格")|| tv_shaixuan_jg.getText().toString().equals("不限")) {
					smallPrice = "";
					largePrice = "";
				} else {
					jg = strs_jg[position];
					String[] split = jg.split("-");
					smallPrice = split[0];
					largePrice = split[1];
				}
				popupMenu_jg.dismiss();
				timestamp="1";
				onRefresh();
		}
	};

	@Override
	public void onRefresh() {
		isRefresh=true;
		currentPage=1;
		getData(currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore=true;
        currentPage++;
        if (currentPage>totalPage){
            showCustomToast("没有更多数据了");
            currentPage--;
            isLoadMore=false;
            listview.stopLoadMore();
        }else{
            getData(currentPage);
        }

	}
    // Inner adapter that reads list_total directly, so any change to that list must be followed by
    // notifyDataSetChanged.
    public class SecondaryMarketAdapter extends BaseAdapter{
		private SimpleDateFormat sdf=null;
		public SecondaryMarketAdapter(){
            sdf=new SimpleDateFormat("yy-MM-dd HH:ss");
        }

		@Override
		public int getCount() {
			return list_total.size();
		}

		@Override
		public FleaMarketBean getItem(int position) {
			return list_total.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows and inflates only when none is offered; child views are looked
			// up again on each call.
			if (convertView==null){
					convertView = LayoutInflater.from(context).inflate(R.layout.ershoushichang_grid_item_layout, null);
			}
			ImageView ershoushichangImg=(ImageView) convertView.findViewById(R.id.ershoushichang_img);
			ImageView ershoushichangTypeIcon=(ImageView) convertView.findViewById(R.id.ershoushichang_type_icon);
			TextView ershoushichangTitle=(TextView) convertView.findViewById(R.id.ershoushichang_title);
			TextView closeReasonTv=(TextView) convertView.findViewById(R.id.close_reason_tv);
			TextView ershoushichangDesc=(TextView) convertView.findViewById(R.id.ershoushichang_desc);
			TextView ershoushichangPrice=(TextView) convertView.findViewById(R.id.ershoushichang_price);
			TextView ershoushichangTime=(TextView) convertView.findViewById(R.id.ershoushichang_time);
			TextView ershoushichangSchool=(TextView) convertView.findViewById(R.id.ershoushichang_school);
			ershoushichangSchool.setVisibility(View.VISIBLE);
			final FleaMarketBean fleaMarketBean=list_total.get(position);
			ImageContainer[] imageContainers=fleaMarketBean.getImage();
			String imgUrl="";
			// Uses the small version of the first image when present; otherwise an empty URL goes
			// to the image loader.
			if (imageContainers.length>0){
				if (imageContainers[0].getSmall()!=null){
					imgUrl=imageContainers[0].getSmall().getUrl();
				}
			}
			ImageLoader.getInstance().displayImage(imgUrl,ershoushichangImg, App.getImageLoaderDisplayOpition());
			// Type "0" gets the sell icon and "1" the buy icon; any other value leaves the icon as
			// it is.
			if (fleaMarketBean.getType().equals("0")){//0出售,1求购
				ershoushichangTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else if (fleaMarketBean.getType().equals("1")){
				ershoushichangTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			String structRecord=fleaMarketBean.getStatus();
			// Status "1" marks a closed listing with the "(已关闭)" suffix; any other or missing
			// status clears the suffix.
			if (structRecord!=null&&!"".equals(structRecord)){
				if (structRecord.equals("1")) {
					ershoushichangTitle.setText(fleaMarketBean.getTitle()==null?"":fleaMarketBean.getTitle());
					closeReasonTv.setText("(已关闭)");
				}else{
					ershoushichangTitle.setText(fleaMarketBean.getTitle()==null?"":fleaMarketBean.getTitle());
					closeReasonTv.setText("");
				}
			}else{
				ershoushichangTitle.setText(fleaMarketBean.getTitle()==null?"":fleaMarketBean.getTitle());
				closeReasonTv.setText("");
			}
			ershoushichangDesc.setText(fleaMarketBean.getContent()==null?"":fleaMarketBean.getContent());
			ershoushichangPrice.setText(fleaMarketBean.getMoney()==null?"":fleaMarketBean.getMoney());
			String timeStr=fleaMarketBean.getCreateTime();
			if (timeStr!=null&&!timeStr.equals("")){
				ershoushichangTime.setText(TimeUtils.getBeforeTimeFromNow(timeStr));
			}
			// When AppConstants.indexCollegeId is set, only the nickname is shown; otherwise the
			// listing's college name is appended after "|".
			if (AppConstants.indexCollegeId!=null&&!"".equals(AppConstants.indexCollegeId)) {
                ershoushichangSchool.setText(fleaMarketBean.getNickName());
            }else {
                ershoushichangSchool.setText(fleaMarketBean.getNickName() + "|" + SelectCollegeActivity.getCollegeNameById(context, fleaMarketBean.getCollegeId()));
            }
			// The listener captures this row's bean, so tapping opens the detail screen with that
			// listing's type, id, college and category.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context, Activity_ershoushichang.class);
					i.putExtra("type",fleaMarketBean.getType());
					i.putExtra("id", fleaMarketBean.getId());
					i.putExtra("CollegeId", fleaMarketBean.getCollegeId());
					i.putExtra("categoryId", fleaMarketBean.getCategoryId());
					startActivity(i);
				}
			});
			return convertView;
		}
		class viewHolder {
			private ImageView iv;
			private TextView title;
			private TextView price;
			private TextView time;
			private TextView type;
			private TextView address;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hw_ibback:
			finish();
			break;
		case R.id.ll_shaixuan_lb:
			popupMenu_lb.showAsDropDown(view);
			showGrayBg();
			iv_jt_shaixuan_lb.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.jtup));
			break;
		case R.id.ll_shaixuan_lx:
			popupMenu_lx.showAsDropDown(view);
			showGrayBg();
			iv_jt_shaixuan_lx.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.jtup));
			break;
		case R.id.ll_shaixuan_jg:
			popupMenu_jg.showAsDropDown(view);
			showGrayBg();
			iv_jt_shaixuan_jg.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.jtup));
			break;
		// Publishing needs a logged-in user and then passes a module check; a failed check shows
		// the result dialog instead of the editor.
		case R.id.xinzengfubu:
			if (!checkUserState()){ // 弹出登录
				Intent i = new Intent(context, LoginActivity.class);
				startActivity(i);
				return;
			}
			// 增加功能判断
			final PostAuthResult modifyboo = CollegeParamsConfigActivity
					.checkModuleAuthByCid(14);
			// Only an enable value of exactly 1 opens the publish screen; null or any other value
			// takes the dialog branch.
			if(modifyboo.getEnable() != null && modifyboo.getEnable().intValue() == 1){
				Intent intent = new Intent(this,Activity_FleaMarket.class);
				startActivity(intent);
			}else {
				PublishMenuActivity.showAuthResultDialog(this, modifyboo);
			}
		break;
		// Closes the title popup first so it does not stay over the next screen, then applies the
		// same login check.
		case R.id.my_market:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
			if (!checkUserState()){ // 弹出登录
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				return;
			}
			Intent intent = new Intent(SecondaryMarketActivity.this, Activity_My_fabu.class);
			startActivity(intent);
			break;
		// Tapping the title button again while the popup is showing closes it and drops the
		// reference, so the next tap builds it again.
		case R.id.tv_titlerightbtn:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}else{
				showTitleMenu();
			}
			break;
            // Opens college selection for a result; the answer comes back through onActivityResult
            // with COLLEGEREQUEST.
            case R.id.xuexiaoqiehuan:
                 Intent intent1=new Intent(this, SelectCollegeActivity.class);
                 intent1.putExtra("REQUESTFROM",3000);
                startActivityForResult(intent1,COLLEGEREQUEST);
                break;
		}
	}

	// Shows a full-width, 48dp-high menu below the title bar with an entry for the user's own
	// listings.
	private void showTitleMenu() {
		View top = findViewById(R.id.title_layout);
		LayoutInflater layoutInflater = LayoutInflater
				.from(this);
		View v = layoutInflater.inflate(
				R.layout.second_market_title_menu_layout, null);
		TextView my_market=(TextView)v.findViewById(R.id.my_market);
		// The PopupWindow is created only when the field is null; tv_titlerightbtn and my_market
		// set it back to null after dismissing.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(v);
		}
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(dp2px(48));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable goes with setOutsideTouchable so taps outside the popup
		// can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) { // 显示时
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(top);
		}
		my_market.setOnClickListener(this);
	}

	// Dims the whole window while a filter menu is open; the matching PopMenu dismiss listener
	// restores alpha to 1.
	private void showGrayBg() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SecondaryMarketActivity.this,
				SecondaryMarketActivity.class);
		startActivity(intent);
	}
	// Message bridge for refreshes: any message with what 100 reruns onRefresh on this activity;
	// other values are only logged.
	class ErshoushichangHand extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type=msg.what;
			System.out.println("=============="+"type"+"====================="+type);
			if (type==100){SecondaryMarketActivity.this.onRefresh();}
		}
	}
	// Returns the handler of the latest activity created, or null if onCreate has not yet run.
	public static Handler getHandler(){
		return hand;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode== COLLEGEREQUEST){
			if (resultCode == Activity.RESULT_OK) {
				xuexiao=data.getStringExtra(mark_backschool)==null?"":data.getStringExtra(mark_backschool);
				xuexiaoid=data.getStringExtra(mark_backschoolid)==null?"":data.getStringExtra(mark_backschoolid);
				System.out.println("================================="+"学校"+"======================================================"+xuexiao);
				xuexiaoqiehuanjieguo.setText(xuexiao);
                isRefresh=true;
                currentPage=1;
                getData(currentPage);
			}
		}

	}
}
