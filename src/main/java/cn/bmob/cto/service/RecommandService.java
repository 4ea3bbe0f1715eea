/*
 * Keeps recommendation and push records for the logged-in user in a local ActiveAndroid database,
 * tagging each with the user's objectId in belongId so that every query and bulk delete here
 * filters on it. A Recommand starts at status 0, becomes 1 through markAsShown and 2 through
 * markAsDone. A TempPush is saved with status 0, set to 1 by markPushAsRead and to 2 by
 * markTempPushAsDone. countUnreadPushes counts status 0, while getPendingPushes returns status 1
 * or 2. Batch methods wrap the per-record saves in one transaction, and lookups return null or 0
 * when no user is logged in.
 */
package cn.bmob.cto.service;

import android.util.Log;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.db.Recommand;
import cn.bmob.cto.db.TempNeededPerson;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.db.TempPush;
import cn.bmob.cto.db.TempRecommandProject;
import cn.bmob.cto.db.TempRecommandUser;
import cn.bmob.v3.datatype.BmobDate;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

public class RecommandService extends BaseController {

	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_PROJECT = 1;
	public static final int TYPE_USER = 2;
	
	private static RecommandService INSTANCE = new  RecommandService();
	
	public static RecommandService getInstance(){
		
		return INSTANCE;
	}
	
	private RecommandService(){}
	
	
	public void createUserRecommand(User user){
		Log.i("smile", "createProjectRecommand :"+user.getSkill()+"--"+user.getCity());
		Recommand rm = new Recommand();
		// With no logged-in user, belongId is left unassigned, so the record is not tied to any
		// user.
		if (getCurrentUser() != null) {
			rm.belongId = getCurrentUser().getObjectId();
		}
		rm.status = 0;
		rm.time = System.currentTimeMillis();
		rm.type = TYPE_USER;
		
		TempRecommandUser recommandUser = new TempRecommandUser();
		recommandUser.city = user.getCity();
		// Skill is looked up by the user's key in the "skillDirection" config values, whereas
		// createStaffRecommand looks up ids by value.
		recommandUser.skill = ConfigService.getInstance().getConfigValuesByType("skillDirection").get(user.getSkill());
		recommandUser.expertArea = joinExpertAreas(user);
		rm.user = recommandUser;
		
		rm.title = "\u9879\u76ee\u63a8\u8350";
		rm.content = "\u6211\u4eec\u6839\u636e\u60a8\u7684\u6280\u80fd\u548c\u9700\u6c42\u4e3a\u60a8\u627e\u5230\u4e86\u5408\u9002\u7684\u9879\u76ee\uff0c\u7acb\u9a6c\u53bb\u67e5\u770b\u5427\uff01";
		// Persists the attached criteria through saveUser before the Recommand row itself is
		// saved; keep this order.
		rm.saveUser();
		rm.save();
		
	}
	
	/**
	 * Joins the expert area ids with "&", with no trailing separator: [3, 7, 12] gives "3&7&12",
	 * and a null or empty list gives "".
	 */
	private String joinExpertAreas(User user){
		StringBuilder joined = new StringBuilder();
		List<Integer> expertAreas = user.getExpertArea();
		if(expertAreas != null && expertAreas.size() > 0){
			for(int i=0; i<expertAreas.size(); i++){
				joined.append(expertAreas.get(i));
				if(i != expertAreas.size()-1){
					joined.append("&");
				}
			}
		}
		return joined.toString();
	}
	
	public void createStaffRecommand(TempProject project){
		Recommand rm = new Recommand();
		if (getCurrentUser() != null) {
			rm.belongId = getCurrentUser().getObjectId();
		}
		rm.status = 0;
		rm.time = System.currentTimeMillis();
		rm.type = TYPE_PROJECT;
		
		TempRecommandProject recommandProject = new TempRecommandProject();
		recommandProject.region = project.region;
		// The project's scopes value is converted to its config id through the "scopes" table.
		recommandProject.scopes = ConfigService.getInstance().getConfigIdsByValue("scopes").get(project.scopes);
		recommandProject.skills = joinNeededSkills(project);
		rm.project = recommandProject;
		
		rm.title = "\u6280\u672f\u4eba\u5458\u63a8\u8350";
		rm.content = "\u6211\u4eec\u6839\u636e\u60a8\u7684\u6280\u80fd\u548c\u9700\u6c42\u4e3a\u60a8\u627e\u5230\u4e86\u5408\u9002\u7684\u6280\u672f\u4eba\u5458\uff0c\u7acb\u9a6c\u53bb\u67e5\u770b\u5427\uff01";
		rm.saveProject();
		rm.save();
	}
	
