/*
 * Shows a user's home page in one of two modes, chosen by whether the passed objectId matches the
 * signed-in user. onCreateView picks the mode and opens a loading dialog. It then either renders
 * the passed User or fetches one by objectId, and afterwards asks whether the viewer follows that
 * user. The listener classes write their results back into this fragment's fields and views. The
 * follow button's label doubles as the follow state that onClick reads, so it must change only
 * through setFocusState.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Acts as the click listener for every wired view, and as the listener for the action sheet that
 * the share button opens for other users.
 */
public  class UserHomeFragment extends BaseViewController implements View.OnClickListener, ActionSheetDialog.ActionListener{

	private DragTopLayout dragLayout;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private github.chenupt.multiplemodel.viewpager.ModelPagerAdapter pagerAdapter;
	
	public RelativeLayout titleBar;
	ImageView leftButton;
	TextView titleText;
	ImageView shareButton;
	LinearLayout dragContentView;
	
	LinearLayout titleLayout;
	LinearLayout homeLayout;
	ImageView avatarView;
	ImageView statusView;
	TextView nameText;
	ImageView sexView;
	TagGroup tagGroup;
	TextView otherText;
	TextView ageText;
	ImageView homeArrow;
	TextView verifyState;
	
	TextView projectNum;
	TextView focusNum;
	TextView followNum;
	
	LinearLayout bottomLayout;
	LinearLayout focusLayout;
	LinearLayout chatLayout;
	TextView focusText;
	
	/**
	 * Replaced in onCreateView by the arguments' value. It is used for the mode test, the fallback
	 * fetch, the visit record and the work tab.
	 */
	String objectId ="";
	/**
	 * Comes from the arguments or else from UserQueryCallback. Follow, chat, blacklist, report and
	 * the count lists all act on it.
	 */
	User user;
	/**
	 * Follow record linking the viewer to this user, set by FollowerQueryListener or
	 * FocusCallback. The unfollow click deletes it by its objectId.
	 */
	Follower follower;
	/**
	 * True only when objectId equals the signed-in user's objectId. It picks the layout in
	 * applyHomeMode and gates the verification badge, the home-info click and the visit record.
	 */
	boolean isSelf = false;

	
    
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
    	context=inflater.getContext();
		rootView=inflater.inflate(R.layout.activity_my_home_new, container,false);
		
		findViews();
        
		objectId = getIntentBundle().getString("objectId");
		user = (User) getIntentBundle().getSerializable("user");
        // Bundle.getString yields null for a missing key, and with no signed-in user
        // getCurrentUser() is null. Either case throws here, the catch leaves isSelf false, and
        // the page opens in visitor mode.
        try
        {
            if(!objectId.equals(getCurrentUser().getObjectId()))
                isSelf = false;
            else
                isSelf = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Must come after the isSelf decision, because every view choice inside it depends on that
        // flag.
        applyHomeMode();
        // Closed by FollowerQueryListener on either outcome, or by UserQueryCallback.onFailure
        // when the fetch fails.
        DialogUtils.showLoading(getActivity(), "");
        // A passed User is shown at once. Otherwise the page waits for the fetch, whose callback
        // runs the same two steps in the same order.
        if(user != null)
        {
            showProfile(user);
            loadFollowState();
        } else
        {
            loadUserById(objectId);
        }
        if(!isSelf) {
            addToVisitList();
        }
    }
	
