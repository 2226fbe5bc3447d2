/*
 * Shows one archived workflow record, fetched from the server by id each time the screen resumes,
 * and fills text fields, an attachment list and a picture strip from it. The title's right-hand
 * text acts by the "form" extra: in mode 0 it opens a category picker to move the record,
 * otherwise it opens the workflow form with the record. An archive button opens an operation
 * screen whose OK result puts the screen back into move mode. File attachments are downloaded to a
 * ".tmp" path, renamed, announced to the media scanner and opened; later taps open the local copy
 * directly.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class WorkFlowDetailForArchivedActivity extends NormalActivity implements View.OnClickListener {
	private boolean showRight = true;
	/**
	 * Besides the title text, form decides where a title tap leads and whether bottom_layout is
	 * shown; onActivityResult resets it to 0.
	 */
	private int form = 0;// 0 移动 1 转发
	
	private String workFlowId;
	/**
	 * Stays null until the first successful detail response, and is replaced by each later one; it
	 * is what gets passed to the move, forward, log and archive screens.
	 */
	private UcWorkflow ucWorkflow;

	private LinearLayout piclayout;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_detail_for_archive_layout);
		workFlowId = getIntent().getStringExtra("id");
		showRight = getIntent().getBooleanExtra("right", true);
		form = getIntent().getIntExtra("form", 0);
		initTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the record after returning from the move, forward or
		// archive screens.
		getDetail();
	}

	@SuppressWarnings("deprecation")
	private void initTitle() {
		ImageButton finishBtn = (ImageButton) findViewById(R.id.btn);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		finishBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		finishBtn.setOnClickListener(this);

		TextView moveTv = (TextView) findViewById(R.id.title_right_text);
		// Only 0 shows the right-hand text; any other value hides it.
		if (form ==0) {
			moveTv.setVisibility(View.VISIBLE);
			moveTv.setText("移动到..");
		}else{
			moveTv.setText("转发");
			moveTv.setVisibility(View.GONE);
		}
		moveTv.setTextSize(14);
		moveTv.setTextColor(Color.WHITE);
		// initTitle runs again after an archive result, so this listener may be set more than
		// once; each set replaces the previous one.
		moveTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			finish();
			break;
		case R.id.title_right_text:
			// Mode 0 sends the record to the category picker with move=true; other modes open
			// AddWorkFlowActivity with it as "workflow".
			if (form == 0) {
				Intent intent = new Intent(context, PickWorkFlowCategoryActivity.class);
				intent.putExtra("ucWorkflow", ucWorkflow);
				intent.putExtra("move", true);
				startActivity(intent);
			}else {
				startActivity(new Intent(context,AddWorkFlowActivity.class).putExtra("workflow", ucWorkflow));
			}
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}


	/**
	 * Sends a GET with userId, tokenId and the record id; every success and failure path stops the
	 * progress indicator that this call starts.
	 */
	private void getDetail() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", workFlowId);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_DETAIL, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						JSONObject jo;
						try {
							String result = responseInfo.result.toString();
							jo = new JSONObject(result);

							// A missing code makes optInt return 0, so the toast then reads "0 "
							// plus any message.
							if(jo.has("code") && jo.optInt("code") == 200){
								ucWorkflow = JSONBuilder.getBuilder().jsonToObject(jo.optString("body"), UcWorkflow.class);
								// If the body cannot be mapped, the screen keeps whatever it
								// showed before.
								if (ucWorkflow != null){
									refreshLeftUI();
								}
							}else{
								showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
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
	/**
	 * Runs after each successful load, so the picture strip is cleared and rebuilt rather than
	 * appended to.
	 */
	private void refreshLeftUI(){
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		TextView sender_tv = (TextView) findViewById(R.id.sender_tv);
		TextView type_tv = (TextView) findViewById(R.id.type_tv);
		TextView flow_type_tv = (TextView) findViewById(R.id.flow_type_tv);
		TextView edit_tv = (TextView) findViewById(R.id.edit_tv);
		TextView reveiver_tv = (TextView) findViewById(R.id.reveiver_tv);
		TextView current_checker_tv = (TextView) findViewById(R.id.current_checker_tv);
		NoScrollListView listView = (NoScrollListView) findViewById(R.id.listView);
		TextView content_tv = (TextView) findViewById(R.id.content_tv);
		TextView detail_tv = (TextView)findViewById(R.id.detail_tv);
		TextView archive_tv = (TextView)findViewById(R.id.archive_tv);
		LinearLayout bottom_layout = (LinearLayout)findViewById(R.id.bottom_layout);
		piclayout = (LinearLayout) findViewById(R.id.piclayout);

		title_tv.setText(ucWorkflow.getHeadline());
		sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
		type_tv.setText(ucWorkflow.getFileTypeName());
		// workflowType indexes the type-name array directly, so it must lie within that array's
		// range.
		flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
		// Only 1 shows yes; any other value shows no.
		edit_tv.setText(ucWorkflow.getModify() == 1 ? "是" : "否");
		reveiver_tv.setText(ucWorkflow.getApproverNames());
		// Without a current node the checker field keeps its earlier text.
		if (ucWorkflow.getCurrentNode() != null) {
			current_checker_tv.setText(ucWorkflow.getCurrentNode().getMember().getName());
		}
		
		// The list view gets every attachment, while this list keeps only type 0 (images) for the
		// larger picture strip.
		final List<AttachmentDetail> imageLists = new ArrayList<AttachmentDetail>();
		if(ucWorkflow.getAttachment() != null && ucWorkflow.getAttachment().size() > 0){
			listView.setAdapter(new FileAdapter(ucWorkflow.getAttachment()));
			List<AttachmentDetail> AttachmentDetails = ucWorkflow.getAttachment();
			if(AttachmentDetails != null && AttachmentDetails.size() > 0){
				for(AttachmentDetail AttachmentDetail:AttachmentDetails){
					if(AttachmentDetail.getType() == 0){
						imageLists.add(AttachmentDetail);
					}
				}
			}
		}
		content_tv.setText(ucWorkflow.getText());
		//底部显示与否
		if (form ==1) {
			bottom_layout.setVisibility(View.VISIBLE);
		}else{
			bottom_layout.setVisibility(View.GONE);
		}

		// The log link shows only for workflow types 0, 1 and 2.
		if(ucWorkflow.getWorkflowType() == 0 || ucWorkflow.getWorkflowType() == 1 || ucWorkflow.getWorkflowType() == 2 ){
			detail_tv.setVisibility(View.VISIBLE);
		}else {
			detail_tv.setVisibility(View.GONE);
		}

		detail_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,WorkFlowLogDialogActivity.class).putExtra("ucWorkflow",ucWorkflow));
			}
		});

		archive_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1000 is the one onActivityResult checks.
				startActivityForResult(new Intent(context,WorkFlowArchiveOperationActivity.class).putExtra("ucWorkflow",ucWorkflow),1000);
			}
		});

		//图片
		piclayout.removeAllViews();
		// One vertical wrapper with a single image is added per picture attachment, in attachment
		// order.
		if(imageLists.size() > 0){
			int a = imageLists.size();
			for(int i = 0; i<a ; i++){
				final AttachmentDetail imgd = imageLists.get(i);
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Horizontal padding is converted with dp2px, while the vertical 15 is in raw
				// pixels.
				layout.setPadding(dp2px(10), 15, dp2px(10), 15);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				GifImageView imgView = new GifImageView(context);
				int width = Integer.parseInt("320");
				int height = Integer.parseInt("240");
				// Height keeps the 320:240 ratio across the width left after padding; with
				// dm.widthPixels 1080 and dp2px(10) returning 30, that is (1080 - 60) * 240 / 320
				// = 765 pixels.
				imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(dm.widthPixels - dp2px(10) * 2)*height/width));
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// GIF URLs are loaded through ImageLoader as well, showing a still frame.
				if(imgd.getUrl().endsWith(".gif")){
					ImageLoader.getInstance().displayImage(imgd.getUrl(), imgView, App.getImageLoaderDisplayOpition());
					imgView.setFreezesAnimation(true);
				}else{
					ImageLoader.getInstance().displayImage(imgd.getUrl(),
							imgView, App.getImageLoaderDisplayOpition());
				}
				// Each image view gets its index in imageLists as its id.
				imgView.setId(i);
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,PhotoActivity.class).putExtra("photo",Uri.parse(imgd.getUrl())));
					}
				});
				layout.addView(imgView);
				piclayout.addView(layout);
			}
		}

	}

	/**
	 * One row per attachment, with the delete label always hidden. Types 0 and 1 show an image
	 * thumbnail and a video's small image; type 3 shows the file name and an icon chosen from the
	 * URL. Any other type sets no label or icon, and tapping it does nothing.
	 */
	class FileAdapter extends BaseAdapter {
		List<AttachmentDetail> AttachmentDetails;

		public FileAdapter(List<AttachmentDetail> AttachmentDetails) {
			super();
			this.AttachmentDetails = AttachmentDetails;
		}

		@Override
		public int getCount() {
			return AttachmentDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return AttachmentDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Row views are reused when offered; new ones are inflated without a parent.
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
			}
			ImageView pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			TextView type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			TextView delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
			delete_tv.setVisibility(View.GONE);
			final AttachmentDetail attachmentDetail = AttachmentDetails.get(position);
			
			switch (attachmentDetail.getType()) {
			case 0:
				type_tv.setText("图片");
				ImageLoader.getInstance().displayImage(attachmentDetail.getUrl()
						, pic_iv, App.getImageLoaderDisplayOpition());
				break;
			case 1:
				type_tv.setText("视频");
				// Video rows depend on getSmall() being present to load their thumbnail.
				final ImageDetail smallDetail = attachmentDetail.getSmall();
				ImageLoader.getInstance().displayImage(smallDetail.getUrl()
						, pic_iv, App.getImageLoaderDisplayOpition());
				break;
			case 3:
				type_tv.setText(attachmentDetail.getName());
				ImageLoader.getInstance().displayImage("drawable://" + droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl()),pic_iv);
				break;
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (attachmentDetail.getType()) {
					case 0:
						startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(attachmentDetail.getUrl())));
						break;
					case 1:
						startActivity(new Intent(context, PlayVideoActivty.class).putExtra("videoUrl", attachmentDetail.getUrl()));
						break;
					case 3:
						// A local copy at localFilePath is opened straight away; otherwise the
						// file is downloaded and opened when done. An exception from building or
						// starting the open intent becomes a toast.
						if (FileUtils.fileIsExists(localFilePath(attachmentDetail.getName()))){
							try{
								Intent intent = FileUtils.openFile(localFilePath(attachmentDetail.getName()));
								startActivity(intent);
							} catch (Exception e) {
								showCustomToast("未找到应用打开该类型文件");
							}

						}else{
							//下载
							xUtils_Download(attachmentDetail);
						}
						break;
					}
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so the detail reload that follows sees form 0 and
		// hides bottom_layout.
		if(requestCode == 1000 && resultCode == RESULT_OK ){
			form = 0;
			initTitle();
		}

	}

	/**
	 * Keeps only the last path segment of the name under FileUtils.SDPATH, so "docs/a.pdf" becomes
	 * SDPATH + "a.pdf"; String.valueOf turns a null name into "null".
	 */
	private String localFilePath(String name) {
		return FileUtils.SDPATH + new File(String.valueOf(name)).getName();
	}

	/**
	 * Downloads to the local path plus ".tmp" with auto-resume on and auto-rename off, so a retry
	 * continues the partial file instead of starting a new name.
	 */
	private void xUtils_Download(final AttachmentDetail attachmentDetail) {
		HttpTools.getHttpUtils().download(attachmentDetail.getUrl()
				, localFilePath(attachmentDetail.getName()) + ".tmp"
				, true, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						showProcess(false);
						setProcessMsg("准备加载文件");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Percent is current over total in float; 512 of 2048 bytes gives 0.25 *
						// 100 = 25%.
						setProcessMsg("加载文件中" + (int)(((float)current / total) * 100) + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// A partial download stays under the ".tmp" name, so the adapter's
						// existence check does not take it for a finished file.
						new File(localFilePath(attachmentDetail.getName()) + ".tmp").renameTo(new File(localFilePath(attachmentDetail.getName())));
						Uri uri;
						if (Build.VERSION.SDK_INT >= 24) {
							uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", new File(localFilePath(attachmentDetail.getName())));
						} else {
							uri = Uri.fromFile(new File(localFilePath(attachmentDetail.getName())));
						}
						// Tells the media scanner about the new file, granting read access to the
						// content URI.
						Intent imageScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						imageScan.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						imageScan.setData(uri);
						context.sendBroadcast(imageScan);
						stopProcess();
						try {
							// Opening failures, such as no app for the type, show a toast instead
							// of crashing.
							Intent intent = FileUtils.openFile(localFilePath(attachmentDetail.getName()));
							startActivity(intent);
						} catch (Exception e) {
							showCustomToast("未找到应用打开该类型文件");
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// The ".tmp" file is left in place, so the next tap resumes from it.
						stopProcess();
						showCustomToast("加载失败，请重试");
					}
				});
	}
}
