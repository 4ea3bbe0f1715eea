/*
 * Draft row for one talent need, a skill direction plus a description. It is tied to a TempProject
 * through the project column, which is declared to cascade deletes and updates from the parent
 * row.
 */
package cn.bmob.cto.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * 需求人才（临时存储）
 *
 */
@Table(name = "neededPerson")
public class TempNeededPerson extends Model implements Serializable {

    /**
     * Because of REPLACE on conflict, saving another row with an existing remoteId overwrites that
     * row instead of failing.
     */
    @Column(name = "remote_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long remoteId;
    @Column(name = "skill")
    public String skill;//方向
    @Column(name = "desc")
    public String desc;//描述

    @Column(name = "project", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public TempProject project;

    public TempNeededPerson() {
    }

    public TempNeededPerson(String skill, String desc) {
        this.skill = skill;
        this.desc = desc;
    }

    /**
     * 获取该项目下的所有需求人才
     *
     * @param tp
     * @return
     */
    public static List<TempNeededPerson> getAllNeedPersons(TempProject tp) {
        // Unordered, unlike TempProject.getNeedPersons; tp must already be saved so that getId()
        // is set.
        return new Select().from(TempNeededPerson.class).where("project = ?", tp.getId())
                .execute();
    }

}
