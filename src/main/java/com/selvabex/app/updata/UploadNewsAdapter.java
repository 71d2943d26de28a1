/*
 * Supplies swipe-list rows for the photos queued for a news item. Each row shows the image, its
 * description or a grey hint, and two delete controls. A list-wide OPEN or CLOSE state, set
 * through open(), is applied in getView by animating each row's front view's left margin between 0
 * and offset. When such an animation ends it sets isCanScroll, which getSlideModeInPosition uses
 * to allow or block swiping. Clicks on either delete control go to one registered listener.
 */
package com.selvabex.app.updata;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.app.album.Photo;
import com.selvabex.base.Variables;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 上传新闻适配器
 */
public class UploadNewsAdapter extends SlideBaseAdapter {

    /**
     * Margin for the open position: 30 times the density, truncated to an int. A density of 1.5
     * gives 45 and a density of 3.0 gives 90. The value is read at construction, so
     * Variables.density must already be set.
     */
    private int offset = (int) (Variables.density * 30);
    public enum State {
        OPEN, CLOSE
    }

    private Context context;
    private List<Photo> photoList;
    private State state = State.CLOSE;//整个listview是否打开
    /**
     * Shared by all rows and written by whichever ExpandAnimation ends last; while it is false, no
     * row can be slid.
     */
    private boolean isCanScroll;


    public UploadNewsAdapter(Context context, List<Photo> list) {
        super(context);
        this.photoList = list;
        this.context = context;
    }

    @Override
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        // NONE blocks swiping at every position; otherwise the base class decides for each
        // position.
        if (!isCanScroll) {
            return SlideListView.SlideMode.NONE;
        } else {
            return super.getSlideModeInPosition(position);
        }
    }

    /**
     * Only changes state and rebinds the rows; the visible rows animate during the getView calls
     * that follow.
     */
    public void open(boolean open) {
        if (open) {
            state = State.OPEN;
        } else {
            state = State.CLOSE;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.item_upload_news_above;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.item_upload_news_behind;
    }

    @Override
    public int getCount() {
        // The list is the caller's own instance, not a copy, so changes to it show after the next
        // notify.
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A new row looks up its views once and caches them in its tag, and a
        // recycled row reuses that holder. Every view must therefore be reset on each bind, so
        // both description branches set the text and the colour.
        if (convertView == null) {
            convertView = createConvertView(position);
            holder = new ViewHolder();
            holder.reduce_iv = (ImageView) convertView.findViewById(R.id.reduce_iv);
            holder.upload_pic = (ImageView) convertView.findViewById(R.id.upload_pic);
            holder.pic_desp = (TextView) convertView.findViewById(R.id.pic_desp);
            holder.delete_pic = (TextView) convertView.findViewById(R.id.delete_pic);
            holder.above_view = (LinearLayout) convertView.findViewById(R.id.above_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo photo = photoList.get(position);
        Glide.with(context).load(photo.getPath()).into(holder.upload_pic);
        if (TextUtils.isEmpty(photo.getDescription())) {
            holder.pic_desp.setText("点击这里输入图片描述");
            holder.pic_desp.setTextColor(Color.GRAY);
        } else {
            holder.pic_desp.setText(photo.getDescription());
            holder.pic_desp.setTextColor(Color.BLACK);
        }
        // An animation starts only from an end position. With CLOSE and a margin equal to offset,
        // the margin animates to 0; with OPEN and a margin of 0, it animates to offset. Any other
        // margin, such as a row in mid-animation, is left alone. For example, with offset 60, a
        // CLOSE row at 60 goes from 60 to 0 over 150 ms.
        if (state == State.CLOSE && !isClose(holder.above_view)) {
            new ExpandAnimation(holder.above_view, false).start();
        } else if (state == State.OPEN && !isOpen(holder.above_view)) {
            new ExpandAnimation(holder.above_view, true).start();
        }

        // One listener serves both delete controls. The callback receives the clicked view, so the
        // receiver can tell the two apart, along with the position captured at this bind and the
        // current list.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onAdapterClick(v, position, photoList);
                }
            }
        };
        holder.reduce_iv.setOnClickListener(onClickListener);
        holder.delete_pic.setOnClickListener(onClickListener);

        return convertView;
    }

    private boolean isOpen(View v) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        return  params.leftMargin != 0;
    }

    private boolean isClose(View v) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        return  params.leftMargin != offset;
    }

    private OnAdapterListenner listenner = null;

    public void setOnAdapterListenner(OnAdapterListenner onAdapterListenner) {
        this.listenner = onAdapterListenner;
    }

    public interface OnAdapterListenner {

        void onAdapterClick(View view, int position,List<Photo> photoList);
    }
    /**
     * 刷新数据
     * @param list
     */
    public void notifyDataSetChanged(List<Photo> list) {
        // Replaces the list reference, then rebinds every visible row.
        this.photoList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public LinearLayout above_view;
        public TextView pic_desp;
        public ImageView upload_pic;
        public ImageView reduce_iv;
        public TextView delete_pic;
    }

    /**
     * Animates one view's left margin over 150 ms. The update listener writes each value into the
     * view's LinearLayout params and requests a new layout.
     */
    private class ExpandAnimation extends ValueAnimator {
        private View view;
        private boolean open;

        public ExpandAnimation(View v, boolean open) {
            view = v;
            this.open = open;
            init();
        }

        private void init() {
            setDuration(150);
            if (open) {
                setIntValues(0, offset);
            } else {
                setIntValues(offset, 0);
            }
            addUpdateListener(new ValueAnimatorAnimatorUpdateListener());
            addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Finishing an opening animation enables swiping for the whole list, and
                    // finishing a closing one disables it.
                    if (open) {
                        isCanScroll = true;
                    } else {
                        isCanScroll = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        private class ValueAnimatorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The cast requires the animated view's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = value;
                view.requestLayout();
            }
        }

    }
}
