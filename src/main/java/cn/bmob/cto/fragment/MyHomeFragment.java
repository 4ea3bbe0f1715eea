/*
 * Builds one user's home page. onCreateView binds the views, settles isMe and user from the
 * bundle, records a visit for other users and sets the title bars. loadUser then either uses the
 * bundled user or fetches one by id, and onUserLoaded fills the header, the two-tab pager and
 * three asynchronous counts. The package's callback classes receive this fragment and write back
 * into its fields and views. All clicks route through onClick. The more sheet answers in onAction,
 * where blacklisting and reporting need a signed-in user.
 */
package cn.bmob.cto.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.cto.ui.my.MyHomeBaseFragment;
import cn.bmob.cto.ui.my.MyHomeWorkFragment;
import cn.bmob.cto.ui.my.MyIdentyVerifyActivity;
import cn.bmob.cto.ui.my.MyPersonalInfoActivity;
import cn.bmob.cto.ui.my.ReportActivity;
import cn.bmob.cto.ui.project.FocusOrPublishProjectActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;
import cn.bmob.cto.util.DensityUtils;
import com.astuetz.PagerSlidingTabStrip;

import github.chenupt.dragtoplayout.DragTopLayout;
import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Home page for one user, shown either as the signed-in user's own page or as someone else's; isMe
 * decides which controls appear and whether a visit is recorded.
 */
public class MyHomeFragment extends BaseViewController implements View.OnClickListener,ActionSheetDialog.ActionListener {
	
	/**
	 * The header that collapses over the pager. HomeDragListener receives its events, and
	 * setDragExpanded switches its touch mode.
	 */
	DragTopLayout dragLayout;
	private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
	private ModelPagerAdapter pagerAdapter;
	
	/**
	 * Two title bars, each with its own back and share buttons. refreshTitleBar gives both the
	 * same texts and visibilities, so whichever one shows is consistent.
	 */
	public RelativeLayout topBar,titleBar;
	ImageView topLeftButton,topShareButton,leftIcon,shareIcon;
	TextView topTitleText,titleView;
	ImageView avatarView,sexIcon,statusIcon,homeArrow;
	LinearLayout homeLayout,dragContentView,bottomBar,focusBar,chatLayout;
	TextView nameText,otherText,ageText,projectNumView,focusNumView,followNumView,verifyStateView;
	TagGroup tagGroup;
	TextView focusText;
	
