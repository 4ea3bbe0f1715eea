/*
 * Builds the about screen: onCreateView inflates the layout, looks up its views, fills the setting
 * list with three entries and shows the launcher icon and the app version. init then attaches an
 * AboutItemListener to the setting list.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.DensityUtils;

import com.dtr.settingview.lib.SettingView;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseViewController {
	
	
	ImageView logoView;
	TextView versionText;
	TextView siteText;
	SettingView settingView;

	/**
	 * Kept as a field, so every setupItems call appends to whatever earlier calls added before the
	 * adapter is set again.
	 */
	private List<com.dtr.settingview.lib.a.b_2> itemList=new ArrayList<com.dtr.settingview.lib.a.b_2>();

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context=inflater.getContext();
		rootView=inflater.inflate(R.layout.activity_my_about, container,false);
		
		logoView=(ImageView)findViewById(R.id.iv_logo);
		versionText=(TextView)findViewById(R.id.tv_app_version);
		settingView=(SettingView)findViewById(R.id.sv_about);
		siteText=(TextView)findViewById(R.id.tv_site);
		// Runs only after settingView has been found, because setupItems hands the list to it.
		setupItems();
		
		UserService.getInstance().displayResourceImage(R.mipmap.ic_launcher, logoView);
		versionText.setText("版本：" + DensityUtils.getVersionName(context));
	}
	
	
	/**
	 * Adds three entries, each built from a false flag, a string resource id and a resolved
	 * string, then sets the whole list as the adapter.
	 */
	public void setupItems() {
		itemList.add(createOptionItem(false, R.string.about_weibo, getString(R.string.my_about_sina)));
		itemList.add(createOptionItem(false, R.string.about_weixin, getString(R.string.my_about_weixin)));
		itemList.add(createOptionItem(false, R.string.about_qq, getString(R.string.my_about_qq)));
		settingView.setAdapter(itemList);
	}
	
	
	
	
	@Override
	public void init() {
		settingView.setOnSettingViewItemClickListener(new AboutItemListener(this));
	}
	


}
