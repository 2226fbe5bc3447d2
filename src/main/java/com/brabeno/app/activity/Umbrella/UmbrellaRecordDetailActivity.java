/*
 * Shows the detail page for one umbrella borrow record, which arrives as a Serializable intent
 * extra named "item". onCreate binds the widgets and reads the record, then initViews fills the
 * umbrella, user, borrow and return sections from it. The record's status picks which sections
 * stay visible. When the status is 1 and a borrow time is present, a Timer thread sends a message
 * every second through mHandler, which updates the elapsed borrow time on the UI thread. onDestroy
 * cancels that Timer so the ticks stop. Each photo grid opens DynamicListImageActivity at the
 * tapped position, passing that grid's whole image list.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagement;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagementImage;
import com.brabeno.app.activity.Umbrella.model.UmbrellaRecordStep;
import com.brabeno.app.activity.Umbrella.model.UmbrellaUserScore;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Depends on context, showCustomToast and hideRealPhoneNum from NormalActivity, none of which are
 * defined in this class.
 */
public class UmbrellaRecordDetailActivity extends NormalActivity {

	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	
	@Bind(R.id.tv_title)
	TextView tvTitle;
	
	@Bind(R.id.tv_order_num)
	TextView tvOrderNum;
	@Bind(R.id.tv_umbrella_num)
	TextView tvUmbrellaNum;
	@Bind(R.id.tv_service_point)
	TextView tvServicePoint;
	@Bind(R.id.tv_umbrella_type)
	TextView tvUmbrellaType;
	@Bind(R.id.tv_umbrella_color)
	TextView tvUmbrellaColor;
	@Bind(R.id.umbrella_photo_gridview)
	WarpGridView umbrellaPhotoGridview;
	@Bind(R.id.photo_layout)
	LinearLayout photoLayout;
	@Bind(R.id.umbrella_info_lay)
	LinearLayout umbrellaInfoLay;
	
	
	@Bind(R.id.user_name)
	TextView userName;
	@Bind(R.id.phone_tip_lay)
	LinearLayout phoneTipLay;
	@Bind(R.id.head_photo)
	CircleImageView headPhoto;
	@Bind(R.id.tv_phone)
	TextView tvPhone;
	@Bind(R.id.tv_phone_suffix)
	TextView tvPhoneSuffix;
	@Bind(R.id.tv_score)
	TextView tvScore;
	
	@Bind(R.id.tv_borrow_time)
	TextView tvBorrowTime;
	@Bind(R.id.tv_borrow_status)
	TextView tvBorrowStatus;
	@Bind(R.id.tv_borrow_point)
	TextView tvBorrowPoint;
	@Bind(R.id.tv_borrow_time_calc)
	TextView tvBorrowTimeCalc;
	@Bind(R.id.tv_late)
	TextView tvLate;
	@Bind(R.id.borrow_time_calc_lay)
	LinearLayout borrowTimeCalcLay;
	
	
	@Bind(R.id.tv_return_time)
	TextView tvReturnTime;
	@Bind(R.id.tv_return_status)
	TextView tvReturnStatus;
	@Bind(R.id.return_photo_gridview)
	WarpGridView returnPhotoGridview;
	@Bind(R.id.return_photo_layout)
	LinearLayout returnPhotoLayout;
	@Bind(R.id.tv_return_point)
	TextView tvReturnPoint;
	@Bind(R.id.tv_return_time_calc)
	TextView tvReturnTimeCalc;
	@Bind(R.id.tv_return_late)
	TextView tvReturnLate;
	@Bind(R.id.return_lay)
	LinearLayout returnLay;
	@Bind(R.id.tv_score_change)
	TextView tvScoreChange;
	
	@Bind(R.id.borrow_photo_gridview)
	WarpGridView borrowPhotoGridview;
	@Bind(R.id.borrow_photo_layout)
	LinearLayout borrowPhotoLayout;
	@Bind(R.id.borrow_lay)
	LinearLayout borrowLay;
	@Bind(R.id.tv_borrow_remark)
	TextView tvBorrowRemark;
	@Bind(R.id.tv_return_remark)
	TextView tvReturnRemark;
	
