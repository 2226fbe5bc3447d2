/*
 * Shows a fixed list of six region names in a list view under the title "选择地址". No item-tap
 * handling is attached here.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;

public class ChooseAddrActivity extends NormalActivity{

	ListView mCityList;
	TextView mTitle;
	String[] citys = new String[]{"北京","上海","天津","重庆","河北","山西"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_addr);
		mCityList = (ListView) findViewById(R.id.chooseAddr_list_city);
		// The title view's id comes from the io.rong.imkit resource class, not the app's own R.
		mTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		mTitle.setText("选择地址");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, citys);
		mCityList.setAdapter(adapter);
	}
}
