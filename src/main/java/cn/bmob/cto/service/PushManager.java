/*
 * Builds and runs Bmob queries over Push records limited to platform 0 or 1. It offers three
 * operations: fetch pushes newer than the latest pending temp push, fetch a page, and count them
 * all. One eagerly created instance is reached through getInstance, and each query takes its
 * Context from getContext(). buildPlatformQuery supplies the shared platform filter, which each
 * other method ANDs with its own conditions. Find results go through wrapper listeners that turn
 * empty lists into error 900; PushFindListener also saves the new pushes, while
 * PushPageFindListener does not.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.db.TempPush;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushManager extends BaseController {
	
	private static PushManager instance = new PushManager();
	public static PushManager getInstance() {
		return instance;
	}
	
	private PushManager() {
		
	}
	
	/**
	 * 设置查询条件
	 */
	public BmobQuery<Push> buildPlatformQuery(){
		// Returns a fresh query whose only condition is platform == 0 OR platform == 1; callers
		// put it into an and-list instead of adding fields to it.
		BmobQuery<Push> query=new BmobQuery<Push>();
		List<BmobQuery<Push>> or = new ArrayList<BmobQuery<Push>>();
		or.clear();
		// 两种不同的平台：0 和 1
		BmobQuery<Push> firstPlatform = new BmobQuery<Push>();
		firstPlatform.addWhereEqualTo("platform", 0);
		or.add(firstPlatform);
		BmobQuery<Push> secondPlatform = new BmobQuery<Push>();
		secondPlatform.addWhereEqualTo("platform", 1);
		or.add(secondPlatform);
		// or 条件一次查询多个
		query.or(or);
		return query;
	}
	
	/**
	 * 获取最近一条暂存消息之后的新消息
	 * @param listener
	 */
	public void queryNewPushes(FindListener<Push> listener) {
		// The createdAt filter is appended only if every step in the try succeeds; any exception
		// there, including a null pending push, leaves just the platform filter, so the newest 10
		// pushes are fetched instead.
		List<BmobQuery<Push>> and = new ArrayList<BmobQuery<Push>>();
		and.add(buildPlatformQuery());
		try {
			
			TempPush latestPendingTempPush = RecommandService.getInstance().getLatestPendingPush();
			
			onNotify("消息状态："+latestPendingTempPush.status);
			// 获取最后一条消息的时间
			String created = latestPendingTempPush.createdAt;
			// createdAt is parsed as a millisecond count and one second is added before formatting
			// to second precision, so the latest stored push itself is not matched by the
			// greater-than filter.
			long d = Long.parseLong(created);
			String createdPlusOne = DateUtils.formatMillis(d + 1000, "yyyy-MM-dd HH:mm:ss");
			onNotify("+1s后："+createdPlusOne);
			
			// The formatted text is parsed back into a Date because BmobDate is built from a Date;
			// this pattern must match the one passed to formatMillis above.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date parsedDate = null;
			try {
				parsedDate = sdf.parse(createdPlusOne);
			} catch (ParseException e) {
				// 解析失败时 parsedDate 保持为 null
			}
			
			BmobQuery<Push> q=new BmobQuery<Push>();
			q.addWhereGreaterThan("createdAt", new BmobDate(parsedDate));
			and.add(q);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 串联所有条件
		BmobQuery<Push> query=new BmobQuery<Push>();
		// With limit 10 and newest-first order, at most the ten most recent pushes after the
		// stored one come back.
		query.and(and);
		query.setLimit(10);
		query.order("-createdAt");
		query.findObjects(getContext(),new PushFindListener(this,listener));

	}
	
	/** 分页查询并按时间倒序排列，每页10条
	 * @param page 页码
	 * @param listener
	 */
	public void queryPushesPage(int page,FindListener<Push> listener) {
		List<BmobQuery<Push>> and = new ArrayList<BmobQuery<Push>>();
		and.add(buildPlatformQuery());
		
		BmobQuery<Push> query=new BmobQuery<Push>();
		query.and(and);
		query.setLimit(10);
		// Pages are zero-based: page 0 skips nothing, and page 2 skips 20 rows and returns rows 21
		// to 30 in newest-first order.
		query.setSkip(page*10);
		// 按时间降序查询
		query.order("-createdAt");
		// onStart is called here directly, before the request is sent.
		listener.onStart();
		query.findObjects(getContext(), new PushPageFindListener(this,listener));
	}
	
	/**
	 * 计算出所有推送的数量
	 * @param listener
	 */
	public void countPushes(CountListener listener) {
		List<BmobQuery<Push>> and = new ArrayList<BmobQuery<Push>>();
		and.add(buildPlatformQuery());
		BmobQuery<Push> query=new BmobQuery<Push>();
		query.and(and);
		// Uses the same platform filter as the find queries, so the total matches what paging can
		// reach.
		query.count(getContext(), Push.class, listener);
	}
	
}
