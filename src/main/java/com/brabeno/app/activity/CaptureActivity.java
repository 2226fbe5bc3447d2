/*
 * Runs a camera scanning screen and acts on each decoded text according to the caller's "from"
 * extra and the text's prefix. Creating the preview surface triggers a camera permission check.
 * Granting it opens the CameraManager and creates a CaptureActivityHandler. handleDecode receives
 * each decoded Result. It then opens another screen, returns an id through setResult, sends a
 * server request whose callback shows a dialog, or shows the raw text; many paths then call
 * restartScan to resume decoding. In "actScan" mode a popup list picks the current gift activity,
 * whose id is saved in SharedPreferences and sent with eligibility checks and hand-outs.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.zxing.Result;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.EquipmentCheckSignActivity;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.ScanEquipmentCheckDetailActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentClassificationListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentDetailActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.ElectricCar.PayForTicketActivity;
import com.brabeno.app.activity.Umbrella.UmbrellaReturnSearchActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.GiftActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.PermissionsUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.zxing.android.BeepManager;
import com.brabeno.app.util.zxing.android.CaptureActivityHandler;
import com.brabeno.app.util.zxing.android.FinishListener;
import com.brabeno.app.util.zxing.android.InactivityTimer;
import com.brabeno.app.util.zxing.bean.ZxingConfig;
import com.brabeno.app.util.zxing.camera.CameraManager;
import com.brabeno.app.util.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认识别界面
 */
