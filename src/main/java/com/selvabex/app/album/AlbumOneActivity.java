package com.selvabex.app.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the pictures on the device; "single" picks one, else several. 确定 returns them as
 * album_tag.
 */
public class AlbumOneActivity extends BaseActivity {
    private final List<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_one);
        boolean single = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("single");
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        listView = (ListView) findViewById(R.id.album_list);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, paths));
        toolbar.setTitle("相册");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                ArrayList<Photo> photos = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        Photo photo = new Photo();
                        photo.setPath(paths.get(i));
                        photos.add(photo);
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
                finish();
            }
        });
    }
}
