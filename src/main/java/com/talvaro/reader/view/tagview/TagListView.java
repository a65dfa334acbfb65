/*
 * Adds one TagView per addTag call, styles it through the inherited styleLabel, and records it
 * both in mTagViews and as a child. setColorRandomArray must run before the tags it should colour
 * are added, because existing tags are not restyled. removeAllTags clears the list and the
 * children together, which keeps the two in step.
 */
package com.talvaro.reader.view.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talvaro.reader.R;
import com.talvaro.reader.view.LabelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tags in a flow layout. After setColorRandomArray(count) the tag added with id i (i below count)
 * is drawn in a colour picked at random for it; other tags are grey.
 */
public class TagListView extends LabelLayout {

    private final List<TagView> mTagViews = new ArrayList<>();
    /**
     * One colour per tag id; null until setColorRandomArray runs.
     */
    private int[] mColors;
    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(int id, String title) {
        final Tag tag = new Tag(title);
        final TagView tagView = new TagView(getContext());
        tagView.setText(title);
        // Grey is used when no colours are set or the id falls outside 0 to length - 1; for
        // example, with count 3 the id 3 gets grey.
        if (mColors != null && id >= 0 && id < mColors.length) {
            styleLabel(tagView, mColors[id], 0xFFFFFFFF, mColors[id]);
        } else {
            styleLabel(tagView, 0xFF666666, 0xFFF6F7F9);
        }
        // Reads the listener at click time, so setOnTagClickListener may come after the tags are
        // added.
        tagView.setOnClickListener(v -> {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(tagView, tag);
            }
        });
        mTagViews.add(tagView);
        addView(tagView);
    }

    public void setColorRandomArray(int count) {
        TypedArray palette = getResources().obtainTypedArray(R.array.tag_random_colors);
        Random random = new Random();
        mColors = new int[count];
        // Each colour is drawn independently, so repeats are possible. An entry that is not a
        // colour falls back to grey, and an empty palette makes nextInt throw
        // IllegalArgumentException.
        for (int i = 0; i < count; i++) {
            mColors[i] = palette.getColor(random.nextInt(palette.length()), 0xFF666666);
        }
        // The TypedArray must not be read after recycle.
        palette.recycle();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TagView> getTagViews() {
        return mTagViews;
    }

    public void removeAllTags() {
        mTagViews.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(TagView view, Tag tag);
    }
}
