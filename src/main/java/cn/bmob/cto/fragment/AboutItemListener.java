/*
 * Click listener that AboutFragment.init registers on its SettingView, holding the creating
 * fragment in owner.
 */
package cn.bmob.cto.fragment;

import com.dtr.settingview.lib.SettingView;

class AboutItemListener implements SettingView.a_2 {
    final AboutFragment owner;

    AboutItemListener(AboutFragment aboutfragment)
    {
        owner = aboutfragment;
    }

    @Override
    public void a(int i)
    {
    	
    }
}
