/*
 * Shows a web page, or a supplied HTML string, in a WebView under a title bar that slides away
 * when the user drags the page up and returns when they drag it down. onCreate reads the launch
 * extras, or falls back to the user protocol page, and then prepareView wires the buttons, loads
 * the content and installs the chrome client, page client and touch listener. The touch listener
 * records where a press starts and, on each move, calls animateHide or animateBack. Those two
 * share headerAnimatorHide and headerAnimatorShow, so each can cancel the other's run and avoid
 * restarting its own. A progress indicator is shown when a page starts loading only if
 * isShowLoading is 0, and it is stopped when the page finishes.
 */
package com.brabeno.app.xiaoli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.LogForYJP;

public class SettingPolicyActivity extends NormalActivity{
	private final String TAG = "SettingPolicyActivity";

	private WebView webView;

	private Button web_back;
	private Button web_advance;
	private Button open_safari;
	private Button web_refurbish;
	private Button share_web_btn;
	private Button btnBack;
	private TextView txtTitle;
	private RelativeLayout titleBar;
	private String website, title, data;
	private int isShowLoading = 0; // 为0时加载页面显示进度条
	/**
	 * Reset to false in onResume.
	 */
	private boolean isJumpOutOfThirdApp = false;
	private boolean isJumpOutOfAppSharing = false;
	private boolean isClearCache = false; // 暂停时重新加载页面

