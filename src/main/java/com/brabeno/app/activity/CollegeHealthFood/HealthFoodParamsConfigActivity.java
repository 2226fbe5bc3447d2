/*
 * Shows a fixed menu of parameter-setting entries and opens a separate screen for the one tapped.
 * onCreate inflates the layout, binds the views and sets up the title bar. It then fills
 * paramMenuList with eight GeneralMenuModule entries and hands that list to MenuAdapter on a
 * swipe-menu list with pull refresh and pull load turned off. Each row's click handler switches on
 * the entry's stored position number, not its row index, to choose which activity to start. One
 * entry instead launches another installed app by package name, or offers a download page.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class HealthFoodParamsConfigActivity extends NormalActivity{
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.params_config_menu_list)
	XSwipeMenuListView params_config_menu_list;
	private MenuAdapter menuAdapter;
	/**
	 * Shared by reference with MenuAdapter and filled once by getData before the adapter is
	 * attached, so no change notification is needed.
	 */
	private List<GeneralMenuModule> paramMenuList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_food_params_config_layout);
		ButterKnife.bind(this);

		// Order matters: getData fills the list before initView attaches the adapter. Items added
		// after that would need notifyDataSetChanged to appear.
		initTitle();
		getData();
		initView();
	}

	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("参数设置");
		titleTxt.setTextColor(Color.WHITE);
		// Registers the activity itself as the listener; its onClick at the end of the class
		// finishes the screen for this button.
		leftButton.setOnClickListener(this);
		right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
	}

	private void initView() {
		menuAdapter = new MenuAdapter(paramMenuList);
		params_config_menu_list.setPullRefreshEnable(false);
		params_config_menu_list.setPullLoadEnable(false);
		params_config_menu_list.setAdapter(menuAdapter);
	}

	/**
	 * Each entry's position is the key the row click switches on, not its place in the list. The
	 * list order is 1, 3, 7, 8, 9, 10, 4, 11, so gm2 (position 4) is shown seventh.
	 */
	private void getData() {
		GeneralMenuModule gm = new GeneralMenuModule();
		gm.setName("食材分类设置");
		gm.setIcon(R.drawable.scylflsz_icon);
		gm.setPosition(1);
		GeneralMenuModule gm1 = new GeneralMenuModule();
		gm1.setName("营养元素设置表");
		gm1.setIcon(R.drawable.yyysszb_icon);
		gm1.setPosition(3);
		GeneralMenuModule gm2 = new GeneralMenuModule();
		gm2.setName("平台食材价格参数设置");
		gm2.setIcon(R.drawable.spzsyysssxs_icon);
		gm2.setPosition(4);
        GeneralMenuModule gm7 = new GeneralMenuModule();
        gm7.setName("餐馆销售菜谱设置");
        gm7.setIcon(R.drawable.cgxscpsz_icon);
        gm7.setPosition(7);
        GeneralMenuModule gm8 = new GeneralMenuModule();
        gm8.setName("体重评价标准");
        gm8.setIcon(R.drawable.tzpjbz_icon);
        gm8.setPosition(8);
        GeneralMenuModule gm9 = new GeneralMenuModule();
        gm9.setName("身体主要健康指标设置");
        gm9.setIcon(R.drawable.stjczyzbzcbz_icon);
        gm9.setPosition(9);
        GeneralMenuModule gm10 = new GeneralMenuModule();
        gm10.setName("餐馆评价星标赋值");
        gm10.setIcon(R.drawable.cgpjxbfz_icon);
        gm10.setPosition(10);
        GeneralMenuModule gm11 = new GeneralMenuModule();
        gm11.setName("平台菜品价格参数设置");
        gm11.setIcon(R.drawable.scjclsz_icon);
        gm11.setPosition(11);
		paramMenuList.add(gm);
		paramMenuList.add(gm1);
        paramMenuList.add(gm7);
        paramMenuList.add(gm8);
        paramMenuList.add(gm9);
		paramMenuList.add(gm10);
		paramMenuList.add(gm2);
        paramMenuList.add(gm11);
	}

	/**
	 * Adapter over the menu list. It keeps the reference it is given, so it shows whatever that
	 * list holds when the ListView next asks.
	 */
	class MenuAdapter extends BaseAdapter {
		private List<GeneralMenuModule> appList;

		public MenuAdapter(List<GeneralMenuModule> appList) {
			this.appList = appList;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index serves as the id; it is unrelated to the entry's position field.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when offered. A new row is inflated with no parent, so the
			// layout params on its XML root are not applied.
			if(null == convertView){
				convertView = LayoutInflater.from(HealthFoodParamsConfigActivity.this).inflate(R.layout.health_food_params_config_item_layout, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			// gm is final so the click listener below can capture it. The listener is replaced on
			// every call, so a recycled row always dispatches for its current item.
			final GeneralMenuModule gm = appList.get(position);
			// getIcon returns the drawable resource id set in getData.
			icon.setBackgroundDrawable(getResources().getDrawable(gm.getIcon()));
			name.setText(gm.getName());
			convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
					int positon = gm.getPosition();
					// A position without a case does nothing, so a new menu entry needs a matching
					// case here.
					switch (positon){
						case 1:
							startActivity(new Intent(HealthFoodParamsConfigActivity.this, FoodCategoryConfigActivity.class));
							break;
						case 3:
							startActivity(new Intent(HealthFoodParamsConfigActivity.this, HPNEConfigActivity.class));
							break;
                        case 4:
							startActivity(new Intent(HealthFoodParamsConfigActivity.this, OtherParamConfigActivity.class));
							break;
                        case 7:
							// Launch the merchant app if installed, otherwise offer to download it
							String package_name = "com.brabeno.app.bizcircle";
							if(App.isPkgInstalled(package_name)){
								// Uses the MAIN action, the LAUNCHER category and an explicit
								// component, so the other app starts at the named activity.
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								ComponentName cn = new ComponentName("com.brabeno.app.bizcircle", "com.brabeno.app.bizcircle.activity.APPStartActivity");
								intent.setComponent(cn);
								startActivity(intent);
							}else{
								new AlertView("系统提示", "您的设备未安装商户端应用，是否去下载？", "以后再说",new String[]{"马上下载"} , null, HealthFoodParamsConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										// Only index 0, the single entry in the others array
										// above, opens the download page in a viewer.
										if (position == 0) {
											String url = "http://sj.qq.com/myapp/detail.htm?apkName=com.brabeno.app.bizcircle";
											Uri uri = Uri.parse(url);
											Intent it = new Intent(Intent.ACTION_VIEW, uri);
											startActivity(it);
										}
									}
								}).show();
							}
							break;
                        case 8:
                            Intent intent = new Intent(HealthFoodParamsConfigActivity.this, WeightStandardListActivity.class);
                            startActivity(intent);
                            break;
                        case 9:
                            Intent intent1 = new Intent(HealthFoodParamsConfigActivity.this, HealthParamConfigActivity.class);
                            startActivity(intent1);
                            break;
                        case 10:
                            Intent intent2 = new Intent(HealthFoodParamsConfigActivity.this, BusinessRatingBarActivity.class);
                            startActivity(intent2);
                            break;
                        case 11:
                            Intent intent3 = new Intent(HealthFoodParamsConfigActivity.this, RecipePriceListActivity.class);
                            startActivity(intent3);
                            break;
                    }
                }
            });
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view registered with the activity
		// fall through without action.
		if(v == leftButton)
			finish();
	}
}
