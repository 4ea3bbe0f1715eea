/*
 * Draft of a project kept on the device until it is turned into a Project bean. Its text columns
 * hold the values the user picked. toProject looks each choice up in ConfigService under its
 * category to get an id, turns the saved TempNeededPerson children into a JSON array string, and
 * attaches a logo only when all the file details are present. The row must be saved before
 * conversion, because the children are found by its id.
 */
package cn.bmob.cto.db;

import android.text.TextUtils;

import cn.bmob.cto.base.BaseActivity;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.v3.datatype.BmobFile;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目（临时存储信息）
 *
 */
@Table(name = "Project")
public class TempProject extends Model implements Serializable {

    /**
     * Unique, but without the REPLACE conflict action that the child tables declare.
     */
    @Column(name = "remote_id", unique = true)
    public long remoteId;
    /**
     * 项目名称
     */
    @Column(name = "name")
    public String name;
    /**
     * 项目描述
     */
    @Column(name = "descr")
    public String descr;
    /**
     * 地区
     */
    @Column(name = "region")
    public String region;
    /**
     * 承接范围
     */
    @Column(name = "scopes")
    public String scopes;

    /**
     * 阶段
     */
    @Column(name = "stage")
    public String stage;
    /**
     * 融资阶段
     */
    @Column(name = "financeStage")
    public String financeStage;
    /**
     * 团队大小
     */
    @Column(name = "teamSize")
    public String teamSize;
    /**
     * 对接需求
     */
    @Column(name = "demand")
    public String demand;
    /**
     * 项目介绍
     */
    @Column(name = "introduction")
    public String introduction;
    /**
     * 项目优势
     */
    @Column(name = "advantage")
    public String advantage;
    /**
     * Logo文件信息
     */
    @Column(name = "fileName")
    public String fileName;
    /**
     * Together with fileName and url, one of the three values needed to build the logo BmobFile.
     */
    @Column(name = "groupName")
    public String group;
    @Column(name = "url")
    public String url;
    @Column(name = "allUrl")
    public String allUrl;

    @Column(name = "belongId")
    public String belongId;

    public TempProject() {
    }

    public List<TempNeededPerson> getNeedPersons() {
        // Matches children by this row's id, so this project must be saved first. Ordered by
        // remote_id, which is the position + 1 that edits and deletes address.
        return new Select().from(TempNeededPerson.class).where("project = ?", getId())
                .orderBy("remote_id").execute();
    }

    /**
     * 将临时存储的项目转换为Project对象
     *
     * @param context
     * @return
     */
    public Project toProject(BaseActivity context) {
        // The owner comes from the activity's current user, not from belongId.
        User user = context.getCurrentUser();
        List<TempNeededPerson> persons = getNeedPersons();
        JSONArray array = new JSONArray();
        // Each child becomes an object with "skill" and "desc" keys; with no children the array
        // stays empty and serialises as "[]".
        if (persons != null && persons.size() > 0) {
            for (TempNeededPerson n : persons) {
                // The stored skill text is turned into its id under the skillDirection category,
                // with a fresh lookup for each person.
                Integer skill = ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(n.skill);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("skill", skill);
                    obj.put("desc", n.desc);
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same lookup as for skills, one category per choice; the ids go into the Project, not the
        // stored text.
        Integer scopes = ConfigService.getInstance().getConfigIdsByValue("scopes").get(this.scopes);
        Integer stage = ConfigService.getInstance().getConfigIdsByValue("stage").get(this.stage);
        Integer financeStage = ConfigService.getInstance().getConfigIdsByValue(
                "financeStage").get(this.financeStage);
        Integer teamSize = ConfigService.getInstance().getConfigIdsByValue("teamSize").get(
                this.teamSize);
        Integer demand = ConfigService.getInstance().getConfigIdsByValue("demand").get(this.demand);
        Project project = new Project(user, name, descr, region, introduction, advantage, scopes,
                stage, financeStage,
                teamSize, demand, array.toString());
        BmobFile bf = null;
        // TextUtils.isEmpty treats null and "" alike, so a missing fileName, group or url leaves
        // the project without a logo.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(group)
                && !TextUtils.isEmpty(url)) {
            bf = new BmobFile(fileName, group, url);
        }
        if (bf != null) {
            project.setLogo(bf);
        }
        return project;
    }

}
