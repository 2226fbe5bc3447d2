/*
 * Computes a ListView height from its first row's measured height, counting at most five rows plus
 * the dividers between them.
 */
package com.brabeno.app.xiaoli.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightHepler {

	public static int setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		int listCount = listAdapter == null ? 0 : listAdapter.getCount();
		if (listAdapter == null || listCount <= 0) {
			return 0;
		}
		// Only the first row is measured, so every row is assumed to be that height.
		View listItem = listAdapter.getView(0, null, listView);
		listItem.measure(0, 0);  // 计算子项View 的宽高
		int totalHeight =0;
		// Example: with 8 items of 100px and a 2px divider, the result is 100*5 + 2*4 = 508.
		if(listCount>5){
			totalHeight = listItem.getMeasuredHeight()*5+listView.getDividerHeight()*4;  // 最多按5个子项统计高度
		}else{
			totalHeight = listItem.getMeasuredHeight()*listCount+listView.getDividerHeight()*(listCount-1);  // 统计全部子项的总高度
		}
		return totalHeight;
	}
	

}
