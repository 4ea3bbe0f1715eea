/*
 * Hides the banner container on the technique screen when its close button is tapped; nothing is
 * reloaded or cleared.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class BannerDeleteClickListener implements View.OnClickListener {

    final TechniqueFragment fragment;

    BannerDeleteClickListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bannerContainer.setVisibility(View.GONE);
    }
}
