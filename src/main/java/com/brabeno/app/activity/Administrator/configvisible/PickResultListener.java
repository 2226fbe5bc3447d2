/*
 * Callback with one method that receives a list of ProvinceCollegeVo and a list of CollegeDisplay
 * together in a single call.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;

import java.util.List;

/**
 * 可见学校选择结果回调：选择页提交时回传选中的省份和学校。
 */
public interface PickResultListener {

    void getResult(List<ProvinceCollegeVo> provinceList, List<CollegeDisplay> collegeList);
}
