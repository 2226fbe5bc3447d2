/*
 * Shows a grid of icons supplied by the server and returns the one tapped to the caller. onCreate
 * sets up the title bar and the grid, then getSystemIcons fetches the icon list using the current
 * token. On success the list replaces containers, and the adapter, which reads containers
 * directly, redraws. Tapping a cell sends back that icon's URL and id, together with the position
 * the caller passed in, under RESULT_OK, and closes the screen.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: SelectBizMenuIconActivity
 * @Description: 选择菜单配图
 *
 */
public class SelectBizMenuIconActivity extends NormalActivity implements AdapterView.OnItemClickListener {

	private WarpGridView gridView;
	private GridAdapter photoAdapter;
	/**
	 * Starts empty, so the grid has no cells until the request succeeds; each success replaces the
	 * list rather than adding to it.
	 */
	private List<ImageDetail> containers = new ArrayList<ImageDetail>();
	/**
	 * Position supplied by the caller, returned unchanged in the result intent.
	 */
	private int xposition = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_biz_menu_icon_layout);
		xposition = getIntent().getIntExtra("position", 0);
		initTitle();
		initView();
		getSystemIcons();
	}
	
	
	private void initTitle() {

		ImageButton commonBackBtn = (ImageButton) findViewById(R.id.common_back_btn);
		TextView titleLeftBtn = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
	
		commonBackBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setVisibility(View.GONE);
		
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("请选择菜单配图");
	
		// Only the back button has a case in onClick. The left text and the right button are
		// hidden and fall to the default case, which does nothing.
		commonBackBtn.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
	
	
		TextView rightBtn = (TextView) findViewById(R.id.title_right_btn);
		rightBtn.setText("提交");
		rightBtn.setVisibility(View.GONE);
		rightBtn.setTextSize(18);
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(this);
	}


	private void initView() {
		gridView = (WarpGridView) findViewById(R.id.img_grid);

		photoAdapter = new GridAdapter(this);                  
		gridView.setAdapter(photoAdapter);
	    gridView.setOnItemClickListener(this);
	}

	 
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.common_back_btn:
			finish();
			break;
		default:
			break;
		}

	}
	
	private void getSystemIcons(){
		RequestParams	params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_PICTURES, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						try {
							JSONObject object = new JSONObject(result);
							// A code other than 200 shows the server's code and message. A missing
							// body, a parse exception or a network failure each show a toast and
							// leave the grid as it was.
							if (object.getInt("code") == 200) {
								if (object.has("body")) {
									// Assigning a new list is enough, because getCount and getView
									// read the field on every call; notifyDataSetChanged then
									// rebuilds the cells.
									containers = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ImageDetail.class);
									photoAdapter.notifyDataSetChanged();
								} else {
									ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：no value for body");
								}
							} else {
								ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：" + object.getInt("code") + ":" + object.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：" + exception.getMessage());
					}
				});
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both smallImageUrl and largeImageUrl receive the icon's id, while url receives its
		// address.
		String smallImageUrl = containers.get(position).getId();
		String largeImageUrl = containers.get(position).getId();
		String url = containers.get(position).getUrl();
		Intent intent = new Intent();
		intent.putExtra("smallImageUrl", smallImageUrl);
		intent.putExtra("largeImageUrl", largeImageUrl);
		intent.putExtra("url", url);
		intent.putExtra("position", xposition);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
/**
 * An inner class, so it always reads the activity's current containers list instead of keeping its
 * own.
 */
class GridAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;

		
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (containers.size());
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", ""+position);
			return containers.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", ""+position);
			// Item ids are simply positions, matching the id that onItemClick receives.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {   
			// A new cell is inflated on every call and convertView is ignored. The layout's video
			// and delete buttons are hidden because these cells show only an image.
			View view = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
			
			holder.videoPlayBtn.setVisibility(View.GONE);
			holder.deleteVideoBtn.setVisibility(View.GONE);
			holder.deletePhotoBtn.setVisibility(View.GONE);
			view.setTag(holder);
			ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
			ImageLoader.getInstance().displayImage(containers.get(position).getUrl(), imageViewAware);

			holder.deletePhotoBtn.setVisibility(View.GONE);
			return view;
		}
		
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
		
	}
}
