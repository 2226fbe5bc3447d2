/*
 * Lets an administrator fetch and open spreadsheet templates for a college. onCreate requires a
 * collegeId extra before binding views. initViews then labels the employee, student and
 * organization buttons "打开" or "下载" depending on whether that file already sits under downSDPATH.
 * A row click either opens the existing file through FileUtils.openFile or calls xUtils_Download,
 * which saves to a .tmp file, renames it into place, announces it to the media scanner, flips the
 * button label and tries to open it. The file's presence on disk is what links the labels, the
 * click handler and the download.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;

import java.io.File;

/**
 * 数据模板下载界面（管理员）
 */
public class DataTemplateDownloadListActivity extends NormalActivity {

	/**
	 * Shared folder on external storage where templates are both saved and looked for; file names
	 * are appended directly, so the trailing slash is required.
	 */
	public static String downSDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/template/";
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_from_college)
	TextView tvFromCollege;
	@Bind(R.id.employee_btn)
	RelativeLayout employeeBtn;
	@Bind(R.id.student_btn)
	RelativeLayout studentBtn;
	@Bind(R.id.dormitory_btn)
	RelativeLayout dormitoryBtn;
	@Bind(R.id.organization_btn)
	RelativeLayout organizationBtn;
	@Bind(R.id.btn_emp)
	TextView btnEmp;
	@Bind(R.id.btn_stu)
	TextView btnStu;
	@Bind(R.id.btn_dorm)
	TextView btnDorm;
	@Bind(R.id.btn_org)
	TextView btnOrg;

	private String collegeId = "";
	private String collegeName = "";
	/**
	 * Removing ":8080" from the configured base URL fetches templates from the same address
	 * without that port; each URL ends in the same file name used on disk.
	 */
	private final String orgTemplateUrl = NetAddressConfig.BASE_URL.replace(":8080", "")+"/media/template/org.xlsx";
	private final String empTemplateUrl = NetAddressConfig.BASE_URL.replace(":8080", "")+"/media/template/emp.xlsx";
	private final String stuTemplateUrl = NetAddressConfig.BASE_URL.replace(":8080", "")+"/media/template/student.xlsx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_template_download_list);
		// getStringExtra returns null when the extra is absent; TextUtils.isEmpty treats null and
		// "" alike, so both end the activity before any view is bound.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		if(!TextUtils.isEmpty(collegeId)) {
			initViews();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// Binding happens here, not in onCreate, so on the error path the fields stay null, and
		// that path never touches them.
		ButterKnife.bind(this);
		if(!TextUtils.isEmpty(collegeName)) {
			tvFromCollege.setText(collegeName);
		}
		// Labels are decided once at start; afterwards only a successful download changes them,
		// through the TextView passed to xUtils_Download.
		if(FileUtils.fileIsExists(downSDPATH + "emp.xlsx")) {
			btnEmp.setText("打开");
		} else {
			btnEmp.setText("下载");
		}
		if(FileUtils.fileIsExists(downSDPATH + "student.xlsx")) {
			btnStu.setText("打开");
		} else {
			btnStu.setText("下载");
		}
		if(FileUtils.fileIsExists(downSDPATH + "org.xlsx")) {
			btnOrg.setText("打开");
		} else {
			btnOrg.setText("下载");
		}
	}


	@OnClick({R.id.employee_btn, R.id.student_btn, R.id.dormitory_btn, R.id.organization_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.employee_btn://只下载单个文件
				// The existence check is repeated at click time, so a file added or removed since
				// initViews still gets the matching action even when the label is out of date.
				if(FileUtils.fileIsExists(downSDPATH + "emp.xlsx")) {
					try {
						startActivity(FileUtils.openFile(downSDPATH + "emp.xlsx"));
					} catch (Exception e) {
						// Starting the viewer can throw when no installed app handles the file
						// type; the toast points the user to the folder instead.
						showCustomToast("未找到应用打开该类型文件\n请至"+ downSDPATH +"/ 目录查看");
					}
				} else {
					xUtils_Download(empTemplateUrl, "emp.xlsx", btnEmp);
				}
				break;
			case R.id.student_btn:
				if(FileUtils.fileIsExists(downSDPATH + "student.xlsx")) {
					try {
						startActivity(FileUtils.openFile(downSDPATH + "student.xlsx"));
					} catch (Exception e) {
						showCustomToast("未找到应用打开该类型文件\n请至"+ downSDPATH +"/ 目录查看");
					}
				} else {
					xUtils_Download(stuTemplateUrl, "student.xlsx", btnStu);
				}
				break;
			case R.id.organization_btn:
				if(FileUtils.fileIsExists(downSDPATH + "org.xlsx")) {
					try {
						startActivity(FileUtils.openFile(downSDPATH + "org.xlsx"));
					} catch (Exception e) {
						showCustomToast("未找到应用打开该类型文件\n请至"+ downSDPATH +"/ 目录查看");
					}
				} else {
					xUtils_Download(orgTemplateUrl, "org.xlsx", btnOrg);
				}
				break;
		}
	}

	private void xUtils_Download(String url, final String name, final TextView btn){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Resumes a partial file kept under a temporary name and does not auto-rename; only a
		// complete file is moved to the exact path the existence checks look for.
		httpUtils.download(url, downSDPATH + name + ".tmp", true, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
				showProcess(false);
				setProcessMsg("准备加载文件");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// The percentage is current divided by total in float, times 100, then truncated.
				// For example, 512 of 2048 bytes gives 0.25, which shows as 25%.
				setProcessMsg("加载文件中"+(int)((float) current / total * 100) + "%");
			}

			@Override
			public void onSuccess(ResponseInfo<File> fileResponseInfo) {
				// Only a successful rename to the final name counts as done. On failure the
				// progress is closed and nothing else changes, so the button keeps "下载" and the
				// next click retries.
				if (!new File(downSDPATH + name + ".tmp").renameTo(new File(downSDPATH + name))) {
					stopProcess();
					showCustomToast("加载失败，请重试");
					return;
				}

				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// From Android N the file is exposed through a FileProvider content URI under the
				// package name plus ".app.provider"; older versions use a plain file URI.
				Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", new File(downSDPATH + name))
						: Uri.fromFile(new File(downSDPATH + name));
				intent.setData(uri);
				context.sendBroadcast(intent);
				// Switching the label keeps it in step with the file now present, so the next
				// click opens it instead of downloading again.
				btn.setText("打开");

				showCustomToast("已保存至:" + downSDPATH + name);
				stopProcess();
				// A missing viewer does not undo the download; the file stays in place and the
				// button already reads "打开".
				try {
					startActivity(FileUtils.openFile(downSDPATH + name));
				} catch (Exception e) {
					showCustomToast("未找到应用打开该类型文件");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// No rename happens on failure, so the final path stays absent and the button
				// keeps its download label.
				stopProcess();
				showCustomToast("加载失败，请重试");
			}
		});
	}
}
