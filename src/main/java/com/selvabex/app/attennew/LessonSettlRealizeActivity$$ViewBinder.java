/*
 * Connects LessonSettlRealizeActivity to its layout once the superclass has bound its own views.
 * It stores the required date TextView in target.time and puts a debounced click listener on the
 * date row that calls target.setChoice(). unbind clears that reference after the superclass
 * unbinds.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class LessonSettlRealizeActivity$$ViewBinder<T extends LessonSettlRealizeActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView throws if an id is missing from the inflated layout, so both ids must
        // exist in the activity's content view.
        target.time = finder.castView(finder.findRequiredView(source,
                        R.id.salary_lesson_settl_realize_time_tv, "field 'time'"),
                R.id.salary_lesson_settl_realize_time_tv, "field 'time'");
        ((android.view.View) finder.findRequiredView(source,
                R.id.salary_lesson_settl_realize_time, "method 'setChoice'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.setChoice();
                    }
                });
    }

    @Override
    public void unbind(T activity) {
        super.unbind(activity);
        // Clearing the field stops the unbound activity from holding on to the TextView.
        activity.time = null;
    }
}
