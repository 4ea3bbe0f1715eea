/*
 * Local copy of a push record, keyed by its server objectId; saving one with a known objectId
 * replaces the stored row, so repeats collapse into one.
 */
package cn.bmob.cto.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Push")
public class TempPush extends Model implements Serializable {

    @Column(name = "objectId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String objectId;
    @Column(name = "createdAt")
    public String createdAt;
    @Column(name = "belongId")
    public String belongId;
    @Column(name = "status")
    public int status;

}