	private void findViews() {
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		dragLayout = (DragTopLayout)findViewById(R.id.drag_layout);
		dragContentView = (LinearLayout)findViewById(R.id.drag_content_view);
		tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
		
		titleBar = (RelativeLayout)findViewById(R.id.rl_top_title);
		leftButton = (ImageView)findViewById(R.id.tv_left);
		titleText = (TextView)findViewById(R.id.tv_title);
		shareButton = (ImageView)findViewById(R.id.tv_share);
		
		titleLayout = (LinearLayout)findViewById(R.id.ll_my_home_title);
		homeLayout = (LinearLayout) findViewById(R.id.ll_my_home);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		statusView = (ImageView) findViewById(R.id.iv_status);
		nameText = (TextView) findViewById(R.id.tv_name);
		sexView = (ImageView) findViewById(R.id.iv_sex);
		tagGroup = (TagGroup) findViewById(R.id.tag_group);
		otherText = (TextView) findViewById(R.id.tv_other);
		ageText = (TextView) findViewById(R.id.tv_age);
		homeArrow = (ImageView) findViewById(R.id.iv_home_arrow);
		verifyState = (TextView) findViewById(R.id.tv_verify_state);
		
		projectNum = (TextView) findViewById(R.id.tv_project_num);
		focusNum = (TextView)findViewById(R.id.tv_focus_num);
		followNum = (TextView)findViewById(R.id.tv_follow_num);
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_home_bottom);
		focusLayout = (LinearLayout) findViewById(R.id.ll_home_bottom_focus);
		chatLayout = (LinearLayout)findViewById(R.id.ll_home_bottom_chat);
		focusText = (TextView) findViewById(R.id.tv_focus);
	}
	
	/**
	 * The home-info click is wired only in owner mode. The verification badge gets its listener
	 * later, in showVerifyButton.
	 */
	@Override
	public void init() {

		projectNum.setOnClickListener(this);
		focusNum.setOnClickListener(this);
		followNum.setOnClickListener(this);
		
		leftButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		if(isSelf) {
			homeLayout.setOnClickListener(this);
		}
		focusLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		
	}
	
	public void setDragOpened(Boolean dragOpened) {
		dragLayout.setTouchMode(dragOpened);
	}
	
    /**
     * Builds the two-tab pager for the shown user on the host activity's fragment manager and
     * links the tab strip to it. showProfile calls it every time a profile is shown.
     */
    private void setupTabs(User user)
    {
    	github.chenupt.multiplemodel.viewpager.PagerModelManager tabs = new github.chenupt.multiplemodel.viewpager.PagerModelManager();
    	List<Fragment> tabFragments = createTabFragments(user);
    	List<String> tabTitles = getTabTitles();
    	tabs.addCommonFragment(tabFragments, tabTitles);
    	pagerAdapter =new github.chenupt.multiplemodel.viewpager.ModelPagerAdapter(getActivity().getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }
    
    /**
     * The order must match createTabFragments, since titles pair with fragments by index.
     */
    private List<String> getTabTitles() {
    	return Arrays.asList("基本信息", "工作经验");
	}
    
	/**
	 * The first tab receives the whole User under "user"; the second receives only this page's
	 * objectId under "objectId".
	 */
	private List<Fragment> createTabFragments(User user) {
		List<Fragment> tabFragments = new ArrayList<Fragment>();
    	Fragment baseFragment = new MyHomeBaseFragment();
    	Bundle baseBundle = new Bundle();
    	baseBundle.putSerializable("user", user);
    	baseFragment.setArguments(baseBundle);
    	Fragment workFragment = new MyHomeWorkFragment();
    	Bundle workBundle = new Bundle();
    	workBundle.putString("objectId", objectId);
    	workFragment.setArguments(workBundle);
		
    	tabFragments.add(baseFragment);
    	tabFragments.add(workFragment);
		return tabFragments;
	}
	
	/**
	 * Sets both header backgrounds, then the mode-specific views. Owners lose the share button and
	 * the bottom bar and see the arrow. Visitors lose the verification badge and get the bottom
	 * bar and a different share-button selector.
	 */
	public void applyHomeMode() {
		titleBar.setBackgroundDrawable(getDrawable(R.mipmap.bg_zhuye_1));
		titleLayout.setBackgroundDrawable(getDrawable(R.mipmap.bg_zhuye_2));
		if (isSelf) {
			titleText.setText("我的主页");
			shareButton.setVisibility(View.GONE);
			shareButton.setBackgroundDrawable(getDrawable(R.drawable.selector_navi_share));
			homeArrow.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			verifyState.setVisibility(View.GONE);
			titleText.setText("个人主页");
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setBackgroundDrawable(getDrawable(R.drawable.selector_navi_more));
			homeArrow.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			// The cast requires dragLayout's parent to be a RelativeLayout. The 50dp bottom margin
			// is applied only in visitor mode, where the bottom bar is visible.
			RelativeLayout.LayoutParams dragContentViewParams = (RelativeLayout.LayoutParams)dragLayout.getLayoutParams();
			dragContentViewParams.bottomMargin = DensityUtils.dpToPx(getActivity(), 50.0F);
			dragLayout.setLayoutParams(dragContentViewParams);
		}
	}
	
	private void addToVisitList() {
		// Nobody signed in is no visitor, so nothing is recorded.
		if(getCurrentUser() == null){
			return;
		}
		User visitedUser = new User();
		visitedUser.setObjectId(objectId);
		UserService.getInstance().recordVisit(visitedUser, new VisitAddListener(this));
	}

    public void loadUserById(String userId)
    {
    	UserService.getInstance().fetchUserById(userId, new UserQueryCallback(this));
    }
    
	/**
	 * Reads the user field, so it must run only after user has been assigned.
	 */
	final void loadFollowState() {
		UserService.getInstance().checkFollowing(user, new FollowerQueryListener(this));
	}

	public void showUserInfo(User user) {
    	nameText.setText(user.getUsername());
     	UserService.getInstance().displayFileImage(user.getAvatorFile(), R.mipmap.icon_touxiang, avatarView);
    	UserService.getInstance().showVisibleFlag(user.getStatus(), statusView);
     	UserService.getInstance().showGenderIcon(user, sexView);
    	UserService.getInstance().showProfileItem("个人主页", user.getWorkYear(), user, otherText);
    	UserService.getInstance().showProfileItem("age", user.getAge(), user, ageText);
    	UserService.getInstance().showSkillTags(user.getSkill(), tagGroup);
	}
    
	/**
	 * Acts only in owner mode; for visitors the badge stays hidden by applyHomeMode. Status 1
	 * hides the badge and 2 shows a grey non-clickable state. Any other value, with null treated
	 * as 0, gets a clickable badge; for example, 3 reaches showVerifyButton(3) and gets the
	 * failure text.
	 */
	private void updateVerifyState(Integer status) {
		if (isSelf) {
			if(status!=null){
	        	if(status==1){
	        		verifyState.setVisibility(View.GONE);
	        	} else{
	        		verifyState.setVisibility(View.VISIBLE);
	        		if(status==2){
	        			verifyState.setClickable(false);
	        			verifyState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.drawable_edit_normal));
	        			verifyState.setText(getString(R.string.verify_ing));
	        			verifyState.setTextColor(getColor(R.color.color_login_gray));
	        		} else {
	        			showVerifyButton(status);
	        		}
	        	}
	        }else {
        		verifyState.setVisibility(View.VISIBLE);
        		showVerifyButton(0);
        	}
		}
	}

	/**
	 * Makes the badge clickable and routes its click to onClick, which opens the identity
	 * verification screen.
	 */
	private void showVerifyButton(int state){
		verifyState.setClickable(true);
		verifyState.setOnClickListener(this);
		verifyState.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.drawable_edit_focus));
		verifyState.setTextColor(getColor(R.color.color_blue));
		// Text is set only for states 0 and 3; any other state keeps the badge's current text.
		if(state==0){
			verifyState.setText(getString(R.string.verify));
		}else if(state==3){
			verifyState.setText(getString(R.string.verify_failure));
		}
	}

	/**
	 * Runs once a User is known. It draws the tabs, header and badge, then starts the follower and
	 * following counts, which their listeners write to followNum and focusNum, and the
	 * published-project count.
	 */
	void showProfile(User user) {
		setupTabs(user);
		showUserInfo(user);
		updateVerifyState(user.getStatus());
		UserService.getInstance().countFollowers(user, new FansCountListener(this));
		UserService.getInstance().countFollowing(user, new FocusCountListener(this));
		ProjectRepository.getInstance().countPublishedProjects(user, new UserHomeProjectCountListener(this));
	}

	/**
	 * Dispatches by view id; an id with no case here does nothing.
	 */
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tv_verify_state:
			launchActivity(MyIdentyVerifyActivity.class, null, false);
			break;
		// The three counters open list screens with the same user, differing only in the "from"
		// value: publish, focus or fans.
		case R.id.tv_project_num:
			bundle.putString("from", "publish");
			bundle.putSerializable("user", user);
			launchActivity(FocusOrPublishProjectActivity.class, bundle, false);
			break;
		case R.id.tv_focus_num: 
			bundle.putString("from", "focus");
			bundle.putSerializable("user", user);
			launchActivity(FollowerOrVisitedPeopleActivity.class, bundle, false);
			break;
		case R.id.tv_follow_num: 
			bundle.putString("from", "fans");
			bundle.putSerializable("user", user);
			launchActivity(FollowerOrVisitedPeopleActivity.class, bundle, false);
			break;
		case R.id.tv_left: 
			getActivity().finish();
			break;
		case R.id.tv_share:
			// Owners trigger the host activity's setupPlatforms. Visitors get the action sheet
			// whose choices onAction handles.
			if (isSelf) {
				getActivity().setupPlatforms();
			} else {
				DialogUtils.showBlackReportSheet(getActivity(), this);
			}
			break;
		case R.id.ll_home_bottom_focus:
			if (getCurrentUser() != null) {
				// The current label is the follow state, with the cancel text meaning followed.
				// Followed with a known record deletes that record. Followed without a record only
				// resets the label locally. Otherwise a follow request is sent.
				if (focusText.getText().toString().equals(getString(R.string.focus_cancel))) {
					if (follower != null) {
						// The delete goes through a new Follower that carries just the stored
						// record's objectId.
						Follower f = new Follower();
						f.setObjectId(follower.getObjectId());
						f.delete(getActivity(), new UnfocusListener(this));
					} else {
						setFocusState(false);
					}
				} else {
					UserService.getInstance().follow(this.user, new FocusCallback(this));
				}
			} else {
				showToast(getString(R.string.login_first));
			}
			break;
		case R.id.ll_home_bottom_chat:
			if (getCurrentUser() != null) {
				bundle.putSerializable("user", this.user);
				launchActivity(MessageChatNewActivity.class, bundle, false);
			} else {
				showToast(getString(R.string.login_first));
			}
            break;  
		case R.id.ll_my_home:
			launchActivity(MyPersonalInfoActivity.class, null, false);
			break;
		}
		
	}

	/**
	 * Switches label, left icon and colour together. Followed shows the cancel text, the cancel
	 * icon and grey; not followed shows the follow text, the add icon and red.
	 */
	public void setFocusState(boolean isFocused) {
		if (isFocused) {
			focusText.setText(getString(R.string.focus_cancel));
			Drawable cancelIcon = getActivity().getResources().getDrawable(R.mipmap.icon_cancel);
			// setCompoundDrawables draws with the drawable's own bounds, so these are set to its
			// minimum size first.
			cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
			focusText.setCompoundDrawables(cancelIcon, null, null, null);
			focusText.setTextColor(getActivity().getResources().getColor(R.color.color_login_gray));
		} else {
			focusText.setText(getString(R.string.my_home_focus));
			Drawable cancelIcon = getActivity().getResources().getDrawable(R.mipmap.icon_add);
			cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
			focusText.setCompoundDrawables(cancelIcon, null, null, null);
			focusText.setTextColor(getActivity().getResources().getColor(R.color.color_red));
		}
	}

	/**
	 * Index 0 asks the viewer to confirm a blacklist, handled by BlacklistDialogListener. Index 1
	 * opens the report screen with type "user" and this user as target. Both need a signed-in
	 * viewer; any other index only dismisses the sheet.
	 */
	@Override
	public void onAction(DialogInterface dialog, int indexPosition) {
		if (indexPosition == 0) {
			// Returning here skips the dismiss at the end, so the sheet stays open behind the
			// toast.
			if (getCurrentUser() == null) {
				showToast("请先登录");
				return;
			}
			String title = "确定要加入黑名单吗？";
			String msg = getString(R.string.technique_black_content);
			DialogUtils.showAlert(getActivity(), title, msg, new BlacklistDialogListener(this));
		} else if (indexPosition == 1) {
			if (getCurrentUser() == null) {
				showToast("请先登录");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("type", "user");
			bundle.putSerializable("target", user);
			launchActivity(ReportActivity.class, bundle, false);
		}
		dialog.dismiss();
	}

    
    

}
