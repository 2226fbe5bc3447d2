/*
 * Lets the user compose a task with a title, description, reward, expiry time and up to three
 * photos. A photo is picked through ImageDialogHelper (album or camera). That result arrives with
 * request code 2 and is sent to ClipingActivity for cropping, and the crop result comes back with
 * CROP_PICTURE. Each cropped path is appended to pathList and its downscaled bitmap to bitmapList
 * on a worker thread, after which handler refreshes the grid whose adapter reads both lists.
 * Submitting checks that a pay password is set, validates the fields and opens a PasswordDialog;
 * confirming it calls subTask, which collects the token and builds multipart parameters from
 * pathList.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.utils.ImageDialogHelper;
import com.brabeno.app.xiaoli.utils.PaySetPasswordUtil;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.view.DateTimePickerDialog;
import com.brabeno.app.xiaoli.view.GetDateTimeListener;
import com.brabeno.app.xiaoli.view.PasswordDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 发任务
 *
 */
public class P2PTaskAddActivity extends NormalActivity implements
		AdapterView.OnItemClickListener, PasswordDialog.OnPasswordDialogConfirmListener {
	/**
	 * Log tag used when subTask logs each file name.
	 */
	private final static String TAG = "P2PTaskAddActivity";

	/**
	 * 截取之后的本地图片路径
	 */
	private String savePath;
	private GridView photo_Gv;
	private PhotoGridViewAdapter adapter;
	/** 标题,描述,赏金  **/
	private EditText title_et, description_et, payment_et;
	/** 充值 **/
	private TextView recharge_bt;
	private ImageDialogHelper imageDialogHelper;
	/**
	 * Request code that onActivityResult uses to tell the crop result apart from the picker
	 * result, which uses code 2.
	 */
	protected int CROP_PICTURE = 3;
	/**
	 * Camera output file, named once in init and shared with ImageDialogHelper; the camera branch
	 * of onActivityResult reads the picture back from here.
	 */
	protected String _path;

	private String imageUrl = "";
	/** 过期的 **/
	private LinearLayout overdue_li;
	private TextView overdue_tv, rule_tv;

	/** 发布任务按钮 **/
	private Button sub_bt;

	/**
	 * Cropped file paths in the order they were added; subTask uploads entry i as "fkey_" + i, and
	 * deleting a photo removes the same index.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Downscaled previews shown by the grid; its size sets the adapter count and marks which cell
	 * is the add button.
	 */
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p2_ptask_add);

		init();

	}

	/**
	 * _path must exist before ImageDialogHelper is built with it, and the adapter must exist
	 * before prepareView attaches it to the grid.
	 */
	public void init() {
		_path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
				+ getPhotoFileName();
		imageDialogHelper = new ImageDialogHelper(this, _path);
		adapter = new PhotoGridViewAdapter(this);
		prepareView();
	}

	public void prepareView() {
		setTitle("发任务");
		photo_Gv = (GridView) findViewById(R.id.photo_Gv);
		photo_Gv.setAdapter(adapter);
		// Transparent selector, so tapping a cell shows no highlight.
		photo_Gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photo_Gv.setOnItemClickListener(this);
		title_et = (EditText) findViewById(R.id.title_et);
		description_et = (EditText) findViewById(R.id.description_et);
		payment_et = (EditText) findViewById(R.id.payment_et);
		recharge_bt = (TextView) findViewById(R.id.recharge_bt);
		// These clicks are all handled by onClick below.
		recharge_bt.setOnClickListener(this);
		overdue_li = (LinearLayout) findViewById(R.id.overdue_li);
		overdue_li.setOnClickListener(this);
		overdue_tv = (TextView) findViewById(R.id.overdue_tv);
		// The expiry text starts empty; changeUnix then returns "", so submission is refused until
		// a date is picked.
		overdue_tv.setText("");
		rule_tv = (TextView) findViewById(R.id.rule_tv);
		rule_tv.setOnClickListener(this);
		sub_bt = (Button) findViewById(R.id.sub_bt);
		sub_bt.setOnClickListener(this);
	}

	/** 图片名称 **/
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, giving names of the form IMG_yyyyMMdd_HHmmss.jpg that
		// differ for each second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Picker result: resolve a file path, then hand it to the crop screen.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String tempFilePath;
				// For an album pick, the content Uri is resolved to a file path through the
				// MediaStore DATA column; an empty cursor leaves the path null, which falls
				// through to the error toast.
				if (imageDialogHelper.isAlbum() && data != null) {
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null,
							null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

						tempFilePath = cursor.getString(column_index);
					} else {
						tempFilePath = null;
					}
				} else {
					File file = new File(_path);
					Uri uri = null;
					if (Build.VERSION.SDK_INT >= 24) {
						uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", file);
					} else {
						uri = Uri.fromFile(file);
					}
					// For a camera shot, the picture is read back from the fixed _path.
					tempFilePath = _path;
				}
				if (!TextUtils.isEmpty(tempFilePath)) {


					// The path travels in the "bitmap" extra, and the cropped result returns under
					// CROP_PICTURE.
					Intent it = new Intent(this, ClipingActivity.class);
					it.putExtra("bitmap", tempFilePath);
					startActivityForResult(it, CROP_PICTURE);

				} else {
					showCustomToast("该手机没有内存卡,暂时不支持更改图片");
				}
			}

		} else if (requestCode == CROP_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// ClipingActivity returns the cropped file path in the "data" extra.
					savePath = data.getStringExtra("data");
					if (savePath == null) {
						showCustomToast("获取图片失败");
						return;
					} else {
						// The path is recorded at once, while the bitmap is decoded off the main
						// thread; message what=1 asks handler to redraw the grid on the UI thread.
						pathList.add(savePath);
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap;
								try {
									bitmap = revitionImageSize(savePath);
									bitmapList.add(bitmap);
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}
			}
		}
	}

	/**
	 * Built as a field of the activity, so it runs on the main thread; only what == 1 triggers a
	 * grid refresh.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows the publish-failed toast for any message it receives.
	 */
	Handler errorhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showCustomToast("发布失败");
		}
	};

	/**
	 * 调整图片大小,使宽高都不超过1000
	 */
	private Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bm = null;
		while (true) {
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bm = BitmapFactory.decodeStream(in, null, options);
				break;
			}
			i += 1;

		}
		return bm;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnBack:
				onBackPressed();
				break;
			case R.id.overdue_li:
				setOverdueDate();
				break;
			case R.id.rule_tv:
				//跳转到规则界面
				Intent intent = new Intent(P2PTaskAddActivity.this, SettingPolicyActivity.class);
				// The rule page is opened in SettingPolicyActivity through its "addr" and "title"
				// extras.
				intent.putExtra("addr", NetAddressConfig.XIAOLI_BASE_URL + "/umiweb/taskpubrole/index");
				intent.putExtra("title","校里任务发布规则");
				startActivity(intent);
				break;
			case R.id.sub_bt:
				//判断是否设置支付密码
				isSetPayPwd();
				break;
		}
	}

	/**
	 * 是否设置支付密码判断
	 */
	private void isSetPayPwd() {
		PaySetPasswordUtil.isSetPayPwd(this, new PaySetPasswordUtil.IsSetPayPwdListener() {
			@Override
			public void isSetPayPwd(boolean flag) {
				LogForYJP.d("ddd","是否设置了支付密码---》 "+flag);
				if(flag) {
					//设置了支付密码
					//1.判断是否填写完整
					String title = title_et.getText().toString();
					String payment = payment_et.getText().toString();
					// The expiry is converted to a timestamp string; empty or unparsable text
					// gives "" and fails the completeness check.
					String overdue = changeUnix(overdue_tv.getText().toString());
					if((title != null && !title.equals("")) && (payment != null && !payment.equals("")) && (overdue != null && !overdue.equals(""))) {
						// The reward is read as a long and must be above zero; the dialog's
						// confirm button then reaches onConfirmListener.
						if(Long.valueOf(payment) > 0L) {
							//通过,显示支付对话框
							new PasswordDialog(P2PTaskAddActivity.this, payment, P2PTaskAddActivity.this);
						} else {
							showCustomToast("亲，悬赏金额要大于0哦!");
						}
					} else {
						showCustomToast("亲，请先把内容填写完整哦!");
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
							long id) {
		// Only the trailing add cell opens the picker. With three photos the count is 3, so
		// positions run 0 to 2 and no add cell exists.
		if (position == bitmapList.size()) {
			imageDialogHelper.popupSectionDialog();
		}

	}

	/**
	 * 日期转时间戳
	 *
	 * @param time
	 *            yyyy.MM.dd HH:mm
	 * @return
	 */
	private String changeUnix(String time) {
		// Parses the "yyyy.MM.dd HH:mm" pattern and returns DateUtils.getLongDate of the result as
		// a string; any exception yields "". The text that setOverdueDate writes with
		// DATE_FORMAT_DAY_TASK must match this pattern.
		SimpleDateFormat inputFormat = new SimpleDateFormat(
				"yyyy.MM.dd HH:mm");
		String cc = "";
		try {
			cc = String.valueOf(DateUtils.getLongDate(inputFormat
					.parse(time)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cc;
	}

	/** 日期选择下拉选择器 **/
	private void setOverdueDate() {
		// Bounds and initial value for the picker.
		Calendar minDate = Calendar.getInstance();
		Calendar date = Calendar.getInstance();
		Calendar maxDate = Calendar.getInstance();
		minDate.set(1900, 1, 1, 0, 0);
		maxDate.set(2022, 1, 1, 0, 0);
		// Formatting the current time and parsing it back drops any fields that
		// DATE_FORMAT_DAY_TASK lacks; an empty string leaves the initial date at now.
		String dateStr = DateUtils.getStringDate(new Date(),
				DateUtils.DATE_FORMAT_DAY_TASK);
		if (!TextUtils.isEmpty(dateStr)) {
			Date mdate = DateUtils.getDateString(dateStr,
					DateUtils.DATE_FORMAT_DAY_TASK);
			date.setTime(mdate);
		}
		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(
				this, true, false, minDate,
				date, maxDate);
		dateTimePicKDialog.setCanceledOnTouchOutside(true);
		dateTimePicKDialog.setGetDateTimeListener(new GetDateTimeListener() {
			@Override
			public void getDateTime(Calendar calendar) {
				// A past choice clears the field, so the submit check rejects it.
				if (DateUtils.getLongDate(calendar.getTime()) < DateUtils
						.getLongDate(new Date())) {
					showCustomToast("您选择已经是过去的时间了，亲");
					overdue_tv.setText("");
				} else {
					overdue_tv.setText(DateUtils.getStringDate(
							calendar.getTime(),
							DateUtils.DATE_FORMAT_DAY_TASK));
				}
			}
		});
		dateTimePicKDialog.show();
	}

	/**
	 * 
	 * @param payPassword
	 *            支付密码
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param money
	 *            赏金
	 * @param time
	 *            过期时间
	 */
	private void subTask(String payPassword, String title, String content,
						 String money, String time) {
		// A failed token fetch leaves the token as "". Each path becomes a multipart file named
		// fkey_0, fkey_1 and so on, and fnum carries the count; the token is appended directly to
		// the upload URL.
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		RequestParams params = new RequestParams();
		String url = "";
		try {
			for (int i = 0; i < pathList.size(); i++) {
				File file = new File(pathList.get(i));
				LogForYJP.i(TAG, "file" + file.getName());
				params.addBodyParameter("fkey_" + i, file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addQueryStringParameter("fnum", pathList.size() + "");
		url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/upload/imageupload" + token;
		HttpTools.getHttpUtils();
	}

	@Override
	public void onConfirmListener(String pwd) {
		// All form values are read when the dialog is confirmed, and the expiry is converted again
		// at that point.
		subTask(pwd, title_et.getText().toString(), description_et.getText().toString(),
				payment_et.getText().toString(), changeUnix(overdue_tv.getText().toString()));
	}

	/**
	 * Grid adapter over the outer bitmapList: one cell per preview plus an add cell while fewer
	 * than three photos exist.
	 */
	public class PhotoGridViewAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public PhotoGridViewAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Examples: 0 photos give 1 cell (add only), 2 give 3 cells, 3 give 3 cells with no
			// add cell.
			if(bitmapList.size() >= 3){
				return 3;
			} else {
				return bitmapList.size() + 1;
			}

		}

		@Override
		public Object getItem(int position) {
			return bitmapList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			// A recycled view reuses its ViewHolder from the tag, which saves repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.photogridview_item, parent, false);
				holder.image = (ImageView) view.findViewById(R.id.photo_item_iv);
				holder.deletePhoto = (ImageView) view.findViewById(R.id.deletePhoto);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			// The cell at index bitmapList.size() is the add button, so its delete icon is hidden.
			if(bitmapList.size() == position){
				holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.btn_add_photo));
				holder.deletePhoto.setVisibility(View.GONE);
			} else {
				holder.image.setImageBitmap(bitmapList.get(position));
				holder.deletePhoto.setVisibility(View.VISIBLE);
				// A new listener is bound on every bind, so a recycled view deletes the index it
				// currently shows.
				holder.deletePhoto.setOnClickListener(new DeleteOnClickListener(position));
			}

			return view;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView deletePhoto; // 删除图标
		}

		/** 删除图片 **/
		public class DeleteOnClickListener implements View.OnClickListener {
			private int index;

			public DeleteOnClickListener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				// Removes the same index from both lists, then invalidates the grid so every cell
				// is rebuilt.
				bitmapList.remove(index);
				pathList.remove(index);
				notifyDataSetInvalidated();
			}

		}
	}
}
