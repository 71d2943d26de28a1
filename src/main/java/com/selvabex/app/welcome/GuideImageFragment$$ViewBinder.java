/*
 * Binds the guide image view of GuideImageFragment on top of the base fragment's bindings, storing
 * it in iv_image on bind and clearing that field on unbind.
 */
package com.selvabex.app.welcome;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class GuideImageFragment$$ViewBinder<T extends GuideImageFragment>
		extends BaseFragment$$ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// A required lookup: if the layout lacks this id, the label names the field in the error
		// raised.
		view = finder.findRequiredView(source, R.id.guide_iv_image,
				"field 'iv_image'");
		target.iv_image = finder.castView(view, R.id.guide_iv_image,
				"field 'iv_image'");
	}

	public void unbind(T target) {
		super.unbind(target);
		target.iv_image = null;
	}
}
