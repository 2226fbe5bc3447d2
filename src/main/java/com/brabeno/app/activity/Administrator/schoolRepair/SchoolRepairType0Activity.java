/*
 * Lists two summary entries, 数据统计 and 维修排名, and opens the matching sub-screen when one is tapped.
 * The title bar and list are built on the first onResume after onCreate, which also reads the "id"
 * extra. A tap looks up the row's name in the name array to choose between
 * SchoolRepairTypeActivity and SchoolRepairType2Activity. The type and title are passed as extras.
 * A swipe menu on each row offers 删除, which removes the row from listems for this instance only,
 * since a new instance rebuilds the rows from name.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolRepairType0Activity extends NormalActivity implements View.OnClickListener {

    String id;
    private XSwipeMenuListView listView;
    /**
     * The order of this array fixes both the row order and the number the click handler maps each
     * name to.
     */
    private String[] name = {"数据统计", "维修排名"};
    private boolean isOnCreate = false;
    /**
     * Created with the instance and filled in initViews; running initViews a second time
     * would list every entry twice, which the isOnCreate guard in onResume prevents.
     */
    private List<Map<String, Object>> listems=new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        // Only the layout is set here; title, extras and list wait for the first onResume.
        setContentView(R.layout.system_params_set_layout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Running the setup once keeps deletions made through the swipe menu when the user comes
        // back from a child screen.
        if (isOnCreate) {
            isOnCreate = false;
            // getStringExtra returns null when the starting intent carries no "id".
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
        titleTxt.setText("数据汇总");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);
        backBtn.setOnClickListener(this);

        // The right-hand text and the left text label are hidden, so the back button is the only
        // visible control in the title bar.
        TextView moreTxt = (TextView) findViewById(R.id.title_more_text);
        moreTxt.setText("");
        moreTxt.setTextColor(Color.WHITE);
        moreTxt.setVisibility(View.GONE);
        moreTxt.setOnClickListener(this);


        TextView title2Txt = (TextView) findViewById(R.id.title_lefttext);
        title2Txt.setText("返回");
        title2Txt.setTextSize(16);
        title2Txt.setTextColor(Color.WHITE);
        title2Txt.setVisibility(View.GONE);
        title2Txt.setOnClickListener(this);


    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Both pull actions are switched off because the list holds only the fixed entries.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // Each map holds one "name" key, which the adapter below binds to the R.id.name view of
        // each row.
        for(int i=0;i<name.length;i++) {
            Map<String, Object> listem=new HashMap<String, Object>();
            listem.put("name",name[i]);
            listems.add(listem);
        }
        // Declared final so the swipe-menu listener can refresh it after a row is removed.
        final SimpleAdapter listemAdapter = new SimpleAdapter(this,
                listems, R.layout.receive_type_list_item,
                new String[]{"name"}, new int[]{ R.id.name});
        listView.setAdapter(listemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                String  name=(String) map.get("name");
                // The entry's place in name, counted from 1, picks the screen, so a deleted row
                // does not shift the others: 1 is 数据统计 and 2 is 维修排名.
                position = Arrays.asList(SchoolRepairType0Activity.this.name).indexOf(name) + 1;
                // Example: after 数据统计 is deleted, the 维修排名 row becomes the first row, but indexOf
                // still returns 1, so position is 2 and SchoolRepairType2Activity opens with type
                // 2. A name not found in the array gives 0 and starts nothing.
                if(position==1){//数据统计
                    startActivity(new Intent(SchoolRepairType0Activity.this, SchoolRepairTypeActivity.class).putExtra("type",position).putExtra("title",name));
                }else if(position==2){//维修排名
                    startActivity(new Intent(SchoolRepairType0Activity.this, SchoolRepairType2Activity.class).putExtra("type",position).putExtra("title",name));
                }

            }
        });

        // The creator gives each row one red 删除 item, 90 dp wide after dp2px conversion, with
        // white 18-size text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                listems.remove(position);
                listemAdapter.notifyDataSetChanged();
            }

        });


        // Hides the rl2 part of the shared layout, which this screen does not use.
        findViewById(R.id.rl2).setVisibility(View.GONE);

    }


    /**
     * Both the left text label and the back button finish the activity, returning to the previous
     * screen.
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
