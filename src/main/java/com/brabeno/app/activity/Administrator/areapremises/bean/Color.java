package com.brabeno.app.activity.Administrator.areapremises.bean;

/**
 * 统计图表配色：饼图、柱状图和图例按序号取色，超出长度时由调用方回绕。
 */
public class Color {

    public static final int[] Colors = {
            0xFF5AB1EF, // 蓝
            0xFFFFB980, // 橙
            0xFF2EC7C9, // 青
            0xFFD87A80, // 红
            0xFFB6A2DE, // 紫
            0xFF97B552, // 绿
            0xFFE5CF0D, // 黄
            0xFF8D98B3, // 灰蓝
            0xFFDC69AA, // 粉
            0xFF95706D  // 棕
    };
}
