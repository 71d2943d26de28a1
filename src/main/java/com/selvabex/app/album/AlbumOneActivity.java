/*
 * Reads the device's image paths from MediaStore, newest first, into a grid and marks each chosen
 * path with a check view. On finishing, each chosen path becomes a Photo carrying the path and its
 * file name, and the list is returned as "album_tag" with RESULT_OK. In single mode the first tap
 * chooses and returns at once. Otherwise taps toggle the choice and the "完成" menu returns. paths
 * is filled once, synchronously, before the adapter is attached.
 */
package com.selvabex.app.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device (extras "single": one picture, else several; "index": unused
 * start position). Returns them as "album_tag", an ArrayList of Photo.
 */
public class AlbumOneActivity extends BaseActivity {
    private final List<String> paths = new ArrayList<>();
    /**
     * Keeps paths in tap order, and back() returns them in that same order.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean single;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_one);
        single = getIntent().getBooleanExtra("single", false);
        toolbar.setTitle(R.string.album);
        if (!single) {
            toolbar.addMenuText(1, "完成");
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override
                public void onClick(View v, int menuId) {
                    back();
                }
            });
        }
        loadPaths();
        GridView grid = (GridView) findViewById(R.id.album_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Cells are reused, so both the image and the check visibility are set again on
                // every call; otherwise a recycled cell would keep another position's check mark.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.album_one_item, parent, false);
                }
                GlideTools.loadImage(mActivity, paths.get(position), (ImageView) view.findViewById(R.id.album_item_image));
                view.findViewById(R.id.album_item_check)
                        .setVisibility(chosen.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns true only when the path was already chosen, so one tap toggles
                // it. Example: chosen [a], tap a gives [], then tap b gives [b].
                if (!chosen.remove(path)) {
                    chosen.add(path);
                }
                if (single) {
                    // Only one tap is possible in single mode before the activity finishes, so
                    // exactly one Photo is returned.
                    back();
                } else {
                    // Redraws so the check marks follow the new chosen list.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** The pictures of the device, newest first. */
    private void loadPaths() {
        // Only the DATA column is requested, so column 0 is the file path; the sort is DATE_ADDED
        // descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty and the grid blank.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void back() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String path : chosen) {
            Photo photo = new Photo();
            photo.setPath(path);
            // The file name is the last path segment, e.g. "/a/b/c.jpg" gives "c.jpg". If nothing
            // is chosen, an empty list is still returned with RESULT_OK.
            photo.setFileName(new File(path).getName());
            photos.add(photo);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
        finish();
    }
}
