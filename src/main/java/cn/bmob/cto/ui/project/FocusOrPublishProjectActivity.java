/*
 * Lists a user's followed or published projects in ProjectListFragment. The "from" extra and
 * whether the viewed user is the logged-in one choose the title and whether an add button appears.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.fragment.ProjectListFragment;

public class FocusOrPublishProjectActivity extends SingleContainerActivity<ProjectListFragment>{
	
	/**
	 * getRightText reads these as set by getTitleText; until then from is empty and no add button
	 * is returned.
	 */
	boolean isOwner = true;
	String from = "";
	
	@Override
	protected String getTitleText() {
		from = getBundleExtra().getString("from");
		User user = (User) getBundleExtra().getSerializable("user");
		// The user counts as owner only when someone is logged in and the object ids match; with
		// nobody logged in, the other-user titles are used.
		if(getCurrentUser() != null){
			if(!user.getObjectId().equals(getCurrentUser().getObjectId())){
				isOwner = false;
			}
		}else{
			isOwner = false;
		}
		if(from.equals("focus")){
			return isOwner?getString(R.string.my_focus_project):getString(R.string.other_focus_project);
		}else{
			return isOwner?getString(R.string.my_publish_project):getString(R.string.other_publish_project);
		}
	}

	@Override
	public CallbackListener getTitleListener() {
		return new FocusOrPublishListener(this);
	}
	
	@Override
	public Object getRightText() {
		// The add drawable appears only on the owner's published list; every other case returns
		// empty text.
		return from.equals("publish")&&isOwner?R.drawable.selector_navi_add:"";
	}

	/** Reloads on every resume, so a project published from "+" shows on return. */
	@Override
	protected void afterResume() {
		super.afterResume();
		presenter.loadPage(true, 0);
	}

	@Override
	protected Class<ProjectListFragment> getPresenterClass() {
		return ProjectListFragment.class;
	}
	
}