	/** 滑动时显示/隐藏标题栏 */
	private float vebViewClick;
	private float vebViewClick2;
	private int titleBarhight = 0;
	/**
	 * These are kept as fields so that a show can cancel a hide still in flight, and the reverse,
	 * and so that a direction already running is not started twice.
	 */
	ObjectAnimator headerAnimatorHide;
	ObjectAnimator headerAnimatorShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy);
		String cardid = "";
		Intent intent = getIntent();
		// Without extras, data stays null and the cache flag stays false, so the default protocol
		// page is loaded by URL.
		if (intent.getExtras() != null) {
			website = intent.getExtras().getString("addr");
			title = intent.getExtras().getString("title");
			// getInt returns 0 when the key is missing, so the progress indicator shows unless the
			// caller passes a non-zero value.
			isShowLoading = intent.getExtras().getInt("isloading");
			isClearCache = intent.getBooleanExtra("isClearCache", false);
			data = intent.getStringExtra("data");
			cardid = intent.getStringExtra("cardid");
		} else {
			/* 默认显示用户协议 */
			website = NetAddressConfig.XIAOLI_BASE_URL + "/web/user_protocol.php";
			title = getResources().getString(R.string.policy_title);
		}

		prepareView();
		// TextUtils.isEmpty treats null and "" alike, so a missing cardid extra only skips the
		// log.
		if (!TextUtils.isEmpty(cardid)) {
			LogForYJP.e(TAG, "cardid = " + cardid);
		}
	}

	private void prepareView() {
		titleBar = (RelativeLayout) findViewById(R.id.setting_contact_layout1);
		// The bar starts GONE, and animateHide returns early on a GONE bar, so the bar first
		// appears only after a downward drag triggers animateBack.
		titleBar.setVisibility(View.GONE);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		if (title != null)
			txtTitle.setText(title);

		web_back = (Button) findViewById(R.id.web_back);
		web_back.setOnClickListener(this);
		web_advance = (Button) findViewById(R.id.web_advance);
		web_advance.setOnClickListener(this);
		open_safari = (Button) findViewById(R.id.open_safari);
		open_safari.setOnClickListener(this);
		web_refurbish = (Button) findViewById(R.id.web_refurbish);
		web_refurbish.setOnClickListener(this);
		share_web_btn = (Button) findViewById(R.id.share_web_btn);
		share_web_btn.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header back button walks the WebView history first and closes the screen
				// only when there is no page left to go back to.
				if (webView.canGoBack()) {
					webView.goBack();
					open_safari.setVisibility(View.VISIBLE);
				} else {
					onBackPressed();
				}
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		webView.requestFocusFromTouch();
		// When the "data" extra is set, it is loaded instead of a URL.
		if (data == null) {
			webView.loadUrl(website);
		} else {
			// A null base URL and a null history URL are passed; the string is rendered as UTF-8
			// HTML.
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}

		webView.setDownloadListener(new MyWebViewDownLoadListener());

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A title from the extras takes precedence; the page's own title fills the header
				// only while the header text is still empty.
				if (TextUtils.isEmpty(txtTitle.getText().toString()))
					txtTitle.setText(title);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Returning true stops the WebView from showing its own alert dialog; the message
				// and JsResult are passed to popupAlert.
				popupAlert(message, result);
				return true;
			}

		});

		// Cache and history are cleared and session cookies removed before the clients are set, so
		// each creation of this screen starts without the previous session's cookies.
		webView.clearCache(true);
		webView.clearHistory();
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager manager = CookieManager.getInstance();
		manager.removeSessionCookie();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (isShowLoading == 0)
					showProcess();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// stopProcess runs on every finish, whether or not showProcess ran at start.
				stopProcess();
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 当发生错误时重定向到本地错误页面
				view.loadUrl("file:///android_asset/web_error.html");
				Log.e(TAG, "description = " + description);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load each link itself instead of passing it to
				// another app.
				return false;
			}

		});

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);// 支持js
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);// 不显示缩放按钮
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		// On API 19 and above, cached content is used when present and the network only otherwise.
		if (Build.VERSION.SDK_INT >= 19) {//判断当前的Android SDK版本
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		/** 上下滑动网页时隐藏或显示标题栏 */
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vebViewClick = event.getY(); // * 获取按下时的Y坐标 *
					vebViewClick2 = event.getRawY(); // * 获取按下时的屏幕Y坐标 *
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					// The comparison uses the distance from the press point: an upward drag of
					// more than 100 px hides the bar, and a downward drag of more than 250 px
					// shows it. For example, a press at y=600 that moves to 450 gives 150 and
					// hides the bar, while a move to 900 gives -300 and shows it.
					if ((vebViewClick - event.getY()) > 100) {
						animateHide();
					} else if ((vebViewClick - event.getY()) < -250) {
						animateBack();
					}
					break;
				default:
					break;
				}
				return false; // * 不消费事件，交给WebView继续处理 *
			}
		});

	}
	/**
	 * 显示标题栏
	 */
	private void animateBack() {
		// A pending hide is cancelled first, so a downward drag always wins over an unfinished
		// upward one.
		if (headerAnimatorHide != null && headerAnimatorHide.isRunning()) {
			headerAnimatorHide.cancel();
		}
		if (headerAnimatorShow != null && headerAnimatorShow.isRunning())
			return;
		titleBar.setVisibility(View.VISIBLE);
		// The bar animates from wherever it currently sits, which is -height after a completed
		// hide, back to 0 over 200 ms.
		headerAnimatorShow = ObjectAnimator.ofFloat(titleBar, "translationY",
				titleBar.getTranslationY(), 0f);

		headerAnimatorShow.setDuration(200);
		headerAnimatorShow.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});

		// The WebView moves in step with the bar, using the same start value, so the content
		// follows the header as it slides in.
		ObjectAnimator.ofFloat(webView, "translationY",
				titleBar.getTranslationY(), 0f).setDuration(200).start();

		headerAnimatorShow.start();
	}
	/**
	 * 隐藏标题栏
	 */
	private void animateHide() {

		if (headerAnimatorShow != null && headerAnimatorShow.isRunning()) {
			headerAnimatorShow.cancel();
		}
		if (headerAnimatorHide != null && headerAnimatorHide.isRunning())
			return;
		// A bar that is already GONE has nothing to hide; this also keeps the bar hidden until
		// animateBack first shows it.
		if(titleBar.getVisibility() == View.GONE){
			return;
		}
		// The bar slides up by its own measured height, leaving it just above its normal position.
		headerAnimatorHide = ObjectAnimator.ofFloat(titleBar, "translationY",
				titleBar.getTranslationY(), -titleBar.getHeight());

		headerAnimatorHide.setDuration(200);

		headerAnimatorHide.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				// When the slide ends, the WebView's translation is reset to 0 and the bar is set
				// GONE, so the next animateBack starts from a hidden bar at -height.
				ObjectAnimator.ofFloat(webView, "translationY",
						titleBar.getTranslationY(), 0f).setDuration(1).start();

				titleBar.setVisibility(View.GONE);
			}
		});

		// The WebView slides up by the same distance as the bar, in parallel with it.
		ObjectAnimator.ofFloat(webView, "translationY",
				titleBar.getTranslationY(), -titleBar.getHeight()).setDuration(200).start();

		headerAnimatorHide.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back:
			webView.goBack();
			break;
		case R.id.web_advance:
			webView.goForward();
			break;
		case R.id.share_web_btn:
			break;
		case R.id.web_refurbish:
			webView.reload();
			break;
		// This button closes the screen through onBackPressed instead of opening an outside
		// browser.
		case R.id.open_safari:
			onBackPressed();
			break;
		}
	}

	/**
	 * 弹出
	 * 
	 * @param message
	 * @param result
	 */
	private void popupAlert(String message, final JsResult result) {

	}

	@Override
	protected void onResume() {
		if (isJumpOutOfThirdApp)
			isJumpOutOfThirdApp = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// When the caller passed isClearCache, the page is reloaded each time the screen is
		// paused.
		if (isClearCache) {
			webView.reload();
		}
		super.onPause();
	}

	/**
	 * Download links are not saved in the app; the URL is handed to an ACTION_VIEW intent so
	 * another app can handle it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

}
