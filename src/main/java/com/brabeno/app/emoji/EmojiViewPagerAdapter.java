/*
 * Each page is a seven-column GridView built on demand from one inner list of emoji, and that grid
 * is also the key ViewPager keeps for the page. Clicks go to the listener: the last cell of every
 * page deletes, and the other cells insert their emoji. Changing the row height rebuilds all
 * pages, because every page is reported as gone.
 */
package com.brabeno.app.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * Pages of emoji, seven a row; the last cell of a page deletes.
 */
public class EmojiViewPagerAdapter extends PagerAdapter {

    public interface OnClickEmojiListener {
        void onEmojiClick(Emojicon emojicon);

        void onDelete();
    }

    private static final int COLUMNS = 7;
    private final Context context;
    /**
     * One inner list per page. Its last entry is never shown as an emoji, because that cell is
     * drawn as the delete key.
     */
    private final List<List<Emojicon>> pages;
    private final OnClickEmojiListener listener;
    /**
     * Zero or less means rows take their natural height.
     */
    private int emojiHeight;

    public EmojiViewPagerAdapter(Context context, List<List<Emojicon>> pages, int emojiHeight,
                                 OnClickEmojiListener listener) {
        this.context = context;
        this.pages = pages;
        this.emojiHeight = emojiHeight;
        this.listener = listener;
    }

    /** Height of an emoji row in pixels. */
    public void setEmojiHeight(int emojiHeight) {
        this.emojiHeight = emojiHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged. That is how a new emojiHeight reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<Emojicon> page = pages.get(position);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.size();
            }

            @Override
            public Object getItem(int i) {
                return page.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                // Set on every bind, because a recycled cell may carry an older height.
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        emojiHeight > 0 ? emojiHeight : AbsListView.LayoutParams.WRAP_CONTENT));
                // The last cell always shows the delete sign, whatever emoji sits at that index.
                cell.setText(i == page.size() - 1 ? "⌫" : page.get(i).getEmoji());
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Without a listener, clicks do nothing.
                if (listener == null) {
                    return;
                }
                // On a page of 21 entries, index 20 deletes and indexes 0 to 19 insert, except
                // entries with empty text, which do nothing.
                if (i == page.size() - 1) {
                    listener.onDelete();
                } else if (page.get(i).getEmoji().length() > 0) {
                    listener.onEmojiClick(page.get(i));
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the grid that instantiateItem returned.
        container.removeView((View) object);
    }
}
