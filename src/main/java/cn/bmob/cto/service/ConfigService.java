/*
 * Keeps a local ActiveAndroid Config table in step with the remote Conf records and answers
 * lookups from that table. checkConfigVersion asks the server for an AppVersion row with platform
 * Config and a version above the one stored in CTOApplication. ConfigVersionCallback then records
 * the new version, empties the local table and calls refreshConfigs, whose ConfigSyncListener
 * saves the fetched rows in one transaction. Every read method queries only the local table,
 * ordered by cid ascending, so results stay empty until a sync has stored rows.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.CTOApplication;
import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Conf;
import cn.bmob.cto.db.Config;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.UpdateListener;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置数据Service
 */
public class ConfigService extends BaseController {

    /**
     * Eager singleton, passed as the owner to ConfigSyncListener and ConfigVersionCallback.
     */
    private static ConfigService instance = new ConfigService();

    public static ConfigService getInstance(){
        return instance;
    }

    private ConfigService()
    {}

    /**
     * 刷新本地Config表
     */
    public void refreshConfigs()
    {
        BmobQuery<Conf> query = new BmobQuery<Conf>();
        // Fetches at most 1000 Conf rows in one request. This method deletes nothing, so a full
        // replace needs the table cleared first, as ConfigVersionCallback does.
        query.setLimit(1000);
        query.findObjects(getContext(), new ConfigSyncListener(this));
    }

    /**
     * 根据配置类型获取映射表
     * @param type      配置类型
     * @return          本地数据库查询结果
     */
    public Map<Integer, String> getConfigValuesByType(String type)
    {
        // Builds a map from cid to value for one type; if two rows share a cid, the later one
        // overwrites the earlier. A type with no rows yields an empty map, not null.
        Map<Integer, String> configMap = new HashMap<Integer, String>();
        List<Config> configs = new Select()
                .from(Config.class)
                .where("type = ?", type)
                .orderBy("cid ASC")
                .execute();
        if (configs != null && configs.size() > 0) {
            final int size = configs.size();
            for (int i = 0; i < size; i++) {
                Config config = configs.get(i);
                configMap.put(config.cid, config.value);
            }
        }
        return configMap;
    }

    /**
     * 根据配置类型获取映射表
     * @param type      配置类型
     * @return          本地数据库查询结果
     */
    public Map<String, Integer> getConfigIdsByValue(String type)
    {
        // The inverse of getConfigValuesByType, mapping value to cid. Rows arrive in ascending cid
        // order, so when two rows share a value the higher cid wins; for example, equal values at
        // cid 3 and cid 7 map to 7.
        Map<String, Integer> configMap = new HashMap<String, Integer>();
        List<Config> configs = new Select()
                .from(Config.class)
                .where("type = ?", type)
                .orderBy("cid ASC")
                .execute();
        if (configs != null && configs.size() > 0) {
            final int size = configs.size();
            for (int i = 0; i < size; i++) {
                Config config = configs.get(i);
                configMap.put(config.value, config.cid);
            }
        }
        return configMap;
    }

    /**
     * 根据配置类型获取配置值列表
     * @param includeAll    指定是否加入全部，请贴心配置全部在第一个
     * @param type          配置类型
     * @return              本地数据库查询结果
     */
    public List<String> getConfigValueList(boolean includeAll, String type)
    {
        List<String> list = new ArrayList<String>();
        List<Config> configs = getConfigsByType(type);
        // When the type has no rows the list stays empty, even if includeAll is set.
        if (configs != null && configs.size() > 0) {
            final int size = configs.size();
            if (includeAll) {
                // The extra entry is the type name followed by a fixed suffix, placed at index 0
                // ahead of all the values.
                String append = type.concat("&全部");
                list.add(0, append);
            }
            for (int i = 0; i < size; i++) {
                Config config = configs.get(i);
                list.add(config.value);
            }
        }
        return list;
    }