public class CaptureActivity extends NormalActivity implements SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Stays null until camera permission is granted in passPermissons. The null checks in onPause
	 * rely on that.
	 */
	private CameraManager cameraManager;

	/**
	 * Created once per open camera in initCamera and nulled in onPause, so a new one is built
	 * after the activity resumes.
	 */
	private CaptureActivityHandler handler;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	private ViewfinderView viewfinderView;

	private TextView btnCanNotScan;

	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether the camera can open at
	 * once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Public and only built in onCreate when still null. initView hands it to the viewfinder, so
	 * it must exist before initView runs.
	 */
	public ZxingConfig config;
	/**
	 * Holds the "from" intent extra, which may be null. Every comparison therefore goes through
	 * TextUtils.isEmpty before equals.
	 */
	private String from = "";
	private LinearLayout actAdminLayout;
	private TextView tvActName;
	private TextView tvfinishedCount;
	private PopupWindow actPopupWindow;
	/**
	 * Gift activities shown in the popup list. getAvailableActList refills this same list object
	 * in place rather than replacing it.
	 */
	private List<GiftActivity> gActList = new ArrayList<GiftActivity>();
	private LinearLayout llActNames;
	private int popupWidth = 0;
	private int popupHeight = 0;
	private int[] location;
	/**
	 * Id of the selected gift activity. checkUserIdForAct and handOutPresent send it as
	 * activityId. getAvailableActList uses it to find which received count to refresh.
	 */
	private String currentGiftActId = "";

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	static {
		// Turns on AppCompat's support for vector drawables referenced from resources. It runs
		// once when the class loads, before any layout is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Keeps the screen on and builds the default config before inflating the layout. It then sets
	 * up one of two optional modes: gift hand-out ("actScan") or umbrella return ("umbrella").
	 * Finally it registers the surface callback that starts the permission check and camera.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//保持常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The config field is public, so a config assigned before onCreate is kept; only a missing
		// one gets these defaults.
		if (config == null) {
			config = new ZxingConfig();
			config.setFullScreenScan(false);//全屏识别
		}

		setContentView(R.layout.activity_capture);
		initView();

		from = getIntent().getStringExtra("from");
		// In gift mode the activity list arrives as JSON in the "json" extra. A null or empty
		// parse result closes the screen and returns before the camera objects below are created.
		if (!TextUtils.isEmpty(from) && from.equals("actScan")){//活动赠送扫码
			actAdminLayout = (LinearLayout)findViewById(R.id.act_admin_lay);
			actAdminLayout.setVisibility(View.VISIBLE);
			llActNames = (LinearLayout)findViewById(R.id.ll_act_name);
			tvActName = (TextView)findViewById(R.id.tv_act_name);
			tvfinishedCount = (TextView)findViewById(R.id.finished_count);
			String actStr = getIntent().getStringExtra("json");
			gActList = JSONBuilder.getBuilder().jsonToObjects(actStr, GiftActivity.class);
			if (gActList == null || gActList.size() ==0 ){
				finish();
				return;
			}else{
				// Selection rule: the saved last activity wins if its id is still in the list.
				// Otherwise the first item is used. For example, with a saved id of "b" and list
				// [a, b], "b" is shown; if the saved id is "c", "a" is shown. This default choice
				// is not saved; only picks from the popup are saved.
				String lastId = getLastGiftActivity();
				if (!TextUtils.isEmpty(lastId)){

					for (GiftActivity giftActivity :
							gActList) {
						if (giftActivity.getId().equals(lastId)){
							tvActName.setText(giftActivity.getName());
							tvActName.setTag(giftActivity.getId());
							tvfinishedCount.setText(giftActivity.getReceveCount() + "");
							currentGiftActId = giftActivity.getId();
							break;
						}
					}
				}
				if (TextUtils.isEmpty(currentGiftActId)) {
					tvActName.setText(gActList.get(0).getName());
					tvActName.setTag(gActList.get(0).getId());
					tvfinishedCount.setText(gActList.get(0).getReceveCount() + "");
					currentGiftActId=gActList.get(0).getId();
				}
			}
			// The popup must be built before the click listener below runs, because the listener
			// reads actPopupWindow.
			initActListMenu();
			llActNames.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the name row closes an open popup instead of showing it
					// again.
					if(actPopupWindow.isShowing()){
						actPopupWindow.dismiss();
					}else{
						location = new int[2] ;
						v.getLocationOnScreen(location);
						// Places the popup so its bottom edge sits on the row's top edge, clamped
						// at 0. Example: row at y=500 with a 300-pixel popup gives y=200; row at
						// y=100 gives 0. The measured height comes from the measure(0, 0) call in
						// initActListMenu.
						actPopupWindow.showAtLocation(llActNames,
								Gravity.NO_GRAVITY,
								location[0],
								location[1]-actPopupWindow.getContentView().getMeasuredHeight() > 0 ? location[1] - actPopupWindow.getContentView().getMeasuredHeight() : 0);
					}
				}
			});
		}else if (!TextUtils.isEmpty(from) && from.equals("umbrella")){
			btnCanNotScan = (TextView)findViewById(R.id.btn_can_not_scan);
			btnCanNotScan.setVisibility(View.VISIBLE);
			btnCanNotScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// In umbrella mode the extra button leaves scanning for the manual search
					// screen. It closes this screen so back navigation skips it.
					startActivity(new Intent(context, UmbrellaReturnSearchActivity.class));
					finish();
				}
			});
		}
		// Starts false; surfaceCreated sets it once the holder added below reports a surface.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		beepManager.setPlayBeep(config.isPlayBeep());
		beepManager.setVibrate(config.isShake());

		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * Looks up the preview surface and the viewfinder overlay, and passes the current config to
	 * the viewfinder.
	 */
	private void initView() {
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		previewView.setOnClickListener(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setZxingConfig(config);

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to PermissionsUtils, which then calls passPermissons or
		// forbitPermissons on the permissionsResult object given in surfaceCreated.
		PermissionsUtils.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults,false);
	}


	/**
	 * 申请摄像头权限
	 */
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissons() {
			PermissionsUtils.showSystemSetting = true;
			Log.i("CaptureActivity","权限通过");
			cameraManager = new CameraManager(getApplication(), config);

			viewfinderView.setCameraManager(cameraManager);
			handler = null;

			surfaceHolder = previewView.getHolder();
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(CaptureActivity.this);
			}
			beepManager.updatePrefs();
			inactivityTimer.onResume();
		}

		@Override
		public void forbitPermissons() {
			PermissionsUtils.showSystemSetting = true;
			finish();
			Log.i("CaptureActivity","权限拒绝，页面关闭");
		}
	};

	/**
	 * Opens the camera driver on the given surface, then creates the decode handler if none
	 * exists. It returns early when the camera is already open, so restartScan can call it
	 * repeatedly. IOException and RuntimeException both lead to the error dialog, which closes the
	 * screen.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	/**
	 * Both the OK button and cancelling the dialog use FinishListener, so every way out of this
	 * dialog goes through it.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	/**
	 * Stops decoding before the camera closes: the handler quits synchronously first, then the
	 * driver is closed. If the surface was never created, the pending surface callback is removed
	 * so it cannot fire after the pause.
	 */
	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}
		if (!hasSurface) {
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the gift-mode early return in onCreate, which exits before the
		// timer is created.
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
		}
		// Cleared here before the check; both permission callbacks set it back to true.
		PermissionsUtils.showSystemSetting = false;
		PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.CAMERA},permissionsResult);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 处理扫描结果
	 * @param result
	 */
	public void handleDecode(Result result) {
		// Resets the inactivity timer and gives beep/vibration feedback, then routes the text. The
		// caller-specific modes "actScan" and "bodyCheck" are checked first. After that come
		// prefix checks whose order matters: "EquipmentClassification" must be tested before its
		// own prefix "Equipment", and "PHYSICALSTU" before "PHYSICAL". Text that matches nothing
		// shows an alert with the raw result.
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		String str = result.getText();
		if (!TextUtils.isEmpty(from) && from.equals("actScan")){
			if (str.startsWith("TAIXUE")){
				// Gift-mode user codes are "TAIXUE" plus 32 characters, 38 in all. substring(6)
				// drops the 6-letter prefix before MD5.decode runs on the rest.
				if( str.length() == 38 && str.startsWith("TAIXUE")){
					String userId = str.substring(6);
					userId = MD5.decode(userId);
					checkUserIdForAct(userId);
				}else {
					showCustomToast("扫描未知类型");
					restartScan();
				}
			}else {
				showCustomToast("扫描未知类型");
				restartScan();
			}
		}else if (!TextUtils.isEmpty(from) && from.equals("bodyCheck")){
			//去进行体检
			if (str.startsWith("PHYSICALSTU")){
				String examId = getIntent().getStringExtra("myExamId");
				// Format is "PHYSICALSTU" + id + "," + projectId. Example: "PHYSICALSTUab12,cd34"
				// gives id "ab12" and projectId "cd34". The decoded projectId must equal the
				// "myExamId" extra; otherwise the screen closes with a mismatch message.
				String id = str.substring("PHYSICALSTU".length(), str.indexOf(","));
				String projectId = str.substring(str.indexOf(",") + 1);
				//判断项目id是否相同，
				if (examId.equals(MD5.decode(projectId))){
					stuBodyCheckScan(MD5.decode(id),MD5.decode(projectId));
				}else {//否则结束，给提示
					showCustomToast("体检项目不一，无法进行销号");
					finish();
				}
			}else if (str.startsWith("PHYSICAL")){
				String projectId = getIntent().getStringExtra("examId");
				// "PHYSICAL" is 8 characters, so the first field runs from index 8 up to the comma
				// and the second from after it. Example: "PHYSICALu1,e2" gives "u1" and "e2". Both
				// are decoded, and the "examId" extra is passed as the first argument to
				// getExamDetail.
				String userId = str.substring(8, str.indexOf(","));
				String examId = str.substring(str.indexOf(",") + 1);
				getExamDetail(projectId,MD5.decode(userId),MD5.decode(examId));

			}else {
				showCustomToast("扫描未知类型");
				restartScan();
			}

		}else if (str.startsWith("EquipmentClassification")){//设备所有系统信息
			if (!TextUtils.isEmpty(from) && from.equals("equipment")){
					// The 23-character prefix is followed by one more character, so the id starts
					// at index 24. In "equipment" mode the system's equipment list opens; in
					// "equipmentCheck" mode the same screen opens with isSelect set.
					String equipClassificationId = str.substring(24);
					if (!TextUtils.isEmpty(equipClassificationId)){
						startActivity(new Intent(context,EquipmentClassificationListActivity.class)
								.putExtra("classificationId",MD5.decode(equipClassificationId)));
						finish();
					}else {
						showCustomToast("所属系统码为空");
						restartScan();
					}

			}else if (!TextUtils.isEmpty(from) && from.equals("equipmentCheck")){//设备巡检所属系统信息
				String source=str.substring(24);
				if(!TextUtils.isEmpty(source)){
					startActivity(new Intent(context,EquipmentClassificationListActivity.class).putExtra("classificationId",MD5.decode(source)).putExtra("isSelect",true));
					finish();
				}else{
					showCustomToast("所属系统码为空");
					restartScan();
				}
			}else {
				showCustomToast("扫描未知类型");
				restartScan();
			}

		}else if (str.startsWith("Equipment")){
			if (!TextUtils.isEmpty(from) && from.equals("equipment")){
				// "Equipment" is 9 characters plus one separator, so the id starts at index 10.
				// The target screen depends on "from": detail view, single check, or task check.
				// Task check also forwards the caller's taskId and taskRemark extras.
				String equipId = str.substring(10);
				if (!TextUtils.isEmpty(equipId)){
					startActivity(new Intent(context,EquipmentDetailActivity.class).putExtra("equipId",MD5.decode(equipId)));
				}else {
					showCustomToast("设备码为空");
					restartScan();
				}

			}else if (!TextUtils.isEmpty(from) && from.equals("equipmentCheck")){//设备巡检单独检查
				String info=str.substring(10);
				if(!TextUtils.isEmpty(info)){
					startActivity(new Intent(context, ScanEquipmentCheckDetailActivity.class).putExtra("equipId",MD5.decode(info)));
				}else {
					showCustomToast("设备码为空");
					restartScan();
				}
			}else if (!TextUtils.isEmpty(from) && from.equals("equipmentTaskCheck")){//设备巡检抽查巡检
				String info=str.substring(10);
				if(!TextUtils.isEmpty(info)){
					String taskId = getIntent().getStringExtra("taskId");
					String taskRemark = getIntent().getStringExtra("taskRemark");
					startActivity(new Intent(context, EquipmentCheckSignActivity.class).putExtra("equipId",MD5.decode(info)).putExtra("taskId", taskId).putExtra("taskRemark", taskRemark));
				}else {
					showCustomToast("设备码为空");
					restartScan();
				}
			}else {
				showCustomToast("扫描未知类型");
				restartScan();
			}
		}
		else if ((str.length() == 14 || str.length() == 13) && isNumeric(str)){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri	content_url = Uri.parse("https://www.baidu.com/s?wd=" + str);
			intent.setData(content_url);
			startActivity(intent);
		}else if(str.startsWith("BID:")){
			//商旅二维码
			str = str.substring(4);
			getBusinessById(str);
		}else if (str.startsWith("XDDD")){//商店订单
			String orderId = str.substring(4);
			if (!TextUtils.isEmpty(orderId)){
				startActivity(new Intent(context,OrderDetailActivity.class).putExtra("orderId",orderId));
			}
		} else if (str.startsWith("DELIVERY")){//订单详情
			String orderId = str.substring(8);
			if (!TextUtils.isEmpty(orderId)){
				startActivity(new Intent(context,DeliveryDetailActivity.class).putExtra("deliveryId",orderId));
			}
		}else if (str.startsWith("batteryCarId")){//电动车
			// "batteryCarId" is 12 characters plus one separator, giving index 13. The car id is
			// not decoded. The caller's lat/lon extras, which default to 0, are passed on to the
			// payment screen.
			String carId = str.substring(13);
			if (!TextUtils.isEmpty(carId)) {
				double my_lat = getIntent().getDoubleExtra("lat", 0);
				double my_lon = getIntent().getDoubleExtra("lon", 0);
				startActivity(new Intent(context, PayForTicketActivity.class).putExtra("carId", carId).putExtra("lat",my_lat).putExtra("lon",my_lon));
			}
		}else if (str.startsWith("patrolLocation")) {
			// The next four prefixes return an id to the caller through setResult(RESULT_OK) and
			// close the screen. Each skips its prefix plus one separator character: 15 for
			// "patrolLocation", 10 for "GreenZone", 9 for "umbrella" and "recordId". Only the
			// first two ids go through MD5.decode. An empty id does nothing and leaves scanning
			// stopped.
			String pointId = str.substring(15);
			if (!TextUtils.isEmpty(pointId)) {
				Intent intent=new Intent();
				intent.putExtra("pointId",MD5.decode(pointId));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else if (str.startsWith("GreenZone")) {
			String zoneId = str.substring(10);
			if (!TextUtils.isEmpty(zoneId)){
				Intent intent=new Intent();
				intent.putExtra("zoneId",MD5.decode(zoneId));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else if (str.startsWith("umbrella")) {
			String describe = str.substring(9);
			if (!TextUtils.isEmpty(describe)){
				Intent intent=new Intent();
				intent.putExtra("umbrellaId",describe);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else if (str.startsWith("recordId")) {
			String recordId = str.substring(9);
			if (!TextUtils.isEmpty(recordId)){
				Intent intent=new Intent();
				intent.putExtra("recordId",recordId);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else if (str.startsWith("http") || str.startsWith("https") || str.startsWith("www.")){//网页链接
				if (str.startsWith("www.")){
					str = "http://" + str;
				}
				startActivity(new Intent(this,AppWebViewActivity.class).putExtra("url",str));
		}else if (str.startsWith("TAIXUE") && str.length() == 38){
			String userId = str.substring(6);
			userId = MD5.decode(userId);
			findFriendInfoByUserId(userId);
		}else if (str.startsWith("GROUP") ){//圈子二维码直接申请加入
			// The join request message is the current user's nickname followed by fixed text; the
			// group id is taken from index 28 onward.
			String t = AppConstants.USERINFO.getNickName() + "申请加入圈子";
			String groupId = str.substring(28);
			applyGetInGroup(groupId, t);
		}else if (str.startsWith("weixin://wxpay/")){//微信支付
				startActivity(new Intent(this,AppWebViewActivity.class).putExtra("url",str));
		} else {
			// The single OK button is index 0, and choosing it resumes scanning.
			AlertView alertView = new AlertView("扫描结果", str, null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					if (position == 0){
						restartScan();
					}
				}
			});
			alertView.show();
		}
	}



	//判断是否为数字
	public boolean isNumeric(final String str) {
		// 该正则表达式可以匹配所有的数字
		Pattern pattern = Pattern.compile("[0-9]*");
		// The pattern accepts zero or more digits, so an empty string counts as numeric; callers
		// must check length themselves.
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Resumes decoding after a result has been handled. It opens the camera if needed (initCamera
	 * returns at once when it is already open), or waits for the surface. Then it asks the handler
	 * to restart preview and decode; this is skipped while no handler exists.
	 */
	private void restartScan(){
		surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	/***
	 * 用户扫码加为好友--
	 * 获取好友信息
	 * @param userId
	 */
	private void findFriendInfoByUserId(String userId) {
		// Fetches the scanned user's profile. On code 200 with a parsed Friend it opens the
		// profile screen marked fromSearch, but a signed-out user is sent to login first and this
		// screen stays open. A missing Friend closes the screen. Network failure or another code
		// resumes scanning. A parse exception only hides the progress indicator.
		showProcess();
		RequestParams	params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", userId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FRIEND_DETAIL_BY_FID,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject  jObject = new JSONObject(result);
							if(200==jObject.getInt("code")){
								Friend friend = JSONBuilder.getBuilder().jsonToObject(jObject.getString("body"), Friend.class);
								if(null!=friend){
									stopProcess();
									if(!checkUserState()){
										startActivity(new Intent(context,LoginActivity.class));
										return;
									}
									Bundle  bundle = new Bundle();
									bundle.putSerializable("friend", friend);
									//表示从点击搜索结果页面进入
									bundle.putBoolean("fromSearch", true);
									startActivity(new Intent(CaptureActivity.this, UserInfoActivity.class).putExtras(bundle));
									finish();
								}else{
									stopProcess();
									showCustomToast("该用户不存在");
									finish();
								}
							}else {
								stopProcess();
								showCustomToast("操作失败，请稍后重试");
								restartScan();
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 申请加入圈子
	 */
	private void applyGetInGroup(final String groupId, final String t) {
		// Sends a join request for the group. Code 200 shows a toast; both 200 and 10509 then
		// fetch the group. If that fetch shows the user is already a member, the group
		// conversation opens (type 3) and this screen closes. Any other code is shown as code plus
		// message.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("message", t);
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.APPLY_GROUP_GET_IN, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(context, "操作失败，请稍后重试");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info","group apply get in***"+responseInfo.result);
						try {
							JSONObject jObject=new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(jObject.optInt("code")));
							if(jObject.optInt("code")==200){
								ToastUtil.showL(context, "已提交申请,请等待通过");
								Group group = getGroupByGroupId(groupId);
								if (group != null && group.getIsUserInGroup() == 1){
									startActivity(new Intent(CaptureActivity.this, ConversationActivity.class).putExtra("targetId", groupId)
													.putExtra("type", 3)
													.putExtra("title", group.getName()));
									finish();
								}
							}else if(jObject.optInt("code")==10509){
								Group group = getGroupByGroupId(groupId);
								if (group != null && group.getIsUserInGroup() == 1){
									startActivity(new Intent(CaptureActivity.this, ConversationActivity.class).putExtra("targetId", groupId)
											.putExtra("type", 3)
											.putExtra("title", group.getName()));
									finish();
								}
							}else{
								ToastUtil.showL(context, jObject.optInt("code")+"  "+jObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Uses sendSync, so the calling thread waits for the response. It returns the parsed Group
	 * only for code 200 with a body. Any HTTP, IO or JSON error, or any other code, returns null;
	 * a 200 without a body also shows a toast.
	 */
	public Group getGroupByGroupId(final String groupId){
		Group group = null;
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("groupId", groupId);
			ResponseStream responseStream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_GROUP_INFO_BY_GROUP_ID,
					params);
			if (responseStream != null) {
                 String result = responseStream.readString();
                   JSONObject obj = new JSONObject(result);
                   if (obj.getInt("code") == 200) {
						if (obj.has("body")) {
							group =  JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Group.class);
						} else {
							ToastUtil.showS(this, "无该圈子或者圈子已被解散");
						}
	             }
            }
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * 校验用户领取资格
	 *
	 * @param recog_userId
	 */
	private void checkUserIdForAct(final String recog_userId) {
		// Asks the server whether the scanned user may receive the current activity's gift.
		// Eligible means code 200 and body true; that shows a success dialog whose action button
		// calls handOutPresent. Code 12302 shows the message in red, 12303 shows it with the fail
		// icon, and anything else shows it in black without an icon.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", currentGiftActId);
		params.addQueryStringParameter("receiveUserId", recog_userId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GIFT_CHECK,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CaptureActivity.this.stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							boolean body = obj.optBoolean("body", false);
							String message = obj.optString("message", "");
							CaptureActivity.this.stopProcess();
							if (code == 200 && body) {
								Spanned spanned = Html.fromHtml("<font color=#000000>当前用户有领取资格</font>");
								ScanCheckDialog(context, tvActName.getText().toString(), spanned, 1, "发放礼品", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										handOutPresent(recog_userId);
									}
								});
							} else {
								if (code == 12302) {//红
									Spanned spanned = Html.fromHtml("<font color=#ff0000>" + message+ "</font>");
									ScanCheckDialog(context, tvActName.getText().toString(), spanned, 0,null,null);
								}else if(code == 12303){
									//分3段
									Spanned spanned = Html.fromHtml("<font color=#000000>"
											+ message.substring(0, 3)
											+ "</font>"
											+ "<font color=#0000ff>"
											+ message.substring(3, 14)
											+ "</font>"
											+ "<font color=#000000>"
											+ message.substring(14)
											+ "</font>");
									ScanCheckDialog(context, tvActName.getText().toString(), spanned, 2, null, null);
								}
								else {//黑
									Spanned spanned = Html.fromHtml("<font color=#000000>" + message + "</font>");
									ScanCheckDialog(context, tvActName.getText().toString(), spanned, 0,null,null);
								}
							}
						} catch (Exception e) {
							CaptureActivity.this.stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Records the gift as given from the signed-in user to the scanned user for currentGiftActId.
	 * On code 200 it shows "success" and refreshes the list so the received count updates. Other
	 * codes show the server message. Either dialog resumes scanning when closed.
	 */
	private void handOutPresent(final String receiveUserId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", currentGiftActId);
		params.addQueryStringParameter("receiveUserId", receiveUserId);
		params.addQueryStringParameter("sendUserId", AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_GIFT_TAKE,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CaptureActivity.this.stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							CaptureActivity.this.stopProcess();
							if (code == 200) {
								Spanned spanned = Html.fromHtml("<font color=#000000>领取成功</font>");
								ScanCheckDialog(context, tvActName.getText().toString(), spanned, 0,null,null);
								getAvailableActList();
							} else {
								String message = obj.optString("message", "");
								Spanned spanned = Html.fromHtml("<font color=#000000>" + message + "</font>");
								ScanCheckDialog(context, tvActName.getText().toString(), spanned, 0,null,null);
							}
						} catch (Exception e) {
							CaptureActivity.this.stopProcess();
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * 批量巡检设备 检查设备数量
	 * @param equipClassificationId
	 */
	private void checkBatchEquipment(final String equipClassificationId) {
		// Queries the first page of equipment for a classification and reads body.totalCount. A
		// positive count asks whether to run a one-click inspection. Confirming opens the sign
		// screen with the id as given and closes this screen; declining resumes scanning. A count
		// of zero or less shows a notice, then scanning resumes.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("typeName", equipClassificationId);
		params.addQueryStringParameter("curPage", "1");
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIP_LIST_BY_CLASSIFICATION_ID, params,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String resultStr = responseInfo.result.toString();
						try {
							JSONObject result = new JSONObject(resultStr);
							if (result.optInt("code") == 200) {
								JSONObject body = result.getJSONObject("body");
								int count = body.optInt("totalCount");
								stopProcess();
								if (count > 0){
									CustomDialog(context, "提示", "该所属系统下有" + count + "台设备，是否前往一键巡检？", 0);
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(context,EquipmentCheckSignActivity.class).putExtra("classificationId",equipClassificationId));
											dialog.dismiss();
											finish();
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											restartScan();
										}
									});
								}else{
									//重新扫描；
									SimpleDialog(context, "提示", "该所属系统下无设备", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											restartScan();
										}
									});
								}
							}else {
								stopProcess();
								showCustomToast(result.optInt("code") + " " + result.optString("message"));
								restartScan();
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取对应项目的体检数据
	 */
	private void getExamDetail(String physicalExamId, final String recog_userId, final String projectExamId) {
		// Checks the scanned person's record for this exam project. Code 200 starts the exam right
		// away. Code 9001 shows the server's exceptionDescription in a confirm dialog whose OK
		// button starts the exam anyway and whose cancel resumes scanning. Any other code shows
		// the message, and closing it resumes scanning.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", recog_userId);
		params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("physicalExamId", physicalExamId);
		params.addQueryStringParameter("projectId", projectExamId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_EXAM_DETAIL_BY_PROJECT_ID,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							stopProcess();
							if (obj.getInt("code") == 200) {
								bodyCheckScan(recog_userId, projectExamId);
							}else if (obj.getInt("code") == 9001) {//可体检覆盖
								CustomDialog(context, "提示", obj.optString("exceptionDescription"), 0);
								// The OK button is given its text and listener after CustomDialog
								// returns, so this setup must follow that call.
								okButton.setText("确定销号");
								okButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										bodyCheckScan(recog_userId, projectExamId);
										dialog.dismiss();
									}
								});
								cancelButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										restartScan();
									}
								});
							}
							else {
								SimpleDialog(context, "提示", obj.optString("message"), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});

							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 开始体检扫码
	 *
	 */
	private void bodyCheckScan(String userId, String projectExamId) {
		// Posts the exam start for the scanned user, recording the signed-in user as scanner.
		// Every server answer (200, 10301, or other) ends in a dialog whose button resumes
		// scanning, so staff can scan the next person.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("projectExamId", projectExamId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_START_CHECK,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							stopProcess();
							if (obj.getInt("code") == 200) {
								SimpleDialog(context, "开始体检成功", "开始扫描下一个", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});
							}else if (obj.getInt("code") == 10301) {
								SimpleDialog(context, "提示", "信息识别不存在", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});
							} else {
								SimpleDialog(context, "提示", obj.optString("message"), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 学生体检扫码
	 *
	 * @param physicalId
	 * @param examId
	 */
	private void stuBodyCheckScan(String physicalId, String examId) {
		// Checks a student's exam scan using the static BodyCheckMainActivity.collegeId. Success
		// closes the screen when its dialog is dismissed. Code 10301 and other codes resume
		// scanning instead.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
		params.addQueryStringParameter("physicalId", physicalId);
		params.addQueryStringParameter("examId", examId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_STUDENT_SCAN,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							stopProcess();
							if (obj.getInt("code") == 200) {
								SimpleDialog(context, "提示", "体检销号成功", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
							}else if (obj.getInt("code") == 10301) {
								SimpleDialog(context, "提示", "信息识别不存在", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});
							}
							else {
								SimpleDialog(context, "提示", obj.optString("message"), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										restartScan();
									}
								});
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

	/***
	 * 商旅二维码扫描结果处理
	 * @param businessId
	 */

	private void getBusinessById(String businessId) {
		// Looks up a business by id and opens its shop menu, then closes this screen. Token and
		// user id are sent only when checkUserState reports a signed-in user, so the lookup also
		// works signed out. The cache expiry for this request is set to 500 milliseconds. Every
		// failure path shows a toast and resumes scanning.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("businessId", businessId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_BY_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CaptureActivity.this.stopProcess();
						showCustomToast("查询失败，请重试");
						restartScan();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.optInt("code") == 200) {
								CaptureActivity.this.stopProcess();
								JSONObject body = jsonObject
										.getJSONObject("body");
								Business business = JSONBuilder
										.getBuilder()
										.jsonToObject(body.toString(),
												Business.class);
								if (null != business) {
									CaptureActivity.this
											.startActivity(new Intent(
													CaptureActivity.this,
													ShopMenuActivity.class)
													.putExtra("business",
															business));
									CaptureActivity.this.finish();
								} else {
									CaptureActivity.this.showCustomToast("查询失败，请重试");
									restartScan();
								}
							} else {
								CaptureActivity.this.stopProcess();
								CaptureActivity.this.showCustomToast("查询失败，请重试");
								restartScan();
							}
						} catch (JSONException e) {
							CaptureActivity.this.stopProcess();
							e.printStackTrace();
							CaptureActivity.this.showCustomToast("查询失败，请重试");
							restartScan();
						}
					}
				});
	}


	/**
	 * Walks the system feature list and returns true when camera flash is listed. It returns false
	 * for a null manager, a null list, or no match.
	 */
	public static boolean isSupportCameraLedFlash(PackageManager pm) {
		if (pm != null) {
			FeatureInfo[] features = pm.getSystemAvailableFeatures();
			if (features != null) {
				for (FeatureInfo f : features) {
					if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
						return true;
					}
				}
			}
		}
		return false;
	}

	public void switchFlashImg(int flashState) {

	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * 设置活动id
	 * @param giftActId
     */
	public void setLastGiftActivity(String giftActId) {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so a following getLastGiftActivity
		// reads the new id.
		SharedPreferences sp = context.getSharedPreferences("lastGiftAct",
				0);
		sp.edit().putString("id", giftActId).commit();
	}

	/**
	 * 获取上次查看的活动id
	 * @return
     */
	public String getLastGiftActivity() {
		// Returns "" when nothing was saved; onCreate then falls back to the first activity in the
		// list.
		SharedPreferences sp = context.getSharedPreferences("lastGiftAct",
				0);
		String act =  sp.getString("id", "");
		return act;
	}

	/**
	 * 已领取 换活动
	 */
	private void initActListMenu(){
		// Builds the popup that lists gActList. Picking an item closes the popup, shows that
		// activity's name and received count, makes it current and saves its id. measure(0, 0)
		// runs on both the layout and the content view so getMeasuredHeight is ready for placing
		// the popup above the name row. getAvailableActList calls this again to rebuild the popup
		// with fresh data.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.gift_act_list_popwindow, null);
		ListView lvGroupForScan = (ListView)layout.findViewById(R.id.lv_popup_list);
		layout.measure(0, 0);
		lvGroupForScan.setAdapter(new DataAdapter(context, R.layout.list_item_post_select, gActList));
		lvGroupForScan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(actPopupWindow.isShowing()){
					actPopupWindow.dismiss();
				}
				GiftActivity gActivity = (GiftActivity)parent.getItemAtPosition(position);
				tvActName.setText(gActivity.getName());
				tvActName.setTag(gActivity.getId());
				tvfinishedCount.setText(gActivity.getReceveCount()+"");
				currentGiftActId = gActivity.getId();
				setLastGiftActivity(currentGiftActId);
			}
		});
		actPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		actPopupWindow.setFocusable(true);
		// Giving the popup a background, even an empty bitmap drawable, together with
		// outside-touchable lets a tap outside dismiss it.
		actPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		actPopupWindow.setOutsideTouchable(true);
		actPopupWindow.update();
		actPopupWindow.getContentView().measure(0, 0);
	}



	/**
	 * Shows a non-cancelable result dialog. resultType 1 shows the success icon, 2 the fail icon,
	 * and any other value hides the icon. The close button dismisses and resumes scanning. The
	 * action button dismisses, runs clickListener if one is given, then resumes scanning, so in
	 * the eligible case handOutPresent starts before scanning restarts.
	 */
	public Dialog ScanCheckDialog(Context context, String title, Spanned content, final int resultType, String actionBtn, final View.OnClickListener clickListener) {
		// 获得Dialog主布局界面
		View layout = LayoutInflater.from(context).inflate(R.layout.scan_dialog, null);
		TextView titletext = (TextView)layout.findViewById(R.id.dialog_titletext);
		titletext.setText(title);
		TextView contentText = (TextView)layout.findViewById(R.id.dialog_content);
		final Dialog dialog = new Dialog(context,R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		contentText.setVisibility(View.VISIBLE);
		contentText.setText(content);
		ImageView res_ico = (ImageView)layout.findViewById(R.id.res_ico);
		if (resultType == 1){
			res_ico.setBackgroundResource(R.drawable.res_success);
			res_ico.setVisibility(View.VISIBLE);
		}else if (resultType == 2){
			res_ico.setBackgroundResource(R.drawable.res_fail);
			res_ico.setVisibility(View.VISIBLE);

		}else {
			res_ico.setVisibility(View.GONE);
		}
		ImageView okbtn = (ImageView)layout.findViewById(R.id.close_btn);
		final TextView okBtn = (TextView)layout.findViewById(R.id.action_btn);
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				restartScan();
			}
		});
		// With no action label the button keeps its layout text but still dismisses the dialog and
		// resumes scanning.
		if (!TextUtils.isEmpty(actionBtn)){
			okBtn.setText(actionBtn);
		}
		dialog.addContentView(layout, params);
		// 显示对话框
		dialog.show();
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (clickListener != null){
					clickListener.onClick(v);
				}
				restartScan();
			}
		});
		return dialog;
	}

	/**
	 * 更新活动列表
	 *
	 */
	private void getAvailableActList() {
		// Reloads the gift activity list after a hand-out. A failure is ignored. On code 200 with
		// a non-empty body, gActList's contents are replaced. If the current activity is still
		// listed, its count label is updated and the popup is rebuilt; otherwise the old popup
		// stays.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GIFT_GET_LIST,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "gift get list--onSuccess: "+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200 && obj.has("body")) {
								JSONArray array = obj.getJSONArray("body");
								List<GiftActivity> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GiftActivity.class);
								if (lists != null && lists.size() > 0) {
									gActList.clear();
									gActList.addAll(lists);
									for (GiftActivity giftActivity : gActList) {
										if (giftActivity.getId().equals(currentGiftActId)){
											tvfinishedCount.setText(giftActivity.getReceveCount()+"");
											initActListMenu();
											break;
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Row adapter for the popup list. Each row shows a GiftActivity's name and carries its id as
	 * the text view's tag; any other item type gives an empty row.
	 */
	class DataAdapter extends ArrayAdapter {

		private int resourceId;
		private List<?> objects;
		@SuppressWarnings("unchecked")
		public DataAdapter(Context context, int textViewResourceId,
						   List<?> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			this.objects = objects;
		}

		/**
		 * Inflates a fresh row into a new LinearLayout on every call and does not reuse
		 * convertView. The row layout must contain a TextView with id text1.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Object item = objects.get(position);
			String itemString = "";
			String text="";
			LinearLayout linearLayout = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resourceId, linearLayout, true);

			TextView textView = (TextView) linearLayout.findViewById(R.id.text1);
			if(item instanceof GiftActivity){
				itemString = ((GiftActivity)item).getName();
				text = "" + (((GiftActivity)item).getId());
			}


			textView.setText(itemString);
			textView.setTag(text);

			return linearLayout;

		}

	}

}
