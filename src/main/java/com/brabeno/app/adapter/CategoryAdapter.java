/*
 * Joins several titled child adapters into one list, with each section laid out as a header row
 * followed by the rows of its child adapter. Sections are added with addCategory, and every
 * position method walks them in insertion order, subtracting each section's size (child count plus
 * one) until the position falls inside a section. Headers use view type 0, and each child's view
 * types are shifted past those of the headers and of the earlier sections, so the list never hands
 * one section's recycled views to another. Subclasses supply only the header view, through
 * getTitleView.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.brabeno.app.model.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryAdapter extends BaseAdapter {
    private List<Category> categories = new ArrayList<Category>();

    public void addCategory(String title, Adapter adapter) {
        categories.add(new Category(title, adapter));
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Category category : categories) {
            // Each section adds one header. For sections with 2 and 3 items the total is 3 + 4 =
            // 7.
            total += category.getAdapter().getCount() + 1;
        }
        return total;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // With sizes 3 and 4, position 0 is the first header, 1 and 2 are its items 0 and 1, 3 is
        // the second header, and 4 to 6 are its items 0 to 2. A position past the end returns
        // null.
        for (Category category : categories) {
            if (position == 0) {
                return category;
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                return category.getAdapter().getItem(position - 1);

            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One type is kept for headers, plus every type of every child.
        int total = 1;
        for (Category category : categories) {
            total += category.getAdapter().getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 1;
        for (Category category : categories) {
            if (position == 0) {
                return 0;
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                return typeOffset
                        + category.getAdapter().getItemViewType(position - 1);
            }
            position -= size;
            // If each child has one type, the first section's items get type 1 and the second's
            // get type 2, and getViewTypeCount returns 3.
            typeOffset += category.getAdapter().getViewTypeCount();
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int sectionnum = 0;
        for (Category category : categories) {
            if (position == 0) {
                // The index passed on is the section's zero-based order of insertion.
                return getTitleView(category.getTitle(), sectionnum,
                        convertView, parent);
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {

                // The recycled view comes back only for the same shifted type, so the child gets
                // back a view it created itself.
                return category.getAdapter()
                        .getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionnum++;
        }
        return null;
    }

    protected abstract View getTitleView(String title, int index,
                                         View convertView, ViewGroup parent);
}