	/** 递交过来的对象 */
	private UmbrellaBorrowRecord mRec = null;
	/**
	 * Starts as an empty list and is replaced only when the record has steps, so the loops over it
	 * never meet null.
	 */
	private List<UmbrellaRecordStep> stepList = new ArrayList<>();
	private UmbrellaManagement mUmbrella;
	private UmbrellaUserScore mUserScore;
	/**
	 * Each grid's click listener reads its list field at click time, so the grid and the extra
	 * passed to the viewer always show the same list.
	 */
	private List<ImageContainer> umbrellaImageList = new ArrayList<>();
	private List<ImageContainer> borrowImageList = new ArrayList<>();
	private List<ImageContainer> returnImageList = new ArrayList<>();

	/**
	 * The Timer is created only for status 1 with a borrow time; in every other case it stays
	 * null.
	 */
	private Timer t;

	/**
	 * The Handler is created with the activity on the main thread, so messages sent from the Timer
	 * thread are handled on the main thread, the only thread allowed to touch views.
	 */
	private Handler mHandler = new Handler(){

        //此方法在ui线程运行
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code 666 marks a tick from the borrow Timer; msg.obj carries the borrow time
            // string, and the text is recomputed from it on every tick.
            if (msg.what == 666){
	            //刷新借出时长
	            tvBorrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(msg.obj.toString()));
            }
        }

    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umbrella_record_detail);
		ButterKnife.bind(this);
		// The record must be put into the Intent as a Serializable under the key "item"; anything
		// else makes the cast fail.
		mRec = (UmbrellaBorrowRecord) getIntent().getSerializableExtra("item");
		if (mRec != null) {
			initViews();
		} else {
			showCustomToast("参数传递错误");
			this.finish();
		}
	}

	private void initViews() {
		ButterKnife.bind(this);
		if(mRec.getStepList() != null && mRec.getStepList().size() > 0){
			stepList = mRec.getStepList();
		}
		mUmbrella = mRec.getUmbrellaManagement();
		if (null != mUmbrella){
			if (mUmbrella.getImageList() != null && mUmbrella.getImageList().size() > 0){
				// Each image URL is wrapped in an ImageContainer whose small and large entries use
				// the same URL with type 0. This is the shape the GridAdapter and the image viewer
				// take.
				for (UmbrellaManagementImage image : mUmbrella.getImageList()) {
					ImageDetail imagesSmall = new ImageDetail();
					imagesSmall.setUrl(image.getImageUrl());
					imagesSmall.setType(0);
					ImageDetail imagesLarge = new ImageDetail();
					imagesLarge.setUrl(image.getImageUrl());
					imagesLarge.setType(0);
					ImageContainer imgTemp = new ImageContainer();
					imgTemp.setSmall(imagesSmall);
					imgTemp.setLarge(imagesLarge);
					umbrellaImageList.add(imgTemp);
				}

				photoLayout.setVisibility(View.VISIBLE);
				GridAdapter gradapter = new GridAdapter(context, umbrellaImageList);
				umbrellaPhotoGridview.setAdapter(gradapter);
				// A tap passes "ImageConstants" = 2, the tapped index as "positionInner", and the
				// whole list as "images". For example, tapping the third photo sends positionInner
				// 2 with all the umbrella photos.
				umbrellaPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(context, DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", position);
						intent.putExtra("images", (Serializable) umbrellaImageList);
						startActivity(intent);
					}
				});
			}else {
				photoLayout.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(mUmbrella.getTypeName())){
				tvUmbrellaType.setText(mUmbrella.getTypeName());
			}else{
				tvUmbrellaType.setText("");
			}
			if(!TextUtils.isEmpty(mUmbrella.getColor())){
				tvUmbrellaColor.setText(mUmbrella.getColor());
			}else{
				tvUmbrellaColor.setText("");
			}
			if(!TextUtils.isEmpty(mUmbrella.getNum())){
				tvUmbrellaNum.setText(mUmbrella.getNum());
			}else{
				tvUmbrellaNum.setText("");
			}
		}else {
			// Without umbrella data the whole umbrella block is hidden, so the type, color and
			// number labels keep their layout defaults.
			umbrellaInfoLay.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(mRec.getBorrowPointName())){
			tvServicePoint.setText(mRec.getBorrowPointName());
		}else{
			tvServicePoint.setText("");
		}
		if(!TextUtils.isEmpty(mRec.getNum())){
			tvOrderNum.setText(mRec.getNum());
		}else{
			tvOrderNum.setText("");
		}
		if(!TextUtils.isEmpty(mRec.getNickName())){
			userName.setText(mRec.getNickName());
		}else{
			userName.setText("");
		}
		if(!TextUtils.isEmpty(mRec.getPhone())){
			// Only the string returned by hideRealPhoneNum is shown, never the raw number. The
			// suffix label takes its last four characters, which means that string must have at
			// least four, or substring throws.
			String phone = hideRealPhoneNum(mRec.getPhone());
			tvPhone.setText(phone);
			tvPhoneSuffix.setText(phone.substring(phone.length()-4));
		}else{
			tvPhone.setText("");
		}
		if (!TextUtils.isEmpty(mRec.getLargePortrait())) {
			ImageLoader.getInstance().displayImage(mRec.getLargePortrait(), headPhoto,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			headPhoto.setImageResource(R.drawable.default_head);
		}
		if(!TextUtils.isEmpty(mRec.getBorrowAppearance())){
			tvBorrowStatus.setText(mRec.getBorrowAppearance());
		}else{
			tvBorrowStatus.setText("");
		}

		if(!TextUtils.isEmpty(mRec.getBorrowPointName())){
			tvBorrowPoint.setText(mRec.getBorrowPointName());
		}else{
			tvBorrowPoint.setText("");
		}
		if(!TextUtils.isEmpty(mRec.getReturnAppearance())){
			tvReturnStatus.setText(mRec.getReturnAppearance());
		}else{
			tvReturnStatus.setText("");
		}
		if(!TextUtils.isEmpty(mRec.getReturnPointName())){
			tvReturnPoint.setText(mRec.getReturnPointName());
		}else{
			tvReturnPoint.setText("");
		}
		// The current score is shown with a "分" suffix, for example 12 becomes "12分". A record
		// without a score object leaves the label empty.
		if(mRec.getUmbrellaUserScore() != null){
			UmbrellaUserScore mUserScore = mRec.getUmbrellaUserScore();
			tvScore.setText(mUserScore.getCurScore() + "分");
		}else{
			tvScore.setText("");
		}
		// The score change is concatenated directly, so it is shown even when it is zero, for
		// example "0分".
		tvScoreChange.setText(mRec.getScore()+"分");
		// The live-duration row is hidden first; only status 1 with a borrow time turns it back
		// on.
		borrowTimeCalcLay.setVisibility(View.GONE);
		// A status outside 0 to 4 matches no case, so the borrow and return sections keep the
		// visibility the layout gives them.
		switch (mRec.getStatus()){
			// Statuses 0 and 2 hide both the borrow and the return sections, and nothing else in
			// the switch is filled.
			case 0:
			case 2:
				borrowLay.setVisibility(View.GONE);
				returnLay.setVisibility(View.GONE);
			break;
			// Status 1 shows the borrow section only. The elapsed time is written once right away,
			// so the row is not blank during the first second before the Timer ticks.
			case 1:
				returnLay.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(mRec.getBorrowTime())){
					borrowTimeCalcLay.setVisibility(View.VISIBLE);
					tvBorrowTime.setText(mRec.getBorrowTime());
					tvBorrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(mRec.getBorrowTime()));
					final String bTime = mRec.getBorrowTime();
					t = new Timer();
					// The first tick comes after 1000 ms and then every 1000 ms. run executes on
					// the Timer's own thread, so it only sends a message and leaves the views to
					// the Handler.
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.obj = bTime;
							msg.what = 666;
							mHandler.sendMessage(msg);
						}
					}, 1000, 1000);
				}
				// Only an overtime value of exactly 1 shows the late label.
				if(mRec.getOverTime() == 1){
					tvLate.setVisibility(View.VISIBLE);
				}else {
					tvLate.setVisibility(View.GONE);
				}
				// Only the first step of type 0 with a non-empty image list fills the borrow
				// photos and remark. Steps with a null type are skipped. If no step matches, the
				// borrow photo layout and remark keep their layout defaults.
				for (UmbrellaRecordStep step : stepList) {

					if (step.getType() != null) {
						if (step.getType() == 0) {
							//借出信息
							if (step.getImage() != null) {
								if (step.getImage().size() > 0) {
									borrowImageList = step.getImage();
									borrowPhotoLayout.setVisibility(View.VISIBLE);
									GridAdapter gradapter = new GridAdapter(context, borrowImageList);
									borrowPhotoGridview.setAdapter(gradapter);
									borrowPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											Intent intent = new Intent(context, DynamicListImageActivity.class);
											intent.putExtra("ImageConstants", 2);
											intent.putExtra("positionInner", position);
											intent.putExtra("images", (Serializable) borrowImageList);
											startActivity(intent);
										}
									});
									if(!TextUtils.isEmpty(step.getRemark())){
										tvBorrowRemark.setText(step.getRemark());
									}else {
										tvBorrowRemark.setText("");
									}
									// This break leaves the for loop, not the switch, so later
									// type-0 steps are ignored.
									break;
								}
							}
						}
					}
				}
				break;
			// Statuses 3 and 4 show both borrow and return details. The duration is computed
			// between the two recorded times instead of from now, so no Timer is started.
			case 3:
			case 4:
				if(!TextUtils.isEmpty(mRec.getBorrowTime())){
					tvBorrowTime.setText(mRec.getBorrowTime());
				}else{
					tvBorrowTime.setText("");
				}
				if(!TextUtils.isEmpty(mRec.getReturnTime())){
					tvReturnTime.setText(mRec.getReturnTime());
					if (!TextUtils.isEmpty(mRec.getReturnTime())) {
						tvReturnTimeCalc.setText(TimeUtils.getWholePassedTimeBetweenTimes(mRec.getBorrowTime(), mRec.getReturnTime()));
					}else{
						tvReturnTimeCalc.setText("");
					}
				}else{
					tvReturnTime.setText("");

					tvReturnTimeCalc.setText("");
				}
				if(mRec.getOverTime() == 1){
					tvReturnLate.setVisibility(View.VISIBLE);
				}else {
					tvReturnLate.setVisibility(View.GONE);
				}
				// The borrow steps are selected with the same first-match rule as in status 1.
				for (UmbrellaRecordStep step : stepList) {

					if (step.getType() != null) {
						if (step.getType() == 0) {

							//借出信息
							if (step.getImage() != null) {
								if (step.getImage().size() > 0) {
									borrowImageList = step.getImage();
									borrowPhotoLayout.setVisibility(View.VISIBLE);
									GridAdapter gradapter = new GridAdapter(context, borrowImageList);
									borrowPhotoGridview.setAdapter(gradapter);
									borrowPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											Intent intent = new Intent(context, DynamicListImageActivity.class);
											intent.putExtra("ImageConstants", 2);
											intent.putExtra("positionInner", position);
											intent.putExtra("images", (Serializable) borrowImageList);
											startActivity(intent);
										}
									});
									if(!TextUtils.isEmpty(step.getRemark())){
										tvBorrowRemark.setText(step.getRemark());
									}else {
										tvBorrowRemark.setText("");
									}
									break;
								}
							}
						}
					}
				}


				// In a second pass over the same steps, the first type-1 step that has images
				// fills the return photos and remark.
				for (UmbrellaRecordStep step : stepList) {

					if (step.getType() != null) {
						if (step.getType() == 1) {
							//归还信息
							if (step.getImage() != null) {
								if (step.getImage().size() > 0) {
									returnImageList = step.getImage();
									returnPhotoLayout.setVisibility(View.VISIBLE);
									GridAdapter gradapter = new GridAdapter(context, returnImageList);
									returnPhotoGridview.setAdapter(gradapter);
									returnPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											Intent intent = new Intent(context, DynamicListImageActivity.class);
											intent.putExtra("ImageConstants", 2);
											intent.putExtra("positionInner", position);
											intent.putExtra("images", (Serializable) returnImageList);
											startActivity(intent);
										}
									});
									if(!TextUtils.isEmpty(step.getRemark())){
										tvReturnRemark.setText(step.getRemark());
									}else {
										tvReturnRemark.setText("");
									}
									break;
								}
							}
						}
					}
				}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer stops further ticks, so no message reaches mHandler after the
		// activity is gone. Setting it to null makes a repeat call do nothing.
		if (t != null) {
			t.cancel();
			t = null;
		}
	}
}
