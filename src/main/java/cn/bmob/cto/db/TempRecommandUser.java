/*
 * User criteria saved for a recommendation and referenced by Recommand.user: skill, city and area
 * of expertise, all as plain text columns.
 */
package cn.bmob.cto.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "RecommandUser")
public class TempRecommandUser extends Model implements Serializable {

    @Column(name = "skill")
    public String skill;

    @Column(name = "city")
    public String city;

    // 专家领域
    @Column(name = "expertArea")
    public String expertArea;

}
