/*
 * Builds and runs backend queries for projects, follow records and their counts, writes single
 * project fields and the needed-people list, and keeps one local draft project per user. Filtering
 * is centralised in buildFilterQuery, which queryProjects extends with paging, a blacklist
 * exclusion and a cache policy, and countProjects reuses as is. Each list query returns through a
 * listener adapter that turns empty results into error 900 or maps follow records to projects or
 * users. All local draft methods go through getTempProject, which finds or creates the row with
 * remote_id 1 for the current user.
 */
package cn.bmob.cto.service;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.db.TempNeededPerson;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.util.ImageOptions;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目相关的操作
 */
public class ProjectRepository extends BaseController {

    /**
     * Created eagerly when the class loads; with the private constructor this single instance,
     * reached through getInstance, is the only one.
     */
    private static ProjectRepository INSTANCE = new ProjectRepository();

    public static ProjectRepository getInstance() {
        return INSTANCE;
    }

    private ProjectRepository() {

    }

    /**
     * Returns a query whose conditions depend on orderType: 0 picks a sort mode from the first map
     * key, 1 adds each chosen filter to the same query, and 2 ORs one sub-query per known key. The
     * status 0 condition is added in every case, and any other orderType leaves only that
     * condition.
     */
    public BmobQuery<Project> buildFilterQuery(int orderType, Map<String, String> conds) {
        BmobQuery<Project> query = new BmobQuery<Project>();
        if (orderType == 0) {
            for (Map.Entry<String, String> entry : conds.entrySet()) {
                String type = entry.getKey();
                onNotify(type);
                if (type.equals("综合排序")) {
                    query.addWhereContainedIn("section", Arrays.asList(1));
                } else if (type.equals("热门排序")) {
                    query.addWhereContainedIn("section", Arrays.asList(2));
                } else if (type.equals("推荐排序")) {
                    // 推荐排序 adds an OR of conditions built from the current user's profile; with no
                    // logged-in user it adds nothing.
                    addRecommendConditions(query);
                } else if (type.equals("最新排序")) {
                    //最新排序不加额外条件
                }
                // The loop stops after the first entry the map yields, so only one sort mode
                // applies and its value is ignored; an empty map adds no sort condition.
                break;
            }
        } else if (orderType == 1) {
            // With no filters chosen, the query falls back to section 1, the same condition used
            // for 综合排序.
            if (conds.size() == 0) {
                query.addWhereContainedIn("section", Arrays.asList(1));
            } else {
                for (Map.Entry<String, String> entry : conds.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    onNotify("orderType = " + orderType + ",key = " + key + ",value = " + value);
                    // A value containing 全部 adds no condition for its key.
                    if (!value.contains("全部")) {
                        if (key.equals("region")) {
                            // Region is matched as a substring of the stored field, not by
                            // equality.
                            query.addWhereContains(key, value);
                        } else {
                            Map<String, Integer> confValues = ConfigService.getInstance().getConfigIdsByValue(key);
                            // The displayed value is mapped to its config id; a value missing from
                            // the map yields null, and unboxing it throws, which is not caught in
                            // this branch, so the whole call fails.
                            int lookUpValue = confValues.get(value);
                            onNotify(value + "对应的Conf值：" + lookUpValue);
                            // The filter key skillDirection is stored under the project field
                            // skill, so the key is renamed before the equality condition is added.
                            if (key.equals("skillDirection")) {
                                key = "skill";//技能方向
                            }
                            query.addWhereEqualTo(key, lookUpValue);
                        }
                    }
                }
            }
        } else if (orderType == 2) {//任一条件匹配
            // Each recognised key contributes one sub-query, and a project matches when it meets
            // any of them; unknown keys contribute nothing.
            List<BmobQuery<Project>> or = new ArrayList<BmobQuery<Project>>();
            or.clear();
            for (Map.Entry<String, String> entry : conds.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.equals("region")) {//地区
                    try {
                        onNotify("地区：" + value);
                        BmobQuery<Project> query1 = new BmobQuery<Project>();
                        query1.addWhereContains(key, value);
                        or.add(query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.equals("recommandscopes")) {//领域
                    try {
                        onNotify("领域：" + value);
                        BmobQuery<Project> query1 = new BmobQuery<Project>();
                        // The value may hold several scopes joined by &; splitScopes turns it into
                        // a list, so a project whose scopes equal any one of them matches.
                        query1.addWhereContainedIn("scopes", splitScopes(value));//查询多个值
                        or.add(query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.equals("skillDirection")) {//技能方向
                    // As in the other branches, a failure here, for example an unknown value whose
                    // id is null, is caught and only this sub-query is left out.
                    try {
                        Map<String, Integer> confValues = ConfigService.getInstance().getConfigIdsByValue(key);
                        int skill = confValues.get(value);
                        onNotify("技能方向：" + value + "---" + skill);
                        BmobQuery<Project> query1 = new BmobQuery<Project>();
                        // neededPeople is stored as JSON array text, so the skill is found by a
                        // pattern match on that text, using the key addNeededPerson writes: skill
                        // id 3 gives the pattern "skill":3.
                        query1.addWhereMatches("neededPeople", "\"skill\":" + skill);
                        or.add(query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            query.or(or);
        }
        // Applied after every branch, so lists and counts built here only include projects with
        // status 0.
        query.addWhereEqualTo("status", 0);
        return query;
    }

    /**
     * 构建推荐查询条件
     *
     * @param query
     */
    private void addRecommendConditions(BmobQuery<Project> query) {
        // Without a current user the query is left unchanged, so 推荐排序 then returns every project
        // with status 0.
        User user = UserService.getInstance().getCurrentUser();
        if (user != null) {
            List<BmobQuery<Project>> or = new ArrayList<BmobQuery<Project>>();
            or.clear();
            //与我同城
            try {
                // Each of the three sub-queries sits in its own try block, so a failure building
                // one leaves the other two in place.
                onNotify("当前用户(" + user.getUsername() + ")所在城市：" + user.getCity());
                BmobQuery<Project> query1 = new BmobQuery<Project>();
                query1.addWhereEqualTo("region", user.getCity());
                or.add(query1);
            } catch (Exception e) {

            }
            //擅长领域
            try {
                onNotify("当前用户(" + user.getUsername() + ")擅长领域：" + user.getExpertArea());
                BmobQuery<Project> query1 = new BmobQuery<Project>();
                // Matches projects whose scopes field is one of the user's expert areas.
                query1.addWhereContainedIn("scopes", user.getExpertArea());
                or.add(query1);
            } catch (Exception e) {

            }
            //技能方向
            try {
                onNotify("当前用户(" + user.getUsername() + ")技能方向：" + user.getSkill() + "---" + lookupString("skillDirection", user.getSkill()));
                BmobQuery<Project> query1 = new BmobQuery<Project>();
                // Uses the same pattern match on the neededPeople text as the skillDirection
                // filter in buildFilterQuery.
                query1.addWhereMatches("neededPeople", "\"skill\":" + user.getSkill());
                or.add(query1);
            } catch (Exception e) {

            }
            // The sub-queries are combined with OR, so a project needs to meet only one of city,
            // area or skill.
            query.or(or);
        }
    }

    /**
     * 拆分以&连接的多个领域
     *
     * @param scopes
     * @return 领域列表
     */
    private List<String> splitScopes(String scopes) {
        // Null or empty input gives an empty list, never null.
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(scopes)) {
            if (scopes.contains("&")) {//擅长多个领域，以&分隔
                // For example "a&b" gives [a, b]; String.split drops trailing empty pieces, so
                // "a&" gives just [a], while "&a" keeps an empty first entry.
                String[] ss = scopes.split("&");
                if (ss != null && ss.length > 0) {
                    for (int i = 0; i < ss.length; i++) {
                        String s = ss[i];
                        onNotify("------>擅长多个领域：" + s + "---" + lookupString("scopes", s));
                        list.add(s);
                    }
                }
            } else {//单一
                onNotify("------>擅长单一领域：" + scopes + "---" + lookupString("scopes", scopes));
                list.add(scopes);
            }
        }
        return list;
    }

    /**
     * 查询项目列表
     *
     * @param orderType 查询类型：0按排序方式，1按条件筛选，2按任一条件匹配
     * @param conds     排序的条件
     * @param page      项目列表的页码
     * @param listener  监听器
     */
    public void queryProjects(int orderType, final Map<String, String> conds, int page, final FindListener<Project> listener) {
        // Filters come from buildFilterQuery, then paging, blacklist exclusion, owner inclusion,
        // newest-first order and the cache policy are added before the single findObjects call.
        BmobQuery<Project> query = buildFilterQuery(orderType, conds);
        query.setLimit(10);
        // Pages are zero-based with ten items each: page 2 skips 20 projects and returns the 21st
        // to 30th.
        query.setSkip(page * 10);
        //这里将黑名单里的用户的发布项目排除出来
        BmobQuery<BmobChatUser> q = new BmobQuery<BmobChatUser>();
        // Blocked friends come from the local chat conversation store; their objectIds build a
        // user sub-query, and projects whose owner matches it are excluded.
        List<BmobChatUser> blacks = cn.bmob.im.db.ImConversationManager.getInstance(getContext()).getBlockedFriends();
        if (blacks != null && blacks.size() > 0) {
            int size = blacks.size();
            String[] blacks_ = new String[size];
            for (int i = 0; i < size; i++) {
                blacks_[i] = blacks.get(i).getObjectId();
            }
            q.addWhereContainedIn("objectId", Arrays.asList(blacks_));
            query.addWhereDoesNotMatchQuery("owner", "_User", q);
        } else {
            onNotify("暂无黑名单");
        }
        query.include("owner");
        query.order("-createdAt");
        // Offline, results come from the cache when one exists and the network is tried otherwise;
        // online, the cache is bypassed so lists are fresh.
        if (!DensityUtils.isNetworkAvailable(getContext())) {
            query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);
        } else {
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ONLY);
        }
        // onStart is called before the request is sent, so the caller can show progress before any
        // success or error callback.
        listener.onStart();
        query.findObjects(getContext(), new FindProjectsListener(this, listener));
    }

    /**
     * Counts with the same filter as queryProjects, but without the blacklist exclusion or paging
     * that queryProjects adds.
     */
    public void countProjects(int orderType, Map<String, String> conds, CountListener listener) {
        BmobQuery<Project> count = buildFilterQuery(orderType, conds);
        count.count(getContext(), Project.class, listener);
    }


    /**
     * 查询关注的项目
     *
     * @param page
     * @param listener
     */
    public void queryFollowedProjects(int page, User user, final FindListener<Project> listener) {
        // Reads the given user's follow records ten per page, newest first; the adapter turns them
        // into a list of projects.
        BmobQuery<FollowedProject> query = new BmobQuery<FollowedProject>();
        query.addWhereEqualTo("user", user);
        query.setLimit(10);
        query.setSkip(page * 10);
        // Includes each record's project together with that project's owner, since the adapter
        // hands over only the projects.
        query.include("project.owner");
        query.order("-createdAt");
        query.findObjects(getContext(), new FindFollowedProjectsListener(this, listener));
    }

    /**
     * 统计关注项目
     *
     * @param user
     * @param listener
     */
    public void countFollowedProjects(User user, CountListener listener) {
        BmobQuery<FollowedProject> count = new BmobQuery<FollowedProject>();
        count.addWhereEqualTo("user", user);
        count.count(getContext(), FollowedProject.class, listener);
    }

    /**
     * 查询发布的项目
     *
     * @param page
     * @param user
     * @param listener
     */
    public void queryPublishedProjects(int page, User user, final FindListener<Project> listener) {
        // Same paging and newest-first order as queryProjects, but filtered only by owner, with no
        // status, blacklist or cache-policy handling.
        BmobQuery<Project> query = new BmobQuery<Project>();
        query.addWhereEqualTo("owner", user);
        query.setLimit(10);
        query.setSkip(page * 10);
        query.include("owner");
        query.order("-createdAt");
        query.findObjects(getContext(), new FindPublishedProjectsListener(this, listener));
    }


    /**
     * 统计发布的项目
     *
     * @param user
     * @param listener
     */
    public void countPublishedProjects(User user, CountListener listener) {
        BmobQuery<Project> count = new BmobQuery<Project>();
        count.addWhereEqualTo("owner", user);
        count.count(getContext(), Project.class, listener);
    }

    /**
     * type must be focus or publish; any other value starts no query, and the listener is never
     * called.
     */
    public void queryUserProjectsByType(String type, int page, User user, FindListener<Project> listener) {
        if (type.equals("focus")) {
            queryFollowedProjects(page, user, listener);
        } else if (type.equals("publish")) {
            queryPublishedProjects(page, user, listener);
        }
    }

    /**
     * Mirrors queryUserProjectsByType for counts; an unknown type also leaves the listener
     * uncalled.
     */
    public void countUserProjectsByType(String type, User user, CountListener listener) {
        if (type.equals("focus")) {
            countFollowedProjects(user, listener);
        } else if (type.equals("publish")) {
            countPublishedProjects(user, listener);
        }
    }

    /**
     * 查询项目的粉丝
     *
     * @param page
     * @param project
     * @param listener
     */
    public void queryProjectFollowers(int page, Project project, final FindListener<User> listener) {
        // Lists the users following a project, ten per page and newest follow first; the adapter
        // maps each record to its user.
        BmobQuery<FollowedProject> query = new BmobQuery<FollowedProject>();
        query.addWhereEqualTo("project", project);
        query.setLimit(10);
        query.setSkip(page * 10);
        query.include("user");
        query.order("-createdAt");
        query.findObjects(getContext(), new FindFollowersListener(this, listener));
    }

    /**
     * 统计项目的粉丝
     *
     * @param project
     * @param listener
     */
    public void countProjectFollowers(Project project, CountListener listener) {
        BmobQuery<FollowedProject> count = new BmobQuery<FollowedProject>();
        count.addWhereEqualTo("project", project);
        count.count(getContext(), FollowedProject.class, listener);
    }

    /**
     * 当前用户关注项目
     *
     * @param project
     * @param callback
     */
    public void followProject(Project project, ResultListener<FollowedProject> callback) {
        // The record pairs the current user with the project; no lookup for an existing record
        // happens before the save, and SaveFollowedListener returns the saved object.
        FollowedProject followed = new FollowedProject(getCurrentUser(), project);
        followed.save(getContext(), new SaveFollowedListener(this, callback, followed));
    }

    /**
     * 查询当前用户对该项目的关注记录
     *
     * @param project
     * @param listener
     */
    public void queryFollowState(Project project, final FindListener<FollowedProject> listener) {
        // Both conditions apply together, so the result is the current user's records for this one
        // project; finding none arrives as error 900.
        BmobQuery<FollowedProject> query = new BmobQuery<FollowedProject>();
        query.addWhereEqualTo("user", getCurrentUser());
        query.addWhereEqualTo("project", project);
        query.findObjects(getContext(), new FindFollowStateListener(this, listener));
    }

    /**
     * 查询当前用户发布的项目
     *
     * @param listener
     */
    public void queryOwnProjects(final FindListener<Project> listener) {
        // No skip is set, so this returns only the ten newest projects of the current user.
        BmobQuery<Project> query = new BmobQuery<Project>();
        query.addWhereEqualTo("owner", getCurrentUser());
        query.setLimit(10);
        query.order("-createdAt");
        query.findObjects(getContext(), new FindOwnProjectsListener(this, listener));
    }

    /**
     * 根据objectId查询项目
     *
     * @param objectId
     * @param listener
     */
    public void queryProjectById(String objectId, final FindListener<Project> listener) {
        // Fetches at most one project by objectId, with its owner included.
        BmobQuery<Project> query = new BmobQuery<Project>();
        query.addWhereEqualTo("objectId", objectId);
        query.include("owner");
        query.setLimit(1);
        query.findObjects(getContext(), new ProjectFindListener(this, listener));
    }

    /**
     * 只查询项目的所需人才
     *
     * @param objectId
     * @param listener
     */
    public void queryNeededPeople(String objectId, final FindListener<Project> listener) {
        BmobQuery<Project> query = new BmobQuery<Project>();
        query.addWhereEqualTo("objectId", objectId);
        // Asks the server for the neededPeople field only.
        query.addQueryKeys("neededPeople");
        query.setLimit(1);
        query.findObjects(getContext(), new ProjectFindListener(this, listener));
    }

    /**
     * 更新项目的单个字段
     *
     * @param field    字段标识
     * @param objectId 项目id
     * @param value    新值
     * @param listener
     */
    public void updateProjectField(String field, String objectId, Object value, UpdateListener listener) {
        // Builds an otherwise empty Project, sets the one field named, and updates the object by
        // id; an unrecognised field name sets nothing before the update.
        Project project = new Project();
        if (field.equals("logo")) {
            // value must already have the field's type, BmobFile for logo and String for the text
            // fields, or the cast throws before any request.
            project.setLogo((BmobFile) value);
        } else if (field.equals("name")) {
            project.setName((String) value);
        } else if (field.equals("region")) {
            project.setRegion((String) value);
        } else if (field.equals("desc")) {
            project.setDescr((String) value);
        } else if (field.equals("intro")) {
            project.setIntroduction((String) value);
        } else if (field.equals("advant")) {
            project.setAdvantage((String) value);
        } else if (field.equals("scopes")) {
            Integer scopes;
            try {
                // Choice fields send the config id for the displayed value; an unknown value or a
                // failing lookup leaves the id null.
                scopes = ConfigService.getInstance().getConfigIdsByValue("scopes").get(value);
            } catch (Exception e) {
                e.printStackTrace();
                scopes = null;
            }
            project.setScopes(scopes);
        } else if (field.equals("stage")) {
            Integer stage;
            try {
                stage = ConfigService.getInstance().getConfigIdsByValue("stage").get(value);
            } catch (Exception e) {
                e.printStackTrace();
                stage = null;
            }
            project.setStage(stage);
        } else if (field.equals("finance")) {
            Integer financeStage;
            try {
                financeStage = ConfigService.getInstance().getConfigIdsByValue("financeStage").get(value);
            } catch (Exception e) {
                e.printStackTrace();
                financeStage = null;
            }
            project.setFinanceStage(financeStage);
        } else if (field.equals("teamsize")) {
            Integer teamSize;
            try {
                teamSize = ConfigService.getInstance().getConfigIdsByValue("teamSize").get(value);
            } catch (Exception e) {
                e.printStackTrace();
                teamSize = null;
            }
            project.setTeamSize(teamSize);
        } else if (field.equals("demand")) {
            Integer demand;
            try {
                demand = ConfigService.getInstance().getConfigIdsByValue("demand").get(value);
            } catch (Exception e) {
                e.printStackTrace();
                demand = null;
            }
            project.setDemand(demand);
        }
        project.update(getContext(), objectId, listener);
    }

    public void deleteProject(Project project, DeleteListener listener) {
        // Deletes by the given project's objectId through a fresh Project instance, so only the id
        // of the given object is read.
        new Project().delete(getContext(), project.getObjectId(), listener);
    }

    /**
     * 删除所需人才中指定位置的一项
     *
     * @param objectId     项目id
     * @param neededPeople 所需人才的JSON数组字符串
     * @param index        要删除的位置
     * @param listener
     */
    public void removeNeededPerson(String objectId, String neededPeople, int index, UpdateListener listener) {
        // Parses the stored JSON text, rebuilds it without one entry and writes the whole string
        // back; any exception before the update is sent, such as a null or malformed string, ends
        // in postOnFailure with code 903 and the exception message.
        try {
            Project project = new Project();
            onNotify("删除之前：" + neededPeople);
            // For example, with three entries and index 1, entries 0 and 2 remain; an index
            // outside 0 to length-1 removes nothing.
            String result = removeAt(new JSONArray(neededPeople), index).toString();
            onNotify("删除之后：" + result);
            project.setNeededPeople(result);
            project.update(getContext(), objectId, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.postOnFailure(903, e.getMessage());
        }
    }

    /**
     * 返回去掉指定位置元素后的新数组
     */
    private JSONArray removeAt(JSONArray array, int index) throws JSONException {
        // Copies every entry except the one at index into a new array, leaving the input array
        // untouched.
        JSONArray result = new JSONArray();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            if (i != index) {
                result.put(array.get(i));
            }
        }
        return result;
    }

    /**
     * 添加所需人才
     *
     * @param project
     * @param person
     * @param listener
     */
    public void addNeededPerson(Project project, NeededPerson person, UpdateListener listener) {
        try {
            Project update = new Project();
            JSONArray array;
            // A null or unparsable stored value starts a new empty array, so the first person
            // added creates the list instead of failing.
            try {
                array = new JSONArray(project.getNeededPeople());
            } catch (Exception e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            JSONObject object = new JSONObject();
            object.put("skill", person.getSkill());
            object.put("desc", person.getDesc());
            // New entries are always appended, so the list keeps the order in which people were
            // added; the whole array is then written back as text.
            array.put(object);
            onNotify("保存到后台的所需人才：" + array.toString());
            update.setNeededPeople(array.toString());
            update.update(getContext(), project.getObjectId(), listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.postOnFailure(903, e.getMessage());
        }
    }

    /**
     * 替换指定位置的所需人才：删除原有一项后追加新的一项
     *
     * @param project
     * @param index
     * @param person
     * @param listener
     */
    public void replaceNeededPerson(Project project, int index, NeededPerson person, UpdateListener listener) {
        try {
            Project update = new Project();
            String neededPeople = project.getNeededPeople();
            onNotify("更新之前的人才：" + neededPeople);
            // Unlike addNeededPerson, a parse failure here goes to postOnFailure. The replacement
            // is appended rather than put back at index: with [a, b, c] and index 0 the result is
            // [b, c, new].
            JSONArray array = removeAt(new JSONArray(neededPeople), index);
            JSONObject object = new JSONObject();
            object.put("skill", person.getSkill());
            object.put("desc", person.getDesc());
            array.put(object);
            onNotify("更新到后台的所需人才：" + array.toString());
            update.setNeededPeople(array.toString());
            update.update(getContext(), project.getObjectId(), listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.postOnFailure(903, e.getMessage());
        }
    }

    public void deleteNeededPerson(String objectId, NeededPerson person, UpdateListener listener) {
        Project project = new Project();
        // Sends a remove-all operation on the neededPerson field for this person, so the project
        // does not have to be read first.
        project.removeAll("neededPerson", Arrays.asList(new NeededPerson[]{person}));
        project.update(getContext(), objectId, listener);
    }

    public void appendNeededPerson(String objectId, NeededPerson person, UpdateListener listener) {
        Project project = new Project();
        // addUnique appends the person only when an equal entry is not already in the neededPerson
        // array.
        project.addUnique("neededPerson", person);
        project.update(getContext(), objectId, listener);
    }

    public void setNeededPersonAt(String objectId, int index, NeededPerson person, UpdateListener listener) {
        Project project = new Project();
        // Sets one array element by its zero-based position through a dotted key; for example,
        // index 2 gives neededPerson.2.
        project.setValue("neededPerson." + index, person);
        project.update(getContext(), objectId, listener);
    }

    /**
     * 获取当前用户本地保存的临时项目
     *
     * @param nullIfAbsent 不存在时为true则返回null，否则新建一个
     * @return 临时项目
     */
    public TempProject getTempProject(boolean nullIfAbsent) {
        // The draft is a row with remote_id 1 and belongId equal to the current user's objectId;
        // when several match, the first is used.
        TempProject project;
        try {
            List<TempProject> list = new Select().from(TempProject.class)
                    .where("remote_id = ? AND belongId = ? ", 1, getCurrentUser().getObjectId()).execute();
            // A found row wins; otherwise nullIfAbsent true returns null, and false creates and
            // saves a new draft.
            project = list != null && list.size() > 0 ? list.get(0) : nullIfAbsent ? null : createTempProject();
        } catch (Exception e) {
            // Any failure of the lookup, including having no current user, takes the same absent
            // path.
            project = nullIfAbsent ? null : createTempProject();
        }
        return project;
    }

    /**
     * Saves the new draft at once so later lookups by remote_id 1 and belongId find it; without a
     * user, belongId stays unset.
     */
    private TempProject createTempProject() {
        TempProject project = new TempProject();
        project.remoteId = 1L;
        if (getCurrentUser() != null) {
            project.belongId = getCurrentUser().getObjectId();
        }
        project.save();
        return project;
    }

    /**
     * 保存临时项目的logo
     *
     * @param file
     */
    public void saveTempLogo(BmobFile file) {
        // Copies the uploaded file's url, file name, group and full url into the draft, creating
        // the draft if absent, then saves it.
        TempProject project = getTempProject(false);
        project.url = file.getUrl();
        project.fileName = file.getFilename();
        project.group = file.getGroup();
        project.allUrl = file.getFileUrl(getContext());
        project.save();
    }

    /**
     * 保存临时项目的单个字段
     *
     * @param field 字段名称
     * @param value 字段值
     */
    public void saveTempField(String field, String value) {
        // field is matched against Chinese labels, each mapped to one draft column; the draft is
        // created first when absent.
        TempProject project = getTempProject(false);
        if (field.equals("地区")) {
            project.region = value;
        } else if (field.equals("领域")) {
            project.scopes = value;
        } else if (field.equals("介绍")) {
            project.introduction = value;
        } else if (field.equals("优势")) {
            project.advantage = value;
        } else if (field.equals("项目阶段")) {
            project.stage = value;
        } else if (field.equals("项目融资")) {
            project.financeStage = value;
        } else if (field.equals("团队规模")) {
            project.teamSize = value;
        } else if (field.equals("项目需求")) {
            project.demand = value;
        } else if (field.equals("名称")) {
            project.name = value;
        } else if (field.equals("描述")) {
            project.descr = value;
        }
        // The draft is saved even when the label matched nothing, so an unknown label just
        // rewrites it unchanged.
        project.save();
    }

    public void addTempNeededPerson(String skill, String desc) {
        // Numbers the new person one past the current count: with two saved, the new one gets
        // remote_id 3.
        saveTempNeededPerson(TempNeededPerson.getAllNeedPersons(getTempProject(false)).size() + 1, skill, desc);
    }

    /**
     * Links the person to the current user's draft, creating the draft when absent; remoteId is
     * stored as given, with no check for an existing person with that number.
     */
    public void saveTempNeededPerson(long remoteId, String skill, String desc) {
        TempProject project = getTempProject(false);
        TempNeededPerson person = new TempNeededPerson(skill, desc);
        person.remoteId = remoteId;
        person.project = project;
        person.save();
    }

    public void deleteTempNeededPerson(long remoteId) {
        // Removes every person row carrying this remote_id before the later ones are renumbered.
        new Delete().from(TempNeededPerson.class).where("remote_id = ?", remoteId).execute();
        // The later ones move up one, lowest first, so the ids stay 1..n as add (count + 1) and
        // edit or delete (position + 1) number them.
        List<TempNeededPerson> later = new Select().from(TempNeededPerson.class).where("remote_id > ?", remoteId).orderBy("remote_id ASC").execute();
        for (TempNeededPerson person : later) {
            // Example: deleting 2 from 1, 2, 3, 4 renumbers 3 to 2 and 4 to 3.
            person.remoteId--;
            person.save();
        }
    }

    /**
     * 删除本地的临时项目
     */
    public void clearTempProject() {
        // When signed in, only this user's draft is removed; with no current user, every draft row
        // with remote_id 1 is deleted.
        if (getCurrentUser() != null) {
            new Delete().from(TempProject.class)
                    .where("remote_id = ? AND belongId = ? ", 1, getCurrentUser().getObjectId()).execute();
        } else {
            new Delete().from(TempProject.class).where("remote_id = ?", 1).execute();
        }
    }

    /**
     * 显示图片，没有可用地址时显示默认图片
     *
     * @param file
     * @param defaultRes 默认图片资源
     * @param view
     */
    public void displayImage(BmobFile file, int defaultRes, ImageView view) {
        // Loads through the image loader only when both the short url and the full file url are
        // non-empty; otherwise the default resource is shown directly.
        if (file != null && !TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getFileUrl(getContext()))) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(file.getFileUrl(getContext()), view, ImageOptions.buildOptions(false, defaultRes));
        } else {
            view.setImageResource(defaultRes);
        }
    }

}
