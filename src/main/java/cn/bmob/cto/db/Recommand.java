/*
 * Stores a recommendation message together with its user and project criteria. The two criteria
 * objects live in their own tables, and this row keeps references to them.
 */
package cn.bmob.cto.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Recommands")
public class Recommand extends Model implements Serializable {

    /**
     * 消息创建时间
     */
    @Column(name = "time")
    public long time;
    /**
     * 消息类型
     */
    @Column(name = "type")
    public int type;
    /**
     * 消息所属用户对应的ID
     */
    @Column(name = "belongId")
    public String belongId;
    /**
     * 消息状态
     */
    @Column(name = "status")
    public int status;
    /**
     * 消息标题
     */
    @Column(name = "title")
    public String title;
    /**
     * 消息内容
     */
    @Column(name = "content")
    public String content;
    /**
     * 消息所含User信息
     */
    @Column(name = "user")
    public TempRecommandUser user;
    /**
     * 消息所含Project信息
     */
    @Column(name = "project", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public TempRecommandProject project;

    /**
     * ActiveAndroid stores a Model field as the referenced row's id, so call this and saveProject
     * before saving this row; an unsaved reference has no id to store.
     */
    public void saveUser() {
        if (user != null) {
            user.save();
        }
    }

    public void saveProject() {
        if (project != null) {
            project.save();
        }
    }

}
