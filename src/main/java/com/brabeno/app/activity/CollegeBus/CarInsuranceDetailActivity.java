/*
 * Shows one car insurance record passed in through the intent: company, dates, type label, fee,
 * agent, phone, description and a column of tappable pictures. onCreate reads the record and the
 * read-only flag, binds the views and fills them through setData. Tapping a picture opens an image
 * viewer at that picture. The edit button hands the record to the add/edit screen and closes this
 * one, and without a record the screen toasts an error and finishes.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class CarInsuranceDetailActivity extends NormalActivity {

	/**
	 * Set once in onCreate from the "insurance" extra; setData and onViewClicked both read it and
	 * assume it is non-null.
	 */
	private CarInsurance insurance = null;
	private boolean isReadOnly = false;
	@Bind(R.id.btn_edit)
	TextView btnEdit;
	@Bind(R.id.tv_company)
	TextView tvCompany;
	@Bind(R.id.tv_start_date)
	TextView tvStartDate;
	@Bind(R.id.tv_end_date)
	TextView tvEndDate;
	@Bind(R.id.tv_type)
	TextView tvType;
	@Bind(R.id.tv_fee)
	TextView tvFee;
	@Bind(R.id.tv_agent)
	TextView tvAgent;
	@Bind(R.id.tv_phone)
	TextView tvPhone;
	@Bind(R.id.tv_des)
	TextView tvDes;
	@Bind(R.id.pic_layout)
	LinearLayout picLayout;
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance_detail);
		insurance = (CarInsurance) getIntent().getSerializableExtra("insurance");
		isReadOnly = getIntent().getBooleanExtra("readOnly", false);
		// Views are bound and filled only when a record arrived, since setData dereferences it.
		if(insurance != null){
			ButterKnife.bind(this);
			// Read-only callers, such as the list opened in read-only mode, hide the edit button
			// so the record cannot be changed from here.
			if(isReadOnly){
				btnEdit.setVisibility(View.GONE);
			}
			setData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void setData(){
		tvCompany.setText(insurance.getCompany());
		tvStartDate.setText(insurance.getStartDate());
		tvEndDate.setText(insurance.getEndDate());
		// transValue is given the type as a string together with two string arrays, and sets the
		// label shown in tvType from them.
		transValue(R.array.car_insurance_type, R.array.car_insurance_type_code, tvType, insurance.getType()+"");
		// "#.00" always prints two decimals but drops a zero integer part, so 0.5 becomes ".50"
		// and gets a leading "0" below, giving "0.50"; 12.3 stays "12.30".
		DecimalFormat df = new DecimalFormat("#.00");
        String fee = df.format(insurance.getFee());
        if(fee.startsWith(".")){
        	fee = "0" + fee;
        }
		tvFee.setText(fee);
		tvAgent.setText(insurance.getAgent());
		tvPhone.setText(insurance.getPhone());
		tvDes.setText(insurance.getDescription());
		
		//图片加载
		picLayout.removeAllViews();
		// Each small image becomes its own padded vertical row in picLayout; the list is final so
		// every click listener can pass the whole set to the viewer.
		final List<ImageContainer> imageList = insurance.getImage();
		if(imageList != null && imageList.size() > 0){
			int cnt = imageList.size();
			for(int i=0;i<cnt;i++){
				ImageDetail imageDetail = imageList.get(i).getSmall();
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(layoutParam);
				layout.setPadding(dp2px(10), 15, dp2px(10), 15);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				final ImageView imageview = new ImageView(context);
				
				// Width and height arrive as strings and must parse as integers, and the width
				// must be nonzero since it is the divisor below.
				int currentWidth = Integer.parseInt(imageDetail.getWidth());
				int currentHeight = Integer.parseInt(imageDetail.getHeight());
				// Scales the image to the screen width minus the 10dp padding on each side while
				// keeping its aspect ratio. For example, with 1000px left over and a 400x300
				// image, the row is 1000*300/400 = 750px tall.
				int newHeight = (dm.widthPixels-dp2px(10)*2)*currentHeight/currentWidth;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
				imageview.setLayoutParams(lp);
				imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// 读网络图片
				ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageview,
						App.getImageLoaderDisplayOpition());
				// The loop index is stored as the view id so the click handler can tell the viewer
				// which picture was tapped.
				imageview.setId(i);
				imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								DynamicListImageActivity.class);
						//预览网络图片
						intent.putExtra("ImageConstants", 2);
						//positionInner 默认点击第几张图片
						intent.putExtra("positionInner", imageview.getId());
						//images 本地或网络图片集合
						intent.putExtra("images",(Serializable)imageList);
						startActivity(intent);
					}
				});
				layout.addView(imageview);
				picLayout.addView(layout);
			
			}
		}
	}
	
	@OnClick({ R.id.btn_edit })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_edit:
			String carId = insurance.getCarId();
			// Opens the edit screen with the car id and this record, then finishes, so that going
			// back from editing does not return to this detail view.
			startActivity(new Intent(context, CarInsuranceAddActivity.class)
			.putExtra("carId", carId).putExtra("insurance", insurance));
			finish();
			break;
		}
	}
}
