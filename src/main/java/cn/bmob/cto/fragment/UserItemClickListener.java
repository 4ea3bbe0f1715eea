/*
 * Opens the home page of a user tapped in RecommandPeopleFragment.
 */
package cn.bmob.cto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.cto.bean.User;
import cn.bmob.cto.ui.my.MyHomeActivity;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	final RecommandPeopleFragment fragment;

	UserItemClickListener(RecommandPeopleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One row comes before the data, so the raw position minus 1 indexes items; position 1
		// opens items[0].
		User user = fragment.items.get(position - 1);
		Bundle bundle = new Bundle();
		// The whole User from the list is passed under the key "user".
		bundle.putSerializable("user", user);
		fragment.launchActivity(MyHomeActivity.class, bundle, false);
	}
}
