/*
 * Renders each Function as a grid tile: a name, an image loaded through GlideTools on a coloured
 * background, and a red badge for a push count. Tile colours cycle through nine preset colours by
 * position. setPushDot changes one tile's count and can redraw the grid at once.
 */
package com.selvabex.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

import java.util.List;

public class OaFunctionAdapter extends AbstractAdapter<Function> {

    /**
     * There are nine colours, and tile n gets colors[n % 9], so position 10 reuses colors[1].
     */
    int[] colors;

    public OaFunctionAdapter(Context context, List<Function> list) {
        super(context, list);
        colors = new int[]{
                Color.rgb(187, 175, 46),
                Color.rgb(160, 224, 69),
                Color.rgb(177, 205, 119),
                Color.rgb(38, 129, 186),
                Color.rgb(41, 187, 175),
                Color.rgb(41, 187, 206),
                Color.rgb(186, 103, 37),
                Color.rgb(232, 109, 85),
                Color.rgb(89, 110, 174)};
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<Function> list) {
        Function function = list.get(position);

        TextView tv = holder.getView(TextView.class, R.id.item_name);
        ImageView iv = holder.getView(ImageView.class, R.id.item_image);
        // An icon id of 0 hides the name with INVISIBLE, which keeps its space, and leaves the
        // image and its background as they were.
        if (function.getFunction_iv() != 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(function.getFunction_name());
            GlideTools.loadImage(context, function.getFunction_iv(), iv);
            // The item_image background must be a GradientDrawable, or this cast throws
            // ClassCastException. mutate() gives this tile its own copy, so the colour set below
            // stays on this tile.
            GradientDrawable myGrad = (GradientDrawable) iv.getBackground().mutate();
            if (function.getFunction_iv() == -1) {//占位项背景透明
                // Alpha 00 makes the placeholder tile's background fully transparent.
                myGrad.setColor(Color.parseColor("#00F5F5F5"));
            } else {
                myGrad.setColor(colors[position % colors.length]);
            }
            iv.setBackground(myGrad);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }


        //设置红点数目及是否显示红点
        TextView tv_pushdot = holder.getView(TextView.class, R.id.push_dot);
        int dotnum = function.getDotnum();
        // Counts from 1 to 99 show as digits, 100 and above show as "99+" (150 gives "99+"), and
        // zero or negative hides the badge.
        if (dotnum > 0 && dotnum < 100) {
            tv_pushdot.setVisibility(View.VISIBLE);
            tv_pushdot.setText(dotnum + "");
        } else if (dotnum >= 100) {
            tv_pushdot.setVisibility(View.VISIBLE);
            tv_pushdot.setText("99+");
        } else {
            tv_pushdot.setVisibility(View.GONE);
        }

    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_oa_function_gv;
        // These are the ids the holder prepares; renderData reads item_image, item_name and
        // push_dot.
        resInfo.initIds = new int[]{R.id.item_image, R.id.item_name, R.id.item_layout, R.id.push_dot};
        return resInfo;
    }

    /**
     * 设置推送数量
     *
     * @param pos         第几个item
     * @param pushnum     数量
     * @param isNotifyNow 是否立即刷新
     */
    public void setPushDot(int pos, int pushnum, boolean isNotifyNow) {
        // pos must be a valid index into the list. With isNotifyNow false, the new count appears
        // only at the next redraw.
        Function function = list.get(pos);
        function.setDotnum(pushnum);
        if (isNotifyNow) {
            notifyDataSetChanged();
        }
    }
}
