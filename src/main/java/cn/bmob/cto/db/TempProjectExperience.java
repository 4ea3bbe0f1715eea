/*
 * Draft row for one project inside a work experience, tied to its TempWorkExperience through the
 * work column, which cascades deletes and updates from the parent. toProject copies the four text
 * fields into a ProjectExperience bean, the same copy that TempWorkExperience.toWorkExperience
 * makes inline.
 */
package cn.bmob.cto.db;

import cn.bmob.cto.bean.ProjectExperience;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * 项目经验（临时存储）
 *
 */
@Table(name = "ProjectExperience")
public class TempProjectExperience extends Model implements Serializable {

    /**
     * Saving a row whose remoteId already exists replaces the old row rather than adding a second
     * one.
     */
    @Column(name = "remote_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long remoteId;
    @Column(name = "name")
    public String name;//项目名称
    @Column(name = "descr")
    public String descr;//项目描述
    @Column(name = "startTime")
    public String startTime;//开始时间
    @Column(name = "endTime")
    public String endTime;//结束时间

    @Column(name = "work", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public TempWorkExperience work;

    public TempProjectExperience() {
    }

    public TempProjectExperience(String name, String descr, String startTime, String endTime) {
        this.name = name;
        this.descr = descr;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ProjectExperience toProject() {
        return new ProjectExperience(name, descr, startTime, endTime);
    }

    /**
     * 获取该工作经验下方的所有项目经验
     *
     * @param wp
     * @return
     */
    public static List<TempProjectExperience> getAllProjectExperiences(TempWorkExperience wp) {
        // Returns rows in no set order; wp must already be saved so that getId() is not null.
        return new Select().from(TempProjectExperience.class).where("work = ?", wp.getId())
                .execute();
    }
}
