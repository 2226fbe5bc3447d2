/*
 * Lets the user pick a campus scenic-spot type from two lists: top-level categories on the left
 * and the chosen category's subtypes on the right. onCreate reads the isFilter and isShowLeftCount
 * extras, binds views, sets up both adapters, attaches click handlers and then requests all
 * categories over HTTP. A left tap refills the shared right-hand list with a leading entry for the
 * whole category, followed by its subtypes. A right tap finishes with RESULT_OK carrying that
 * entry's id, name and icon, and currentLeftPostion decides which category's subtypes are shown.
 */
package com.brabeno.app.activity.schoolguide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.SimpleDaoYouTextAdapter;
import com.brabeno.app.activity.Administrator.business.SimpleDaoYouTextSmallAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SchoolDyCreateBean;
import com.brabeno.app.model.SchoolViewBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择景点类型（左侧一级、右侧二级）
 */
public class PickSchoolGuideTypeActivity extends NormalActivity{

	@Bind(R.id.lvLeft)
	XSwipeMenuListView lvLeft;
	@Bind(R.id.lvRight)
	XSwipeMenuListView lvRight;
	@Bind(R.id.tv_right)
	TextView tv_right;
	@Bind(R.id.tv_right2)
	TextView tv_right2;
	
	private SimpleDaoYouTextSmallAdapter mAdapterRight;
	private SimpleDaoYouTextAdapter mAdapterLeft;
	private SchoolDyCreateBean schoolDyCreateBean;
	private SchoolViewBean schoolViewBean;
	private List<SchoolViewBean.BodyBean> mDatasLeft = new ArrayList<SchoolViewBean.BodyBean>();
	private List<SchoolViewBean.BodyBean.SubListBean> mDatasRight = new ArrayList<SchoolViewBean.BodyBean.SubListBean>();
	/**
	 * Starts at 0, so the first load shows the first category's subtypes.
	 */
	private int currentLeftPostion = 0;//当前点击的左侧类型
	private boolean editAble = false;
	private boolean isFilter = false;// 是否使用带数量的接口
	/**
	 * When true, the leading right-hand entry is labelled "全部" (all); otherwise it repeats the
	 * category's name.
	 */
	private boolean isShowLeftCount = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_type);
		// Both extras are read before init because init hands them to the adapters; if they are
		// missing, the plain endpoint is used and counts are shown.
		isFilter  = getIntent().getBooleanExtra("isFilter",false);
		isShowLeftCount = getIntent().getBooleanExtra("isShowLeftCount",true);
		// Binding must come before init, which uses the bound lists and text views.
		ButterKnife.bind(this);
		setTitle("选择景点类型");
		init();//初始化数据
		addListener();//绑定点击事件
		getDatas();//获取数据

	}

	/**
	 * 初始化数据
	 */
	private void init(){
		tv_right.setText("提交");
		tv_right.setVisibility(View.GONE);
		tv_right2.setText("编辑");
		tv_right2.setVisibility(View.GONE);
		mAdapterLeft = new SimpleDaoYouTextAdapter(this, mDatasLeft, true);
		mAdapterLeft.setFilter(isFilter);
		mAdapterLeft.setIsShowLeftCount(isShowLeftCount);
		lvLeft.setAdapter(mAdapterLeft);
		mAdapterRight = new SimpleDaoYouTextSmallAdapter(context, mDatasRight, false);
		mAdapterRight.setFilter(isFilter);
		lvRight.setAdapter(mAdapterRight);
		// Pulling is disabled on both lists; all data comes from the single request in getDatas.
		lvLeft.setPullLoadEnable(false);
		lvLeft.setPullRefreshEnable(false);
		lvRight.setPullLoadEnable(false);
		lvRight.setPullRefreshEnable(false);
	}
	
	/**
	 * 绑定点击事件
	 */
	private void addListener(){
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final boolean edit = editAble;

				mDatasRight.clear();
				// List positions are treated as offset by one, so tapping position 2 selects
				// mDatasLeft index 1.
				currentLeftPostion = position-1;
					if(mDatasLeft.get(position-1)!=null){
						SchoolViewBean.BodyBean bean = mDatasLeft.get(position-1);
						// The leading entry copies the category's id, icon and count, so choosing
						// it returns the category itself rather than one of its subtypes.
						SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
						subListBean.setId(bean.getId());
						subListBean.setIcon(bean.getIcon());
						subListBean.setCount(bean.getCount());
						if(isShowLeftCount){
							subListBean.setName("全部");
						}else {
							subListBean.setName(bean.getName());
						}
						mDatasRight.add(subListBean);
						if(bean!=null && bean.getSubList()!=null) {
							mDatasRight.addAll(bean.getSubList());
						}
					}
				//更新adapter
				mAdapterRight.notifyDataSetChanged();
				// Marks the tapped category as selected in the left adapter, using the same
				// zero-based index.
				mAdapterLeft.setSelectPosition(position-1);

			}
		});

		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final boolean edit = editAble;
				if(mDatasRight!=null) {
					// position - 1 maps the tap onto mDatasRight, so position 1 returns the
					// leading whole-category entry and position 2 returns the first subtype.
					setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", mDatasRight.get(position - 1).getId()).putExtra("ManageTypeName", mDatasRight.get(position - 1).getName()).putExtra("ManageTypeIcon", mDatasRight.get(position - 1).getIcon()));
					finish();

				}
			}
		});
	}

	private void getDatas(){
		// The request sends the session's tokenId and userId as query parameters to whichever
		// endpoint isFilter selects.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		String url = Config.SCHOOL_VIEw_GET_ALL;
		if(isFilter){
			url = Config.SCHOOL_VIEw_ALL_ANDCOUNT;
		}
		http.send(HttpRequest.HttpMethod.GET,url
				,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					Logs.log(responseInfo.result);
					if(!TextUtils.isEmpty(responseInfo.result)){
						SchoolViewBean viewBean = JSONBuilder.getBuilder().jsonToObject(responseInfo.result, SchoolViewBean.class);
							// Only a parsed body with code 200 replaces the data and any other
							// code shows a failure toast, while empty response text is ignored and
							// onFailure does nothing.
							if(viewBean != null && 200 == viewBean.getCode()){
								// Both lists are cleared before refilling, so an empty body leaves
								// them empty and shows the "no more data" toast.
								mDatasLeft.clear();
								mDatasRight.clear();
								if(viewBean.getBody()!=null && viewBean.getBody().size()>0){
									schoolViewBean = viewBean;//保存一份
									mDatasLeft.addAll(viewBean.getBody());
									mAdapterLeft.notifyDataSetChanged();
								    try{
								    	// Right-hand rows are rebuilt for currentLeftPostion only
								    	// when that category has a non-empty subList, and
								    	// otherwise the right list stays empty. An index beyond
								    	// the new body is caught by the inner try, which leaves
								    	// the left list filled.
								    	if(viewBean.getBody().get(currentLeftPostion)!=null && viewBean.getBody().get(currentLeftPostion).getSubList()!=null&& viewBean.getBody().get(currentLeftPostion).getSubList().size()>0){
											SchoolViewBean.BodyBean bean = viewBean.getBody().get(currentLeftPostion);
											SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
											subListBean.setId(bean.getId());
											subListBean.setIcon(bean.getIcon());
											subListBean.setCount(bean.getCount());
											if(isShowLeftCount){
												subListBean.setName("全部");
											}else {
												subListBean.setName(bean.getName());
											}
											mDatasRight.add(subListBean);

											mDatasRight.addAll(viewBean.getBody().get(currentLeftPostion).getSubList());
											mAdapterRight.notifyDataSetChanged();
										}
									}catch (Exception e){
										e.printStackTrace();
									}
									// The adapters are handed the same lists again, and the left
									// selection is restored to currentLeftPostion.
									mAdapterRight.setDatas(mDatasRight);
									mAdapterLeft.setDatas(mDatasLeft);
									mAdapterLeft.setSelectPosition(currentLeftPostion);
								}else {
									showCustomToast("没有更多数据了");
								}
						}else{
						showCustomToast("获取数据失败");
						}
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});

	}


}
