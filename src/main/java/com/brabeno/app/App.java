/*
 * Serves as the process-wide Application object. It keeps a static reference to itself that most
 * static helpers dereference, so those helpers need onCreate to have run first. Network addresses
 * are configured only in the main process. It also offers image loader setup and display options,
 * one-shot location requests whose results go to a single YDTLocationListener, permission and GPS
 * checks, preference helpers and device and version info. Alongside these sit a menu list rebuilt
 * on a worker thread, an Activity registry and a simple confirm dialog.
 */
package com.brabeno.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.VersionInfo;
import com.bigkoo.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.HomeEntity;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PermissionsUtils;
import com.brabeno.app.widget.SuperAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主入口
 */


public class App extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance() returns null before then, and helpers such as getPreferences,
     * isPkgInstalled and getDeviceInfo throw a NullPointerException if called earlier.
     */
    private static App mContext;
    public static String versionCode; // 版本号
    public static String versionName; // 版本名
    /**
     * model, imei and softWareVersion stay null until getDeviceInfo runs; imei and softWareVersion
     * keep their earlier values if the telephony calls throw SecurityException.
     */
    public static String model;
    public static String imei;
    public static String softWareVersion;
    /**
     * Holds one receiver at a time, so a later setYDTLocationListener replaces an earlier one;
     * successful location results go only here.
     */
    private YDTLocationListener locationListener;
    public static boolean isDebug = true;
    public static boolean isChina = true;
    public static boolean isLoginByStuNumber = false;
    /**
     * Rebuilt by getMenuList on its worker thread: cleared, then filled in order with the code-52
     * head entry, the module list and the app head entries.
     */
    public static ArrayList<CollegeModuleSet> moduleSetList = new ArrayList<CollegeModuleSet>();
    public static String COLLEGEID = "99999"; // 学校ID

    /**
     * mLocationClient is replaced on every startGetCurrentLocation call and is the client
     * MyLocationListener stops; appLocationClient is a separate client made lazily by
     * getAppLocationClient.
     */
    private LocationClient mLocationClient = null;
    private LocationClient appLocationClient = null;

    /**
     * One shared instance, so the unRegisterLocationListener calls in MyLocationListener remove
     * the same object that startGetCurrentLocation registered.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Filled by addActivity and emptied only by removeActivity; finishActivity leaves entries in
     * place.
     */
    public ArrayList<Activity> list = new ArrayList<Activity>();
    /**
     * All three fields are overwritten by each SimpleSureDialog call, so the button listeners act
     * on the most recently built dialog.
     */
    public Button cancelButton;
    public Button okButton;
    public Dialog dialog = null;
    private SuperAlertView superAlertView;
    /**
     * Context from the latest startGetCurrentLocation call; it is used to show the permission
     * dialog when location returns code 167 or 62.
     */
    private Context curContext;
    public static int REQUEST_SETTING_LOCATION_CODE = 10038;
    public static int REQUEST_SETTING_PERMISSION_CODE = 10040;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context of this process is this App instance, which makes the cast
        // valid.
        mContext = (App) getApplicationContext();

        // onCreate runs in every process of the app; comparing with the package name limits
        // address setup to the main process. If getCurProcessName returns null, equals gives false
        // and setup is skipped.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            NetAddressConfig.setNetAddress();
            Log.i("APP初始化完成,地图版本:", VersionInfo.getApiVersion());

        }
    }

    public static App getInstance() {
        return mContext;
    }

    /**
     * 图像加载初始化
     */
    public static void initImageLoader(Context context) {
        try {
            // Ten worker threads in FIFO order, one cached size per image in memory, a 4 * 1024 *
            // 1024 byte LRU memory cache and an unbounded disk cache in the directory from
            // FileUtils.createSDDir, with file names made from URI hash codes.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(10).threadPriority(4)
                    .tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(4 * 1024 * 1024)).memoryCacheSizePercentage(20)
                    .diskCache(new UnlimitedDiscCache(FileUtils.createSDDir("ImageLoaderCache")))
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .imageDownloader(new BaseImageDownloader(context)).imageDecoder(new BaseImageDecoder(true))
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            // Any exception is only printed; if it occurs before init, ImageLoader stays
            // uninitialized.
            e.printStackTrace();
        }
    }

    /**
     * 获取图片加载DisplayImageOptions
     */
    public static DisplayImageOptions getImageLoaderDisplayOpition() {
        // Later builder calls override earlier ones, so the result uses SimpleBitmapDisplayer
        // instead of the fade-in and does not reset the view before loading. Empty or failed URIs
        // show ic_empty, and images decode as RGB_565, scaled exactly.
        return new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
                .resetViewBeforeLoading(true).delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(100)).extraForDownloader(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).considerExifParams(true)
                .resetViewBeforeLoading(false).build();
    }

    /**
     * 加载头像的ImageLoader配置
     *
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getPortraitImageLoaderDisplayOpition() {
        // Unlike the general options, this shows a progress image while loading, shows
        // default_head for empty or failed URIs, decodes as ARGB_8888 and ignores EXIF
        // orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default_progress) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(100) // 下载前的延迟时间
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .extraForDownloader(true).considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())// 设置图片的显示方式,SimpleBitmapDisplayer()显示原图
                .build(); // 构建完成
    }

    /**
     * 开启定位的方法 并且取到自己的位置
     */
    public void startGetCurrentLocation(final Context mContext) {
        // Each call builds a fresh client with getLocationOption and registers myListener;
        // curContext is kept for the settings dialog shown on codes 167 or 62.
        this.curContext = mContext;
        mLocationClient = new LocationClient(mContext);
        mLocationClient.setLocOption(getLocationOption());
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        // A client that is already started is asked for a new fix instead of being started again.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    public void setYDTLocationListener(YDTLocationListener l) {
        // Null is ignored, so clearing must go through removeYDTLocationListener.
        if (l != null) {
            locationListener = l;
        }
    }

    public void removeYDTLocationListener(YDTLocationListener l) {
        // Only the listener in place is removed; one set later by another screen stays.
        if (locationListener == l) {
            locationListener = null;
        }
    }

    /**
     * 实例化一个全局的location的请求
     */
    public synchronized LocationClient getAppLocationClient() {
        // Synchronized lazy creation with the application context, so concurrent callers share one
        // client.
        if (appLocationClient == null) {
            appLocationClient = new LocationClient(mContext);
        }
        return appLocationClient;
    }

    /**
     * 获取LocationClientOption 可以自己设置定位属性
     *
     * @return 定位属性
     */
    public LocationClientOption getLocationOption() {
        // Scan span 0 means one result per start; MyLocationListener then stops the client on
        // codes 61, 161, 63 or 68.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(0);// 设置发起定位请求的间隔时间，0表示只定位一次
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开GPS
        option.setIsNeedLocationDescribe(true); // 返回的定位结果包含位置语义化描述
        option.setPriority(LocationClientOption.GpsFirst);
        option.setIsNeedLocationPoiList(false);// 返回的定位结果不包含POI信息
        option.setIgnoreKillProcess(false); // stop时杀死定位进程
        option.SetIgnoreCacheException(false); // 设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false); // 是否允许模拟GPS结果
        return option;
    }

    /**
     * 定位结果回调接口
     */
    public interface YDTLocationListener {
        /**
         * Called only for results with code 61 or 161, after the client has been unregistered and
         * stopped.
         */
        void getLocation(BDLocation location);
    }

    // 开启定位回调
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Codes 61 or 161: unregister and stop first so only one result is delivered, then
            // pass it on; with no listener set the result is dropped.
            if (location != null && (location.getLocType() == 61 || location.getLocType() == 161)) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.stop();
                if (locationListener != null) {
                    locationListener.getLocation(location);
                }
            } else if (location != null && (location.getLocType() == 63 || location.getLocType() == 68)) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.stop();
                Toast.makeText(mContext, "定位失败，请检查网络相关设置后再试!", Toast.LENGTH_LONG).show();
            } else if (location != null && (location.getLocType() == 167 || location.getLocType() == 62)) {
                if (curContext != null && PermissionsUtils.showSystemSetting) {
                    showSettingLocationPermissionDialog(curContext);
                }
            }
        }
    }

    // 开启权限提示
    private void showSettingLocationPermissionDialog(final Context context) {
        String contentText = "允许[" + getAppName(context) + "]访问您的位置吗？,点击设置进入应用信息页面找到权限管理进入并设置位置信息为允许," +
                "若不允许，您将无法使用附近的人、电子围栏签到、考勤、商圈、在线报修，校园报急、二手市场等校园服务功能。";

        new SuperAlertView("系统提示", contentText,
                "取消", new String[]{"开启"},
                null, context, SuperAlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Position 1 opens this app's details page in system settings and then finishes
                // the calling screen, which needs context to be an Activity; other positions do
                // nothing.
                if (position == 1) {
                    //直接跳到应用设置界面
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        }).show();
    }

    // 6.0运行时权限检测
    public boolean checkSelfPermissionGranted(Context mContext, String permission) {
        // Below API 23 permissions are granted at install, so true is returned; when targeting 23
        // or later the runtime check is used, otherwise PermissionChecker, which also considers
        // app-op state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    // 判断GPS是否开启
    public boolean isGpsOpen() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location being enabled does not make this
        // true.
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }

        return false;
    }


    // 获取当前应用的名称
    public static String getAppName(Context context) {

        String applicationName = null;
        try {
            PackageManager packageManager;
            packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;

            // Returns null when the package is not found; otherwise the label is resolved from its
            // resource id.
            applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            applicationName = context.getResources().getString(labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return applicationName;
    }


    /**
     * Scans running processes for this pid and returns null when none matches, which makes
     * onCreate skip its main-process setup.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static boolean isPkgInstalled(String pkgName) {
        PackageInfo pi = null;
        try {
            // NameNotFoundException leaves pi null, so false means the package was not found.
            pi = mContext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    private static final String KEY_SOFTKEYBOARD_HEIGHT = "KEY_SOFTKEYBOARD_HEIGHT";
    private static String PREF_NAME = "config.pref"; // preference文件名
    private static boolean sIsAtLeastGB;

    // 系统版本是否不低于API 9
    static {
        // sIsAtLeastGB picks apply, which writes asynchronously, over commit, which blocks until
        // written.
        if (Build.VERSION.SDK_INT >= 9) {
            sIsAtLeastGB = true;
        }
    }

    public static App getInstance(Context ctx) {
        // Falls back to the static instance when ctx is null.
        return ctx != null ? (App) ctx.getApplicationContext() : mContext;
    }

    public static int getSoftKeyboardHeight() {
        // Returns 0 when no height has been stored.
        return getPreferences().getInt(KEY_SOFTKEYBOARD_HEIGHT, 0);
    }

    public static void setSoftKeyboardHeight(int height) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_SOFTKEYBOARD_HEIGHT, height);
        apply(editor);
    }

    @TargetApi(11)
    public static SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS makes the file be reloaded when opened, across processes.
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    @TargetApi(9)
    public static void apply(SharedPreferences.Editor editor) {
        if (sIsAtLeastGB) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    //获取手机型号，版本号，设备id
    public static void getDeviceInfo() {
        model = android.os.Build.MODEL;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Both telephony reads sit inside the SecurityException guard, so if permission is
            // denied the version lookup below still runs.
            imei = telephonyManager.getDeviceId();
            softWareVersion = telephonyManager.getDeviceSoftwareVersion();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (packageinfo != null) {
                // A null versionName is stored as the text "null"; versionCode becomes its decimal
                // string, e.g. 12 becomes "12".
                if (packageinfo.versionName == null) {
                    versionName = "null";
                } else {
                    versionName = packageinfo.versionName;
                }
                versionCode = packageinfo.versionCode + "";
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        Log.i("应用包名:", mContext.getPackageName());

    }

    /**
     * 获取菜单保存结合
     *
     * @param homeJson
     */
    public static void getMenuList(final String homeJson) {
        // Parsing and filtering run on a new thread on each call; the method returns at once and
        // moduleSetList fills later.
        new Thread() {
            @Override
            public void run() {
                HomeEntity entity = JSONBuilder.getBuilder().jsonToObject(homeJson, HomeEntity.class);

                // Clearing first makes repeated calls replace the list instead of appending to it.
                moduleSetList.clear();
                List<CollegeModuleSet> moduleHead = entity.getModuleHead();
                List<CollegeModuleSet> moduleList = entity.getModuleList();
                List<CollegeModuleSet> appHead = entity.getAppHead();

                //从头部菜单中取出编码为52的菜单
                for (int i = 0; i < moduleHead.size(); i++) {
                    CollegeModuleSet collegeModuleSet = moduleHead.get(i);
                    // Only the first head entry with code 52 is kept; if there is none, moduleHead
                    // adds nothing.
                    if (collegeModuleSet.getModuleCode() == 52) {
                        moduleSetList.add(collegeModuleSet);
                        break;
                    }
                }
                //如果存在编码为27的菜单，在其后插入校花菜单
                for (int i = 0; i < moduleList.size(); i++) {
                    CollegeModuleSet collegeModuleSet = moduleList.get(i);
                    if (collegeModuleSet.getModuleCode() == 27) {
                        CollegeModuleSet flower = new CollegeModuleSet();
                        flower.setDisplay(collegeModuleSet.getDisplay());
                        flower.setModuleCode(-1);
                        flower.setModuleName("校花");
                        flower.setEnable(collegeModuleSet.getEnable());
                        // The new entry copies display and enable from the code-27 entry and gets
                        // code -1; the break right after the insert stops the loop from revisiting
                        // the shifted list. E.g. codes [5, 27, 30] become [5, 27, -1, 30].
                        moduleList.add(i + 1, flower);
                        break;
                    }
                }

                //把菜单保存进moduleSetList
                moduleSetList.addAll(moduleList);
                // App head entries go last, after the module list with its inserted entry.
                moduleSetList.addAll(appHead);
            }
        }.start();
    }

    /**
     * 添加到Activity的前台进程
     *
     * @param ac
     */
    public void addActivity(Activity ac) {
        // Duplicates are allowed; removeActivity removes only the first matching occurrence.
        list.add(ac);
    }

    public void removeActivity(Activity ac) {
        list.remove(ac);

    }

    /**
     * 销毁所有Activity
     */
    public void finishActivity() {
        // Each non-null entry is finished but stays in the list.
        for (Activity ac : list) {
            if (null != ac) {
                System.out.println("finish->" + ac);
                ac.finish();
            }
        }
    }

    private void initShareKey() {
    }

    /**
     * Inflates simple_sure_dialog_layout with the given title and content, then shows and returns
     * a dialog that outside touches do not cancel.
     */
    public Dialog SimpleSureDialog(Context context, String title, String content, final NormalActivity.OnDialogClick onDialogClick) {

        View view = LayoutInflater.from(context).inflate(R.layout.simple_sure_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        textView.setText(title);
        final TextView editText = (TextView) view.findViewById(R.id.dialog_content);
        editText.setText(content);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time; it is assigned below before show, so it is
                // set by the time a click arrives.
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogClick != null) {
                    // The callback gets the content text shown in the dialog, read from the view
                    // at click time.
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        // Assigned after the listeners are attached but before show, because both listeners read
        // this field.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }
}