    /**
     * 根据配置类型获取配置对象列表
     * @param type          列表类型
     * @return              本地数据库查询结果
     */
    public List<Config> getConfigsByType(String type)
    {
        List<Config> configs;
        // type must not be null, because equals is called on it. For skillDirection, rows with pid
        // 0 or -1 (the ones getSkillDirectionMap treats as parents) are left out, so only child
        // entries are listed; any other type returns every row of that type.
        if (type.equals("skillDirection")) {
            configs = new Select()
                    .from(Config.class)
                    .where("type = ?", type)
                    .where("pid != ?", 0)
                    .where("pid != ?", -1)
                    .orderBy("cid ASC")
                    .execute();
        } else {
            configs = new Select()
                    .from(Config.class)
                    .where("type = ?", type)
                    .orderBy("cid ASC")
                    .execute();
        }

        return configs;
    }

    /**
     * 根据父ID获取技能方向配置值数组
     * @param includeParent     是否包含父id
     * @param parentIds         父ID
     * @return                  配置值数组
     */
    public String[] getConfigValueArray(boolean includeParent, Object... parentIds)
    {
        // Flattens the matched rows into their values in cid order. No match gives an empty array,
        // not null.
        List<Config> configs = getSkillDirectionConfigs(includeParent, parentIds);
        List<String> list = new ArrayList<String>();
        if (configs != null && configs.size() > 0) {
            final int size = configs.size();
            for (int i = 0; i < size; i++) {
                Config config = configs.get(i);
                list.add(config.value);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * 根据类型获取技能方向配置
     * @param includeParent         是否包含父id
     * @param parentIds             父id列表
     * @return                      配置列表
     */
    public List<Config> getSkillDirectionConfigs(boolean includeParent, Object... parentIds)
    {
        List<Config> configs;
        if (includeParent) {
            // With includeParent and exactly two ids, rows whose pid equals either id match, as
            // getSkillDirectionMap does with 0 and -1.
            if (parentIds.length == 2) {
                configs = new Select()
                        .from(Config.class)
                        .where("type = ?", "skillDirection")
                        .where("(pid = ? OR pid = ?)", parentIds[0], parentIds[1])
                        .orderBy("cid ASC")
                        .execute();
            } else {
                // Any other count binds parentIds to a single pid placeholder, so one id is
                // expected here; the branch below runs the same query.
                configs = new Select()
                        .from(Config.class)
                        .where("type = ?", "skillDirection")
                        .where("pid = ?", parentIds)
                        .orderBy("cid ASC")
                        .execute();
            }
        }else{
            configs = new Select()
                    .from(Config.class)
                    .where("type = ?", "skillDirection")
                    .where("pid = ?", parentIds)
                    .orderBy("cid ASC")
                    .execute();
        }
        return configs;
    }

    /**
     * 获取技能方向映射
     * @param includeParent     是否包含父级技能方向
     * @return                  映射列表
     */
    public Map<String, String[]> getSkillDirectionMap(boolean includeParent)
    {
        Map<String, String[]> map = new HashMap<String, String[]>();
        List<Config> configs;
        if (includeParent) {
            // Parent rows are those with pid 0, plus those with pid -1 when includeParent is set.
            configs = getSkillDirectionConfigs(true, 0, -1);
        }else{
            configs = getSkillDirectionConfigs(false, 0);
        }

        if (configs != null && configs.size() > 0) {
            final int size = configs.size();
            for (int i = 0; i < size; i++) {
                Config config = configs.get(i);
                // A parent's children are the rows whose pid equals the parent's cid; for example,
                // a parent with cid 5 collects every skillDirection row with pid 5. Parents
                // sharing a value overwrite each other, and the later cid wins.
                String[] subArray = getConfigValueArray(false, config.cid);
                map.put(config.value, subArray);
            }
        }

        return map;
    }

    /**
     * 校验配置版本是否需要重新同步
     * @param callback              Bmob更新回调
     */
    public void checkConfigVersion(UpdateListener callback)
    {
        // Any AppVersion row of platform Config with version_i above the local one shows that a
        // newer version exists, so one row is enough.
        BmobQuery query = new BmobQuery("AppVersion");
        query.addWhereEqualTo("platform", "Config");
        // getContext() must be the CTOApplication instance, or this cast throws.
        query.addWhereGreaterThan("version_i", ((CTOApplication) getContext()).getConfVersion());
        query.setLimit(1);
        query.findObjects(getContext(), new ConfigVersionCallback(this, callback));
    }
}
