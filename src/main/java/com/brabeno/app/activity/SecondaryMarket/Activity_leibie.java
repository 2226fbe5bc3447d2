/*
 * Lets the user pick a category from a list loaded from the server and returns the choice to the
 * calling activity. A GET request to Config.leibie_fubu, filtered by AppConstants.indexCollegeId,
 * returns JSON whose "body" is parsed into CategoryItemBean objects. These are shown by name
 * through the inner adapter. The field mlist1 is shared by the adapter and the item click
 * listener, so both always index the same list. Tapping a row sets RESULT_OK with the row's name
 * and id and finishes.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_leibie extends NormalActivity implements View.OnClickListener {
	ListView mlist;
	Button back;
	LayoutInflater inflater;
	/**
	 * Starts as an empty list, so the adapter and click listener have something to read before the
	 * response arrives; a successful response replaces it with a new object.
	 */
	List<CategoryItemBean> mlist1 = new ArrayList<CategoryItemBean>();
	Adapter_leibie adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leibie);
		mlist = (ListView) findViewById(R.id.leibie_list);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		// The request is sent before the click listener is attached, but its callback cannot run
		// until onCreate has returned, so no click can see a half-built state.
		http();
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent();
				// The name goes under KEY_COLLEGECODE2 and the id under KEY_COLLEGECODE3; callers
				// must read these keys from the result intent.
				i.putExtra("KEY_COLLEGECODE2", mlist1.get(position)
						.getName());
				i.putExtra("KEY_COLLEGECODE3", mlist1.get(position)
						.getId());
				System.out
						.println("===========================看下id==================================================="
								+ mlist1.get(position).getId());
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	// 查询类别
	public void http() {
		// Without a connection nothing is requested, no message is shown, and the list stays
		// empty.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.leibie_fubu;
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String json = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(json);
								// Only code 200 fills the list; any other code just hides the
								// progress indicator, keeps the current list and shows no message.
								if (object.optInt("code") == 200) {
									stopProcess();

									String body = object.getString("body");
									
									// Reassigns the field instead of filling the old list, which
									// works because the adapter reads mlist1 on every call rather
									// than keeping its own reference.
									mlist1 = JSONBuilder
											.getBuilder()
											.jsonToObjects(body, CategoryItemBean.class);
									
									// A fresh adapter is set on each successful response, so the
									// ListView rebinds to the new list right away.
									adapter = new Adapter_leibie();
									mlist.setAdapter(adapter);
									adapter.notifyDataSetChanged();

									stopProcess();
								}
								else{
									stopProcess();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("taixue-error", e.toString());
								stopProcess();
								ToastUtil.showL(Activity_leibie.this, "访问失败");
							}

						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							stopProcess();
							ToastUtil.showL(Activity_leibie.this, "访问失败");
						}
					});
		} else {
			stopProcess();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	// 适配器
	class Adapter_leibie extends BaseAdapter {

		@Override
		public int getCount() {
			// With a null list the count is 0, so the ListView asks for no rows and getView is
			// never reached.
			if (mlist1 != null) {
				return mlist1.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (mlist1 != null) {
				return mlist1.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; the category id travels in the result intent
			// instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, and their text is reset below on every call,
			// so a reused row never shows a stale name.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_popupwindow, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text1);
			text.setText(mlist1.get(position).getName());
			
			System.out
					.println("================================看id======================================================="
							+ mlist1.get(position).getCategoryId());
			return convertView;
		}

	}

}
