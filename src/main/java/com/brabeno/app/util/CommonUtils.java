package com.brabeno.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /** The key of an element for group. */
    public interface GroupBy<T> {
        T groupby(Object obj);
    }

    /** Splits data into lists of equal key, in the order in which the keys first appear. */
    public static <T, D> List<List<D>> group(Collection<D> data, GroupBy<T> groupBy) {
        Map<T, List<D>> groups = new LinkedHashMap<T, List<D>>();
        for (D d : data) {
            T key = groupBy.groupby(d);
            List<D> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<D>();
                groups.put(key, list);
            }
            list.add(d);
        }
        return new ArrayList<List<D>>(groups.values());
    }
}
