/*
 * Wires the UserFragment layout to the fragment. bind lets the base binder attach its own views
 * first. It then finds each required view by ID through the Finder, casts it into the matching
 * fragment field, and attaches click listeners that call the fragment's handler methods. unbind
 * runs the base unbind and then nulls the same five fields, so the fragment keeps no view
 * references afterward.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class UserFragment$$ViewBinder<T extends UserFragment> extends BaseFragment$$ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // The fields are assigned directly, so they must stay non-private in UserFragment. The
        // quoted text names the field in the error raised when the ID is absent from source.
        target.user_head = finder.castView(finder.findRequiredView(source, R.id.user_head, "field 'user_head'"), R.id.user_head, "field 'user_head'");
        target.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
        // One lookup serves both the field and its click handler, so the description names both.
        View view = finder.findRequiredView(source, R.id.user_logout, "field 'user_logout' and method 'setUser_logout'");
        target.user_logout = finder.castView(view, R.id.user_logout, "field 'user_logout'");
        // Debounced listener. setUser_logout itself returns early when no user is logged in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setUser_logout();
            }
        });
        view = finder.findRequiredView(source, R.id.user_tell, "field 'tell_numbar' and method 'setTell'");
        target.tell_numbar = finder.castView(view, R.id.user_tell, "field 'tell_numbar'");
        // Unlike most handlers here, setTell has no login check, so this opens the phone editor
        // even when logged out.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setTell();
            }
        });
        // The four views after layout get only click listeners and no fields, which is why unbind
        // has nothing to clear for them.
        target.layout = finder.castView(finder.findRequiredView(source, R.id.user_set_layout, "field 'layout'"), R.id.user_set_layout, "field 'layout'");
        ((View) finder.findRequiredView(source, R.id.user_set_head, "method 'setSettingHead'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setSettingHead();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_change_password, "method 'setChangePassword'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setChangePassword();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_news_layout, "method 'setUser_head'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setUser_head();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_about, "method 'setVar'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setVar();
            }
        });
    }

    /**
     * Only fields are cleared. The listeners set in bind remain on their views.
     */
    public void unbind(T target) {
        super.unbind(target);
        target.user_head = null;
        target.user_name = null;
        target.user_logout = null;
        target.tell_numbar = null;
        target.layout = null;
    }
}
