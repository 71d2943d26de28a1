/*
 * Fills each row of the recipe list from a Foot and hands taps on the praise count to an IsPriase
 * listener that the owner sets. getResInfo names the row layout and the view ids to look up, and
 * renderData then fills those views for each position.
 */
package com.selvabex.app.footbook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.XlistAdapter;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * Rows of the recipe list: picture, name and praise count; tapping the count praises the recipe.
 */
public class FootBookAdapter extends XlistAdapter<Foot> {
    /**
     * Stays null until setIsPriase is called, and until then taps on the count do nothing.
     */
    private IsPriase isPriase;

    public FootBookAdapter(Context context, List<Foot> list) {
        super(context, list);
    }

    public void setIsPriase(IsPriase isPriase) {
        this.isPriase = isPriase;
    }

    @Override
    public void renderData(int position, ViewHolder holder, List<Foot> list) {
        final Foot foot = list.get(position);
        holder.getView(TextView.class, R.id.foot_name).setText(foot.getName());
        GlideTools.loadImage(context, foot.getImage(), holder.getView(ImageView.class, R.id.foot_image));
        TextView praise = holder.getView(TextView.class, R.id.foot_praise);
        // Any ispraise other than "true", null included, shows the plain "赞" label, and the praise
        // count fills %1$s.
        praise.setText(StringUtils.getTextJoint("true".equals(foot.getIspraise()) ? "已赞 %1$s" : "赞 %1$s", foot.getPraise()));
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPriase != null) {
                    // The listener gets the id and the praise state as shown at render time; the
                    // row does not change its own label.
                    isPriase.isPriase(foot.getId(), foot.getIspraise());
                }
            }
        });
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.foot_book_item;
        resInfo.initIds = new int[]{R.id.foot_name, R.id.foot_image, R.id.foot_praise};
        return resInfo;
    }

    public interface IsPriase {
        void isPriase(String id, String ispraise);
    }
}
