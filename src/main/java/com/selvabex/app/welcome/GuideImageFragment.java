/*
 * Shows one guide image per pager page. onCreateView inflates the layout, reads the page position
 * from the fragment arguments, decodes a bitmap for positions 0 to 2 and puts it into the bound
 * image view. onDestroy then releases both the view and the bitmap.
 */
package com.selvabex.app.welcome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.Utils;
import com.selvabex.final_tag.ViewTools;
import com.selvabex.paoxiao.R;

public class GuideImageFragment extends BaseFragment {

	@Bind(R.id.guide_iv_image)
	ImageView iv_image;
	int fragmentPagerItemPosition;
	Bitmap bitmap;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.initial_fragment_guide);
		fragmentPagerItemPosition = FragmentPagerItem
				.getPosition(getArguments());
		// Positions other than 0, 1 or 2 leave bitmap null, so the null check below sets no image.
		if (fragmentPagerItemPosition == 0) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.index);
		} else if (fragmentPagerItemPosition == 1) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.index);
		} else if (fragmentPagerItemPosition == 2) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.index);
		}
		if (Utils.isNotNull(bitmap)) {
			ViewTools.setImageBitmap(iv_image, bitmap);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewTools.releaseImageView(iv_image);
		iv_image = null;
		ViewTools.releaseBitmap(bitmap);
		bitmap = null;
	}

}
