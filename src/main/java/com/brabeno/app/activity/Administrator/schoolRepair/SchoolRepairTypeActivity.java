/*
 * Lists six statistics entries covering workload, building, repair item, rework rate and
 * materials, and opens a chart screen for the tapped one. The title bar and list are built once,
 * on the first onResume after onCreate, which also reads the "id" extra. The listener's position
 * decides the target. Positions 1 to 5 open SchoolRepairPieActivity and position 6 opens
 * SchoolRepairPiePartsActivity, each receiving the position as type and the row's name as title.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolRepairTypeActivity extends NormalActivity implements View.OnClickListener {

    String id;
    private XSwipeMenuListView listView;
    private List<Map<String, String>> data;
    /**
     * Row order follows this array, and the click handler picks targets by reported position, so
     * reordering it changes which screen each name opens.
     */
    private String[] name = {"单位工作量统计", "个人工作量统计", "楼宇维修统计", "维修项目统计", "个人返修率统计", "维修材料统计"};
    private boolean isOnCreate = false;
    private List<Map<String, Object>> listems=new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.system_params_set_layout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The one-time guard stops the six rows from being added again when the user returns from
        // a chart screen.
        if (isOnCreate) {
            isOnCreate = false;
            id = getIntent().getStringExtra("id");
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_image_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("数据统计");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);
        backBtn.setOnClickListener(this);

        TextView moreTxt = (TextView) findViewById(R.id.title_more_text);
        moreTxt.setText("");
        moreTxt.setTextColor(Color.WHITE);
        moreTxt.setVisibility(View.GONE);
        moreTxt.setOnClickListener(this);


        // Hidden like the right-hand text, so the back button is the only visible title control.
        TextView title2Txt = (TextView) findViewById(R.id.title_lefttext);
        title2Txt.setText("返回");
        title2Txt.setTextSize(16);
        title2Txt.setTextColor(Color.WHITE);
        title2Txt.setVisibility(View.GONE);
        title2Txt.setOnClickListener(this);


    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        data = new ArrayList<Map<String, String>>();
        // Builds one map per name under the key "name", bound to R.id.name in each row by the
        // adapter.
        for(int i=0;i<name.length;i++) {
            Map<String, Object> listem=new HashMap<String, Object>();
            listem.put("name",name[i]);
            listems.add(listem);
        }
        SimpleAdapter listemAdapter = new SimpleAdapter(this,
                listems, R.layout.receive_type_list_item,
                new String[]{"name"}, new int[]{R.id.name});
        listView.setAdapter(listemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                String  name=(String) map.get("name");
                // Example: position 2 sends type 2 to SchoolRepairPieActivity. Position 6 goes to
                // the materials screen instead, and any other position starts nothing.
                if (position == 1 || position == 2|| position == 3|| position == 4|| position == 5) {//工作量、维修、返修率统计
                    startActivity(new Intent(SchoolRepairTypeActivity.this, SchoolRepairPieActivity.class).putExtra("type",position).putExtra("title",name));
                } else if (position == 6) {//维修材料统计
                    startActivity(new Intent(SchoolRepairTypeActivity.this, SchoolRepairPiePartsActivity.class).putExtra("type",position).putExtra("title",name));
                }
            }
        });


        // Hides the rl2 part of the shared layout, which this screen does not use.
        findViewById(R.id.rl2).setVisibility(View.GONE);

    }


    /**
     * Both the left text label and the back button finish the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_lefttext:
            case R.id.title_image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
