/*
 * Static helpers that change the given list in place and return that same list, plus a formatter
 * that turns a count and a total into a percentage string.
 */
package com.brabeno.app.util;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:集合处理工具类
 */
public class ListUtil {

    /**
     * 替换list集合中的元素
     */
    public static List replaceAllItemValue(List list, Object oldObj, Object newObj) {
        Collections.replaceAll(list, oldObj, newObj);
        return list;
    }

    /**
     * list集合去除重复元素
     */
    public static List duplicateRemoval(List list) {
        // Equality follows equals and hashCode, and the surviving elements come back in HashSet
        // iteration order, not their original order.
        Set set = new HashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return list;

    }

    /**
     * 倒序排列
     */
    public static List daoXu(List mlist) {
        Collections.reverse(mlist);
        return mlist;
    }

    /**
     * 百分比
     */
    public static String calculateRate(double count, double total) {
        // Example: count 1 and total 3 give 33.333..., which rounds half-up to "33.33%". A zero
        // total returns "0.0%", with one decimal place.
        if (total != 0) {
            BigDecimal b = new BigDecimal((count * 100) / total);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
        }
        return "0.0%";
    }


}
