/*
 * Adapts a list of strings to list rows. getResInfo supplies the item layout and the one view ID
 * to prepare, and renderData writes the string at each position into that text view.
 */
package com.selvabex.app;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.XlistAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

public class XlistLefttTxtAdapter extends XlistAdapter<String> {

    public XlistLefttTxtAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public void renderData(int position, XlistAdapter<String>.ViewHolder holder, List<String> dataList) {
        holder.getView(TextView.class, R.id.public_xlist_left_txt).setText(dataList.get(position));
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.public_xlist_item_txt_left;
        resInfo.initIds = new int[]{
                R.id.public_xlist_left_txt,
        };
        return resInfo;
    }

}