	private String joinNeededSkills(TempProject project){
		StringBuilder joined = new StringBuilder();
		List<TempNeededPerson> persons = project.getNeedPersons();
		if(persons != null && persons.size() >0){
			for(int i=0; i<persons.size();i++){
				TempNeededPerson person = persons.get(i);
				// Each needed person's skill value becomes its numeric id from "skillDirection",
				// so two persons with ids 2 and 5 give "2&5".
				joined.append(ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(person.skill).intValue());
				if(i != persons.size()-1){
					joined.append("&");
				}
			}
		}
		return joined.toString();
	}
	
	/**
	 * Only a pending record moves to 1; records at 1 or 2 are neither changed nor re-saved, so a
	 * done record never returns to shown.
	 */
	public void markAsShown(Recommand recommand){
		if(recommand.status == 0){
			recommand.status = 1;
			recommand.save();
		}
	}
	
	/**
	 * Unconditional: any status, including pending, becomes 2 and is saved.
	 */
	public void markAsDone(Recommand recommand){
		recommand.status = 2;
		recommand.save();
	}
	
	public Recommand getFirstPendingRecommand(){
		Recommand recommand = null;
		if(getCurrentUser() != null){
			// Oldest pending record first by local id; null when there is none or no user is
			// logged in.
			List<Recommand> recommands = new Select().from(Recommand.class)
			.where("status = ? AND belongId = ? ", 0, getCurrentUser().getObjectId()).orderBy("id ASC").limit(1).execute();
			if(recommands != null && recommands.size() >0){
				recommand = recommands.get(0);
			}
		}
		
		return recommand;
	}
	
	public int countPendingRecommands(){
		if(getCurrentUser() != null){
			return new Select().from(Recommand.class)
			.where("status = ? AND belongId = ? ", 0, getCurrentUser().getObjectId()).count();
		}else{
			
			return 0;
		}
	}
	
	public List<Recommand> getAllRecommands(){
		if(getCurrentUser() != null){
			// Newest first by creation time; returns null rather than an empty list when no user
			// is logged in, so callers must check.
			return new Select().from(Recommand.class)
			.where("belongId = ? ", getCurrentUser().getObjectId()).orderBy("time DESC").execute();
		}else{
			
			return null;
		}
	}
	
	public void markAllAsShown(List<Recommand> pendingRecommands){
		
		if(pendingRecommands != null && pendingRecommands.size() > 0){
			// All saves commit together; endTransaction runs in finally, and if a save throws,
			// setTransactionSuccessful is never reached and nothing is committed.
			ActiveAndroid.beginTransaction();
			try{
				for(int i=0;i<pendingRecommands.size();i++){
					Recommand recommand = pendingRecommands.get(i);
					markAsShown(recommand);
				}
				ActiveAndroid.setTransactionSuccessful();
			}finally{
				ActiveAndroid.endTransaction();
			}
		}
	}
	
	public void markAllAsDone(){
		
		// Marks every recommendation of the current user as done, whatever its current status.
		List<Recommand> recommands = getAllRecommands();
		if(recommands != null && recommands.size() > 0){
			ActiveAndroid.beginTransaction();
			try{
				for(int i=0;i<recommands.size();i++){
					Recommand recommand = recommands.get(i);
					markAsDone(recommand);
				}
				ActiveAndroid.setTransactionSuccessful();
			}finally{
				ActiveAndroid.endTransaction();
			}
		}
		
	}
	
	public void deleteRecommand(Recommand recommand){
		// Deletes by local row id, not by belongId, so it removes the row whoever owns it.
		new Delete().from(Recommand.class).where("id = ?", recommand.getId()).execute();
	}
	
