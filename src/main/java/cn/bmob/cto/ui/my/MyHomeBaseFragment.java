/*
 * Shows a user's basic profile: createView inflates the layout, binds the five text views and then
 * calls fillUserInfo, which reads the User from the fragment arguments. Demand, hometown and
 * description show a grey 未填写 placeholder when empty, and the expert area turns grey when
 * formatArea returns that same text.
 */
package cn.bmob.cto.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseFragment;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.DensityUtils;

// 用户基本信息页
public class MyHomeBaseFragment extends BaseFragment {

	TextView demandView, scopeView, registerView, descView, hometownView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_home_base, parent,
				false);
		demandView = (TextView) view.findViewById(R.id.tv_base_demand);
		scopeView = (TextView) view.findViewById(R.id.tv_base_scope);
		registerView = (TextView) view.findViewById(R.id.tv_base_register);
		hometownView = (TextView) view.findViewById(R.id.tv_base_hometown);
		descView = (TextView) view.findViewById(R.id.tv_base_desc);

		fillUserInfo();
		return view;
	}

	// 填充用户信息到控件上
	public void fillUserInfo() {
		// Arguments must carry a serialized User under the key user, and fillUserInfo must run
		// after createView has bound the views.
		User user = (User) getArguments().getSerializable("user");
		if (user.getPersonalDemand() != null) {
			// The stored demand is looked up in the personalDemand config values, so the
			// configured text is shown rather than the raw stored value.
			String demand = ConfigService.getInstance().getConfigValuesByType("personalDemand").get(user.getPersonalDemand());
			demandView.setText(demand);
		} else {
			demandView.setTextColor(getColorById(R.color.color_b4));
			demandView.setText("未填写");
		}
		// formatArea's result is shown as is; only the exact 未填写 text switches the colour to grey.
		String area = DensityUtils.formatArea(user.getExpertArea());
		if(area.equals("未填写")){
			scopeView.setTextColor(getColorById(R.color.color_b4));
		}
		scopeView.setText(area);
		// Reformats the creation time to the date alone; if parsing throws, the raw createdAt
		// string is shown instead.
		try {
			long joinDateLong = DateUtils.parseTime(user.getCreatedAt(),
					"yyyy-MM-dd HH:mm:ss");
			registerView.setText(DateUtils.formatMillis(joinDateLong, "yyyy-MM-dd"));
		} catch (Exception e) {
			registerView.setText(user.getCreatedAt());
		}

		if (!TextUtils.isEmpty(user.getHometown())) {
			hometownView.setText(user.getHometown());
		} else {
			hometownView.setTextColor(getColorById(R.color.color_b4));
			hometownView.setText("未填写");
		}

		if (!TextUtils.isEmpty(user.getDescr())) {
			descView.setText(user.getDescr());
		} else {
			descView.setTextColor(getColorById(R.color.color_b4));
			descView.setText("未填写");
		}
	}

}
