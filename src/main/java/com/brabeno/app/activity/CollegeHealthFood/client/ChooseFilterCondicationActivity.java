/*
 * Lets the user tick sort items from three grids of nutrient elements that a server request
 * supplies. onCreate seeds the shared checkList from the "list" extra and starts the request. On
 * success the server lists replace the field lists and initView builds the adapters. Each checkbox
 * adds or removes its element in checkList, matched by id. The confirm text either opens
 * ProductSortListActivity with the selection or returns it as the activity result.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.ProductSortListActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.NutrientElementRank;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseFilterCondicationActivity extends NormalActivity{

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.yyys_layout)
	LinearLayout yyys_layout;
	@Bind(R.id.wss_layout)
	LinearLayout wss_layout;
	@Bind(R.id.kwz_layout)
	LinearLayout kwz_layout;
	@Bind(R.id.yyys_grid)
	WarpGridView yyys_grid;
	@Bind(R.id.wss_grid)
	WarpGridView wss_grid;
	@Bind(R.id.kwz_grid)
	WarpGridView kwz_grid;
	@Bind(R.id.news_add_publish_btn)
	Button news_add_publish_btn;

	/**
	 * Built only in initView, so they stay null unless the server replies with code 200 and a
	 * body.
	 */
	private MyAdapter otherAdapter;
	private MyAdapter vitaminAdapter;
	private MyAdapter minearAdapter;

	/**
	 * These lists are replaced by the server's lists, not filled in place. Because MyAdapter keeps
	 * the list it is given, adapters must be built after the replacement.
	 */
	private List<NutrientElement> otherList = new ArrayList<NutrientElement>();
	private List<NutrientElement> vitaminList = new ArrayList<NutrientElement>();
	private List<NutrientElement> mineralList = new ArrayList<NutrientElement>();
	/**
	 * Holds the selection across all three grids, in the order items were ticked. It is seeded
	 * from the caller's "list" extra and deduplicated by getId through isContain.
	 */
	private List<NutrientElement> checkList = new ArrayList<NutrientElement>();
	/**
	 * True means forward the selection to ProductSortListActivity; false means hand it back to the
	 * caller.
	 */
	private boolean isJump = false;
	private String  industryValue = "";
	private String  industryName;  //二级标签名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.materia_filter_layout);
		ButterKnife.bind(this);
		// Unchecked cast of the "list" extra. When the extra is missing or empty, checkList starts
		// empty.
		List<NutrientElement> list = (List<NutrientElement>) this.getIntent().getSerializableExtra("list");
		isJump = this.getIntent().getBooleanExtra("isJump", false);
		industryValue = this.getIntent().getStringExtra("industryId");
		industryName = this.getIntent().getStringExtra("industryName");
		initTitle();
		if(list != null && list.size() > 0){
			checkList.addAll(list);
		}
		
		getNutrientElementRank();
	}
	
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("选择排序项");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("确定");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}
	
	/**
	 * Must run after the response assigns the lists, since each adapter captures the list
	 * reference at construction.
	 */
	private void initView(){
		news_add_publish_btn.setOnClickListener(this);
		otherAdapter = new MyAdapter(otherList);
		vitaminAdapter = new MyAdapter(vitaminList);
		minearAdapter = new MyAdapter(mineralList);
		yyys_grid.setAdapter(otherAdapter);
		wss_grid.setAdapter(vitaminAdapter);
		kwz_grid.setAdapter(minearAdapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.right_text:
			// The three-item limit is enforced only on confirm, not while ticking. For example,
			// with four items ticked the toast shows and the screen stays open.
			if(checkList.size() > 3){
				showCustomToast("排序项最多允许选择三项！");
				return ;
			}
			if(isJump){  //分类的跳转
				Intent intent = new Intent(this,ProductSortListActivity.class);
				intent.putExtra("list", (Serializable)checkList);
				intent.putExtra("industryId", industryValue);
				intent.putExtra("industryName", industryName);
				startActivity(intent);
			}else{  //回传选择结果
				// Returns the selection under the same "list" key the caller passed in.
				Intent intent = new Intent();
				intent.putExtra("list", (Serializable)checkList);
			    setResult(RESULT_OK, intent);
			}
			finish();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Linear scan that returns the first index whose id equals the element's id, or -1. Each
	 * stored element's getId must be non-null for equals to run.
	 */
	private int isContain(NutrientElement nutrientElement) {
		for (int i = 0; i < checkList.size(); i++) {
			if(checkList.get(i).getId().equals(nutrientElement.getId())){
				return i;
			}
		}
		return -1;
	}
	
    /**
     * Shows progress before the request starts. Both callbacks stop it before anything else.
     */
    private void getNutrientElementRank(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_NUTRIENT_ELEMENT_RANK,params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						stopProcess();
						try {
							JSONObject json = new JSONObject(response.result);
							// A non-200 code or a missing body only shows a toast. initView never
							// runs, so the grids get no adapter.
							if(json.getInt("code") == 200 && json.has("body")){
								NutrientElementRank rank = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), NutrientElementRank.class);
								if(rank != null){
									// A category is made visible only when its list is non-empty.
									// Otherwise its field keeps the initial empty list.
									if(rank.getOtherList() != null && rank.getOtherList().size() > 0){
										otherList = rank.getOtherList();
										yyys_layout.setVisibility(View.VISIBLE);
									}
									if(rank.getVitaminList() != null && rank.getVitaminList().size() > 0){
										vitaminList = rank.getVitaminList();
										wss_layout.setVisibility(View.VISIBLE);
									}
									if(rank.getMineralList() != null && rank.getMineralList().size() > 0){
										mineralList = rank.getMineralList();
										kwz_layout.setVisibility(View.VISIBLE);
									}
								}
							  // Runs even when rank is null, which leaves all three grids empty.
							  initView();
							}else
								showCustomToast("获取失败，请重试");
						} catch (Exception e) {
							showCustomToast("获取失败，请重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取失败，请重试");
					}
		});
	}
    
	/**
	 * Renders one checkbox per element. It reads the shared checkList to show ticks and writes
	 * back to it on clicks.
	 */
	class MyAdapter extends BaseAdapter {
		private List<NutrientElement> nutrientElementList;

		public MyAdapter(List<NutrientElement> values) {
			this.nutrientElementList = values;
		}

		@Override
		public int getCount() {
			return nutrientElementList.size();
		}

		@Override
		public Object getItem(int location) {
			return nutrientElementList.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.check_box_item_layout, null);
			}
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
			// The row is reset before matching because a recycled convertView would otherwise keep
			// the previous row's ticked state.
			checkBox.setChecked(false);
			final NutrientElement nutrientElement = nutrientElementList.get(position);
			checkBox.setText(nutrientElement.getName());
			for (int i = 0; i < checkList.size(); i++) {
				NutrientElement nutrientElement2 = checkList.get(i);
				if(nutrientElement.getId().equals(nutrientElement2.getId())){
					checkBox.setChecked(true);
				}
			}
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// By the time onClick runs, the CheckBox has already toggled itself, so
					// isChecked reports the new state.
					if (checkBox.isChecked()) {
						checkBox.setChecked(true);
						if(isContain(nutrientElement) == -1){
							checkList.add(nutrientElement);
						}
					} else {
						checkBox.setChecked(false);
						if(isContain(nutrientElement) != -1){
							// Removes by index, using the remove(int) overload, at the position
							// isContain found.
							checkList.remove(isContain(nutrientElement));
						}
					}
				}
			});
			return convertView;
		}

	}
}
