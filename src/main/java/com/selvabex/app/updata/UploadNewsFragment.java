/*
 * Keeps the pictures picked for an upload in photoList: camera and album results add to it, and
 * the adapter's remove callback takes from it. Every change ends in refresh(), which hands the
 * list to the adapter, shows the edit button only when there is a picture, and sizes the list to
 * fit all rows. The views and adapter are only set in onViewCreated, so refresh must not run
 * before it.
 */
package com.selvabex.app.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.roamer.slidelistview.SlideListView;
import com.selvabex.app.album.Photo;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传新闻的图片: the pictures taken or chosen for the news, each with its description. 编辑
 * shows each picture's remove button; a picture can also be slid aside to delete it.
 */
public class UploadNewsFragment extends BaseFragment {
    private List<Photo> photoList = new ArrayList<>();
    private UploadNewsAdapter adapter;
    private SlideListView listView;
    private TextView edit;
    /**
     * Whether the rows show their remove buttons; the 编辑 button flips it and passes it to the
     * adapter.
     */
    private boolean open;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.upload_news_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (SlideListView) view.findViewById(R.id.upload_pic_list);
        edit = (TextView) view.findViewById(R.id.upload_pic_edit);
        adapter = new UploadNewsAdapter(getActivity(), photoList);
        listView.setAdapter(adapter);
        adapter.setOnAdapterListenner(new UploadNewsAdapter.OnAdapterListenner() {
            @Override
            public void onAdapterClick(View view, int position, List<Photo> photoList) {
                // position is the row whose button was pressed, and the list trimmed is the one
                // the adapter passes back.
                photoList.remove(position);
                refresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editDescription(photoList.get(position));
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open = !open;
                edit.setText(open ? "完成" : "编辑");
                adapter.open(open);
            }
        });
        refresh();
    }

    /**
     * Returns the live list, not a copy, so the caller sees later additions and removals, and its
     * own changes reach this fragment.
     */
    public List<Photo> getPhotoList() {
        return photoList;
    }

    private void editDescription(final Photo photo) {
        final EditText input = new EditText(getActivity());
        input.setText(photo.getDescription());
        new AlertDialog.Builder(getActivity())
                .setTitle("图片描述")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input of spaces only leaves an empty
                        // description; 取消 changes nothing.
                        photo.setDescription(input.getText().toString().trim());
                        refresh();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 1003: the camera wrote FileCamera.photo_camera; 1004: the album returns album_tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album leaves the list as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1003) {
            Photo photo = new Photo();
            photo.setPath(FileCamera.photo_camera);
            photoList.add(photo);
        } else if (requestCode == 1004 && data != null) {
            List<Photo> list = data.getParcelableArrayListExtra("album_tag");
            // A null extra adds nothing; otherwise all returned photos go after the ones already
            // listed.
            if (list != null) {
                photoList.addAll(list);
            }
        }
        refresh();
    }

    /**
     * Shows the list at its full height: it sits in the page's ScrollView.
     */
    private void refresh() {
        adapter.notifyDataSetChanged(photoList);
        edit.setVisibility(photoList.isEmpty() ? View.GONE : View.VISIBLE);
        int height = 0;
        // Rows are measured at exactly the full screen width and with no height limit, so each
        // reports its natural height.
        int width = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built each time, with no view to reuse, only for measuring.
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // One divider is added per row. Example: three rows of 200 px with 2 px dividers give
            // 606 px.
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
