package com.selvabex.app.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;
import com.selvabex.view.button.BottomItem;

public class OutBoxDetailActivity$$ViewBinder<T extends OutBoxDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.notice_read_news, "field 'read' and method 'setRead'");
        target.read = finder.castView(view, R.id.notice_read_news, "field 'read'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.setRead(finder.<BottomItem>castParam(clicked, "doClick", 0, "setRead", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.notice_read_not_news, "field 'not_read' and method 'setNotRead'");
        target.not_read = finder.castView(view, R.id.notice_read_not_news, "field 'not_read'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.setNotRead(finder.<BottomItem>castParam(clicked, "doClick", 0, "setNotRead", 0));
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.read = null;
        target.not_read = null;
    }
}
