/*
 * Shows a list of picture strings as a grid of equal-width tiles, four per row, optionally
 * followed by an add tile, and passes taps on tiles to callbacks the caller sets. Every change to
 * the list goes through build, which discards all child views and inflates them again from the
 * list, so each cell's position is the one it had at the last rebuild. The delete callback only
 * reports a position: the list changes only when the caller then calls removeItem, setList or
 * addItem.
 */
package com.selvabex.view.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures (local paths or URLs) in rows of four. With mpv_addable an add tile follows them, with
 * mpv_deletable each picture has a delete mark; the callbacks report the taps.
 */
public class MultiPictureView extends LinearLayout {
    private static final int COLUMNS = 4;

    /**
     * Backing list the cells are built from; getList hands out this same object, so changes made
     * through it show only after the next rebuild.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * addable and deletable are read once from the layout attributes and cannot change afterwards.
     */
    private final boolean addable;
    private final boolean deletable;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiPictureView);
        addable = a.getBoolean(R.styleable.MultiPictureView_mpv_addable, false);
        deletable = a.getBoolean(R.styleable.MultiPictureView_mpv_deletable, false);
        a.recycle();
        build();
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(List<String> pictures) {
        list.clear();
        if (pictures != null) {
            list.addAll(pictures);
        }
        build();
    }

    public void addItem(String path) {
        list.add(path);
        build();
    }

    /**
     * With reload false the old cells stay on screen, still carrying the positions they were built
     * with, until a later call rebuilds.
     */
    public void removeItem(int index, boolean reload) {
        list.remove(index);
        if (reload) {
            build();
        }
    }

    private void build() {
        removeAllViews();
        // Example: five pictures plus the add tile give six cells, laid out as a row of four and a
        // row of two, with the add tile last.
        int cells = list.size() + (addable ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // A weightSum of four with weight 1 per cell keeps each cell a quarter of the
                // width, even in a short last row.
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = i < list.size() ? pictureCell(i) : addCell();
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View pictureCell(final int index) {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.multi_picture_item, this, false);
        ImageView image = (ImageView) cell.findViewById(R.id.multi_picture_image);
        GlideTools.loadImage(getContext(), list.get(index), image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    // The item callback gets a copy of the list, so the receiver cannot change the
                    // view's own list through it.
                    itemClickCallback.onItemClicked(v, index, new ArrayList<>(list));
                }
            }
        });
        View delete = cell.findViewById(R.id.multi_picture_delete);
        delete.setVisibility(deletable ? VISIBLE : GONE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickCallback != null) {
                    deleteClickCallback.onDeleted(v, index);
                }
            }
        });
        return cell;
    }

    private View addCell() {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.multi_picture_add, this, false);
        cell.findViewById(R.id.multi_picture_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickCallback != null) {
                    addClickCallback.onAddClick(v);
                }
            }
        });
        return cell;
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    public interface AddClickCallback {
        void onAddClick(View v);
    }

    public interface DeleteClickCallback {
        void onDeleted(View view, int index);
    }

    public interface ItemClickCallback {
        void onItemClicked(View view, int index, ArrayList<String> list);
    }
}
