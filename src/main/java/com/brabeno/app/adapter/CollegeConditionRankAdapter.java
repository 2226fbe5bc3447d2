package com.brabeno.app.adapter;

public class CollegeConditionRankAdapter extends android.widget.BaseAdapter {
}
