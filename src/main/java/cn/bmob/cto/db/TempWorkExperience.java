/*
 * Draft of one work experience kept on the device, with its project experiences stored as child
 * TempProjectExperience rows. toWorkExperience reads those children by this row's id, copies each
 * into a ProjectExperience bean and builds a WorkExperience for the activity's current user. The
 * row must therefore be saved before it is converted.
 */
package cn.bmob.cto.db;

import android.util.Log;

import cn.bmob.cto.base.BaseActivity;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.WorkExperience;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作经验（临时存储）
 *
 */
@Table(name = "WorkExperience")
public class TempWorkExperience extends Model implements Serializable {

    /**
     * As in the child table, saving with an existing remoteId replaces that row.
     */
    @Column(name = "remote_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long remoteId;
    @Column(name = "company")
    public String company;//公司
    @Column(name = "position")
    public String position;//职位
    @Column(name = "startTime")
    public String startTime;//开始时间
    @Column(name = "endTime")
    public String endTime;//结束时间
    /**
     * The converted WorkExperience takes its owner from the activity, not from this column.
     */
    @Column(name = "belongId")
    public String belongId;

    public TempWorkExperience() {
    }

    /**
     * 获取该工作经验下方的所有项目经验
     *
     * @return
     */
    public List<TempProjectExperience> getProjectExperiences() {
        // Matches children by this row's id, so this row must be saved first. Ordered by remote_id,
        // which is the position + 1 that edits and deletes address.
        return new Select().from(TempProjectExperience.class).where("work = ?", getId())
                .orderBy("remote_id").execute();
    }

    /**
     * 将临时存储的工作经验转换为需要存储的工作经验
     *
     * @param context
     * @return
     */
    public WorkExperience toWorkExperience(BaseActivity context) {
        User user = context.getCurrentUser();
        List<TempProjectExperience> tpes = getProjectExperiences();
        List<ProjectExperience> pes = new ArrayList<ProjectExperience>();
        // With no children the list stays empty rather than null, so WorkExperience always
        // receives a list.
        if (tpes != null && tpes.size() > 0) {
            Log.i("tracer", "toWorkExperience 存储的项目经验个数：:" + tpes.size());
            for (TempProjectExperience tmp : tpes) {
                // Copies the fields in the same order as TempProjectExperience.toProject.
                pes.add(new ProjectExperience(tmp.name, tmp.descr, tmp.startTime, tmp.endTime));
            }
        }
        return new WorkExperience(user, company, position, startTime, endTime, pes);
    }

}
