/*
 * Project criteria saved for a recommendation and referenced by Recommand.project; scopes holds an
 * integer, unlike the text choice in TempProject.
 */
package cn.bmob.cto.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "RecomandProject")
public class TempRecommandProject extends Model implements Serializable {

    @Column(name = "region")
    public String region;

    @Column(name = "scopes")
    public Integer scopes;

    @Column(name = "skills")
    public String skills;

}
