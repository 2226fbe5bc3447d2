/*
 * Hosts one SchoolRepairFragment in the container and passes it the title, title id, item id and
 * type from the launching Intent, which it reads only on the first resume after onCreate. It also
 * saves and restores the global user and token in AppConstants with the instance state, so they
 * are present again after the activity is recreated. showPopWindow opens a bottom popup and dims
 * the window while it is open; the popup's dismiss listener restores full opacity.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.fragment.SchoolRepairFragment;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;

/**
 * 受理详情
 */
public class SchoolRepairListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


	private FragmentManager mManager;
	private boolean isOnCreate;

	/**
	 * Single fragment instance; setData gives it its arguments before adding it.
	 */
	private Fragment[] mFrags = new Fragment[] {
			new SchoolRepairFragment(),

	};

	private int type;

	private String titles = "";
	private String titleId;

	private String id;

	private static final String TAG = "PopupWindowActivity";

	private PopupWindow pop;
	private View layout;

	/**
	 * Set to 1 after showPopWindow shows the popup, and back to 0 only when its toggle branch
	 * dismisses it.
	 */
	private int state;

	private LinearLayout  ll_notice_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_diary_my_received_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			titles = getIntent().getStringExtra("title");
			titleId = getIntent().getStringExtra("titleId");
			id = getIntent().getStringExtra("id");
			type = getIntent().getIntExtra("type",0);


			initTitle();
			initViews();
			setData();
			isOnCreate = false;
		}

	}

	private void initTitle() {
		ImageButton left_btn = (ImageButton) findViewById(R.id.title_left_image);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		left_btn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(titles);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		left_btn.setOnClickListener(this);
		ImageButton btn=(ImageButton) findViewById(R.id.right_button);
		// The right button is made visible only for type 0; for other types it keeps the layout's
		// visibility.
		if(type==0){
			btn.setVisibility(View.VISIBLE);
		}
		btn.setOnClickListener(this);
	}




	private void initViews() {
		ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
		ll_notice_detail.setVisibility(View.GONE);
		findViewById(R.id.add).setVisibility(View.GONE);

	}


	/**
	 * Bundles the Intent values as the fragment's arguments. The add is skipped when the container
	 * already holds a fragment, for example one the FragmentManager restored after recreation.
	 */
	private void setData() {
		mManager = getSupportFragmentManager();


		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		bundle.putString("titleId",titleId);
		bundle.putString("id",id);
		bundle.putString("title",titles);
		mFrags[0].setArguments(bundle);

		if (mManager.findFragmentById(R.id.container) == null) {
			mManager.beginTransaction().add(R.id.container, mFrags[0]).show(mFrags[0]).commit();
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
		case R.id.title_left_text:
			finish();
			break;

		// Cancel and accept-unit both only dismiss the popup; the dismiss listener then restores
		// the window alpha.
		case R.id.cancel_bt:
			pop.dismiss();
			break;

		case R.id.accept_unit:
			pop.dismiss();
			break;

		}
	}

	/**
	 * AppConstants.TOKENINFO must be non-null here. The ids are also stored as plain strings, and
	 * onRestoreInstanceState writes them back over the restored token.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("USER_INFO",AppConstants.USERINFO);
		outState.putSerializable("TOKEN_INFO",AppConstants.TOKENINFO);

		outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId", AppConstants.TOKENINFO.getUserId());


	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		AppConstants.USERINFO=(User) savedInstanceState.getSerializable("USER_INFO");
		AppConstants.TOKENINFO=(Token) savedInstanceState.getSerializable("TOKEN_INFO");

		AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));

	}


	private TextView cancelView;

	private TextView allView;

	private TextView acceptUnitView;

	private TextView unacceptUnitView;

	private TextView acceptManView;
	/**
	 * Toggles the popup. On the first call state is 0, so the && never evaluates pop.isShowing()
	 * on a null pop. Each opening inflates a fresh layout and a new PopupWindow. A popup closed by
	 * an outside touch or a button leaves state at 1 with isShowing() false, so the next call
	 * rebuilds it instead of closing it.
	 */
	private void showPopWindow() {

		if(state == 1 && pop.isShowing()) {
		        	state = 0;
		        	pop.dismiss();
		        } else {
		        	layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout, null, true);

		        	cancelView = (TextView) layout.findViewById(R.id.cancel_bt);
		    		allView=(TextView) layout.findViewById(R.id.all);
		    		acceptUnitView=(TextView) layout.findViewById(R.id.accept_unit);
		    		unacceptUnitView=(TextView) layout.findViewById(R.id.unaccept_unit);
		    		acceptManView=(TextView) layout.findViewById(R.id.accept_man);


		            pop = new PopupWindow(this);
		            pop.setContentView(layout);
		            pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		            pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		            pop.setBackgroundDrawable(new BitmapDrawable());
		            pop.update();
		            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		            pop.setTouchable(true);
		            pop.setOutsideTouchable(false);
		            pop.setFocusable(true);
		            //指定popupwindow的位置
		            pop.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);

		            state = 1;
		            backgroundAlpha(0.5f);

		            // An ACTION_OUTSIDE touch is consumed and dismisses the popup; all other
		            // touches pass on to the popup's views.
		            pop.setTouchInterceptor(new View.OnTouchListener() {

		    			@Override
		    			public boolean onTouch(View v, MotionEvent event) {
		    				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
		    					pop.dismiss();
		    					return true;
		    				}
		    				return false;
		    			}
		    		});
		            cancelView.setOnClickListener(this);
		            allView.setOnClickListener(this);
		            acceptUnitView.setOnClickListener(this);

		            pop.setOnDismissListener(new poponDismissListener( new ReceiveUnitSetActivity3.OncloseListner(){
					    @Override
					    public void onClosed() {
						backgroundAlpha(1f);
					    }
					}));


		        }

	}

	/**
	 * Sets the whole window's alpha, from 0.0 transparent to 1.0 opaque; 0.5 dims the window while
	 * the popup is open, and 1 restores it.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    getWindow().setAttributes(lp);
	}

	/**
	 * Adapts a ReceiveUnitSetActivity3.OncloseListner to PopupWindow's dismiss callback, so every
	 * dismissal, whatever its cause, calls onClosed.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener{
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;

		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner){
		    this.oncloseListner=oncloseListner;
		}
		@Override
		public void onDismiss() {
		    oncloseListner.onClosed();

		}

	    }
}
