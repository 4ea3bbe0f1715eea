/*
 * Builds the settings screen from three SettingView groups, fills each with items and shows the
 * cache size. On creation it also runs the first-release check, which can lead on to an update
 * check, and registers the update and dialog listeners with BmobUpdateAgent. init then attaches
 * one item listener per group. It relies on the views looked up in onCreateView, so it must run
 * after it.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.FeedbackService;
import cn.bmob.cto.util.CacheUtils;
import cn.bmob.v3.update.BmobUpdateAgent;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseViewController {
  
  SettingView cacheSettingView;
	SettingView mainSettingView;
	SettingView blacklistSettingView;
	
	/**
	 * A single scratch list reused to build every group's items.
	 */
	private List<b_2> settingItems = new ArrayList<b_2>();

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container)  {
	  context = inflater.getContext();
    rootView = inflater.inflate(R.layout.activity_my_set, container, false);
    
    cacheSettingView = (SettingView) findViewById(R.id.sv_my_1);
    mainSettingView = (SettingView) findViewById(R.id.sv_my_2);
    blacklistSettingView = (SettingView) findViewById(R.id.sv_my_black);
    
    initBlacklistSettings();
    initMainSettings();
    
    // Refreshed again by CacheClearConfirmListener after a cache clear.
    showCacheSize();
    // 检测首发
    FeedbackService.getInstance().checkFirstRelease(new UpdateCheckCallback(this));
    // 设置更新监听
    BmobUpdateAgent.setUpdateListener(new BmobUpdateResponseListener(this));
    BmobUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
	}
	
	final void showCacheSize() {
    try {
      // Any exception here is only printed, so the screen still opens.
      String size = CacheUtils.getTotalCacheSize(getActivity());
      cacheSettingView.b(size, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    
  }
	
	public void initBlacklistSettings() {
	  // The blacklist group gets one item; the list is then emptied before the cache group's two
	  // items are added.
	  settingItems.add(createIconItem(0,
        R.string.my_set_black, 0, null));
	  blacklistSettingView.setAdapter(settingItems);
	  settingItems.clear();
	  
    settingItems.add(createIconItem(0,
            R.string.my_set_alert, 0, null));
    settingItems.add(createIconItem(0,
        R.string.my_set_clear, 0, null));
    
    cacheSettingView.setAdapter(settingItems);	  
	}
	
	public void initMainSettings() {
	  // Emptied first so the cache group's items aren't carried into this group.
	  settingItems.clear();
    settingItems.add(createIconItem(0,
        R.string.my_set_feeback, 0, null));
    settingItems.add(createIconItem(1,
        R.string.my_set_update, 0, null));
    settingItems.add(createIconItem(0,
        R.string.my_set_user, 0, null));
    
    mainSettingView.setAdapter(settingItems);     
	}

  @Override
  public void init() {
    blacklistSettingView.setOnSettingViewItemClickListener(new SettingsBlacklistItemListener(this));
    cacheSettingView.setOnSettingViewItemClickListener(new SettingsModifyPwdItemListener(this));
    mainSettingView.setOnSettingViewItemClickListener(new SettingsFeedbackItemListener(this));
  }
}
