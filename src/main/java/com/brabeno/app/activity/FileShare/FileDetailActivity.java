/*
 * Shows one shared document's details and drives a single ProgressButton through paying,
 * downloading and opening its file. onCreate takes the Document passed as the "doc" extra, binds
 * views, and asks the server for the full record by id; the response replaces document and only
 * then does initView fill the fields and pick the button's starting state. Button taps move
 * through the STATE_ constants: paying opens the popup from initPopupWindow, downloading runs
 * xUtils_Download into FileUtils.SDPATH, and a finished file is opened with FileUtils.openFile.
 * The toolbar back button and the hardware back key both ask for confirmation while a download is
 * running or paused, cancelling httpHandler before finishing.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.ProgressButton;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDetailActivity extends NormalActivity {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.et_title)
	TextView et_title;

	@Bind(R.id.ll_name3)
	LinearLayout ll_name3;
	@Bind(R.id.et_menu)
	TextView et_menu;
	@Bind(R.id.et_type)
	TextView et_type;

	@Bind(R.id.ll_name31)
	LinearLayout ll_name31;
	@Bind(R.id.et_file_name)
	TextView et_file_name;

	@Bind(R.id.et_key_words)
	TextView et_key_words;
	@Bind(R.id.et_page_count)
	TextView et_page_count;
	@Bind(R.id.et_size_count)
	TextView et_size_count;
	@Bind(R.id.et_content)
	TextView et_content;
	@Bind(R.id.et_money)
	TextView et_money;
	@Bind(R.id.et_my_account)
	TextView et_my_account;
	@Bind(R.id.down_load_count)
	TextView down_load_count;
	@Bind(R.id.anim_btn)
	ProgressButton tv_download;
	/**
	 * Starts as the intent extra and is replaced by the server copy in getDetailData before
	 * initView reads it.
	 */
	private Document document;
	/**
	 * Assigned only by xUtils_Download; the pause branch and the leave confirmations call cancel()
	 * on it.
	 */
	private HttpHandler<File> httpHandler;
	/**
	 * Created once in initPopupWindow and reused; popupWindowView is inflated only while
	 * popupWindow is still null.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	/**
	 * These values are stored in tv_download with setState and read back with getState in the
	 * click listener to pick the next action.
	 */
	public static final int STATE_PAY = 0; // 去支付
	public static final int STATE_CAN_DOWNLOAD = 1; // 未下载
	public static final int STATE_DOWNLOADING = 2; // 下载中
	public static final int STATE_PAUSE_DOWNLOAD = 3; // 暂停
	public static final int STATE_OPEN = 4; // 打开文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_detail_layout);
		// If the extra is absent document stays null, no request is sent and initView never runs,
		// so the button gets no click listener.
		document = (Document) getIntent().getSerializableExtra("doc");
		// Binding must follow setContentView so the required views exist in the window.
		ButterKnife.bind(this);
		initTitle();

		if (document != null) {
			getDetailData(document.getId());//获取文献详情
		}

	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("文献详情");
		titleTxt.setTextColor(Color.WHITE);
		// right_text is hidden, yet its clicks are routed to onClick too, which in this class acts
		// only on leftButton.
		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	/**
	 * Called only from the successful detail response, so it always sees the server's Document.
	 */
	private void initView() {
		if (document != null) {
			et_title.setText(document.getHeadline());
			et_type.setText(document.getTypeName());
			// The tags keep the type and column ids beside the displayed names.
			et_type.setTag(document.getTypeId());
			et_menu.setText(document.getColumnName());
			et_menu.setTag(document.getColumnId());
			if (document.getMetadata() != null) {
				et_file_name.setText(document.getMetadata().getName() == null ? "" : document.getMetadata().getName());
				et_size_count.setText(document.getMetadata().getPrettySize() == null ? ""
						: document.getMetadata().getPrettySize());
			}
			et_key_words.setText(document.getKeywords() == null ? "" : document.getKeywords());
			et_page_count.setText(document.getSpec() == null ? "" : document.getSpec());
			et_content.setText(document.getSummary() == null ? "" : document.getSummary());
			// Appending "" turns the numeric fee and download count into text.
			et_money.setText(document.getFee() + "");
			et_my_account.setText("");
			down_load_count.setText(document.getDownloadCount() + "");

			// A non-empty docOrderId puts the button in the pay state; otherwise it starts as
			// download or open depending on the local file.
			if (TextUtils.isEmpty(document.getDocOrderId())) {
				String fileName = document.getMetadata() == null ? null : document.getMetadata().getName();
				// The name must resolve inside the download directory before its file is sized or
				// deleted.
				if (fileName != null && isInsideDownloadDir(fileName) && FileUtils.isFileExist(fileName)) {
					long fileSize = FileUtils.getFileLength(FileUtils.SDPATH + fileName);
					// Open is offered only when the local length equals the size in metadata; e.g.
					// a local 1024 bytes against a size of 2048 deletes the partial file and
					// offers a fresh download.
					boolean logo = fileSize == document.getMetadata().getSize();
					if (logo) {
						tv_download.setText("打  开");
						tv_download.setState(STATE_OPEN);
					} else {
						FileUtils.delFile(fileName);
						tv_download.setText("下  载");
						tv_download.setState(STATE_CAN_DOWNLOAD);
					}
				} else {
					tv_download.setText("下  载");
					tv_download.setState(STATE_CAN_DOWNLOAD);
				}
			} else {
				tv_download.setText("支  付");
				tv_download.setState(STATE_PAY);
			}
			tv_download.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {

				@Override
				public void onClickListener() {
					// When checkUserState returns false every tap goes to LoginActivity instead of
					// acting on the state.
					if (!checkUserState()) {
						startActivity(new Intent(FileDetailActivity.this, LoginActivity.class));
					} else {
						int state = tv_download.getState();
						switch (state) {
						case STATE_PAY:
							initPopupWindow(document);
							break;
						case STATE_CAN_DOWNLOAD:
							// The state is set before the request starts, so a second tap during
							// the download takes the pause branch.
							tv_download.setState(STATE_DOWNLOADING);
							xUtils_Download(document.getId());
							break;
						case STATE_DOWNLOADING:
							// Pausing cancels the running request; resuming calls xUtils_Download
							// again, which continues into the same target file.
							tv_download.setState(STATE_PAUSE_DOWNLOAD);
							httpHandler.cancel();
							break;
						case STATE_PAUSE_DOWNLOAD:
							tv_download.setState(STATE_DOWNLOADING);
							xUtils_Download(document.getId());
							break;
						case STATE_OPEN:
							// openFile returns null when no app handles the file type, which is
							// reported with a toast instead.
							Intent intent = FileUtils.openFile(FileUtils.SDPATH + document.getMetadata().getName());
							if (intent != null) {
								startActivity(intent);
							} else {
								showCustomToast("未找到应用打开该类型文件");
							}
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == leftButton) {//判断返回键是否可进行点击，如果正在下载或暂停下载，先提示用户是否离开本页面

			// Only the running and paused states need confirmation; in every other state the page
			// closes at once.
			if ((tv_download.getState() == STATE_DOWNLOADING) || tv_download.getState() == STATE_PAUSE_DOWNLOAD) {
				new AlertView("系统提示", "当前有任务正在进行,离开页面会造成下载中断!", "取消",
						new String[] { "确定" }, null, FileDetailActivity.this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object obj, int position) {
								// Position 0 is the first entry of the button array, the only one
								// given, so confirming cancels the download and closes the page.
								if (position == 0) {
									httpHandler.cancel();
									finish();
								}
							}
						}).show();
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the leftButton logic for the hardware back key, so changes to one should be made
		// to the other; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//判断返回键是否可进行点击，如果正在下载或暂停下载，先提示用户是否离开本页面
			if ((tv_download.getState() == STATE_DOWNLOADING) || tv_download.getState() == STATE_PAUSE_DOWNLOAD) {
				new AlertView("系统提示", "当前有任务正在进行,离开页面会造成下载中断!", "取消",
						new String[] { "确定" }, null, FileDetailActivity.this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object obj, int position) {
								if (position == 0) {
									httpHandler.cancel();
									finish();
								}
							}
						}).show();
			} else {
				finish();
			}
		}
		return false;
	}

	/***
	 * 根据id，查询文献详情
	 * 
	 * @param id
	 */
	private void getDetailData(String id) {
		// The progress indicator shown here is stopped on every path of both callbacks.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		// userId and tokenId are sent only for a logged-in user; otherwise the request carries
		// just the id.
		if(checkUserState()) {
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		requestParams.addQueryStringParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FILE_BY_ID, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get car Detail" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(object.optInt("code")));
							// Only code 200 is treated as success; any other code shows the code
							// and the server message in a toast.
							if (object.optInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								// The body is mapped into a new Document, replacing the intent
								// copy before initView fills the fields from it.
								document = JSONBuilder.getBuilder().jsonToObject(body.toString(), Document.class);
								initView();
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Canonical paths resolve ".." segments, so a name such as "../x.pdf" lands outside the base
	 * and returns false; an empty name resolves to the base itself, which lacks the trailing
	 * separator and also returns false; an IOException counts as outside.
	 */
	private static boolean isInsideDownloadDir(String fileName) {
		try {
			String base = new File(FileUtils.SDPATH).getCanonicalPath();
			String target = new File(FileUtils.SDPATH + fileName).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * downUrl carries the document id, sent as the "id" parameter, not a URL.
	 */
	private void xUtils_Download(String downUrl) {

		// Refuses a name resolving outside the download directory before any request is made,
		// putting the button back in the download state.
		if (!isInsideDownloadDir(document.getMetadata().getName())) {
			tv_download.setText("下载失败");
			tv_download.setState(STATE_CAN_DOWNLOAD);
			return;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// userId here comes from USERINFO, while getDetailData reads it from TOKENINFO.
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("id", downUrl);
		// In xUtils the two flags are autoResume true and autoRename false, so a resumed download
		// appends to the partial file at exactly SDPATH plus the metadata name.
		httpHandler = httpUtils.download(Config.DOWNLOAD_FILE_BY_ID, FileUtils.SDPATH + document.getMetadata().getName(), requestParams, true, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// The float division keeps the fraction before scaling and the int cast
						// truncates; e.g. 512 of 2048 bytes shows 25%.
						tv_download.setText((int) ((float) current / total * 100) + "%");
						tv_download.setProgress((int) ((float) current / total * 100));
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						tv_download.setText("打  开");
						tv_download.setState(STATE_OPEN);
						Uri fileUri;
						// From API 24 a file URI cannot be handed to other apps, so a FileProvider
						// content URI is used; its authority, package name plus ".app.provider",
						// must match a provider the app declares.
						if (Build.VERSION.SDK_INT >= 24) {
							fileUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName
									+ ".app.provider", new File(FileUtils.SDPATH + document.getMetadata().getName()));
						} else {
							fileUri = Uri.fromFile(new File(FileUtils.SDPATH + document.getMetadata().getName()));
						}
						// The broadcast asks the media scanner to index the new file so other apps
						// can find it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						mediaScanIntent.setData(fileUri);
						context.sendBroadcast(mediaScanIntent);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						tv_download.setText("下载失败");
						// The state stays DOWNLOADING, so the next tap takes the pause branch and
						// the tap after that starts the download again.
						tv_download.setState(STATE_DOWNLOADING);
					}
				});
	}

	/**
	 * Set to 0 by weixinLayout and 1 by zhifubaoLayout; the default of 1 matches the zhifubaoState
	 * highlight drawn each time the popup opens.
	 */
	int payMethod = 1;

	/***
	 * 支付界面
	 */
	private void initPopupWindow(final Document document) {
		// The inflated view is reused, and each call reattaches its listeners, replacing those set
		// on the previous opening.
		if (popupWindow == null) {
			popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
		}

		Button close = (Button) popupWindowView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		TextView tv_pay_price = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
		tv_pay_price.setText(document.getFee() + "");

		final TextView useAbleText = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
		final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
		double maximumUsable = 0;
		int useAbleRate = 0;
		// With no score data both the usable maximum and the per-yuan rate show as 0.
		final UserScore userScore = PayTool.getUseEableScore(document.getFee());
		if (userScore != null) {
			maximumUsable = Double.parseDouble(userScore.getMaximumUsable());
			UserScoreRedeemSet redeemSet = userScore.getRedeemSet();
			if (redeemSet != null) {
				useAbleRate = redeemSet.getYuanScore();
			}
		}
		useAbleText.setText("(可使用积分" + maximumUsable + "个)");
		et_score.setHint("1元=" + useAbleRate + "积分");

		final TextView weixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
		final RelativeLayout weixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
		final TextView zhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
		final RelativeLayout zhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
		TextView goToPay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
		zhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
		weixinState.setBackgroundColor(Color.TRANSPARENT);

		weixinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 0;
				weixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				zhifubaoState.setBackgroundColor(Color.TRANSPARENT);
			}
		});

		zhifubaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 1;
				zhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				weixinState.setBackgroundColor(Color.TRANSPARENT);
			}
		});

		goToPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String score = et_score.getText().toString();
				// An empty score field counts as 0 points.
				int intduScore = Integer.parseInt(TextUtils.isEmpty(score) ? "0" : score);
				// 无积分信息时最大可用积分按0处理
				double doubleScore = userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable());
				// E.g. a maximum of 30 with 50 entered shows the toast and keeps the popup open
				// without paying.
				if (intduScore > doubleScore) {
					showCustomToast("抵扣积分不能大于最大可用积分");
					return;
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				PayInfoBean payInfoBean = new PayInfoBean();
				payInfoBean.payType = payMethod;
				payInfoBean.totalFee = document.getFee();
				payInfoBean.score = intduScore;
				// The order comes from the document's docOrderId; on success the button switches
				// to the download state so the next tap starts the download.
				PayTool.getPayUtil(FileDetailActivity.this, document.getDocOrderId(), 11)
						.pay(payMethod, payInfoBean, new PayInterface() {
					@Override
					public void onSucess(String message) {
						showCustomToast(message);
						tv_download.setState(STATE_CAN_DOWNLOAD);
						tv_download.setText("下  载");
					}

					@Override
					public void onFaile(String message) {
						showCustomToast(message);
					}
				});
			}
		});

		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);

		// Calling this while the popup is showing dismisses it; otherwise it is shown at the
		// bottom centre of the window's decor view.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View rootView = getWindow().getDecorView();
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
