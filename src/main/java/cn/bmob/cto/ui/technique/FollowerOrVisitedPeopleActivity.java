/*
 * Picks the title of a people list, which a VisitorListFragment shows, from two bundle extras.
 * "from" selects project followers, people followed, fans or visitors, and "user" decides between
 * the wording for one's own profile and for another user.
 */
package cn.bmob.cto.ui.technique;

import cn.bmob.cto.R;
import cn.bmob.cto.base.SingleContainerActivity;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.fragment.VisitorListFragment;

/**
 * 关注的人、粉丝、访客及项目关注者列表页面
 */
public class FollowerOrVisitedPeopleActivity extends SingleContainerActivity<VisitorListFragment> {

    @Override
    protected String getTitleText(){
        String from = getBundleExtra().getString("from");
        String title;
        // The "from" extra has to be present. Any value other than project, focus or fans falls
        // through to the visitor title.
        if (from.equals("project")){
            title = getString(R.string.project_follower);
        }else{
            // The user extra is read only outside the project case and has to be present there.
            User user = (User)getBundleExtra().getSerializable("user");
            // A logged-out viewer always gets the other-user wording, since isMyInfo needs a
            // current user with the same object id.
            boolean isMyInfo = (getCurrentUser() != null && user.getObjectId().equals(getCurrentUser().getObjectId()));
            if (from.equals("focus")) {
                title = (isMyInfo?getString(R.string.my_focus_people):getString(R.string.other_focus_people)); // 关注的人
            } else if (from.equals("fans")) {
                title = (isMyInfo?getString(R.string.my_follower):getString(R.string.other_follower)); // 粉丝
            } else {
                title = (isMyInfo?getString(R.string.my_visited):getString(R.string.other_visited)); // 访客
            }
        }
        return title;
    }

    @Override
    protected Class<VisitorListFragment> getPresenterClass(){
        return VisitorListFragment.class;
    }

}
