/*
 * Saves user feedback and reports to the Bmob backend, checks the backend's AppVersion table for
 * version information, and refreshes avatars used by the chat core. Feedback and reports are built
 * as beans and saved asynchronously, and the caller's SaveListener receives the outcome. Both
 * version checks filter on platform "Android" and the installed version code, then hand results to
 * VersionFirstListener or VersionUpdateListener. syncUserProfile pushes the current user's avatar
 * first, then fetches each recent conversation partner that has no avatar, and UserInfoCallback
 * writes the result back through updateImAvatar.
 */
package cn.bmob.cto.service;

import android.text.TextUtils;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Feedback;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.ReportProject;
import cn.bmob.cto.bean.ReportUser;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.update.AppVersion;

import java.util.List;

/**用户反馈、举报及版本检查管理类
 */
public class FeedbackService extends BaseController {
	
	private static FeedbackService INSTANCE = new  FeedbackService();
	
	public static FeedbackService getInstance(){
		
		return INSTANCE;
	}
	
	private FeedbackService(){}
	
	public void submitFeedback(String type, String content, SaveListener listener){
		Feedback feedback = new Feedback(content, type) ;
		feedback.save(getContext(), listener);
	}
	
	/**
	 * A non-null user always wins, even if a project is also passed; only when the user is null is
	 * the project reported, and that project may itself be null.
	 */
	public void submitReport(User reportedUser, Project reportedProject, String reason, String content, SaveListener listener){
		if(reportedUser != null){
			reportUser(reportedUser, reason, content, listener);
		}else{
			reportProject(reportedProject, reason, content, listener);
		}
	}
	
	public void reportUser(User reportedUser, String reason, String content, SaveListener listener){

		ReportUser ru = new ReportUser();
		// The reporter is whoever getCurrentUser returns at call time.
		ru.setUser(getCurrentUser());
		ru.setReason(reason);
		ru.setContent(content);
		ru.setReportedUser(reportedUser);
		ru.save(getContext(), listener);
	}
	
	public void reportProject(Project reportedProject, String reason, String content, SaveListener listener){

		ReportProject rp = new ReportProject();
		rp.setUser(getCurrentUser());
		rp.setReason(reason);
		rp.setContent(content);
		rp.setReportedProject(reportedProject);
		rp.save(getContext(), listener);
	}
	
	/**检测是否是首发版本
	 */
	public void checkFirstRelease(final ResultListener listener){
		
		BmobQuery<AppVersion> query = new BmobQuery<AppVersion>();
		query.addWhereEqualTo("platform", "Android");
		// Matches only the row for exactly the installed version code, and fetches just the
		// "first" key because VersionFirstListener reads nothing else.
		query.addWhereEqualTo("version_i", DensityUtils.getVersionCode(getContext()));
		query.addQueryKeys("first");
		query.setLimit(1);
		query.findObjects(getContext(), new VersionFirstListener(this, listener));
	}
	
	/**查询是否有新版本更新
	 */
	public void checkForUpdate(UpdateListener listener){
		BmobQuery<AppVersion> query = new BmobQuery<AppVersion>();
		query.addWhereEqualTo("platform", "Android");
		// Any Android row with a higher version code counts as an update; VersionUpdateListener
		// only checks whether the list is non-empty.
		query.addWhereGreaterThan("version_i", DensityUtils.getVersionCode(getContext()));
		query.order("-version_i");
		query.findObjects(getContext(), new VersionUpdateListener(this, listener));
	}
	
	public void syncUserProfile(){
		
		try {
			// A failure here, such as a null current user or avatar file, is only printed, so the
			// conversation pass below still runs.
			getInstance().updateImAvatar(getCurrentUser().getObjectId(), getCurrentUser().getAvatorFile().getFileUrl(getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<cn.bmob.im.bean.ImConversation> convs = cn.bmob.im.db.ImConversationManager.getInstance(getContext()).getRecentList();
		if(convs != null && convs.size() > 0){
			for(int i=0; i<convs.size(); i++){
				cn.bmob.im.bean.ImConversation conv = convs.get(i);
				
				// 缺少头像的会话重新查询用户信息
				if(conv.getAvatar() == null || TextUtils.isEmpty(conv.getAvatar())) {
					// Each conversation without an avatar starts its own asynchronous fetch, so
					// several requests can be in flight at once.
					fetchUserInfo(conv.getTargetId());
				}
			}
		}
	}
	
	/**查询用户头像
	 * @param objectId
	 */
	public void fetchUserInfo(String objectId){
		
		UserService.getInstance().fetchUserById(objectId, new UserInfoCallback(this, objectId));
	}
	
	public void updateImAvatar(String userId, String avatarUrl){
		cn.bmob.im.ChatCore.getInstance(getContext()).updateUserAvatar(userId, avatarUrl);
	}
}