	public void deleteAllRecommands(){
		if(getCurrentUser() != null){
			// With no logged-in user, nothing is deleted.
			new Delete().from(Recommand.class)
			.where("belongId = ?", getCurrentUser().getObjectId()).execute();
		}
	}

	
	/***管理推送消息*/
	public void saveTempPushes(List<Push> pushes){
		
		if(pushes != null && pushes.size() > 0){
			ActiveAndroid.beginTransaction();
			try{
				for (int i=0;i<pushes.size();i++){
					Push push = pushes.get(i);
					// saveTempPush catches its own exceptions, so one failing push is only
					// reported and the others still commit.
					saveTempPush(push);
				}
				ActiveAndroid.setTransactionSuccessful();
			}finally{
				ActiveAndroid.endTransaction();
			}
		}
	}
	public void saveTempPush(Push push){
		try {
			TempPush tp = new TempPush();
			tp.status = 0;
			tp.objectId = push.getObjectId();
			// createdAt is stored as the text of the Bmob timestamp, and the queries below sort on
			// that text.
			tp.createdAt = String.valueOf(BmobDate.getTimeStamp(push.getCreatedAt()));
			// A null current user throws here; the catch below reports it through onNotify with
			// the push's objectId.
			tp.belongId = getCurrentUser().getObjectId();
			tp.save();
		} catch (Exception e) {
			e.printStackTrace();
			onNotify("\u7cfb\u7edf\u6d88\u606f("+push.getObjectId()+")\u4fdd\u5b58\u5931\u8d25");
		}

	}
	
	public TempPush getLatestPendingPush(){
		
		List<TempPush> tps = getPendingPushes();
		if(tps != null && tps.size() > 0){
			// The first element is the newest, because getPendingPushes sorts by createdAt
			// descending.
			return tps.get(0);
		}else{
			
			return null;
		}
	}
	
	public List<TempPush> getPendingPushes(){
		
		if(getCurrentUser() != null){
			// Returns pushes with status 1 or 2, newest first, or null when no user is logged in.
			return new Select().from(TempPush.class).where("belongId = ? ", getCurrentUser().getObjectId())
					.where("(status = ? OR status = ?) ", 1, 2)
					.orderBy("createdAt DESC").execute();
		}else{
			
			return null;
		}
	}
	
	public List<TempPush> getAllPushes(){
		
		if(getCurrentUser() != null){
			return new Select().from(TempPush.class).where("belongId = ? ", getCurrentUser().getObjectId()).orderBy("createdAt DESC").execute();
		}else{
			
			return null;
		}
	}
	
	public void markAllTempPushesAsDone(){
		
		List<TempPush> pushes = getAllPushes();
		if(pushes != null && pushes.size() > 0){
			ActiveAndroid.beginTransaction();
			try{
				for(int i=0;i<pushes.size();i++){
					TempPush push = pushes.get(i);
					markTempPushAsDone(push);
				}
				ActiveAndroid.setTransactionSuccessful();
			}finally{
				ActiveAndroid.endTransaction();
			}
		}
		
	}
	
	
	public void markPushesAsRead(List<Push> pushes){
		if(pushes != null && pushes.size() > 0){
			ActiveAndroid.beginTransaction();
			try{
				for (int i=0;i<pushes.size();i++){
					Push push = pushes.get(i);
					// markPushAsRead catches its own errors, so the transaction still commits the
					// other updates.
					markPushAsRead(push);
				}
				ActiveAndroid.setTransactionSuccessful();
			}finally{
				ActiveAndroid.endTransaction();
			}
		}
	}
	
	public void markPushAsRead(Push push){
		try {
			// Matches by the Bmob objectId and belongId rather than the local id; if no row
			// matches, nothing changes.
			new Update(TempPush.class).set("status = ? ", 1)
			.where("objectId = ? AND belongId = ? ", push.getObjectId(), getCurrentUser().getObjectId()).execute();
		} catch (Exception e) {
			e.printStackTrace();
			onNotify("\u66f4\u65b0\u7cfb\u7edf\u6d88\u606f("+push.getObjectId()+")\u5df2\u8bfb\u5931\u8d25\u3002");
		}
	}
	
	public void markTempPushAsDone(TempPush push){
		push.status = 2;
		push.save();
	}
	
	public int countUnreadPushes(){
		if(getCurrentUser() != null){
			// Counts status 0, meaning pushes saved by saveTempPush that markPushAsRead has not
			// yet updated.
			return new Select().from(TempPush.class).where("status = ? AND belongId = ? ", 0, getCurrentUser().getObjectId()).count();
		}else{
			
			return 0;
		}
	}
}
