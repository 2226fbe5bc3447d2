/*
 * Shows one business announcement together with the posting shop's picture, address, phone and
 * distance. onCreate takes the announcement from the Intent extra "announcement" when present and
 * renders it at once with initViews. Otherwise it calls getAnnouncementById, which fetches the
 * announcement by the "announcementId" extra and calls initViews from the success callback.
 * Tapping the shop block opens ShopMenuFromGongGaoActivity for that business, and the back button
 * finishes the activity.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情
 */
public class AnnouncementDetailActivity extends NormalActivity {

	private BusinessAnnouncement announcement;
	private String announcementId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initViews look up their views, or
		// findViewById would return null.
		setContentView(R.layout.announcement_datail_layout);
		announcement = (BusinessAnnouncement) getIntent().getSerializableExtra("announcement");
		announcementId = getIntent().getStringExtra("announcementId");
		initTitle();
		// A passed object takes priority; announcementId is only used when the extra is absent.
		if (announcement != null) {
			initViews();
		} else {//未传入公告，按id请求
			getAnnouncementById();
		}
	}
	
	/**
	 * 初始化顶部标题
	 */
	private void initTitle() {
		ImageButton ibtn_back = (ImageButton) findViewById(R.id.left_button);
		TextView tv_lefttext = (TextView) findViewById(R.id.title_lefttext);
		TextView tv_title = (TextView) findViewById(R.id.titleTxt);
		ImageButton ibtn_deploy = (ImageButton) findViewById(R.id.right_button);

		ibtn_back.setVisibility(View.VISIBLE);
		tv_lefttext.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setTextSize(18);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setText("公告详情");
		ibtn_deploy.setVisibility(View.GONE);

		// 监听事件
		ibtn_back.setOnClickListener(this);
		// All three title controls route to this activity's onClick, which only acts on
		// left_button.
		tv_lefttext.setOnClickListener(this);
		ibtn_deploy.setOnClickListener(this);
		ibtn_deploy.setVisibility(View.GONE);
	}

	private void initViews() {
		CircleImageView headImage = (CircleImageView) findViewById(R.id.info_pic);
		TextView address = (TextView) findViewById(R.id.info_addresss);
		TextView callPhone = (TextView) findViewById(R.id.info_contact);
		LinearLayout shopLayout = (LinearLayout) findViewById(R.id.ll_shopinfo);
		TextView annonce_title = (TextView) findViewById(R.id.annonce_title);
		TextView annonce_time = (TextView) findViewById(R.id.annonce_time);
		TextView annonce_distance = (TextView) findViewById(R.id.annonce_distance);
		TextView annonce_content = (TextView) findViewById(R.id.annonce_content);
		// Without a business the method returns before anything is set, so the title, time and
		// content also stay empty in that case.
		if (announcement.getBusiness() == null) {
			return;
		}
		List<ImageContainer> images = announcement.getBusiness().getImage();
		if (images != null && images.size() > 0) {
			// If reading the first image's small URL throws, url stays "" and is still handed to
			// the image loader.
			String url = "";
			try {
				url = images.get(0).getSmall().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoader.getInstance().displayImage(url, headImage, App.getImageLoaderDisplayOpition());
		}
		address.setText(announcement.getBusiness().getAddress());
		callPhone.setText(announcement.getBusiness().getPhone());
		
		annonce_title.setText(announcement.getTitle());
		annonce_time.setText(announcement.getCreateTime());
		annonce_distance.setText(announcement.getBusiness().getDistancePresentation());
		annonce_content.setText(announcement.getAnnouncement());
		shopLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The business object is sent as an extra, so the menu screen receives it without
				// another request.
				Intent intent = new Intent(context, ShopMenuFromGongGaoActivity.class);
				intent.putExtra("business", announcement.getBusiness());
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.left_button) {
			finish();
		}
	}
	
	/**
	 * 通过公告id获取公告
	 */
	private void getAnnouncementById() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// When checkUserState() returns true, LoginActivity is started, but the request below is
		// still sent and its result still fills this screen.
		if (checkUserState()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		params.addQueryStringParameter("id", announcementId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ANNOUNCEMENT_BY_ID, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get busi Detail" + responseInfo.result);
				try {	
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + jsonObject.optInt("code"));
					// Only code 200 counts as success, and the announcement comes from the "body"
					// object. stopProcess runs on this branch, on other codes, on a JSONException
					// and in onFailure, so the progress indicator is closed on each of these
					// paths.
					if (jsonObject.optInt("code") == 200) {
						JSONObject bodyObj = jsonObject.getJSONObject("body");
						announcement = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), BusinessAnnouncement.class);
						// A null result from the parser leaves the views unfilled, with no toast.
						if (announcement != null) {
							initViews();
						}
						stopProcess();
					} else {
						stopProcess();
						// For example, code 500 with message "error" shows "500 error".
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}

				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败,稍后请重试");
			}

		});

	}
	
	
}
