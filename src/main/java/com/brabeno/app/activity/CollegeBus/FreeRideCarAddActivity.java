/*
 * Collects a free-ride driver's profile, the car, its insurance records and a seat layout across
 * four tabs, then files an application. onCreate binds views and calls getAllInfos, which fills
 * each tab from the server and enables the next tab as its data arrives (driver enables tab 2, car
 * tab 3, insurances tab 4), or leaves for the detail screen when the driver's apply status is 1 or
 * 2. The shared field tag tracks the open tab and decides what validate saves. Newly picked photos
 * become multipart bodies on worker threads, come back through mHandler and are uploaded before
 * the driver or car is saved.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarApplyRecord;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 义务车填写信息
 * */
public class FreeRideCarAddActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Hosts the four pages linear1 to linear4; the radio buttons only call setCurrentTab through
	 * MyOnClickListener, and the tab-change listener in initViews keeps their checked state and
	 * colors in step.
	 */
	@Bind(R.id.tabhost)
	TabHost tabhost;
	/**
	 * setDriverInfo, setCarInfo and setInsuranceInfo enable tvTab2, tvTab3 and tvTab4 once the
	 * data behind each exists; the tab-change listener paints an enabled but unselected tab dark
	 * grey and a disabled one light grey.
	 */
	@Bind(R.id.tv_tab_1)
	RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)
	RadioButton tvTab2;
	@Bind(R.id.tv_tab_3)
	RadioButton tvTab3;
	@Bind(R.id.tv_tab_4)
	RadioButton tvTab4;
	/**
	 * Its click hides the keyboard and runs checkCanEdit, which only reaches doSubmitSeat after
	 * the server allows editing and the local seats pass their checks.
	 */
	@Bind(R.id.btn_save)
	TextView btnSaveSeat;
	/**
	 * Numbers the ordinary seats 1, 2, 3 and so on in grid order through autoCreateNum, skipping
	 * driver, door and aisle cells.
	 */
	@Bind(R.id.btn_auto_num)
	TextView btnAutoNum;
	/**
	 * btnSeat, btnDoor, btnDriver and btnEmpty set every selected cell's type to 0, 2, 1 and 4
	 * respectively; the adapter labels types 1, 2 and 4 as driver, door and aisle.
	 */
	@Bind(R.id.btn_seat)
	TextView btnSeat;
	@Bind(R.id.btn_door)
	TextView btnDoor;
	@Bind(R.id.btn_driver)
	TextView btnDriver;
	@Bind(R.id.btn_empty)
	TextView btnEmpty;
	@Bind(R.id.scrollView2)
	ScrollView scrollView2;
	/**
	 * Visible only while a head picture is shown; its click clears both stored head strings and
	 * headPhotos, so validate treats the driver as having no head picture.
	 */
	@Bind(R.id.head_pic_del_btn)
	ImageButton headPicDelBtn;
	@Bind(R.id.tv_name)
	TextView tvName;
	/**
	 * Here and in the other picker-backed TextViews the text is the label the user sees and the
	 * tag is the code doSubmitDriver sends, so a label set without its tag is not submitted.
	 */
	@Bind(R.id.tv_sex)
	TextView tvSex;
	/**
	 * Set by the date picker, by setDriverInfo, or derived from an ID number typed into etIdcard,
	 * whichever happens last.
	 */
	@Bind(R.id.tv_birthday)
	TextView tvBirthday;
	@Bind(R.id.tv_nation)
	TextView tvNation;
	@Bind(R.id.et_height)
	EditText etHeight;
	@Bind(R.id.tv_blood)
	TextView tvBlood;
	@Bind(R.id.et_weight)
	EditText etWeight;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.et_phone)
	EditText etPhone;
	/**
	 * Typing a number that passes CheckInput.isIDNumber copies it into etDrivelicense and derives
	 * tvBirthday from it.
	 */
	@Bind(R.id.et_idcard)
	EditText etIdcard;
	@Bind(R.id.tv_native)
	TextView tvNative;
	@Bind(R.id.tv_party)
	TextView tvParty;
	@Bind(R.id.tv_culture)
	TextView tvCulture;
	@Bind(R.id.et_collegemajor)
	EditText etCollegemajor;
	@Bind(R.id.et_address)
	EditText etAddress;
	/**
	 * validate applies the same ID-number format check to this field as to etIdcard.
	 */
	@Bind(R.id.et_drivelicense)
	EditText etDrivelicense;
	@Bind(R.id.et_dispatchorg)
	EditText etDispatchorg;
	@Bind(R.id.tv_license_time)
	TextView tvLicenseTime;
	/**
	 * Shown with an attached driving-licence picture; validate refuses tab 1 while both the stored
	 * ids and attachPics are empty.
	 */
	@Bind(R.id.attach_pic_del_btn)
	ImageButton attachPicDelBtn;
	@Bind(R.id.tv_allow_type)
	TextView tvAllowType;
	// tab2
	@Bind(R.id.et_carNum)
	EditText etCarNum;
	@Bind(R.id.tv_car_category)
	TextView tvCarCategory;
	/**
	 * Shows the driver's name; its tag holds the driver id that doSubmitCar copies into a new car,
	 * so setDriverInfo or setCarInfo must have filled it before a first car save.
	 */
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	/**
	 * Compared with the number of type-0 seats in checkCanEdit, which can overwrite it after the
	 * user confirms.
	 */
	@Bind(R.id.et_seat_count)
	EditText etSeatCount;
	@Bind(R.id.et_color)
	EditText etColor;
	/**
	 * Its text goes to the car's emission field in doSubmitCar and comes back from getEmission.
	 */
	@Bind(R.id.et_tank_vol)
	EditText etTankVol;
	@Bind(R.id.et_brand)
	EditText etBrand;
	@Bind(R.id.et_model)
	EditText etModel;
	@Bind(R.id.et_engine_num)
	EditText etEngineNum;
	@Bind(R.id.et_chassis_num)
	EditText etChassisNum;
	@Bind(R.id.et_size)
	EditText etSize;
	@Bind(R.id.et_price)
	EditText etPrice;
	@Bind(R.id.tv_buy_time)
	TextView tvBuyTime;

	@Bind(R.id.et_provider)
	EditText etProvider;
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	/**
	 * Filled from a year-month picker rather than the full date picker used by the other date
	 * fields.
	 */
	@Bind(R.id.tv_car_valid_date)
	TextView tvCarValidDate;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.pic_del_btn)
	ImageButton carPicDelBtn;
	// tab3
	@Bind(R.id.insurance_listView)
	XSwipeMenuListView insuranceListView;
	/**
	 * Visible on tabs 1 and 2 only; runs validate, which decides from tag whether the driver or
	 * the car is saved.
	 */
	@Bind(R.id.btn_submit)
	TextView btnSubmit;
	@Bind(R.id.ivHeadPic)
	ImageView ivHeadPic;
	@Bind(R.id.iv_attach_pic)
	ImageView ivAttachPic;
	@Bind(R.id.iv_pic)
	ImageView ivCarPic;
	// tab4
	@Bind(R.id.btn_create)
	TextView btnCreate;
	/**
	 * Row count for createGridView, kept between 1 and MAXROW by the btn_create checks, which
	 * rewrite an out-of-range entry to the nearest limit.
	 */
	@Bind(R.id.et_row_num)
	EditText etRowNum;
	@Bind(R.id.et_column_num)
	EditText etColumnNum;
	/**
	 * Default price for every new seat; btn_create rejects zero, normalises the text to two
	 * decimals and stores it in oprice.
	 */
	@Bind(R.id.et_default_price)
	EditText etDefaultPrice;
	/**
	 * Shows seatList in column columns through SeatGridAdapter; a new adapter is made whenever the
	 * layout is rebuilt or reloaded.
	 */
	@Bind(R.id.seat_grid)
	GridView seatGrid;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.linear1)
	LinearLayout linear1;
	@Bind(R.id.linear2)
	LinearLayout linear2;
	@Bind(R.id.linear3)
	LinearLayout linear3;
	@Bind(R.id.linear4)
	LinearLayout linear4;
	/**
	 * Files the application through doCreateApply; the tab-change listener shows it on tab 4 only
	 * once isShowApplyBtn is true.
	 */
	@Bind(R.id.btn_apply)
	TextView btnApply;
	@Bind(R.id.btn_add_insurance)
	TextView btnAddInsurance;
	/**
	 * Holds the seat-type buttons and stays hidden until a seat grid has been created or loaded.
	 */
	@Bind(R.id.menu_layout)
	LinearLayout menuLayout;

	/**
	 * Request code for the sex picker; its result extra KEY_SEXCODE carries 0, 1 or -1.
	 */
	private static final int SEXREQUEST = 333;
	/**
	 * Request code for the area picker, whose result arrives under PLACECODE.
	 */
	private static final int PLACEREQUEST = 222;
	private static final String PLACECODE = "KEY_PLACECODE";
	/**
	 * Last place text returned by the area picker; it is shown in tvNative and read from there on
	 * submit.
	 */
	private String placeValue = "";

	/**
	 * Upper limits for rows and columns of the seat grid, so a grid holds at most 3 × 3 = 9 cells.
	 */
	private final int MAXROW = 3;
	private final int MAXCOLUMN = 3;
	/**
	 * Request codes for the three single-photo pickers; onActivityResult routes each result to its
	 * own image view and list.
	 */
	private static final int REQUEST_HEAD_MEDIA = 100;
	private static final int REQUEST_ATTACH_MEDIA = 1000;
	private static final int REQUEST_CAR_PIC_MEDIA = 101;

	/**
	 * Open tab, 1 to 4, set by the tab-change listener; validate saves on tab 1 or 2 and onResume
	 * reloads insurances on tab 3.
	 */
	private int tag = 1;

	/**
	 * Carries finished multipart bodies from worker threads back to the main thread: what 100 is
	 * the head picture, 200 the car picture, 300 the licence picture.
	 */
	private Handler mHandler;

	/**
	 * 头像
	 */
	private List<MediaItem> headPhotos = new ArrayList<>();
	/**
	 * Server values for the head picture in small and large size; empty means no stored head
	 * picture, and a new pick clears them until the upload refills them.
	 */
	private String headSmallimgs = "";
	private String headLargeimgs = "";
	/**
	 * 附属图片
	 */
	private List<MediaItem> attachPics = new ArrayList<>();
	/**
	 * Ids of the uploaded licence picture in small and large size, comma-joined if several came
	 * back; validate needs both of them or a pending pick in attachPics.
	 */
	private String picSmallimgs = "";
	private String picLargeimgs = "";
	/**
	 * 车图
	 */
	private List<MediaItem> carPhotos = new ArrayList<>();
	/**
	 * Ids of the uploaded car picture; doSubmitCar sends them as they are, even when empty.
	 */
	private String carSmallimgs = "";
	private String carLargeimgs = "";

	/**
	 * Driver loaded by getAllInfos; null makes doSubmitDriver insert a new driver, otherwise it
	 * updates this one.
	 */
	private Driver driverDetail = null;
	/**
	 * Car loaded by getAllInfos or looked up by plate; null makes doSubmitCar insert, and the
	 * insurance, seat and apply requests read its id.
	 */
	private Car carDetail = null;

	/**
	 * Grid size used by createGridView, doSubmitSeat and the adapter; a loaded layout takes it
	 * from its first seat.
	 */
	private int row = 1;

	private int column = 1;

	/**
	 * Default seat price from etDefaultPrice after rounding to two decimals; given to new seats
	 * and to cells reset to type 0.
	 */
	private double oprice = 0;

	/**
	 * Seat cells in grid order, row by row; the adapter holds this same list, so edits through
	 * seatList.set or the seat setters show after notifyDataSetChanged.
	 */
	private List<Seat> seatList = new ArrayList<>();

	/**
	 * Backing list of insuranceAdapter; it is refilled in place so the adapter keeps the same
	 * reference, and doCreateApply joins its ids.
	 */
	private List<CarInsurance> carInsuranceList = new ArrayList<>();
	private CarInsuranceListAdapter insuranceAdapter;

	/**
	 * True once seats exist on the server, either loaded in setSeatInfo or saved by doSubmitSeat;
	 * it gates the apply button.
	 */
	private boolean isShowApplyBtn = false;

	/**
	 * Server remark shown when the driver's apply status is 3.
	 */
	private String failedCause = "";

	/**
	 * Turned off while setCarInfo writes the plate into etCarNum, so that write does not start
	 * another plate lookup.
	 */
	private boolean textwatcherEnable = true;

	/**
	 * Sets up the upload handler before anything can post to it, binds views, then loads all saved
	 * data; getAllInfos must come after initViews because its callback writes into bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_car_add);
		// Keeps the soft keyboard hidden until a field is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each case closes the progress opened by validate before the upload method opens
				// its own; the cast holds because only the three body builders post these codes,
				// each with a MultipartEntity.
				if (msg.what == 100) {
					stopProcess();
					upLoadImageHead((MultipartEntity) msg.obj);
				} else if (msg.what == 200) {
					stopProcess();
					upLoadImageCar((MultipartEntity) msg.obj);
				} else if (msg.what == 300) {
					stopProcess();
					upLoadImageAttach((MultipartEntity) msg.obj);
				}
			}
		};
		initViews();
		getAllInfos();
	}

	/**
	 * Coming back while tab 3 is open, as after the insurance add or edit screen that tab opens,
	 * reloads the list so the changes show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (tag == 3) {
			onRefresh();
		}
	}


	/**
	 * Wires the tabs, the insurance list with its swipe actions, the name lookup and two text
	 * watchers; ButterKnife.bind must run first since every later line uses bound views.
	 */
	private void initViews() {
		ButterKnife.bind(this);
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));
		// TabHost.setup is needed before addTab when the host is not inside a TabActivity.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.linear1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.linear2));
		tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3")
				.setContent(R.id.linear3));
		tabhost.addTab(tabhost.newTabSpec("tab4").setIndicator("4")
				.setContent(R.id.linear4));
		// Keeps radio buttons, colors, tag and the two bottom buttons in step with the current
		// tab; white marks the current tab, #333333 an enabled one and #999999 a disabled one.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#ffffff"));
					if (tvTab2.isEnabled()) {
						tvTab2.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab2.setTextColor(Color.parseColor("#999999"));
					}
					if (tvTab3.isEnabled()) {
						tvTab3.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab3.setTextColor(Color.parseColor("#999999"));
					}

					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}

					tvTab1.setChecked(true);
					tvTab2.setChecked(false);
					tvTab3.setChecked(false);
					tvTab4.setChecked(false);

					// tag drives validate and onResume, so each branch must set it.
					tag = 1;
					btnSubmit.setVisibility(View.VISIBLE);
					btnApply.setVisibility(View.GONE);
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#ffffff"));

					if (tvTab3.isEnabled()) {
						tvTab3.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab3.setTextColor(Color.parseColor("#999999"));
					}
					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}

					tvTab1.setChecked(false);
					tvTab2.setChecked(true);
					tvTab3.setChecked(false);
					tvTab4.setChecked(false);

					tag = 2;
					btnSubmit.setVisibility(View.VISIBLE);
					btnApply.setVisibility(View.GONE);
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#ffffff"));
					if (tvTab4.isEnabled()) {
						tvTab4.setTextColor(Color.parseColor("#333333"));
					} else {
						tvTab4.setTextColor(Color.parseColor("#999999"));
					}

					tvTab1.setChecked(false);
					tvTab2.setChecked(false);
					tvTab3.setChecked(true);
					tvTab4.setChecked(false);

					tag = 3;
					// Tab 3 saves nothing through the bottom buttons; insurances are added through
					// btnAddInsurance and a separate screen.
					btnSubmit.setVisibility(View.GONE);
					btnApply.setVisibility(View.GONE);
				} else if (tabId.equals("tab4")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#333333"));
					tvTab4.setTextColor(Color.parseColor("#ffffff"));

					tvTab1.setChecked(false);
					tvTab2.setChecked(false);
					tvTab3.setChecked(false);
					tvTab4.setChecked(true);

					tag = 4;
					btnSubmit.setVisibility(View.GONE);
					// The apply button appears only after seats exist; the other tabs hide it, so
					// leaving tab 4 removes it again.
					if (isShowApplyBtn) {
						btnApply.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// 初始化保险列表
		insuranceListView.setPullRefreshEnable(true);
		// Insurances come in one request, so only pull-to-refresh is on; onLoadMore just closes
		// the footer.
		insuranceListView.setPullLoadEnable(false);
		insuranceListView.setXListViewListener(this);
		// The adapter keeps carInsuranceList, which is why setInsuranceInfo refills it rather than
		// replacing it.
		insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
		insuranceListView.setAdapter(insuranceAdapter);
		// Every row gets the same two swipe buttons, edit at index 0 and delete at index 1;
		// onMenuItemClick relies on that order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color
						.parseColor("#33d359")));
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("编辑");
				modifyItem.setTitleSize(14);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		insuranceListView.setMenuCreator(creator);
		insuranceListView
				.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        final CarInsurance insurance = carInsuranceList
                                .get(position);
                        switch (index) {
                            // Edit opens the add screen with the existing insurance and the car
                            // id; carDetail must already be set.
                            case 0:
                                startActivity(new Intent(
                                        context,
                                        CarInsuranceAddActivity.class)
                                        .putExtra("carId",
                                                carDetail.getId()).putExtra("insurance", insurance));
                                break;
                            // Delete asks first; only the OK button sends doDeleteInsurance with
                            // this row's id, and both buttons close the dialog.
                            case 1:
                                CustomDialog(context, "提示",
                                        "是否删除该保险信息？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doDeleteInsurance(insurance.getId());
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
		// Tapping a row rather than swiping it opens the detail screen with the insurance passed
		// in the intent.
		insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarInsurance insurance = (CarInsurance) parent.getItemAtPosition(position);
                startActivity(new Intent(
                        context,
                        CarInsuranceDetailActivity.class)
                        .putExtra("insurance", insurance));
            }
        });
		// 获取自己的姓名
		getMyTrueName(AppConstants.TOKENINFO.getUserId());

		// When the typed text passes CheckInput.isIDNumber it is copied into etDrivelicense and
		// characters 7 to 14 become the birthday.
		etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CheckInput.isIDNumber(s.toString())) {
                    etDrivelicense.setText(s.toString());
                    // Characters at indexes 6 to 13 are read as yyyyMMdd; for a number whose
                    // seventh to fourteenth characters are 19900512 the birthday becomes
                    // 1990-05-12.
                    String year = s.toString().substring(6, 10);
                    String month = s.toString().substring(10, 12);
                    String day = s.toString().substring(12, 14);
                    String date = year + "-" + month + "-" + day;
                    tvBirthday.setText(date);
                }
            }
        });
		// Looks up a car by plate once the text reaches 7 characters, and again on every later
		// edit while the length stays at 7 or more.
		etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(final Editable carNumText) {
                // 开启监听
                if (textwatcherEnable) {
                    // A shorter plate sends nothing; textwatcherEnable is false only while
                    // setCarInfo writes the plate.
                    if (carNumText.toString().length() >= 7) {
                        getCarInfoByCarNum(carNumText.toString());
                    }
                }
            }
        });
	}

    // 根据车牌号获取车辆信息
	private void getCarInfoByCarNum(String carNum) {
		// Sends userId and the plate as GET parameters; carDetail is replaced on any code 200
		// answer, but the form is filled only when the car's ps equals "1", the value doSubmitCar
		// gives cars it inserts. Failures and other codes show nothing.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("carNum", carNum);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CAR_GET_CAR_INFO_BY_CARNUM, params,
				new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            int code = jsonObject1.optInt("code");

                            if (code == 200) {
                                JSONObject jsonObject2 = jsonObject1
                                        .getJSONObject("body");
                                carDetail = JSONBuilder
                                        .getBuilder()
                                        .jsonToObject(
                                                jsonObject2.toString(),
                                                Car.class);
                                if (carDetail.getPs().equals("1")){
                                    // The flag is lowered around setCarInfo because its
                                    // etCarNum.setText would otherwise re-enter this lookup.
                                    textwatcherEnable = false;
                                    setCarInfo(carDetail);
                                    textwatcherEnable = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
	}

	/**
	 * Pull-to-refresh for the insurance list; the refresh header is closed at once and
	 * getInsuranceData shows its own progress while the request runs.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			insuranceListView
					.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
							.format(new Date()));
			getInsuranceData();
		} else {
			showCustomToast("当前无可用网络");
		}
		insuranceListView.stopRefresh();
	}

	/**
	 * Loading more is switched off in initViews, so this only closes the footer if it ever opens.
	 */
	@Override
	public void onLoadMore() {
		insuranceListView.stopLoadMore();
	}

	/**
	 * One handler for every clickable field and button listed in the annotation; each case opens a
	 * picker or dialog, edits the seat grid, or starts a save.
	 */
	@OnClick({ R.id.iv_pic, R.id.ivHeadPic, R.id.iv_attach_pic, R.id.tv_sex, R.id.tv_birthday,
			R.id.tv_nation, R.id.tv_blood, R.id.tv_valid_date, R.id.tv_native, R.id.tv_party,
			R.id.tv_culture, R.id.tv_license_time, R.id.tv_car_category, R.id.tv_situation,
			R.id.tv_car_valid_date, R.id.tv_buy_time, R.id.btn_save, R.id.btn_auto_num,
			R.id.tv_allow_type, R.id.btn_seat, R.id.btn_door, R.id.btn_driver, R.id.btn_empty,
			R.id.btn_create, R.id.btn_submit, R.id.btn_apply, R.id.btn_add_insurance,
			R.id.attach_pic_del_btn, R.id.pic_del_btn, R.id.head_pic_del_btn })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_pic:
			// All three picture slots allow one photo; onActivityResult takes the first selected
			// item.
			MediaOptions carPicOptions = new MediaOptions.Builder()
					.canSelectMultiPhoto(false).build();
			if (carPicOptions != null) {
				MediaPickerActivity.open(this, REQUEST_CAR_PIC_MEDIA,
						carPicOptions);
			}
			break;
		case R.id.ivHeadPic:
			MediaOptions headOptions = new MediaOptions.Builder()
					.canSelectMultiPhoto(false).build();
			if (headOptions != null) {
				MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA,
						headOptions);
			}
			break;
		case R.id.iv_attach_pic:
			MediaOptions option = new MediaOptions.Builder()
					.canSelectMultiPhoto(false).build();
			if (option != null) {
				MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, option);
			}
			break;
		// Sex, native place and the three pictures use separate activities and come back through
		// onActivityResult; the other pickers are handed the TextView they fill.
		case R.id.tv_sex:
			Intent intent = new Intent(context, SexSelectActivity.class);
			startActivityForResult(intent, SEXREQUEST);
			break;
		case R.id.tv_birthday:
			showDateSelecterNormal(tvBirthday);
			break;
		case R.id.tv_nation:
			showSelectDialog(2, tvNation);
			break;
		case R.id.tv_blood:
			showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
			break;
		case R.id.tv_valid_date:
			showDateSelecterNormal(tvValidDate);
			break;
		case R.id.tv_native:
			Intent intent2 = new Intent(context, SelectAreaActivity.class);
			startActivityForResult(intent2, PLACEREQUEST);
			break;
		case R.id.tv_party:
			showSelectDialog(4, tvParty);
			break;
		case R.id.tv_culture:
			showSelectDialog(6, tvCulture);
			break;
		case R.id.tv_license_time:
			showDateSelecterNormal(tvLicenseTime);
			break;
		case R.id.tv_car_category:
			showCarDicSelectDialog(2, tvCarCategory);
			break;
		case R.id.tv_situation:
			showCarDicSelectDialog(3, tvSituation);
			break;
		case R.id.tv_car_valid_date:
			showYearMonthSelecter(tvCarValidDate);
			break;
		case R.id.tv_buy_time:
			showDateSelecterNormal(tvBuyTime);
			break;
		case R.id.tv_allow_type:
			showCarDicSelectDialog(1, tvAllowType);
			break;
		// Hides the keyboard, then checkCanEdit decides with the server whether the seats may be
		// saved.
		case R.id.btn_save:
			setSoftInputOff(view.getWindowToken());
			checkCanEdit();
			break;
		case R.id.btn_auto_num:
			autoCreateNum(seatList);
			break;
		// Turns the selected cells back into ordinary seats at the default price oprice with no
		// number; autoCreateNum or a manual edit must number them, since checkCanEdit rejects a
		// type-0 seat without one.
		case R.id.btn_seat:
			if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
				showCustomToast("尚未选择");
			} else {
				// getSelectedIds returns grid positions such as "0,3"; each indexes seatList
				// directly because the adapter and this activity share that list.
				String[] ids = seatAdapter.getSelectedIds().split(",");
				for (String id : ids) {
					int i = Integer.parseInt(id);
					Seat seat = seatList.get(i);
					seat.setType(0);
					seat.setSeatNum("");
					seat.setSeatPrice(oprice);
					seatList.set(i, seat);
				}
				// Clearing the selection also calls notifyDataSetChanged, which redraws the
				// changed cells.
				seatAdapter.unSelectAll();
			}
			break;
		// Doors, driver cells and aisles carry no number and price 0.00, and checkCanEdit skips
		// them in its price check and seat count.
		case R.id.btn_door:
			if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
				showCustomToast("尚未选择");
			} else {
				String[] ids = seatAdapter.getSelectedIds().split(",");
				for (String id : ids) {
					int i = Integer.parseInt(id);
					Seat seat = seatList.get(i);
					seat.setType(2);
					seat.setSeatNum("");
					seat.setSeatPrice(0.00);
					seatList.set(i, seat);
				}
				seatAdapter.unSelectAll();
			}
			break;
		case R.id.btn_driver:
			if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
				showCustomToast("尚未选择");
			} else {
				String[] ids = seatAdapter.getSelectedIds().split(",");
				for (String id : ids) {
					int i = Integer.parseInt(id);
					Seat seat = seatList.get(i);
					seat.setType(1);
					seat.setSeatNum("");
					seat.setSeatPrice(0.00);
					seatList.set(i, seat);
				}
				seatAdapter.unSelectAll();
			}
			break;
		// Type 4 is drawn by the adapter as an aisle cell with the road background and no icon.
		case R.id.btn_empty:
			if (TextUtils.isEmpty(seatAdapter.getSelectedIds())) {
				showCustomToast("尚未选择");
			} else {
				String[] ids = seatAdapter.getSelectedIds().split(",");
				for (String id : ids) {
					int i = Integer.parseInt(id);
					Seat seat = seatList.get(i);
					seat.setType(4);
					seat.setSeatNum("");
					seat.setSeatPrice(0.00);
					seatList.set(i, seat);
				}
				seatAdapter.unSelectAll();
			}
			break;
		// Checks run in order and stop at the first problem; an out-of-range row or column is
		// reset to the nearest limit and the user must press create again. Only a complete, valid
		// set rebuilds the grid, which discards the current seats.
		case R.id.btn_create:
			setSoftInputOff(view.getWindowToken());
			if (TextUtils.isEmpty(etRowNum.getText().toString())) {
				showCustomToast("请设置行数");
			} else if (!TextUtils.isEmpty(etRowNum.getText().toString())
					&& (Integer.parseInt(etRowNum.getText().toString()) > MAXROW)) {
				showCustomToast("最大行数为" + MAXROW);
				etRowNum.setText(MAXROW + "");
			} else if (!TextUtils.isEmpty(etRowNum.getText().toString())
					&& (Integer.parseInt(etRowNum.getText().toString()) < 1)) {
				showCustomToast("最小行数为" + 1);
				etRowNum.setText("1");
			} else if (TextUtils.isEmpty(etColumnNum.getText().toString())) {
				showCustomToast("请设置列数");
			} else if (!TextUtils.isEmpty(etColumnNum.getText().toString())
					&& (Integer.parseInt(etColumnNum.getText().toString()) > MAXCOLUMN)) {
				showCustomToast("最大列数为" + MAXCOLUMN);
				etColumnNum.setText(MAXCOLUMN + "");
			} else if (!TextUtils.isEmpty(etColumnNum.getText().toString())
					&& (Integer.parseInt(etColumnNum.getText().toString()) < 1)) {
				showCustomToast("最小列数为" + 1);
				etColumnNum.setText("1");
			} else if (TextUtils.isEmpty(etDefaultPrice.getText().toString())) {
				showCustomToast("请设置默认价格");
			} else if (parsePriceOrNegative(etDefaultPrice.getText().toString()) == 0) {
				showCustomToast("默认价格不能为0");
			}else {
				row = Integer.parseInt(etRowNum.getText().toString());
				column = Integer.parseInt(etColumnNum.getText().toString());
				try {
					oprice = Double.parseDouble(etDefaultPrice.getText().toString());
				} catch (NumberFormatException e) {
					showCustomToast("请输入正确的价格");
					return;
				}
				// Rounds to two decimals with a dot separator whatever the device locale, so
				// Double.parseDouble can read the text back; 12.5 becomes "12.50".
				DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
				String p = df.format(oprice);
				// The #.00 pattern drops a zero integer part, so 0.5 formats as ".50" and is
				// repaired to "0.50".
				if (p.startsWith(".")) {
					p = "0" + p;
				}
				etDefaultPrice.setText(p);
				// oprice is re-read from the rounded text so the price stored in new seats matches
				// what the field shows.
				oprice = Double.parseDouble(etDefaultPrice.getText().toString());
				createGridView();
			}
			break;
		case R.id.btn_submit:
			validate();
			break;
		case R.id.btn_apply:
			doCreateApply();
			break;
		// Opening the add screen needs carDetail set; the new insurance shows when onResume
		// reloads tab 3.
		case R.id.btn_add_insurance:
			startActivity(new Intent(
					context, CarInsuranceAddActivity.class)
					.putExtra("carId",
							carDetail.getId()));
			break;
		// Removing the licence picture clears its stored ids and pending pick and restores the
		// placeholder at natural height, undoing the sized layout set when a picture is shown.
		case R.id.attach_pic_del_btn:
			picSmallimgs = "";
			picLargeimgs = "";
			attachPics.clear();
			ivAttachPic.setImageResource(R.drawable.cover_pic);
			ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ivAttachPic
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			attachPicDelBtn.setVisibility(View.GONE);
			break;
		// With the head strings and pick cleared, validate goes down its no-head-picture branches.
		case R.id.head_pic_del_btn:
			headSmallimgs = "";
			headLargeimgs = "";
			headPhotos.clear();
			ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
			headPicDelBtn.setVisibility(View.GONE);
			break;
		// Cleared car ids are sent as empty strings on the next car save.
		case R.id.pic_del_btn:
			carSmallimgs = "";
			carLargeimgs = "";
			carPhotos.clear();
			ivCarPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ivCarPic
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			ivCarPic.setImageResource(R.drawable.home_button_info_normal);
			carPicDelBtn.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Switches the TabHost to a fixed page index, 0 to 3; the tab-change listener then updates
	 * tag, colors and buttons.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}

	}

	/**
	 * Fills tab 1 from a loaded driver and enables tab 2; it also keeps the driver's existing
	 * picture values so a resubmit without new pictures sends them back.
	 */
	private void setDriverInfo(Driver driverDetail) {
		tvTab2.setEnabled(true);
		if (tag == 2) {
			tvTab2.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tvTab2.setTextColor(Color.parseColor("#333333"));
		}
		tvDriver.setText(driverDetail.getName());
		tvDriver.setTag(driverDetail.getId());
		tvAllowType.setText(driverDetail.getdModels());
		tvAllowType.setTag(driverDetail.getDriveModels());

		// head is the small URL, used only for display; headSmallimgs and headLargeimgs come from
		// the driver's URL fields, matching what upLoadImageHead stores.
		String head = driverDetail.getSmallUrl();

		// 头像
		headSmallimgs = TextUtils.isEmpty(driverDetail.getSmallUrl()) ? ""
				: driverDetail.getSmallUrl();
		headLargeimgs = TextUtils.isEmpty(driverDetail.getLargeUrl()) ? ""
				: driverDetail.getLargeUrl();

		// 个人信息
		if (!TextUtils.isEmpty(head)) {
			ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(head, ivHeadPic, App
					.getPortraitImageLoaderDisplayOpition());
			headPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
		}
		tvName.setText(driverDetail.getName());
		// The name's tag is the user id that doSubmitDriver reads; getMyTrueName may also write
		// it.
		tvName.setTag(driverDetail.getUserId());
		// Sex codes "0" and "1" map to the two labels; anything else clears both text and tag so
		// no sex is sent.
		if ("0".equals(driverDetail.getSex())) {
			tvSex.setText("男");
			tvSex.setTag("0");
		} else if ("1".equals(driverDetail.getSex())) {
			tvSex.setText("女");
			tvSex.setTag("1");
		} else {
			tvSex.setText("");
			tvSex.setTag(null);
		}
		tvNation.setText(driverDetail.getNationName());
		tvNation.setTag(driverDetail.getNation());
		etHeight.setText(driverDetail.getHeight());
		etWeight.setText(driverDetail.getWeight());
		// Blood is passed with the label and code arrays, the same pair the blood picker uses.
		transValue(R.array.blood_item1, R.array.blood_code, tvBlood,
				driverDetail.getBlood());
		etPhone.setText(driverDetail.getPhone());
		// Order matters: the birthday is written before the ID number, whose watcher replaces it
		// when the number is valid, while the licence below is written after, so the stored
		// licence wins over the copy that watcher makes.
		tvBirthday.setText(driverDetail.getBirthday());
		etIdcard.setText(driverDetail.getIdCard());
		tvNative.setText(driverDetail.getNativePlace());
		tvParty.setText(driverDetail.getPartyName());
		tvParty.setTag(driverDetail.getParty());
		tvCulture.setText(driverDetail.getDegree());
		tvCulture.setTag(driverDetail.getEduHistory());
		etCollegemajor.setText(driverDetail.getCollegeName());
		etAddress.setText(driverDetail.getAddress());
		etDrivelicense.setText(driverDetail.getDriverLicense());
		etDispatchorg.setText(driverDetail.getAuthorizedBy());
		tvLicenseTime.setText(driverDetail.getReceivedDate());
		tvValidDate.setText(driverDetail.getUsefulLife());
		String largeimgUrl = "";
		// 附属图片
		try {
			// A driver without pictures makes this throw; the catch leaves largeimgUrl empty so
			// the placeholder shows, while the two id fields keep their previous values.
			ImageContainer image[] = driverDetail.getImage();
			largeimgUrl = image[0].getLarge().getUrl();
			picSmallimgs = image[0].getSmall().getId();
			picLargeimgs = image[0].getLarge().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(largeimgUrl)) {
			ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height follows the screen's aspect: on a 1080 × 1920 screen with dp2px(40) giving
			// 120 it is 1080 / 1920 × 960 = 540 pixels.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (dm.widthPixels
							/ (float) (dm.heightPixels) * (dm.widthPixels - dp2px(40))));
			ivAttachPic.setLayoutParams(layoutparams);
			ImageLoader.getInstance().displayImage(largeimgUrl, ivAttachPic,
					App.getImageLoaderDisplayOpition());
			attachPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivAttachPic.setImageResource(R.drawable.cover_pic);
		}
	}

	/**
	 * Fills tab 2 from a car and enables tab 3; callers lower textwatcherEnable around it so
	 * writing the plate does not trigger another lookup.
	 */
	private void setCarInfo(Car carDetail) {
		tvTab3.setEnabled(true);
		if (tag == 3) {
			tvTab3.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tvTab3.setTextColor(Color.parseColor("#333333"));
		}
		String largeImgUrl = "";
		try {
			// A car without pictures throws here and falls back to the placeholder.
			ImageContainer image[] = carDetail.getImage();
			largeImgUrl = image[0].getLarge().getUrl();
		} catch (Exception e) {
			e.printStackTrace();
			largeImgUrl = "";
		}
		if (!TextUtils.isEmpty(largeImgUrl)) {
			ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (dm.widthPixels
							/ (float) (dm.heightPixels) * (dm.widthPixels - dp2px(40))));
			ivCarPic.setLayoutParams(layoutparams);
			ImageLoader.getInstance().displayImage(largeImgUrl, ivCarPic,
					App.getImageLoaderDisplayOpition());
			carPicDelBtn.setVisibility(View.VISIBLE);
		} else {
			ivCarPic.setImageResource(R.drawable.cover_pic);
		}
		// The stored values come from the car's small and large image-URL getters and are sent
		// back by doSubmitCar unless a new car picture is uploaded or the picture is removed.
		carSmallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? ""
				: carDetail.getSmallImageUrl();
		carLargeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? ""
				: carDetail.getLargeImageUrl();
		etCarNum.setText(carDetail.getCarNum());
		tvCarCategory.setText(carDetail.getCarCategory());
		tvCarCategory.setTag(carDetail.getVehicleCategory());
		tvDriver.setText(carDetail.getDriverName());
		tvDriver.setTag(carDetail.getDriverId());
		etSeatCount.setText(carDetail.getSeatNum() + "");
		etColor.setText(carDetail.getColor());
		etTankVol.setText(carDetail.getEmission());
		etBrand.setText(carDetail.getBrand());
		etModel.setText(carDetail.getModel());
		etEngineNum.setText(carDetail.getEngineNum());
		etChassisNum.setText(carDetail.getChassisNum());
		etSize.setText(carDetail.getSize());
		etPrice.setText(carDetail.getPrice());
		tvBuyTime.setText(carDetail.getBuyDate());
		etProvider.setText(carDetail.getCompanyName());
		tvSituation.setText(carDetail.getCarStatus());
		tvSituation.setTag(carDetail.getSituation());
		tvCarValidDate.setText(carDetail.getValidDate());
		etRemark.setText(carDetail.getRemark());

		// Returns the car page to its top after the fields are filled.
		scrollView2.smoothScrollTo(0, 0);
	}

	/**
	 * Replaces the insurance list contents and enables tab 4.
	 */
	private void setInsuranceInfo(List<CarInsurance> list) {
		tvTab4.setEnabled(true);
		if (tag == 4) {
			tvTab4.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tvTab4.setTextColor(Color.parseColor("#333333"));
		}

		// 设置保险信息页面
		carInsuranceList.clear();
		// Clearing and refilling keeps the list object the adapter holds.
		carInsuranceList.addAll(list);
		insuranceAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a saved layout and marks seats as existing so the apply button can appear on tab 4.
	 */
	private void setSeatInfo(List<Seat> seatList) {
		isShowApplyBtn = true;
		// Seats built by createGridView carry the grid's row and column counts, so the first one
		// gives the size; a 2 × 3 layout yields row 2 and column 3.
		row = seatList.get(0).getRow();
		column = seatList.get(0).getColumn();
		// 设置座位排座页面
		etRowNum.setText(row + "");
		etColumnNum.setText(column + "");
		seatGrid.setNumColumns(column);
		// A new adapter starts with every cell unselected.
		seatAdapter = new SeatGridAdapter(context, seatList, column);
		seatGrid.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
		menuLayout.setVisibility(View.VISIBLE);
	}

	// 一次性获取所有数据
	private void getAllInfos() {
		// Fetches driver, car, insurances and seats in one request and fills each tab present in
		// the answer; it also runs after each successful driver or car save.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Expiry 0 keeps the xUtils cache from answering, so a reload after a save sees fresh
		// data.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID;
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		// collegeId is the static value held by CollegeBusIndexActivity; the driver, car, seat and
		// apply requests send the same one.
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        Log.d("info", "get all free ride infos" + responseInfo.result);
                        try {
                            JSONObject jsonObject1 = new JSONObject(
                                    responseInfo.result);
                            int code = jsonObject1.optInt("code");
                            Log.d("info", "code" + String.valueOf(code));
                            if (code == 200) {
                                String bodyString = jsonObject1.getJSONObject("body").toString();
                                FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(bodyString, FreeRideInfos.class);
                                if (infos != null) {
                                    if (infos.getDriver() != null) {
                                        driverDetail = infos.getDriver();
                                        // Status "1" or "2" leaves this screen for
                                        // FreeRideCarDetailActivity and ends the callback, so no
                                        // tab is filled.
                                        if (driverDetail.getApplyStatus().equals("1") || driverDetail.getApplyStatus().equals("2")) {
                                            stopProcess();
                                            startActivity(new Intent(context, FreeRideCarDetailActivity.class));
                                            finish();
                                            return;
                                        }
                                        // Status "3" shows the server's remark in a dialog when
                                        // there is one, and the form is still filled so it can be
                                        // edited.
                                        if (driverDetail.getApplyStatus().equals("3")) {
                                            failedCause = infos.getRemarks();
                                            if (!TextUtils.isEmpty(failedCause)) {
                                                SimpleDialog(context, "您的申请未通过", "原因：" + failedCause, null);
                                            }
                                        }
                                        setDriverInfo(driverDetail);
                                    }
                                    if (infos.getCar() != null) {
                                        carDetail = infos.getCar();
                                        // textwatcherEnable is lowered around setCarInfo for the
                                        // same reason as in getCarInfoByCarNum.
                                        textwatcherEnable = false;
                                        setCarInfo(carDetail);
                                        textwatcherEnable = true;
                                    }
                                    // A missing or empty insurance list leaves tab 4 in its
                                    // current state.
                                    if (infos.getCarInsurances() != null && infos.getCarInsurances().size() > 0) {
                                        List<CarInsurance> insurances = infos.getCarInsurances();
                                        setInsuranceInfo(insurances);
                                    }
                                    if (infos.getSeats() != null && infos.getSeats().size() > 0) {
                                        // seatList is replaced here by the server's list rather
                                        // than refilled, and setSeatInfo builds a new adapter over
                                        // it.
                                        seatList = infos.getSeats();
                                        setSeatInfo(seatList);
                                    }
                                }
                                // Every way out of this callback closes the progress; the redirect
                                // branch closes it before leaving.
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(
                                        code + " "
                                                + jsonObject1
                                                .optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
	}

	// 获取用户的真实姓名
	private void getMyTrueName(String userid) {
		// Looks up the signed-in user's organisation record to prefill the driver's name and put
		// the user id into tvName's tag; nothing is shown on failure.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userid);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_ORG_MEMBER_BY_USER_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									UserMember member = JSONBuilder
											.getBuilder().jsonToObject(
													obj.getString("body"),
													UserMember.class);
									// Member types 0, 1 and 2 read the student, employee and
									// alumni records; another type leaves the name as it was.
									switch (member.getType()) {
									case 0:// 学生
										OrganStudentBean studentBean = member
												.getStudentBean();
										if (studentBean != null) {
											tvName.setText(studentBean.getName());
											tvName.setTag(AppConstants.TOKENINFO.getUserId());
										}
										break;
									case 1:// 老师或教职员工
										OrganEmployeeBean employeeBean = member
												.getEmployeeBean();
										if (employeeBean != null) {
											tvName.setText(employeeBean.getName());
											tvName.setTag(AppConstants.TOKENINFO.getUserId());
										}
										break;
									case 2:// 校友
										AlumniInfo alumniInfo = member
												.getAlumniInfo();
										if (alumniInfo != null) {
											tvName.setText(alumniInfo.getName());
											tvName.setTag(AppConstants.TOKENINFO.getUserId());
										}
										break;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * Routes each picker result by request code; cancelled results fall through without changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_HEAD_MEDIA
				&& resultCode == RESULT_OK) {
			List<MediaItem> mSelected = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mSelected != null) {
				// A new pick clears the stored head strings, which tells validate to upload
				// headPhotos before saving.
				headSmallimgs = "";
				headLargeimgs = "";
				headPhotos.clear();
				// Only the first item is kept, matching the single-photo picker options.
				MediaItem item = mSelected.get(0);
				headPhotos.add(item);
				String path = item.getPathOrigin(context);
				ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage("file://" + path, ivHeadPic);
				headPicDelBtn.setVisibility(View.VISIBLE);
			}
		}else if (requestCode == REQUEST_ATTACH_MEDIA
				&& resultCode == RESULT_OK) {
			List<MediaItem> mSelected = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mSelected != null) {
				picSmallimgs = "";
				picLargeimgs = "";
				attachPics.clear();
				MediaItem item = mSelected.get(0);
				attachPics.add(item);
				String path = item.getPathOrigin(context);
				ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (dm.widthPixels
								/ (float) (dm.heightPixels) * (dm.widthPixels - dp2px(40))));
				ivAttachPic.setLayoutParams(layoutparams);
				ImageLoader.getInstance().displayImage("file://" + path, ivAttachPic);
				attachPicDelBtn.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == SEXREQUEST  && resultCode == RESULT_OK) {
			// The sex picker returns 0, 1 or -1; -1 clears the field, and any other code leaves it
			// unchanged.
			String value = data.getExtras().get("KEY_SEXCODE").toString();
			int sexCode = Integer.parseInt(value);
			if (sexCode == 0) {
				tvSex.setText("男");
				tvSex.setTag("0");
			} else if (sexCode == 1) {
				tvSex.setText("女");
				tvSex.setTag("1");
			} else if (sexCode == -1) {
				tvSex.setText("");
				tvSex.setTag(null);
			}
		} else if (requestCode == PLACEREQUEST  && resultCode == RESULT_OK) {
			// Only the text is stored; tvNative has no tag, and doSubmitDriver sends its text.
			placeValue = data.getExtras().get(PLACECODE).toString();
			tvNative.setText(placeValue);
		} else if (requestCode == REQUEST_CAR_PIC_MEDIA
				&& resultCode == RESULT_OK) {
			List<MediaItem> mSelected = MediaPickerActivity
					.getMediaItemSelected(data);
			if (mSelected != null) {
				carSmallimgs = "";
				carLargeimgs = "";
				carPhotos.clear();
				MediaItem item = mSelected.get(0);
				carPhotos.add(item);
				String path = item.getPathOrigin(context);
				ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (dm.widthPixels
								/ (float) (dm.heightPixels) * (dm.widthPixels - dp2px(40))));
				ivCarPic.setLayoutParams(layoutparams);
				ImageLoader.getInstance().displayImage("file://" + path, ivCarPic);
				carPicDelBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks the open tab's form and chooses between saving directly and uploading pictures first;
	 * on tabs 3 and 4 it does nothing.
	 */
	private void validate() {
		switch (tag) {
		case 1:
			// Tab 1 requires name, phone, ID number, licence number, licence types and a licence
			// picture, in that order, with format checks on phone, ID and licence, and shows the
			// first missing or malformed item.
			if (TextUtils.isEmpty(tvName.getText().toString())) {
				showCustomToast("姓名不能为空");
			} else if (TextUtils.isEmpty(etPhone.getText().toString())) {
				showCustomToast("手机号不能为空");
			} else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
				showCustomToast("手机号格式不正确");
			}else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
				showCustomToast("身份证号不能为空");
			} else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim())
					&& !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
				showCustomToast("身份证号格式不正确");
			} else if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
				showCustomToast("驾驶证号不能为空");
			} else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim())
					&& !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
				showCustomToast("驾驶证号格式不正确");
			}else if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
				showCustomToast("准驾车型不能为空");
			} else if ((TextUtils.isEmpty(picSmallimgs)
					|| TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
				// Passes when both stored ids exist or a new licence picture is pending; a new
				// pick clears the ids, so these two cases do not overlap.
				showCustomToast("驾驶证照片不能为空");
			} else if (!TextUtils.isEmpty(headSmallimgs)
					&& !TextUtils.isEmpty(headLargeimgs) && headPhotos.size() == 0) {
				// 头像已上传
				if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils
						.isEmpty(picLargeimgs) && attachPics.size() == 0) {
					// Head picture already on the server: save at once when the licence picture is
					// too, otherwise upload the new licence picture first.
					doSubmitDriver(driverDetail);
				} else if (attachPics.size() > 0) {
					showProcess();
					new Thread() {
						@Override
						public void run() {
							getAttachMultipartEntity();
						}
					}.start();
				}
			} else if (headPhotos.size() > 0) {
				// A new head picture is uploaded first; upLoadImageHead then uploads a pending
				// licence picture or saves the driver.
				showProcess();
				new Thread() {
					@Override
					public void run() {
						getHeadMultipartEntity();
					}
				}.start();
			} else if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils
					.isEmpty(picLargeimgs) && attachPics.size() == 0) {
				// Having no head picture at all is allowed; the licence picture alone decides
				// between saving now and uploading first.
				doSubmitDriver(driverDetail);
			} else if (attachPics.size() > 0) {
				showProcess();
				new Thread() {
					@Override
					public void run() {
						getAttachMultipartEntity();
					}
				}.start();
			}
			break;
		case 2:
			// Tab 2 requires plate, category, driver, seat count, colour, emission, brand, model,
			// engine and chassis numbers; the car picture is optional.
			if (TextUtils.isEmpty(etCarNum.getText().toString())) {
				showCustomToast("车牌号不能为空");
			} else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
				showCustomToast("车辆类别不能为空");
			} else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
				showCustomToast("驾驶员不能为空");
			} else if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
				showCustomToast("座位数不能为空");
			} else if (TextUtils.isEmpty(etColor.getText().toString())) {
				showCustomToast("颜色不能为空");
			} else if (TextUtils.isEmpty(etTankVol.getText().toString())) {
				showCustomToast("油箱容量不能为空");
			} else if (TextUtils.isEmpty(etBrand.getText().toString())) {
				showCustomToast("品牌不能为空");
			} else if (TextUtils.isEmpty(etModel.getText().toString())) {
				showCustomToast("型号不能为空");
			} else if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
				showCustomToast("发动机号不能为空");
			} else if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
				showCustomToast("车架号不能为空");
			} else if (TextUtils.isEmpty(carSmallimgs)
					|| TextUtils.isEmpty(carLargeimgs)) {
				// A pending car picture is uploaded before doSubmitCar whether or not ids are
				// stored; with no picture the car is saved with whatever ids are held, possibly
				// empty.
				if (carPhotos.size() > 0) {
					showProcess();
					new Thread() {
						@Override
						public void run() {
							getCarMultipartEntity();
						}
					}.start();
				} else {
					doSubmitCar(carDetail);
				}
			} else if (carPhotos.size() > 0) {
				showProcess();
				new Thread() {
					@Override
					public void run() {
						getCarMultipartEntity();
					}
				}.start();
			} else {
				doSubmitCar(carDetail);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on a worker thread: each pending head photo is decoded through
	 * BitmapUtil.getResizedBitmap with half the screen's width and height, added as an images part
	 * named after its file, then userId and tokenId are added and the body goes to mHandler with
	 * what 100.
	 */
	private void getHeadMultipartEntity() {
		try {
			// 文字参数和文件以multipart方式上传
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < headPhotos.size(); i++) {
				try {
					Bitmap bm = BitmapUtil.getResizedBitmap(context, headPhotos.get(i)
									.getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);
					String ImagePath = headPhotos.get(i).getPathOrigin(context);
					// The file name is the path after its last slash; a path such as
					// /sdcard/DCIM/a.jpg gives a.jpg.
					String fileName = ImagePath.substring(ImagePath
							.lastIndexOf("/") + 1, ImagePath.length());
					ByteArrayBody byteArrayBody = new ByteArrayBody(
							FileUtils.getByteArrayFromBitmap(bm), fileName);
					multipartEntity.addPart("images", byteArrayBody);
				} catch (IOException e) {
					// A photo that fails to read is left out and the rest of the body is still
					// built.
					e.printStackTrace();
				}
			}
			// A missing user id or token is replaced by the string "1" in these form fields.
			multipartEntity.addPart("userId", new StringBody(
					AppConstants.TOKENINFO.getUserId() == null ? "1"
							: AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(
					AppConstants.TOKENINFO.getTokenId() == null ? "1"
							: AppConstants.TOKENINFO.getTokenId()));
			// Posting through mHandler moves the upload back to the main thread, where its
			// callbacks touch views.
			Message message = new Message();
			message.obj = multipartEntity;
			message.what = 100;
			mHandler.sendMessage(message);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Same as getHeadMultipartEntity for the pending licence picture, posted with what 300.
	 */
	private void getAttachMultipartEntity() {
		try {
			// 文字参数和文件以multipart方式上传
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < attachPics.size(); i++) {
				try {
					Bitmap bm = BitmapUtil.getResizedBitmap(context, attachPics.get(i)
									.getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);
					String ImagePath = attachPics.get(i).getPathOrigin(context);
					String fileName = ImagePath.substring(ImagePath
							.lastIndexOf("/") + 1, ImagePath.length());
					ByteArrayBody byteArrayBody = new ByteArrayBody(
							FileUtils.getByteArrayFromBitmap(bm), fileName);
					multipartEntity.addPart("images", byteArrayBody);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			multipartEntity.addPart("userId", new StringBody(
					AppConstants.TOKENINFO.getUserId() == null ? "1"
							: AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(
					AppConstants.TOKENINFO.getTokenId() == null ? "1"
							: AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = multipartEntity;
			message.what = 300;
			mHandler.sendMessage(message);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	// 上传头像
	private void upLoadImageHead(MultipartEntity multipartEntity) {
		// Uploads the head picture and stores the returned small and large URLs comma-joined; it
		// then starts the licence upload or saves the driver, so a new head and a new licence
		// picture are sent in that order before one save.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(multipartEntity);
			String url = Config.UPLOAD_IMAGE;
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The progress is closed as soon as an answer arrives; a code other
							// than 200 only shows a toast.
							stopProcess();
							String str = responseInfo.result;
							Log.i("info", "result===" + str);
							try {
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.optInt("code") == 200) {
									JSONArray array = jsonObject
											.getJSONArray("result");
									List<ImageContainer> imgList = JSONBuilder
											.getBuilder().jsonToObjects(
													array.toString(),
													ImageContainer.class);
									Log.i("info", "imglist-" + imgList);
									String smallUrls = "";
									String largeUrls = "";
									Iterator<ImageContainer> it = imgList
											.iterator();
									while (it.hasNext()) {
										ImageContainer img = it.next();
										// The head picture keeps URLs, matching the driver's URL
										// fields read in setDriverInfo; two images give "s1,s2,"
										// and the substring below trims it to "s1,s2".
										smallUrls += img.getSmall().getUrl()
												+ ",";
										largeUrls += img.getLarge().getUrl()
												+ ",";
									}
									headSmallimgs = smallUrls.substring(0, smallUrls.length() - 1);
									headLargeimgs = largeUrls.substring(0, largeUrls.length() - 1);
									// 新选的附属图片还需上传
									if (attachPics.size() > 0) {
										// The licence body is built off the main thread again; its
										// upload ends in doSubmitDriver.
										showProcess();
										new Thread() {
											@Override
											public void run() {
												getAttachMultipartEntity();
											}
										}.start();
									} else {
										doSubmitDriver(driverDetail);
									}
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Shows the share sent: 512 of 2048 bytes gives (int) (100 × 0.25) =
							// 25%.
							if (isUploading) {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							} else {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							}
						}

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onFailure(HttpException e, String result) {
							stopProcess();
							showCustomToast("图片上传失败,稍后请重试");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	// 上传图片
	private void upLoadImageAttach(MultipartEntity multipartEntity) {
		// Uploads the licence picture, keeps the returned ids rather than URLs comma-joined in
		// picSmallimgs and picLargeimgs, then saves the driver.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(multipartEntity);
			String url = Config.UPLOAD_IMAGE;
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String str = responseInfo.result;
							Log.i("info", "result===" + str);
							try {
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.optInt("code") == 200) {
									JSONArray array = jsonObject
											.getJSONArray("result");
									List<ImageContainer> imgList = JSONBuilder
											.getBuilder().jsonToObjects(
													array.toString(),
													ImageContainer.class);
									Log.i("info", "imglist-" + imgList);
									String smallUrls = "";
									String largeUrls = "";
									Iterator<ImageContainer> it = imgList
											.iterator();
									while (it.hasNext()) {
										ImageContainer img = it.next();
										smallUrls += img.getSmall().getId()
												+ ",";
										largeUrls += img.getLarge().getId()
												+ ",";
									}
									picSmallimgs = smallUrls.substring(0, smallUrls.length() - 1);
									picLargeimgs = largeUrls.substring(0, largeUrls.length() - 1);
									// This is the last upload before a driver save, so on code 200
									// it goes straight to doSubmitDriver.
									doSubmitDriver(driverDetail);
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onLoading(long total, long current,
											  boolean isUploading) {
							if (isUploading) {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							} else {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							}
						}

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onFailure(HttpException e, String result) {
							stopProcess();
							showCustomToast("图片上传失败,稍后请重试");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	// 添加、编辑义务车司机信息
	private void doSubmitDriver(Driver driverDetail) {
		// Builds the driver JSON from tab 1 and sends it with the token as a query parameter; the
		// callbacks close whatever progress the caller opened.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url;
		HttpRequest.HttpMethod httpRequest;
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// Without a loaded driver a new one is inserted by POST with sDriver and isVip set to 1; a
		// loaded driver is updated by PUT with sDriver set to 1, keeping its id and other fields.
		if (driverDetail == null) {
			driverDetail = new Driver();
			driverDetail.setsDriver(1);
			driverDetail.setIsVip(1);
			url = Config.DRIVER_INSERT;
			httpRequest = HttpRequest.HttpMethod.POST;
		} else {
			driverDetail.setsDriver(1);
			url = Config.DRIVER_UPDATE;
			httpRequest = HttpRequest.HttpMethod.PUT;
		}
		driverDetail.setName(tvName.getText().toString());
		// tvName's tag must hold a user id by now, set by getMyTrueName or setDriverInfo.
		driverDetail.setUserId(tvName.getTag().toString());
		driverDetail.setCollegeId(CollegeBusIndexActivity.collegeId);

		// Coded and optional fields are only written when present, so an empty field keeps the
		// loaded driver's value; birthday, college, address, licence, issuer and both dates are
		// written as empty strings instead, so clearing them sends an empty value.
		if (tvSex.getTag() != null
				&& !TextUtils.isEmpty(tvSex.getTag().toString())) {
			driverDetail.setSex(tvSex.getTag().toString());
		}
		if (tvNation.getTag() != null
				&& !TextUtils.isEmpty(tvNation.getTag().toString())) {
			driverDetail.setNation(tvNation.getTag().toString());
		}
		if (!TextUtils.isEmpty(etHeight.getText().toString())) {
			driverDetail.setHeight(etHeight.getText().toString());
		}
		if (!TextUtils.isEmpty(etWeight.getText().toString())) {
			driverDetail.setWeight(etWeight.getText().toString());
		}
		if (tvBlood.getTag() != null
				&& !TextUtils.isEmpty(tvBlood.getTag().toString())) {
			driverDetail.setBlood(tvBlood.getTag().toString());
		}
		if (!TextUtils.isEmpty(etPhone.getText().toString())) {
			driverDetail.setPhone(etPhone.getText().toString());
		}
		if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
			driverDetail.setBirthday(tvBirthday.getText().toString());
		} else {
			driverDetail.setBirthday("");
		}
		if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
			driverDetail.setIdCard(etIdcard.getText().toString());
		}
		if (!TextUtils.isEmpty(tvNative.getText().toString())) {
			driverDetail.setNativePlace(tvNative.getText().toString());
		}
		if (tvParty.getTag() != null
				&& !TextUtils.isEmpty(tvParty.getTag().toString())) {
			driverDetail.setParty(tvParty.getTag().toString());
		}
		if (tvCulture.getTag() != null
				&& !TextUtils.isEmpty(tvCulture.getTag().toString())) {
			driverDetail.setEduHistory(tvCulture.getTag().toString());
		}
		if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
			driverDetail.setCollegeName(etCollegemajor.getText().toString());
		} else {
			driverDetail.setCollegeName("");
		}
		if (!TextUtils.isEmpty(etAddress.getText().toString())) {
			driverDetail.setAddress(etAddress.getText().toString());
		} else {
			driverDetail.setAddress("");
		}
		if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
			driverDetail.setDriverLicense(etDrivelicense.getText().toString());
		} else {
			driverDetail.setDriverLicense("");
		}
		if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
			driverDetail.setAuthorizedBy(etDispatchorg.getText().toString());
		} else {
			driverDetail.setAuthorizedBy("");
		}
		if (tvAllowType.getTag() != null
				&& !TextUtils.isEmpty(tvAllowType.getTag().toString())) {
			driverDetail.setDriveModels(tvAllowType.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
			driverDetail.setReceivedDate(tvLicenseTime.getText().toString());
		} else {
			driverDetail.setReceivedDate("");
		}
		if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
			driverDetail.setUsefulLife(tvValidDate.getText().toString());
		} else {
			driverDetail.setUsefulLife("");
		}
		// Picture values go as they are: URLs for the head picture and ids for the licence
		// picture, empty when none.
		driverDetail.setSmallUrl(headSmallimgs);
		driverDetail.setLargeUrl(headLargeimgs);
		driverDetail.setSmallImageUrl(picSmallimgs);
		driverDetail.setLargeImageUrl(picLargeimgs);

		// The body is JSON rather than form fields, so the content type is set before the entity.
		params.setHeader("Content-Type", "application/json");

		// 设置entity
		StringEntity entity;
		try {
			// Serialises the whole Driver object as UTF-8 JSON through JSONBuilder.
			entity = new StringEntity(JSONBuilder.getBuilder().toJson(
					driverDetail), "utf-8");
			params.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(driverDetail)
					.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(httpRequest, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do submit  driver **************************"
						+ responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					stopProcess();
					if (code == 200) {
						// After the user confirms, getAllInfos reloads everything, so a new
						// driver's id and the next tab become available.
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                getAllInfos();
                            }
                        });
					} else {
						showCustomToast(code + " "
								+ jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("保存失败，请稍后重试..");
				stopProcess();
			}
		});
	}

	/**
	 * Builds the car picture body on a worker thread in the same way as the head picture, posting
	 * it with what 200.
	 */
	private void getCarMultipartEntity() {
		try {
			// 文字参数和文件以multipart方式上传
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < carPhotos.size(); i++) {
				try {
					Bitmap bm = BitmapUtil.getResizedBitmap(context,
							carPhotos.get(i).getUriOrigin(),
							dm.widthPixels / 2, dm.heightPixels / 2);
					String ImagePath = carPhotos.get(i).getPathOrigin(context);
					String fileName = ImagePath.substring(ImagePath
							.lastIndexOf("/") + 1, ImagePath.length());
					ByteArrayBody byteArrayBody = new ByteArrayBody(
							FileUtils.getByteArrayFromBitmap(bm), fileName);
					multipartEntity.addPart("images", byteArrayBody);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			multipartEntity.addPart("userId", new StringBody(
					AppConstants.TOKENINFO.getUserId() == null ? "1"
							: AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(
					AppConstants.TOKENINFO.getTokenId() == null ? "1"
							: AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = multipartEntity;
			message.what = 200;
			mHandler.sendMessage(message);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	// 上传图片
	private void upLoadImageCar(MultipartEntity multipartEntity) {
		// Uploads the car picture, keeps the returned ids comma-joined, then saves the car.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(multipartEntity);
			String url = Config.UPLOAD_IMAGE;
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String str = responseInfo.result;
							Log.i("info", "result===" + str);
							try {
								JSONObject jsonObject = new JSONObject(str);
								if (jsonObject.optInt("code") == 200) {
									JSONArray array = jsonObject
											.getJSONArray("result");
									List<ImageContainer> imgList = JSONBuilder
											.getBuilder().jsonToObjects(
													array.toString(),
													ImageContainer.class);
									Log.i("info", "imglist-" + imgList);
									String smallUrls = "";
									String largeUrls = "";
									Iterator<ImageContainer> it = imgList
											.iterator();
									while (it.hasNext()) {
										ImageContainer img = it.next();
										smallUrls += img.getSmall().getId()
												+ ",";
										largeUrls += img.getLarge().getId()
												+ ",";
									}
									carSmallimgs = smallUrls.substring(0, smallUrls.length() - 1);
									carLargeimgs = largeUrls.substring(0, largeUrls.length() - 1);
									doSubmitCar(carDetail);
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							} else {
								setProcessMsg("进度: "
										+ (int) (100 * ((float) current / (float) total))
										+ "%");
							}
						}

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onFailure(HttpException e, String result) {
							stopProcess();
							showCustomToast("图片上传失败,稍后请重试");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Builds the car JSON from tab 2 and sends it by POST for a new car or by PUT for a loaded
	 * one, with the token as a query parameter.
	 */
	private void doSubmitCar(Car carDetail) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url;
		HttpRequest.HttpMethod httpRequest;
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		if (carDetail == null) {
			carDetail = new Car();
			carDetail.setPs("1");
			carDetail.setIsVip(1);
			// A new car takes its driver id from tvDriver's tag, which needs a loaded driver; ps
			// is set to "1", the value getCarInfoByCarNum looks for.
			carDetail.setDriverId(tvDriver.getTag().toString());
			url = Config.CAR_INSERT;
			httpRequest = HttpRequest.HttpMethod.POST;
		} else {
			url = Config.CAR_UPDATE;
			httpRequest = HttpRequest.HttpMethod.PUT;
		}
		carDetail.setCollegeId(CollegeBusIndexActivity.collegeId);
		if (tvCarCategory.getTag() != null
				&& !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
			carDetail.setVehicleCategory(tvCarCategory.getTag().toString());
		}
		if (tvSituation.getTag() != null
				&& !TextUtils.isEmpty(tvSituation.getTag().toString())) {
			carDetail.setSituation(tvSituation.getTag().toString());
		}
		carDetail.setCarNum(etCarNum.getText().toString());

		if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
			// validate ensures the count is not empty; the text is parsed as a whole number.
			carDetail.setSeatNum(Integer.parseInt(etSeatCount.getText()
					.toString()));
		}
		if (!TextUtils.isEmpty(etColor.getText().toString())) {
			carDetail.setColor(etColor.getText().toString());
		}
		if (!TextUtils.isEmpty(etTankVol.getText().toString())) {
			carDetail.setEmission(etTankVol.getText().toString());
		}
		if (!TextUtils.isEmpty(etBrand.getText().toString())) {
			carDetail.setBrand(etBrand.getText().toString());
		}
		if (!TextUtils.isEmpty(etModel.getText().toString())) {
			carDetail.setModel(etModel.getText().toString());
		}
		if (!TextUtils.isEmpty(etEngineNum.getText().toString())) {
			carDetail.setEngineNum(etEngineNum.getText().toString());
		}
		if (!TextUtils.isEmpty(etChassisNum.getText().toString())) {
			carDetail.setChassisNum(etChassisNum.getText().toString());
		}
		// Size, buy date, supplier, remark and valid date are sent as empty strings when blank,
		// while the other optional fields are only written when filled.
		if (!TextUtils.isEmpty(etSize.getText().toString())) {
			carDetail.setSize(etSize.getText().toString());
		} else {
			carDetail.setSize("");
		}
		if (!TextUtils.isEmpty(etPrice.getText().toString())) {
			carDetail.setPrice(etPrice.getText().toString());
		}
		if (!TextUtils.isEmpty(tvBuyTime.getText().toString())) {
			carDetail.setBuyDate(tvBuyTime.getText().toString());
		} else {
			carDetail.setBuyDate("");
		}
		if (!TextUtils.isEmpty(etProvider.getText().toString())) {
			carDetail.setCompanyName(etProvider.getText().toString());
		} else {
			carDetail.setCompanyName("");
		}
		if (!TextUtils.isEmpty(etRemark.getText().toString())) {
			carDetail.setRemark(etRemark.getText().toString());
		} else {
			carDetail.setRemark("");
		}
		if (!TextUtils.isEmpty(tvCarValidDate.getText().toString())) {
			carDetail.setValidDate(tvCarValidDate.getText().toString());
		} else {
			carDetail.setValidDate("");
		}
		carDetail.setSmallImageUrl(carSmallimgs);
		carDetail.setLargeImageUrl(carLargeimgs);

		params.setHeader("Content-Type", "application/json");

		// 设置entity
		StringEntity entity;
		try {
			entity = new StringEntity(JSONBuilder.getBuilder().toJson(carDetail), "utf-8");
			params.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(carDetail).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(httpRequest, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do insert/update  car **************************"
						+ responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					stopProcess();
					if (code == 200) {
						// Confirming the dialog reloads everything, which enables tab 3 for a
						// newly inserted car.
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                getAllInfos();
                            }
                        });
					} else {
						showCustomToast(code + " "
								+ jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("保存失败，请稍后重试..");
				stopProcess();
			}
		});
	}

	/**
	 * Deletes one insurance by id and, on code 200, reloads the list through onRefresh.
	 */
	private void doDeleteInsurance(String id) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.CAR_DELETE_INSURANCE, params,
				new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "car insurance do delete***"
                                + responseInfo.result);
                        try {
                            JSONObject jsonObject1 = new JSONObject(
                                    responseInfo.result);
                            int code = jsonObject1.optInt("code");
                            Log.d("Info", "code" + String.valueOf(code));
                            if (code == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast(
                                        code + " "
                                                + jsonObject1
                                                .optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
	}

	/**
	 * Loads the car's insurances; an empty answer clears the list but leaves tab 4's enabled state
	 * as it is.
	 */
	private void getInsuranceData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			// Reads carDetail's id, which is set whenever tab 3 has been enabled through
			// setCarInfo.
			params.addQueryStringParameter("carId", carDetail.getId());
			String url = Config.CAR_GET_INSURANCE;
			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String result = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(
											jsonArray.toString(),
											CarInsurance.class);
									stopProcess();
									if (list != null && list.size() > 0) {
										setInsuranceInfo(list);
									} else {
										carInsuranceList.clear();
										insuranceAdapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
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
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Created in createGridView, setSeatInfo or getSeatData; the type buttons use it and sit in
	 * menuLayout, which is only shown once it exists.
	 */
	private SeatGridAdapter seatAdapter;

	/**
	 * Rebuilds the grid as row × column ordinary seats numbered from 1 at price oprice, discarding
	 * the previous seats; it needs carDetail for the car id.
	 */
	private void createGridView() {
		seatList.clear();
		seatGrid.setNumColumns(column);
		// With row 2 and column 3 this makes six seats with ids "0" to "5" and numbers "1" to "6".
		for(int i = 0; i < row * column; i++){
			Seat seat = new Seat();
			// The id is the grid index; seats loaded from the server keep whatever ids it returns.
			seat.setId(i + "");
			seat.setCarId(carDetail.getId());
			seat.setSeatNum((i+1) + "");
			seat.setType(0);
			seat.setSeatPrice(oprice);
			seat.setRow(row);
			seat.setColumn(column);
			seatList.add(seat);
		}
		seatAdapter = new SeatGridAdapter(context, seatList, column);
		seatGrid.setAdapter(seatAdapter);
		menuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Renumbers only type-0 cells in order; for types [0, 1, 0, 4, 0] positions 0, 2 and 4 get
	 * "1", "2" and "3", and the other cells keep their empty numbers.
	 */
	private void autoCreateNum(List<Seat> list) {
		int num = 1;
		for(int i = 0; i < list.size(); i++){
			if(list.get(i).getType() == 0){
				Seat seat = list.get(i);
				seat.setSeatNum(num+"");
				num++;
				list.set(i, seat);
			}
		}
		if(seatAdapter != null){
			seatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Parses a price, returning -1 when the text is not a number.
	 */
	private double parsePriceOrNegative(String text) {
		// Used by btn_create to tell a typed zero apart from unreadable text.
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Counts ordinary seats, the number compared with the car's seat count before saving.
	 */
	private int checkSeatNum(List<Seat> list) {
		int num = 0;
		for(Seat seat : list){
			if(seat.getType() == 0){
				num++;
			}
		}
		return num;
	}

	/**
	 * Posts the whole layout as {"seats": [...]} with row, column and car id as query parameters;
	 * success marks seats as existing and shows the apply button.
	 */
	private void doSubmitSeat() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.CAR_SET_SEAT;
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("row", row + "");
			params.addQueryStringParameter("column", column + "");
			params.addQueryStringParameter("carId", carDetail.getId());
			params.setHeader("Content-Type", "application/json");
			try {
				StringEntity entity = new StringEntity("{\"seats\":"
						+ JSONBuilder.getBuilder().toJson(seatList) + "}",
						"utf-8");
				params.setBodyEntity(entity);
				Log.i("info", JSONBuilder.getBuilder().toJson(seatList)
						.toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("提交信息");
						}

						@Override
						public void onLoading(long total, long current,
											  boolean isUploading) {

						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							Log.d("info", "submit car seat **************************"
									+ responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								int code = jsonObject.getInt("code");
								stopProcess();
								if (code == 200) {
									showCustomToast("设置成功");
									isShowApplyBtn = true;
									btnApply.setVisibility(View.VISIBLE);
								} else {
									showCustomToast(code + " : "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
							stopProcess();
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("提交失败，请稍后重试..");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Asks the server whether the car's seats may still be edited, then checks locally that every
	 * ordinary seat has a number and a non-zero price, and reconciles the seat count before
	 * doSubmitSeat.
	 */
	private void checkCanEdit() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.CAR_CHECK_IF_CAN_EDIT_SEATS;
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("carId", carDetail.getId());
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "car check can edit seats***"
								+ responseInfo.result);
						try {
							JSONObject jsonObject1 = new JSONObject(
									responseInfo.result);
							int code = jsonObject1.optInt("code");
							Log.d("info", "code" + String.valueOf(code));
							if (code == 200) {
								// A missing or non-boolean body counts as false, which is reported
								// as seats already booked.
								boolean result = jsonObject1.optBoolean("body", false);
								Log.i("info","check result="+result);
								if (result) {
									if(seatList != null && seatList.size() > 0){
										for(Seat seat : seatList){
											// The first ordinary seat without a number, or with
											// price 0.0, stops the save with a toast.
											if(seat.getType() == 0 && TextUtils.isEmpty(seat.getSeatNum())){
												showCustomToast("存在未设置座位号的座位，请检查");
												return;
											}
											if(seat.getType() == 0 && seat.getSeatPrice() == 0.0){
												showCustomToast("请先设置座位价格");
												return ;
											}
										}
										final int num = checkSeatNum(seatList);
										// If, say, 9 cells hold 7 ordinary seats while the car
										// records 5, the user is asked to accept 7; only OK
										// updates carDetail and etSeatCount and saves the seats.
										if(num != carDetail.getSeatNum()){
											CustomDialog(context, "提示", "设置的座位数与车辆座位数不一致，将自动修改，是否确定？", 0);
											okButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													carDetail.setSeatNum(num);
													etSeatCount.setText(num+"");
													doSubmitSeat();
												}
											});
										}else{
											doSubmitSeat();
										}
									}else{
										showCustomToast("尚未设置座位列表");
									}
								} else {
									showCustomToast("存在已被预订的座位，无法编辑");
								}
							} else {
								showCustomToast(code
										+ " "
										+ jsonObject1
												.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("获取操作权限失败，请稍后重试");
					}
				});

	}

	/**
	 * Files the application with status "1" for the loaded car and driver, listing the insurance
	 * ids; on success the screen closes after the dialog.
	 */
	private void doCreateApply() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.CAR_CREATE_FREE_RIDE_APPLY_RECORD;
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			CarApplyRecord record = new CarApplyRecord();
			record.setApplyStatus("1");
			record.setCarId(carDetail.getId());
			record.setDriverId(driverDetail.getId());
			record.setUserId(AppConstants.TOKENINFO.getUserId());
			String carInsuranceIds = "";
			// Ids a and b give "a,b"; with no insurances the field is left unset.
			for(CarInsurance insurance : carInsuranceList){
				carInsuranceIds += insurance.getId() + ",";
			}
			if(carInsuranceIds.endsWith(",")){
				record.setCarInsuranceId(carInsuranceIds.substring(0, carInsuranceIds.length()-1));
			}
			record.setCollegeId(CollegeBusIndexActivity.collegeId);

			params.setHeader("Content-Type", "application/json");
			try {
				StringEntity entity = new StringEntity(JSONBuilder.getBuilder()
						.toJson(record), "utf-8");
				params.setBodyEntity(entity);
				Log.i("info",JSONBuilder.getBuilder().toJson(record).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("提交信息");
						}

						@Override
						public void onLoading(long total, long current,
											  boolean isUploading) {

						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							Log.d("info", "insert free ride apply record **************************"
									+ responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								int code = jsonObject.getInt("code");
								stopProcess();
								if (code == 200) {
									SimpleDialog(context, "提示", "您的申请已成功提交，请等待审核^_^~", new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
								} else {
									showCustomToast(code + " : "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("提交失败，请稍后重试..");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	// 获取座位信息
	private void getSeatData() {
		// Reloads the saved seat layout and shows it, taking the size from the first seat as
		// setSeatInfo does; an empty answer leaves the grid as it is.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A 500 ms cache expiry lets a repeat of this request within that window be answered
			// from the xUtils cache.
			httpUtils.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.CAR_GET_SEAT;
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("carId", carDetail.getId());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String result = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(
										result);
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("body");
									List<Seat> list = JSONBuilder.getBuilder().jsonToObjects(
											jsonArray.toString(),
											Seat.class);
									stopProcess();
									if (list != null && list.size() > 0) {
										row = list.get(0).getRow();
										column = list.get(0).getColumn();

										etRowNum.setText(row+"");
										etColumnNum.setText(column+"");
										seatGrid.setNumColumns(column);
										// seatList is refilled in place rather than replaced, and
										// the fresh adapter clears any selection.
										seatList.clear();
										seatList.addAll(list);
										seatAdapter = new SeatGridAdapter(context, seatList, column);
										seatGrid.setAdapter(seatAdapter);
										seatAdapter.notifyDataSetChanged();
										menuLayout.setVisibility(View.VISIBLE);
									}
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Grid adapter over the shared seat list with a selection flag per position; a click on a cell
	 * toggles its checkbox, and ordinary seats let the user edit number and price through an input
	 * dialog.
	 */
	class SeatGridAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * The same list object the activity edits, so changes made there show after
		 * notifyDataSetChanged.
		 */
		private List<Seat> seatList;
		// 用于记录每个是否被选中
		private LinkedHashMap<Integer, Boolean> isSelected;
		private int column = 1;

		/**
		 * Marks every position as unselected, so getSelectedIds finds an entry for each one.
		 */
		public SeatGridAdapter(Context mContext, List<Seat> seatList, int column) {
			this.mContext = mContext;
			this.seatList = seatList;
			this.column = column;
			isSelected = new LinkedHashMap<>();
			initData();
		}

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {

		}

		public void initData() {
			for (int i = 0; i < seatList.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		/**
		 * Resets every position and redraws, which also repaints cells the type buttons have just
		 * changed.
		 */
		public void unSelectAll() {
			for (int i = 0; i < seatList.size(); i++) {
				getIsSelected().put(i, false);
			}
			notifyDataSetChanged();
		}

		/**
		 * Joins selected positions with commas: selections at 0 and 3 give "0,3", none gives an
		 * empty string, which the type buttons treat as nothing selected.
		 */
		public String getSelectedIds() {
			String ids = "";
			for (int i = 0; i < seatList.size(); i++) {
				if (getIsSelected().get(i)) {
					ids += i + ",";
				}
			}
			if (!"".equals(ids)) {
				ids = ids.substring(0, ids.length() - 1);
			}
			return ids;
		}

		@Override
		public int getCount() {
			return seatList.size();
		}

		@Override
		public Object getItem(int position) {
			return seatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds one grid cell: the ordinary-seat layout for type 0, otherwise the
			// special-cell layout with a label for types 1, 2 and 4.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.seat_grid_item_layout, parent, false);
				holder.seat_lay = (RelativeLayout) convertView
						.findViewById(R.id.seat_lay);
				holder.not_seat_lay = (RelativeLayout) convertView
						.findViewById(R.id.not_seat_lay);
				holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
				holder.seatNo = (TextView) convertView
						.findViewById(R.id.seat_no);
				holder.price = (TextView) convertView.findViewById(R.id.price);

				holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
				holder.specialName = (TextView) convertView.findViewById(R.id.special_name);

				holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Seat seat = seatList.get(position);
			final ViewHolder finalHolder = holder;
			// A recycled view may still carry another position's listener, so the listener is
			// replaced before setChecked below, keeping writes tied to this position.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Selected cells turn #ffb33b and unselected ones #eeeeee; the map
                            // entry is what getSelectedIds reads.
                            if (isChecked) {
                                getIsSelected()
                                        .put(
                                                position, true
                                        );
                                finalHolder.mainLay.setBackgroundColor(Color.parseColor("#ffb33b"));
                            } else {
                                getIsSelected()
                                        .put(
                                                position,
                                                false
                                        );
                                finalHolder.mainLay.setBackgroundColor(Color.parseColor("#eeeeee"));
                            }
                        }
                    });
			// Restores this position's selection; the listener set above records it and repaints
			// when the checkbox state changes.
			holder.cb.setChecked(getIsSelected().get(position));

			if (seat.getType() == 0) {
				holder.seat_lay.setVisibility(View.VISIBLE);
				holder.not_seat_lay.setVisibility(View.GONE);
				holder.seatNo.setText(seat.getSeatNum());
				holder.seatNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// An entered number equal to any seat's number, this seat's own included,
						// is refused; otherwise the seat and its label take it.
						SimpleInputDialog(mContext,"编辑座位号","",seat.getSeatNum(),new OnDialogClick(){
							@Override
							public void onClick(String str) {
								if (!TextUtils.isEmpty(str)) {
									for(Seat s : seatList){
										if(s.getSeatNum().equals(str)){
											showCustomToast("座位号有重复，请重设");
											return;
										}
									}
									seat.setSeatNum(str);
									finalHolder.seatNo.setText(str);
								}
							}
						},-1);
					}
				});
				holder.seatNo.setText(seat.getSeatNum());
				// Same two-decimal display as btn_create, with the leading-zero repair: 0.5 shows
				// as "0.50".
				DecimalFormat df = new DecimalFormat("#.00");
				String p = df.format(seat.getSeatPrice());
				if(p.startsWith(".")) {
					p = "0" + p;
				}
				holder.price.setText(p);
				holder.price.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog allows decimal input; unreadable text shows a toast and keeps
						// the old price, while any number including 0 is accepted here and caught
						// later by checkCanEdit.
						SimpleInputDialog(mContext,"编辑价格","",seat.getSeatPrice()+"",new OnDialogClick(){
							@Override
							public void onClick(String str) {
								if (!TextUtils.isEmpty(str)) {
									double price = -1;
									try {
										price = Double.parseDouble(str);
									} catch (NumberFormatException e) {
										showCustomToast("请输入正确的价格");
										return;
									}
									seat.setSeatPrice(price);
									DecimalFormat df = new DecimalFormat("#.00");
									String p = df.format(price);
									if(p.startsWith(".")) {
										p = "0" + p;
									}
									finalHolder.price.setText(p);
								}
							}
						}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					}
				});
			} else {
				holder.seat_lay.setVisibility(View.GONE);
				holder.not_seat_lay.setVisibility(View.VISIBLE);
				// Type 1 shows the driver icon, 2 the door icon, 4 an aisle background with no
				// icon; any other type shows a blank cell.
				switch (seat.getType()) {
					case 1:
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						holder.ivSpecial.setVisibility(View.VISIBLE);
						holder.ivSpecial.setBackgroundResource(R.drawable.driver);
						holder.specialName.setText("司机");
						break;
					case 2:
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						holder.ivSpecial.setVisibility(View.VISIBLE);
						holder.ivSpecial.setBackgroundResource(R.drawable.door);
						holder.specialName.setText("车门");
						break;
					case 4:
						holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
						holder.ivSpecial.setVisibility(View.INVISIBLE);
						holder.specialName.setText("过道");
						break;
					default:
						holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
						holder.ivSpecial.setVisibility(View.INVISIBLE);
						holder.specialName.setText("");
						break;
				}
			}
			// A click anywhere on the cell toggles the checkbox, which fires the listener above.
			convertView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finalHolder.cb.toggle();
                }
            });
			return convertView;
		}

		/**
		 * Caches the cell's views so recycled cells skip findViewById.
		 */
		class ViewHolder {
			public RelativeLayout seat_lay;
			public TextView seatNo;
			public TextView price;
			public ImageView ivSpecial;
			public TextView specialName;
			public RelativeLayout mainLay;
			public CheckBox cb;
			public RelativeLayout not_seat_lay;

		}

		/**
		 * Shows an input dialog prefilled with text; OK passes the untrimmed text to the callback
		 * only when its trimmed form is not empty, and otherwise keeps the dialog open with a
		 * toast. Closing hides the keyboard.
		 */
		public Dialog SimpleInputDialog(Context context, String title_text, String hint, String text, final OnDialogClick okButtonListener, int inputType) {
			Dialog simpledialog = null;
			simpledialog = new Dialog(context, R.style.dialog_style);
			LayoutInflater inflater = LayoutInflater.from(context);
			View dialog_view = inflater.inflate(R.layout.simple_dialog_layout, null);
			TextView title = (TextView) dialog_view.findViewById(R.id.dialog_title);
			title.setText(title_text);
			final EditText content = (EditText) dialog_view.findViewById(R.id.dialog_content);
			content.setHint(hint);
			content.setText(text);
			// Tapping the field selects all of it, so typing replaces the old value.
			content.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					content.setText(content.getText().toString());
					content.selectAll();
				}
			});
			// -1 keeps the layout's own input type; the seat-number dialog passes -1 and the price
			// dialog asks for decimals.
			if(inputType != -1){
				content.setInputType(inputType);
			}
			final Button cancelButton = (Button) dialog_view.findViewById(R.id.cancel_button);
			Button okButton = (Button) dialog_view.findViewById(R.id.ok_button);
			final Dialog finalSimpledialog = simpledialog;
			cancelButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finalSimpledialog.dismiss();
                }
            });
			final Dialog finalSimpledialog1 = simpledialog;
			okButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (okButtonListener != null) {
						if (TextUtils.isEmpty(content.getText().toString().trim())) {
							showCustomToast("输入不能为空");
						} else {
							okButtonListener.onClick(content.getText().toString());
							FreeRideCarAddActivity.this.setSoftInputOff(v.getWindowToken());
							finalSimpledialog1.dismiss();
						}
					} else {
						FreeRideCarAddActivity.this.setSoftInputOff(v.getWindowToken());
						finalSimpledialog1.dismiss();
					}

				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FreeRideCarAddActivity.this.setSoftInputOff(v.getWindowToken());
					finalSimpledialog1.dismiss();
				}
			});
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Touching outside does not close it, so the dialog is meant to end through its
			// buttons.
			simpledialog.setCanceledOnTouchOutside(false);
			simpledialog.addContentView(dialog_view, layoutParams);
			simpledialog.show();
			return simpledialog;
		}


	}

	/**
	 * Receives the text entered in SimpleInputDialog when OK is pressed.
	 */
	public interface OnDialogClick {
		void onClick(String value);
	}
}
