/*
 * Callback through which a school picker hands back the chosen provinces and schools as two lists
 * in one call.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;

import java.util.List;

/**
 * 学校选择结果回调：选择页提交时回传选中的省份和学校。
 */
public interface ResultListener {

    void getResult(List<ProvinceCollegeBiz> provinceList, List<CollegeCount> collegeList);
}
