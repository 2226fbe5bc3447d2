/*
 * A room search detail screen whose onCreate only runs NormalActivity's setup and sets no layout
 * of its own.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;

import com.brabeno.app.activity.NormalActivity;

/**
 * 房间管理-房间查询-详情界面
 */
public class HouseManageSearchDetialActivity extends NormalActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
