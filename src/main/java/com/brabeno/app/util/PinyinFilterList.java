package com.brabeno.app.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list by what is typed: an item passes when its filter key, or the key's pinyin,
 * contains the text. The result goes to publishResults as a List.
 */
public abstract class PinyinFilterList<T extends PinyinFilterList.FilterKey> extends Filter {

    /** Text an item is found by, e.g. a name. */
    public interface FilterKey {
        String getFilterKey();
    }

    private final List<T> original;

    public PinyinFilterList(List<T> original) {
        this.original = original;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<T> matched = new ArrayList<T>();
        String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        for (T item : original) {
            String key = item.getFilterKey() == null ? "" : item.getFilterKey().toLowerCase();
            if (typed.length() == 0 || key.contains(typed)
                    || PinyinHelper.getInstance().getPinyins(key, "").contains(typed)) {
                matched.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matched;
        results.count = matched.size();
        return results;
    }
}
