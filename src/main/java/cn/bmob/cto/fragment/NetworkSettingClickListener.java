/*
 * Opens the device's network settings through DensityUtils when the tip strip, which is shown when
 * no network was found, is tapped.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.util.DensityUtils;

class NetworkSettingClickListener implements View.OnClickListener {

    final TechniqueFragment fragment;

    NetworkSettingClickListener(TechniqueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DensityUtils.openNetworkSetting(fragment.getActivity());
    }
}
