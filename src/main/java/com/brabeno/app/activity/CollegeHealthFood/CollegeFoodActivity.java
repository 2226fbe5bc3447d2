/*
 * Shows the health-dining home screen for one college: a grid of user tiles and, depending on
 * permissions, a grid of management tiles. onCreate binds the views and reads the college id and
 * name from the launching intent. A worker thread then checks five permissions and posts message
 * 100, and the handler builds both tile lists and attaches their adapters. A location listener
 * keeps the device coordinates, which the dining tile uses when the college has no coordinates of
 * its own. Each tile click is routed by the tile's position code to a target screen.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.FoodMaterialListForClientActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.MyHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

public class CollegeFoodActivity extends NormalActivity implements App.YDTLocationListener {
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.college_my_food_list)
    WrapScrollViewGridView college_my_food_list;
    @Bind(R.id.college_food_manage_list)
    WrapScrollViewGridView college_food_manage_list;
    @Bind(R.id.admin_layout)
    LinearLayout adminLayout;


    /**
     * Both adapters are created in initViews and hold the two lists below by reference.
     */
    AppAdapter myFoodAdapter;
    AppAdapter foodManageAdapter;
    /**
     * Filled by getData and never cleared here, so running getData twice would show every tile
     * twice.
     */
    private List<GeneralMenuModule> myFoodMenuList = new ArrayList<>();
    private List<GeneralMenuModule> myFoodManageMenuList = new ArrayList<>();
    /**
     * The five permission flags are written on the worker thread in getPremisses before message
     * 100 is sent, and getData reads them when the handler runs. Each flag decides whether one
     * management tile is added.
     */
    private boolean scbj;//食材编辑
    private boolean cpjx;//菜品解析
    private boolean yktsjfx;//一卡通数据分析
    private boolean styyzt;//食堂营业状态
    private boolean bxcp;//本校菜谱
    /**
     * Set from the intent extras in onCreate; getStringExtra returns null when an extra is absent,
     * which replaces the empty default.
     */
    public String collegeId = "";
    public String collegeName = "";
    /**
     * Stay 0 until getLocation receives a non-null fix; the dining tile sends these as its
     * fallback coordinates.
     */
    private double userLongitude = 0;//定位坐标经度
    private double userLatitude = 0;//定位坐标纬度

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * posts to the main looper and handleMessage may touch views. On message 100 the lists are
     * built before initViews, because the adapters and the admin section's visibility depend on
     * them.
     */
    private Handler mhanler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                getData();
                initViews();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_food_main_layout);
        ButterKnife.bind(this);
        // Read before getPremisses starts, because every permission check is made against this
        // college id.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        getPremisses();
        // Registering first lets getLocation receive the result of the request started on the next
        // line.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }


    /**
     * Shows the progress indicator, then runs the five judgePermission calls off the main thread;
     * the handler hides the indicator again when message 100 arrives.
     */
    private void getPremisses() {
        showProcess();
        new Thread() {
            @Override
            public void run() {
                scbj = judgePermission(ResourceId.REPAST_FOOD_EDIT_OPERATE, collegeId);//食材编辑
                cpjx = judgePermission(ResourceId.REPAST_DISHES_ANALYSIS_OPERATE, collegeId);//菜品解析
                yktsjfx = judgePermission(ResourceId.REPAST_CARD_ANALYSIS_OPERATE, collegeId);//一卡通数据分析
                styyzt = judgePermission(ResourceId.REPAST_CANTEEN_ANALYSIS_OPERATE, collegeId);//食堂营业状态
                bxcp = judgePermission(ResourceId.REPAST_MENU_OPERATE, collegeId);//菜谱
                mhanler.sendEmptyMessage(100);
            }
        }.start();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("健康餐饮");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // Resizes the right button to 40 dp on each side, converted to pixels by dp2px, and
        // reapplies the params so the new size is laid out.
        ViewGroup.LayoutParams rightLayout = right_Button.getLayoutParams();
        rightLayout.width = dp2px(40);
        rightLayout.height = dp2px(40);
        right_Button.setLayoutParams(rightLayout);
        right_Button.setBackgroundResource(R.drawable.set);
        // Made visible here, but initViews hides it again after the permission checks unless
        // AppConstants.isAdmin is 2.
        right_Button.setVisibility(View.VISIBLE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        myFoodAdapter = new AppAdapter(myFoodMenuList);
        college_my_food_list.setAdapter(myFoodAdapter);
        foodManageAdapter = new AppAdapter(myFoodManageMenuList);
        college_food_manage_list.setAdapter(foodManageAdapter);
        if (AppConstants.isAdmin == 2) {
            right_Button.setVisibility(View.VISIBLE);
        } else {
            right_Button.setVisibility(View.GONE);
        }

        // The management section appears only when at least one permission flag added a tile. With
        // all five flags false the list is empty and the section is gone.
        if (myFoodManageMenuList.size() > 0) {
            adminLayout.setVisibility(View.VISIBLE);
        }else {
            adminLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the tiles. A tile's position code, not its index in the list, decides what a click
     * opens.
     */
    private void getData() {
        GeneralMenuModule cyms = new GeneralMenuModule();
        cyms.setName("餐饮美食");
        cyms.setIcon(R.drawable.cyms_icon);
        cyms.setPosition(1);
        GeneralMenuModule cpyy = new GeneralMenuModule();
        cpyy.setName("菜品营养");
        cpyy.setIcon(R.drawable.cpyy_icon);
        cpyy.setPosition(2);
        GeneralMenuModule cyxf = new GeneralMenuModule();
        cyxf.setName("餐饮消费");
        cyxf.setIcon(R.drawable.cyxf_icon);
        cyxf.setPosition(3);
        GeneralMenuModule wdjk = new GeneralMenuModule();
        wdjk.setName("我的健康");
        wdjk.setIcon(R.drawable.wdjk_icon);
        wdjk.setPosition(4);
        GeneralMenuModule wdck = new GeneralMenuModule();
        wdck.setName("我的餐卡");
        wdck.setIcon(R.drawable.wdck_icon);
        wdck.setPosition(5);
        GeneralMenuModule phystxt = new GeneralMenuModule();
        phystxt.setName("菜谱与营养");
        phystxt.setIcon(R.drawable.bzcp_icon);
        phystxt.setPosition(6);
        GeneralMenuModule sczd = new GeneralMenuModule();
        sczd.setName("食材字典");
        sczd.setIcon(R.drawable.sczd_icon);
        sczd.setPosition(7);
        GeneralMenuModule stpj = new GeneralMenuModule();
        stpj.setName("食堂评价");
        stpj.setIcon(R.drawable.stpj_icon);
        stpj.setPosition(8);
        GeneralMenuModule wdpj = new GeneralMenuModule();
        wdpj.setName("我的评价");
        wdpj.setIcon(R.drawable.my_comment_icon);
        wdpj.setPosition(9);
        // Insertion order sets the grid order, which differs from the position codes: the tile
        // with code 9 comes before the one with code 8.
        myFoodMenuList.add(cyms);
        myFoodMenuList.add(cyxf);
        myFoodMenuList.add(wdjk);
        myFoodMenuList.add(wdck);
        myFoodMenuList.add(phystxt);
        myFoodMenuList.add(sczd);
        myFoodMenuList.add(wdpj);
        myFoodMenuList.add(stpj);


        GeneralMenuModule pyszj = new GeneralMenuModule();
        pyszj.setName("食材编辑");
        pyszj.setIcon(R.drawable.sczd_icon);
        pyszj.setPosition(20);
        GeneralMenuModule stcpjx = new GeneralMenuModule();
        stcpjx.setName("菜品解析");
        stcpjx.setIcon(R.drawable.cpfx_icon);
        stcpjx.setPosition(21);
        GeneralMenuModule stlddfx = new GeneralMenuModule();
        stlddfx.setName("菜价核算");
        stlddfx.setIcon(R.drawable.cjhs_icon);
        stlddfx.setPosition(22);
        GeneralMenuModule cxtj = new GeneralMenuModule();
        cxtj.setName("一卡通分析");
        cxtj.setIcon(R.drawable.yktsjfx_icon);
        cxtj.setPosition(23);
        GeneralMenuModule scjxc = new GeneralMenuModule();
        scjxc.setName("食材进销存");
        scjxc.setIcon(R.drawable.scjx_icon);
        scjxc.setPosition(24);
        GeneralMenuModule ktyygzt = new GeneralMenuModule();
        ktyygzt.setName("食堂运营状态");
        ktyygzt.setIcon(R.drawable.styyzt_icon);
        ktyygzt.setPosition(25);
        GeneralMenuModule cssz = new GeneralMenuModule();
        cssz.setName("参数设置");
        cssz.setIcon(R.drawable.food_config_icon);
        cssz.setPosition(26);
        GeneralMenuModule bxcpModule = new GeneralMenuModule();
        bxcpModule.setName("本校菜谱");
        bxcpModule.setIcon(R.drawable.food_config_icon);
        bxcpModule.setPosition(27);


        // Management tiles are added in this fixed order, one per true flag. Example: with only
        // cpjx and bxcp true, the list holds the tiles with codes 21 and 27, so its size is 2 and
        // the admin section is shown.
        if (scbj) {
            myFoodManageMenuList.add(pyszj);
        }
        if (cpjx) {
            myFoodManageMenuList.add(stcpjx);
        }
        if (yktsjfx) {
            myFoodManageMenuList.add(cxtj);
        }
        if (styyzt) {
            myFoodManageMenuList.add(ktyygzt);
        }
        if (bxcp) {
            myFoodManageMenuList.add(bxcpModule);
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, so the previous coordinates, or the initial zeros, are kept.
        if (location != null) {
            userLatitude = location.getLatitude();
            userLongitude = location.getLongitude();
        }
    }

    /**
     * Compares the clicked view by identity with the bound title buttons: the left one closes this
     * screen and the right one opens the parameter settings.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_Button) {
            startActivity(new Intent(this, HealthFoodParamsConfigActivity.class));
        }
    }

    /**
     * Serves a list of tiles to a grid. It keeps the list it is given rather than a copy, so it
     * must be built after getData has filled that list, or be notified if the list changes later.
     */
    class AppAdapter extends BaseAdapter {
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> appList) {
            this.appList = appList;
        }

        public int getCount() {
            return appList.size();
        }

        public Object getItem(int index) {
            return appList.get(index);
        }

        /**
         * The row index doubles as the item id, so ids stay stable only while the list order is
         * unchanged.
         */
        public long getItemId(int index) {
            return index;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the grid supplies one and inflates a new one only when it
            // is null; the inflate call passes no parent.
            if (view == null) {
                view = LayoutInflater.from(CollegeFoodActivity.this).inflate(R.layout.college_food_main_menu_item_layout, null);
            }
            ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
            TextView appName = (TextView) view.findViewById(R.id.app_name);
            TextView feedbackCount = (TextView) view.findViewById(R.id.feedback_count);
            // A recycled row gets its new index written here, so the tag always matches the row
            // currently shown.
            feedbackCount.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);

            appIcon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            appName.setText(moduleSet.getName());
            // A new listener is set on every call, so a recycled row dispatches for the tile it
            // now shows, not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the tile's position code. Codes 2 and 24, and any code without
                    // a case, open nothing.
                    int position = moduleSet.getPosition();
                    switch (position) {
                        case 1:
                            //餐饮美食
                            Intent foodIntent = new Intent(CollegeFoodActivity.this, SurroundingActivity.class);
                            foodIntent.putExtra("industryId", "1718e0a858504afa800d1d3d6437ca65");
                            foodIntent.putExtra("industryName", "餐饮美食");
                            // Uses the college's coordinates only when a college is set and both
                            // xxjd and xxwd are non-zero; otherwise it sends the device
                            // coordinates. Example: a college with xxjd 0 falls back to
                            // userLongitude and userLatitude, which are still 0 if no fix has
                            // arrived.
                            if (AppConstants.USERINFO.getCollege() != null) {
                                //判断学校坐标是否存在
                                if (AppConstants.USERINFO.getCollege().getXxjd() != 0 && AppConstants.USERINFO.getCollege().getXxwd() != 0) {
                                    foodIntent.putExtra("longitude", AppConstants.USERINFO.getCollege().getXxjd());
                                    foodIntent.putExtra("latitude", AppConstants.USERINFO.getCollege().getXxwd());
                                } else {
                                    foodIntent.putExtra("longitude", userLongitude);
                                    foodIntent.putExtra("latitude", userLatitude);
                                }
                            } else {
                                foodIntent.putExtra("longitude", userLongitude);
                                foodIntent.putExtra("latitude", userLatitude);
                            }
                            startActivity(foodIntent);
                            break;
                        case 2:
                            break;
                        case 3:
                            startActivity(new Intent(CollegeFoodActivity.this, MyPayRecordActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(CollegeFoodActivity.this, MyHealthInfoActivity.class));
                            break;
                        case 5:
                            startActivity(new Intent(CollegeFoodActivity.this, MyDiningCardActivity.class));
                            break;
                        case 6:
                            startActivity(new Intent(CollegeFoodActivity.this, RecipeListClientActivity.class));
                            break;
                        case 7:
                            startActivity(new Intent(CollegeFoodActivity.this, FoodMaterialListForClientActivity.class));
                            break;
                        // Cases 9 and 8 are listed out of order, but each is matched by its value,
                        // so the order has no effect.
                        case 9:
                            startActivity(new Intent(CollegeFoodActivity.this, DiningHallCommentListActivity.class));
                            break;
                        case 8:
                            startActivity(new Intent(CollegeFoodActivity.this, CollegeDiningCommentActivity.class)
                                    .putExtra("collegeId", collegeId));
                            break;
                        case 20:
                            startActivity(new Intent(CollegeFoodActivity.this, FoodMaterialListActivity.class));
                            break;
                        case 21:
                            startActivity(new Intent(CollegeFoodActivity.this, RecipeListActivity.class));
                            break;
                        case 22:
                            startActivity(new Intent(CollegeFoodActivity.this, RecipePriceListActivity.class));
                            break;
                        case 23:
                            // Card analysis and canteen status both receive the college id and
                            // name, while the comment screen and the college recipe screen receive
                            // only the id.
                            startActivity(new Intent(CollegeFoodActivity.this, DiningCardAnalysisActivity.class)
                                    .putExtra("collegeId", collegeId).putExtra("collegeName", collegeName));
                            break;
                        case 25:
                            startActivity(new Intent(CollegeFoodActivity.this, DiningStatusActivity.class)
                                    .putExtra("collegeId", collegeId).putExtra("collegeName", collegeName));
                            break;
                        case 26:
                            startActivity(new Intent(CollegeFoodActivity.this, HealthFoodParamsConfigActivity.class));
                            break;
                        case 27:
                            startActivity(new Intent(CollegeFoodActivity.this, CollegeRecipeActivity.class)
                                    .putExtra("collegeId", collegeId));
                            break;
                        default:

                            break;
                    }
                }
            });

            return view;


        }

    }


}
