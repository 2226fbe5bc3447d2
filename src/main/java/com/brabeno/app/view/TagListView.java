/*
 * Builds one TagView per Tag and keeps tags in the same order as the child views, so an index
 * found in tags also locates the view to remove or replace. Each view takes its text, colours,
 * size, drawables and checked state from its Tag when built; the delete mode and checkable flag in
 * force at that moment decide its title and toggle behaviour. Click, long-click and checked-change
 * events reach the listeners with both the view and its Tag.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.brabeno.app.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags in rows, one TagView each (its id is the tag's id). In delete mode a tag shows "×" after
 * its title.
 */
public class TagListView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(TagView tagView, Tag tag);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView tagView, Tag tag);
    }

    /**
     * Parallel to the children: entry i is the tag of child i; adding views any other way breaks
     * removeTag and refreshTagView.
     */
    private final List<Tag> tags = new ArrayList<Tag>();
    private boolean deleteMode;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;
    private OnTagCheckedChangedListener onTagCheckedChangedListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        onTagLongClickListener = listener;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        onTagCheckedChangedListener = listener;
    }

    public void setTags(List<Tag> list) {
        setTags(list, false);
    }

    /** Shows list instead of the tags shown; checkable tags toggle on a click. */
    public void setTags(List<Tag> list, boolean checkable) {
        // Views and tags are cleared together to keep the two lists aligned.
        removeAllViews();
        tags.clear();
        addTags(list, checkable);
    }

    public void addTags(List<Tag> list, boolean checkable) {
        for (Tag tag : list) {
            tags.add(tag);
            addView(makeTagView(tag, checkable));
        }
    }

    public void removeTag(Tag tag) {
        // indexOf compares with equals, so the first equal tag is removed; an unknown tag changes
        // nothing.
        int index = tags.indexOf(tag);
        if (index >= 0) {
            tags.remove(index);
            removeViewAt(index);
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        // Affects only views built afterwards; call refreshTagView or setTags to rebuild the
        // existing ones.
        this.deleteMode = deleteMode;
    }

    /** Rebuilds the tag's view for the current mode. */
    public void refreshTagView(Tag tag, boolean checkable) {
        int index = tags.indexOf(tag);
        if (index >= 0) {
            removeViewAt(index);
            addView(makeTagView(tag, checkable), index);
        }
    }

    private TagView makeTagView(final Tag tag, boolean checkable) {
        final TagView view = new TagView(getContext());
        view.setId(tag.getId());
        String title = tag.getTitle() == null ? "" : tag.getTitle();
        if (deleteMode) {
            title = title + " ×";
        }
        view.setShowDelBtn(deleteMode);
        view.setText(title);
        // ToggleButton replaces its text with textOn or textOff when the checked state changes, so
        // both are set to the title to keep it fixed.
        view.setTextOn(title);
        view.setTextOff(title);
        if (tag.getBackgroundResId() != 0) {
            view.setBackgroundResource(tag.getBackgroundResId());
        }
        // the callers give a colour value here (Color.parseColor), not a resource id
        if (tag.getTextColorResId() != 0) {
            view.setTextColor(tag.getTextColorResId());
        }
        if (tag.getTextSize() > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.getTextSize());
        }
        // A resource id of 0 means no drawable on that side.
        view.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        view.setChecked(tag.isChecked());
        view.setClickable(true);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        // 6 dp in pixels; the sides get twice the top and bottom, so at density 2 that is 24 and
        // 12.
        view.setPadding(pad * 2, pad, pad * 2, pad);
        MarginLayoutParams lp = new MarginLayoutParams(
                tag.getmWidth() > 0 ? tag.getmWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, pad, pad);
        view.setLayoutParams(lp);
        if (checkable) {
            // A click toggles the button before the OnClickListener runs, so the tag is already
            // updated when onTagClick fires.
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tag.setChecked(isChecked);
                    if (onTagCheckedChangedListener != null) {
                        onTagCheckedChangedListener.onTagCheckedChanged(view, tag);
                    }
                }
            });
        } else {
            // a plain tag keeps its state on a click
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Puts the toggle back; the second call then sees equal states and stops.
                    if (isChecked != tag.isChecked()) {
                        buttonView.setChecked(tag.isChecked());
                    }
                }
            });
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, tag);
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagLongClickListener != null) {
                    onTagLongClickListener.onTagLongClick(view, tag);
                    // Consumes the long press so no click follows; without a listener the press
                    // falls through to the click.
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