	boolean  isMe = false;//标识是否是自己
	/**
	 * Null after onCreateView on the objectId path until the server query returns. The project,
	 * follow, chat and report actions all send this field.
	 */
	User user;
	/**
	 * Read only when cancelling a follow: non-null means there is a known record id to delete.
	 */
	Follower follower;//对该用户的关注
	
	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_my_home,container,false);
		bindViews();
		// The bundle carries either an "objectId" plus an "isMe" flag, or a serialized "user".
		// objectId wins; in that case user stays null, so loadUser fetches it from the server.
		String objectId = getIntentBundle().getString("objectId", null);
		//先从bundle里面取出objectId和isMe
		if(objectId != null){
			// getBoolean gives false when the flag is absent, so an objectId without "isMe" is
			// treated as another user's page and a visit is recorded.
			isMe = getIntentBundle().getBoolean("isMe");
			if(!isMe){
				//进行访问记录的保存
				recordVisit(objectId);
			}
		}else{
			// Here isMe comes from comparing object ids with the current user (none signed in is
			// never me), so a visit is recorded only when viewing another user.
			user = (User) getIntentBundle().getSerializable("user");
			 // This branch requires a "user" in the bundle; without one, getObjectId is called on
			 // null.
			 if(getCurrentUser() != null && user.getObjectId().equals(getCurrentUser().getObjectId())){
				 isMe = true;
			  }else{
				  isMe = false;
				  recordVisit(user.getObjectId());
			  }
		}
		// Needs bindViews done and isMe settled, because it reads isMe to pick titles and the
		// bottom bar.
		refreshTitleBar();
	}
	
	/**
	 * The loading dialog is dismissed by FollowerFindListener, or by MyHomeUserQueryCallback when the
	 * query fails.
	 */
	public void loadUser() {
		DialogUtils.showLoading(getActivity(), "");
		// 用户信息
		if (user != null) {
			onMessage("取bundle中的user：isMe=" + isMe);
			if (isMe) {
				// On the own page the current user object replaces the one from the bundle.
				user = getCurrentUser();
			}
			// Both branches reach onUserLoaded before loadFollowStatus, so the pager and counts
			// start before the follow state is known.
			onUserLoaded(user);
			loadFollowStatus();// 获得关注状态
		} else {
			onMessage("请求后台");
			// Read from the bundle again because onCreateView keeps no copy of the id.
			String objectId = getIntentBundle().getString("objectId");
			// MyHomeUserQueryCallback stores the fetched user and then runs the same onUserLoaded and
			// loadFollowStatus steps.
			queryUser(objectId);
		}
	}

	/**
	 * Only looks views up and registers one listener. It must run once, before anything reads
	 * these fields.
	 */
	private void bindViews() {
		topBar = (RelativeLayout) findViewById(R.id.rl_top_1);
		topLeftButton =  (ImageView) findViewById(R.id.tv_left_1);
		topTitleText =  (TextView) findViewById(R.id.tv_title_1);
		topShareButton =  (ImageView) findViewById(R.id.tv_share_1);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		dragContentView = (LinearLayout) findViewById(R.id.drag_content_view);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		titleBar = (RelativeLayout) findViewById(R.id.rl_top_title);
		leftIcon = (ImageView) findViewById(R.id.tv_left);
		titleView =  (TextView) findViewById(R.id.tv_title);
		shareIcon =  (ImageView) findViewById(R.id.tv_share);
		
		homeLayout = (LinearLayout) findViewById(R.id.ll_my_home);
		avatarView =  (ImageView) findViewById(R.id.iv_avatar);
		statusIcon =  (ImageView) findViewById(R.id.iv_status);
		nameText =  (TextView) findViewById(R.id.tv_name);
		sexIcon =  (ImageView) findViewById(R.id.iv_sex);
		tagGroup =  (TagGroup) findViewById(R.id.tag_group);
		otherText =  (TextView) findViewById(R.id.tv_other);
		ageText =  (TextView) findViewById(R.id.tv_age);
		homeArrow =  (ImageView) findViewById(R.id.iv_home_arrow);
		verifyStateView =  (TextView) findViewById(R.id.tv_verify_state);
		
		projectNumView =  (TextView) findViewById(R.id.tv_project_num);
		focusNumView =  (TextView) findViewById(R.id.tv_focus_num);
		followNumView =  (TextView) findViewById(R.id.tv_follow_num);
		bottomBar = (LinearLayout) findViewById(R.id.ll_home_bottom);
		focusBar = (LinearLayout) findViewById(R.id.ll_home_bottom_focus);
		chatLayout = (LinearLayout) findViewById(R.id.ll_home_bottom_chat);
		focusText =  (TextView) findViewById(R.id.tv_focus);
		// Registers HomeDragListener with dragLayout and passes it this fragment.
		dragLayout.a(new HomeDragListener(this));
	} 
	
	/**
	 * expanded is unboxed, so it must not be null.
	 */
	public void setDragExpanded(Boolean expanded){
		dragLayout.setTouchMode(expanded.booleanValue());
	}
	
	/**
	 * Builds a new adapter with fresh fragments on the activity's support fragment manager and
	 * rebinds the tab strip. A second call therefore replaces the pages instead of updating them.
	 */
	private void setupViewPager(User user) {
    	List<String> titles = tabTitles();
    	PagerModelManager manager = new PagerModelManager();
    	manager.addCommonFragment(createFragments(user), titles);
        pagerAdapter = new ModelPagerAdapter(this.getActivity().getSupportFragmentManager(), manager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Content is made visible only once a user has been loaded into the pager.
        dragContentView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Order must match createFragments: basic info first, work experience second.
     */
    private List<String> tabTitles() {
        return Arrays.asList("基本信息", "工作经验");
    }
    
    /**
     * The first page gets the whole user, the second only its objectId.
     */
    private List<Fragment> createFragments(User user) {
        List<Fragment> list = new ArrayList<Fragment>();
        MyHomeBaseFragment baseFragment = new MyHomeBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        baseFragment.setArguments(bundle);
        
        MyHomeWorkFragment workFragment = new MyHomeWorkFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("objectId", user.getObjectId());
        workFragment.setArguments(bundle2);
        list.add(baseFragment);
        list.add(workFragment);
        return list;
    }
	
	/**
	 * Only another user's page shows the follow/chat bottom bar; dragLayout then gets a 50dp
	 * bottom margin so it sits clear of the bar. The own page leaves the margin untouched.
	 */
	public void refreshTitleBar(){
		// Both title bars get the same text and share-icon state, so the page looks the same in
		// either header position.
		if(isMe){
			titleView.setText("我的主页");
			shareIcon.setVisibility(View.GONE);
			topTitleText.setText("我的主页");
			topShareButton.setVisibility(View.GONE);
			homeArrow.setVisibility(View.VISIBLE);
			
			bottomBar.setVisibility(View.GONE);
		}else{
			// The verification button belongs to the own page only; updateVerifyState also does
			// nothing when isMe is false.
			verifyStateView.setVisibility(View.GONE);
			topTitleText.setText("个人主页");
			topShareButton.setVisibility(View.VISIBLE);
			topShareButton.setImageDrawable(getDrawable(R.drawable.selector_navi_more));
			titleView.setText("个人主页");
			shareIcon.setVisibility(View.VISIBLE);
			shareIcon.setImageDrawable(getDrawable(R.drawable.selector_navi_more));
			homeArrow.setVisibility(View.GONE);
			
			bottomBar.setVisibility(View.VISIBLE);
			// The cast requires dragLayout's parent to be a RelativeLayout. The params are changed
			// in place and set back so that a new layout pass runs.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragLayout.getLayoutParams();
			lp.bottomMargin = DensityUtils.dpToPx(getActivity(), 50.0F);
			dragLayout.setLayoutParams(lp);
		}
	}
	
	/**添加用户浏览记录
	 * @param targetId
	 */
	private void recordVisit(String targetId){
		// Nobody signed in is no visitor, so nothing is recorded.
		if(getCurrentUser() == null){
			return;
		}
		// A bare User with only the objectId is enough to point the visit record at the target.
		User targetUser = new User();
		targetUser.setObjectId(targetId);
		//保存到服务器
		UserService.getInstance().recordVisit(targetUser, new VisitRecordSaveListener(this));
	}
	
	/**查询用户信息
	 */
	public void queryUser(String objectId){
		UserService.getInstance().fetchUserById(objectId, new MyHomeUserQueryCallback(this));
	}
	
	/**检查关注状态
	*/
	final void loadFollowStatus(){
		// Uses the user field, so it can only run once user is set, either from the bundle or by
		// the query callback.
		UserService.getInstance().checkFollowing(user, new FollowerFindListener(this));
	}
	
	/**
	 * 绑定用户信息
	 * @param targetUser
	 */
	public void bindUserInfo(User targetUser){
		// Reads only from its argument, so it works the same for a bundled user and a fetched one.
		nameText.setText(targetUser.getUsername());//设置名称
		UserService.getInstance().displayFileImage(targetUser.getAvatorFile(),R.mipmap.icon_touxiang, avatarView);//加载头像
		UserService.getInstance().showVisibleFlag(targetUser.getStatus(), statusIcon);//加载认证状态
		UserService.getInstance().showGenderIcon(targetUser, sexIcon);//加载性别
		UserService.getInstance().showProfileItem("个人主页", targetUser.getWorkYear(), targetUser, otherText);//工作年限
		UserService.getInstance().showProfileItem("age", targetUser.getAge(), targetUser, ageText);//年龄
		//技能名字标签
		UserService.getInstance().showSkillTags(targetUser.getSkill(),tagGroup);
	}	
	
	
	/**
	 * 更新用户认证的状态
	 */
	private void updateVerifyState(Integer state) {
		// Worked states: null shows the button with state 0. State 1 hides the view. State 2 shows
		// a grey, unclickable verifying label. Any other value, 3 for example, gets the clickable
		// blue button.
		if(isMe){
			if (state != null) {
				if ( state.intValue() == 1){//verified
					verifyStateView.setVisibility(View.GONE);
				}else{
					verifyStateView.setVisibility(View.VISIBLE);
					if ( state.intValue() == 2 ){//verifying
						verifyStateView.setClickable(false);
						verifyStateView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.drawable_edit_normal));
						verifyStateView.setText(getString(R.string.verify_ing));
						verifyStateView.setTextColor(getColor(R.color.color_login_gray));
					}else{
						showVerifyButton(state.intValue());
					}
				}
			} else {
				verifyStateView.setVisibility(View.VISIBLE);
				showVerifyButton(0);
			}
		}
	}
	
	/**
	 * Making the view clickable always comes with this as the listener, so onClick's
	 * tv_verify_state case opens identity verification.
	 */
	private void showVerifyButton(int state){
		verifyStateView.setClickable(true);
		verifyStateView.setOnClickListener(this);
		verifyStateView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.drawable_edit_focus));
		verifyStateView.setTextColor(getColor(R.color.color_blue));
		// Only states 0 and 3 set a label.
		if(state == 0){
			verifyStateView.setText(getString(R.string.verify));
		}else if (state == 3){//verify failure
			verifyStateView.setText(getString(R.string.verify_failure));
		}
	}
	
	/**
	 * The three counts run asynchronously; each listener fills its own view and shows 0 on
	 * failure.
	 */
	public void onUserLoaded(User targetUser){
		// Runs once per load, from either branch of loadUser. Calling it again rebuilds the pager
		// and restarts all three counts.
		setupViewPager(targetUser);//viewpage和fragment
		bindUserInfo(targetUser);//用户信息
		updateVerifyState(targetUser.getStatus());//认证状态
		
		//查询粉丝数量
		UserService.getInstance().countFollowers(targetUser, new MyHomeFansCountListener(this));
		//查询关注数量
		UserService.getInstance().countFollowing(targetUser, new MyHomeFocusCountListener(this));
		//查询用户发布的项目数
		ProjectRepository.getInstance().countPublishedProjects(targetUser, new MyHomeProjectCountListener(this));
	}
	
	/**
	 * isMe is settled in onCreateView, so init has to run after it. Run earlier, the own page
	 * would never get the personal-info click.
	 */
	@Override
	public void init() {
		// 初始化事件监听
		projectNumView.setOnClickListener(this);//项目
		focusNumView.setOnClickListener(this);//关注
		followNumView.setOnClickListener(this);//粉丝
		topLeftButton.setOnClickListener(this);//返回
		topShareButton.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		focusBar.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		// Opening the personal-info editor is wired only on the own page; this reads isMe.
		if(isMe){
			homeLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle per click, filled only by the cases that launch with extras.
		Bundle b = new Bundle();
		// The expanded and collapsed title bars each have back and share/more buttons, so each
		// pair of cases behaves the same.
		switch (v.getId()) {
		case R.id.tv_left_1://返回
			getActivity().finish();
			break;
		case R.id.tv_share_1://分享
			// Own page shares; another user's page opens the blacklist/report sheet, answered in
			// onAction.
			if(isMe){
				getActivity().setupPlatforms();
			}else{
				DialogUtils.showBlackReportSheet(this.getActivity(),this);
			}
			
			break;
		case R.id.ll_my_home:
			launchActivity(MyPersonalInfoActivity.class, null, false);
			break;
		case R.id.tv_left://返回
			getActivity().finish();
			break;
		case R.id.tv_share://分享
			if(isMe){
				getActivity().setupPlatforms();
			}else{
				DialogUtils.showBlackReportSheet(this.getActivity(),this);
			}
			break;
		case R.id.tv_verify_state://跳转至实名认证
			launchActivity(MyIdentyVerifyActivity.class, null, false);
			break;
		case R.id.tv_project_num://查看发布到的项目
			// "from" selects the list mode of the target screen: "publish" here, and "focus" or
			// "fans" for the two people lists below.
			b.putString("from", "publish");
			b.putSerializable("user", this.user);
			launchActivity(FocusOrPublishProjectActivity.class, b, false);
			break;
		case R.id.tv_focus_num://查看关注
			b.putString("from", "focus");
			b.putSerializable("user", this.user);
			launchActivity(FollowerOrVisitedPeopleActivity.class, b, false);
			break;
		case R.id.tv_follow_num://查看粉丝
			b.putString("from", "fans");
			b.putSerializable("user", this.user);
			launchActivity(FollowerOrVisitedPeopleActivity.class, b, false);
			break;
		case R.id.ll_home_bottom_focus://关注
			//首先判断是否有当前用户
			if (getCurrentUser() != null) {
				// Follow state is read from the button label: showing the cancel text means the
				// user is currently followed. Without a known follower record the button is only
				// reset, with no server call.
				if (focusText.getText().toString().equals(getString(R.string.focus_cancel))) {
					if (follower != null) {
						// The delete uses a fresh Follower carrying only the objectId of the
						// record found earlier.
						Follower follow = new Follower();
						follow.setObjectId(follower.getObjectId());
						follow.delete(getActivity(), new FocusCancelDeleteListener(this));
					} else {
						setFocusButtonState(false);
					}
				} else {
					// 执行关注
					UserService.getInstance().follow(user, new FollowCallback(this));
				}
			} else {
				showToast(getString(R.string.login_first));
			}
			break;
		case R.id.ll_home_bottom_chat://开始聊天
			//首先判断是否有当前用户
			if (getCurrentUser() != null) {
				b.putSerializable("user", this.user);
				launchActivity(MessageChatNewActivity.class, b, false);
				break;
			} else {
				showToast(getString(R.string.login_first));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置关注按钮的状态
	 * @param isFollowed
	 */
	public void setFocusButtonState(boolean isFollowed){
		// The label set here is exactly what onClick compares to choose between follow and
		// unfollow, so the text also stores the follow state.
		if (isFollowed) {
			focusText.setText(getString(R.string.focus_cancel));
			Drawable bitmap = getActivity().getResources().getDrawable(R.mipmap.icon_cancel);
			// setCompoundDrawables draws nothing without bounds, so each icon gets its own minimum
			// size.
			bitmap.setBounds(0, 0, bitmap.getMinimumWidth(), bitmap.getMinimumHeight());
			focusText.setCompoundDrawables(bitmap, null, null, null);
			focusText.setTextColor(getActivity().getResources().getColor(R.color.color_login_gray));
		} else {
			focusText.setText(getString(R.string.my_home_focus));
			Drawable bitmap = getActivity().getResources().getDrawable(R.mipmap.icon_add);
			bitmap.setBounds(0, 0, bitmap.getMinimumWidth(), bitmap.getMinimumHeight());
			focusText.setCompoundDrawables(bitmap, null, null, null);
			focusText.setTextColor(getActivity().getResources().getColor(R.color.color_red));
		}
	}

	
	/**对分享/更多按钮的点击事件
	 */
	@Override
	public void onAction(DialogInterface dialog, int which) {
		// Index 0 blacklists and index 1 reports, in the order of the sheet shown by
		// showBlackReportSheet.
		if (which == 0) {// 屏蔽
			if (getCurrentUser() != null) {
				DialogUtils.showAlert(getActivity(), "确定要加入黑名单吗？", getString(R.string.technique_black_content),
						new MyHomeBlacklistDialogListener(this));
			} else {
				// Returning here skips dismiss, so the sheet stays open behind the login toast.
				showToast("请先登录");
				return;
			}

		} else if (which == 1) {// 举报
			if (getCurrentUser() != null) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("type", "user");
				bundle2.putSerializable("target", user);
				launchActivity(ReportActivity.class, bundle2, false);
			} else {
				showToast("请先登录");
				return;
			}
		}
		// Reached after a signed-in action, or for any index other than 0 and 1, which only closes
		// the sheet.
		dialog.dismiss();
	}
 
}
