/*
 * Builds Bmob queries for users from a search type and a map of conditions, then runs them as a
 * paged search or as a count. buildQuery turns type 0 (a sort choice), type 1 (filter fields) or
 * type 2 (location, area and skill joined with or) into constraints, using helper methods for
 * recommendations, skill strings and JSON skill lists. searchUsers and countUsers both add the
 * exclusion from excludeBlacklist. Only searchUsers adds paging, ordering and cache policy and
 * wraps the listener in UserSearchListener. The single instance is created when the class loads
 * and is shared by all callers.
 */
package cn.bmob.cto.service;

import android.text.TextUtils;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.db.Config;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSearchService extends BaseController {

    private static UserSearchService instance = new UserSearchService();

    public static UserSearchService getInstance() {
        return instance;
    }

    private UserSearchService() {

    }

    /**
     * Returns a query for users of the given type. Types other than 0, 1 and 2 leave it without
     * constraints. For types 0 to 2, table must not be null, since each branch reads it at once.
     */
    public BmobQuery<User> buildQuery(int type,Map<String,String> table) {
        BmobQuery<User> query = new BmobQuery<User>();
        if (type == 0) {// 综合、热门等排序
        	// Type 0 reads only the first entry: its key names the sort and its value is ignored.
        	// An empty table or an unknown key leaves the query unfiltered.
        	Iterator<Map.Entry<String, String>> iter = table.entrySet().iterator();
        	String key = null;
        	if (iter.hasNext()) {
        		Map.Entry<String, String> entry = iter.next(); 
        		key = entry.getKey(); 
        		onNotify("key："+key);
        		if(key.equals("综合排序")){
        			query.addWhereContainedIn("section", Arrays.asList(1));//值为1表示综合
        		}else if(key.equals("热门排序")){
        			query.addWhereContainedIn("section", Arrays.asList(2));
        		}else if(key.equals("推荐排序")){
        			addRecommendFilter(query);//推荐排序
        		}else if(key.equals("最新排序")){
        			//最新排序啥都不用做，service中代码统一根据条件取默认的createdAt值排序
        		}
           }
        	
        } else if (type == 1) {// 筛选
        	// With no conditions the filter falls back to section 1, the same constraint as the
        	// general sort of type 0.
        	if(table.size() == 0){//条件为空时
        		query.addWhereContainedIn("section", Arrays.asList(1));//查询默认的综合
        	}else{
        		// Each entry that is kept adds one more where constraint, so the filter conditions
        		// all have to match together.
        		for (Map.Entry<String,String> entry: table.entrySet()){   
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if(!value.contains("全部")){//当选择"全部"时不用设置该条件
                    	if(key.equals("region")){
                    		query.addWhereContains("city", value);
                    		onNotify("所在城市："+key+"---"+value);
                    	}else if(key.equals("workYear")){
        		        	// Any value containing "10" means ten years or more, so "10" gives
        		        	// workYear >= 10. Other values must parse as integers: "3" gives
        		        	// workYear == 3, and a non-numeric value throws NumberFormatException
        		        	// out of buildQuery.
        		        	if(value.contains("10")){//大于10年
        		        		onNotify("工作年限>=10："+key);
        		        		query.addWhereGreaterThanOrEqualTo(key, 10);	
        		        	}else{//具体年限
        		        		onNotify("工作年限<10："+key+"-"+value);
        		        		query.addWhereEqualTo(key, Integer.parseInt(value));//定值
        		        	}        		        	        		        	
        		        }else if(key.equals("scopes")){
        		        	// The display value is mapped to its numeric config id through
        		        	// ConfigService before it is compared with expertArea.
        		        	int expertArea = ConfigService.getInstance().getConfigIdsByValue("scopes").get(value);//查找数值
        		        	query.addWhereContainedIn("expertArea", Arrays.asList(expertArea));//所属行业定值为数字
        		        	onNotify("所属行业："+key+"---"+value);
        		        }else{
        		        	// Any other key is itself the config group name, such as
        		        	// skillDirection, and its value is converted to that group's id in the
        		        	// same way.
        		        	int skill = ConfigService.getInstance().getConfigIdsByValue(key).get(value);//查找数值
        		        	//用户表里面技能方向字段名和技能特长字段名不同，查询数据的时候需要进行转换
    		        		if(key.equals("skillDirection")){
    		        			key = "skill";
    		        		}
    		        		query.addWhereEqualTo(key, skill);
            	        	onNotify(key+"---"+value+"--"+skill);
        		        }
                    }else{
            	        onNotify(key+"---"+value);
                    }
        		}
              }    
        } else if (type == 2) {//按所在地、领域、技能查询
        	// Type 2 builds one sub-query for each recognised key and joins them with or, so a
        	// user matching any of city, area or skill is returned. Other keys are ignored.
        	Iterator<Map.Entry<String, String>> iter = table.entrySet().iterator();
        	List<BmobQuery<User>> orQueries = new ArrayList<BmobQuery<User>>();
        	orQueries.clear();
        	while(iter.hasNext()){
        		Map.Entry<String, String> entry = iter.next(); 
        		String key = entry.getKey(); 
        		String value = entry.getValue(); 
        		if(key.equals("region")){//所在地
        			 // A failure while building one sub-query is printed and only that condition
        			 // is dropped; the others still apply.
        			 try {
         	    		onNotify("所在城市："+value);
         	    		BmobQuery<User> query0 = new BmobQuery<User>();
         	    		query0.addWhereContains("city", value);
         	    		orQueries.add(query0);
                      } catch (Exception e) {
                        e.printStackTrace();
                     }  
        		}else if(key.equals("scopes")){//所属行业
        			 try {
          	    		onNotify("擅长领域："+value+"---"+lookupString("scopes", value));
          	    		BmobQuery<User> query0 = new BmobQuery<User>();
          	    		// Unlike type 1, the scopes value here is already the numeric id, so it is
          	    		// parsed directly. A non-numeric value lands in the catch and the area
          	    		// condition is skipped.
          	    		query0.addWhereContainedIn("expertArea", Arrays.asList(Integer.parseInt(value)));
          	    		orQueries.add(query0);
                       } catch (Exception e) {
                         e.printStackTrace();
                      }  
        		}else if(key.equals("skills")){//所需人才查询技能方向skill
        			try {
             	    		onNotify("所需人才-->技能方向："+value);
             	    		BmobQuery<User> query0 = new BmobQuery<User>();
             	    		query0.addWhereContainedIn("skill", splitSkills(value));
             	    		orQueries.add(query0);
                         } catch (Exception e) {
                           e.printStackTrace();
                        }  
		        } 		        	         		
        	}
        	query.or(orQueries);//多字段是或的查询
        } 
        return query;
    }
    
    /**添加推荐过滤条件
     * @param query
     */
    private void addRecommendFilter(BmobQuery<User> query){
        if (getCurrentUser() != null) {
			List<Project> list = CTOApplication.getInstance().getProjects();
			if (list != null && list.size() > 0) {// 已发布过项目
				int max = list.size();
				// nextInt(max) yields 0 to max-1, so 3 projects give index 0, 1 or 2, always a
				// valid position in the list.
				int index = new Random().nextInt(max);// 随机选择一个项目的标签进行推荐
				if(index > max){
					index = max-1;
				}
				try {
					Project project = list.get(index);
					onNotify("随机数：" + index + "，项目名：" + project.getName());
					if (project.getNeededPeople() != null) {// 选择某个项目的所需人员技能查询条件
						// 创建or查询的条件列表
						List<BmobQuery<User>> orQueries = new ArrayList<BmobQuery<User>>();
						orQueries.clear();
						// 根据项目所属领域来匹配
						BmobQuery<User> userQuery1 = new BmobQuery<User>();
						onNotify("项目领域：" + project.getScopes()+"---"+lookupString("scopes", project.getScopes()));
						userQuery1.addWhereContainedIn("expertArea", Arrays.asList(project.getScopes()));
						orQueries.add(userQuery1);
						// 创建查询JSON数据中所需人员的技能的查询条件
						final List<String> skills = parseSkillIds(project.getNeededPeople());
						BmobQuery<User> userQuery2 = new BmobQuery<User>();
						userQuery2.addWhereContainedIn("skill", skills);
						orQueries.add(userQuery2);

						// 将所有条件添加到总条件集合
						query.or(orQueries);
					} else {
						// 根据技能查询
						onNotify("-------------未发布过项目----------------");
						// The cid of each returned config becomes a string in the skill list, so
						// cids 2 and 5 give ["2","5"].
						List<Config> configList = ConfigService.getInstance().getSkillDirectionConfigs(true,
								Integer.valueOf(-1));
						// A null or empty config list adds no skill constraint, leaving the query
						// unfiltered.
						if (configList != null && configList.size() > 0) {// 推荐技能相关的
							List<String> skillList = new ArrayList<>();
							int infoSize = configList.size();
							for (int i = 0; i < infoSize; i++) {
								skillList.add(String.valueOf(configList.get(i).cid));
							}
							query.addWhereContainedIn("skill", skillList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				onNotify("-------------未发布过项目----------------");
				// 所在城市及家乡相似推荐
				try {
					List<BmobQuery<User>> orQueries = new ArrayList<BmobQuery<User>>();
					orQueries.clear();
					// 根据所在地
					BmobQuery<User> userQuery1 = new BmobQuery<User>();
					// A match on either city or hometown is enough, because the two sub-queries
					// are joined with or.
					userQuery1.addWhereContains("city", getCurrentUser()
							.getCity());
					orQueries.add(userQuery1);
					// 根据家乡
					BmobQuery<User> userQuery2 = new BmobQuery<User>();
					userQuery2.addWhereContains("hometown", getCurrentUser()
							.getHometown());
					orQueries.add(userQuery2);
					// 将所有条件添加到总条件集合
					query.or(orQueries);

					onNotify("所在地：" + getCurrentUser().getCity() + ",家乡："
							+ getCurrentUser().getHometown());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
    }
    
    /**拆分技能
     * @param skills
     * @return
     */
    private List<String> splitSkills(String skills){
    	List<String> skillList = new ArrayList<String>();
    	if(!TextUtils.isEmpty(skills)){
    		if(skills.contains("&")){//多选技能以&连接
    			final String[] unions = skills.split("&");
    			if(unions != null && unions.length > 0){
    				for(int i=0;i<unions.length;i++){
    					onNotify("------>多个技能："+unions[i]+"--"+lookupString("skillDirection", skills));
    					skillList.add(unions[i]);
    				}
    			}
    		}else{
    			onNotify("------>单一技能："+lookupString("skillDirection", skills));
    			skillList.add(skills);
    		}
    	}
    	return skillList;
    }
    
    /**根据JSON数据，得到所需人员的技能方向列表
     * @param neededPeople
     * @return
     */
    private List<String> parseSkillIds(String neededPeople){
    	List<String> idList = new ArrayList<>();
    	try {
			JSONArray dataArray = new JSONArray(neededPeople);
			final int infoSize = dataArray.length();
			for (int i = 0; i < infoSize; i++) {
				JSONObject dataObj = dataArray.getJSONObject(i);
				final Integer skillId = dataObj.getInt("skill");
				onNotify("所需人才的技能方向："+skillId +"--" + lookupString("skillDirection", skillId));
				idList.add(String.valueOf(skillId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return idList;
    }
    
    /**搜索筛选结果
     * 
     * @param table
     * @param listener
     */
    public void searchUsers(int type,Map<String,String> table, int page,FindListener<User> listener) {
    	BmobQuery<User> query = buildQuery(type,table);
        query.setLimit(10);
        query.setSkip(page * 10);
        excludeBlacklist(query);
		query.order("-createdAt");// 查询时设置createdAt降序排，即最新的排在最前面
		query.include("user");// 连同user字段指向的数据一起查询出来
		// Type 2 keeps the library's default cache policy, while types 0 and 1 choose their policy
		// from the current network state.
		if (type != 2 ) {// type为2时不设置缓存策略
			if (!DensityUtils.isNetworkAvailable(getContext())) {
				query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);// 本地有就读取本地的，本地没就从网络获取
			} else {
				query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ONLY);// 直接从网络读取,不保存在本地
			}
		}
        listener.onStart();
        query.findObjects(getContext(), new UserSearchListener(this, listener));
    }

    /** Leaves out the users on the current user's blacklist; the search and the count both use it. */
    private void excludeBlacklist(BmobQuery<User> query) {
		// Each blocked friend's objectId is collected, so two blocked users add a constraint that
		// objectId is not in their two ids.
		List<BmobChatUser> blacklist = cn.bmob.im.db.ImConversationManager.getInstance(getContext()).getBlockedFriends();// 获取我的黑名单列表
		if (blacklist != null && blacklist.size() > 0) {//排除黑名单中的用户
			int size = blacklist.size();
			String[] blackIds = new String[size];
			for (int index = 0; index < size; index++) {
				blackIds[index] = blacklist.get(index).getObjectId();
			}
			query.addWhereNotContainedIn("objectId", Arrays.asList(blackIds));// objectId是固有字段，不用自行设置
		} else {
			onNotify("暂无黑名单");
		}
    }
    

    /**计数用户查询结果数量
     * 
     * @param table
     * @param listener
     */
    public void countUsers(int type,Map<String,String> table, CountListener listener) {
    	// Count uses the same filters and blacklist exclusion, without paging.
    	BmobQuery<User> query = buildQuery(type,table);
    	excludeBlacklist(query);
    	// Unlike searchUsers, no cache policy is set and this method makes no onStart call on
    	// listener.
    	query.count(getContext(),User.class, listener);
    }

}
