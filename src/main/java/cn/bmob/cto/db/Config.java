/*
 * ActiveAndroid row in the Config table, copied from a Conf bean, holding one configuration
 * entry's parent id, own id, value and type.
 */
package cn.bmob.cto.db;

import cn.bmob.cto.bean.Conf;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Config")
public class Config extends Model {

    /**
     * PID
     */
    @Column(name = "pid")
    public Integer pid;
    /**
     * CID
     */
    @Column(name = "cid")
    public Integer cid;

    /**
     * VALUE
     */
    @Column(name = "value")
    public String value;
    /**
     * TYPE
     */
    @Column(name = "type")
    public String type;

    public Config() {
    }

    public Config(Conf co) {
        this.pid = co.getPid();
        // The bean's id goes into cid, kept apart from the row id that this Model assigns on save.
        this.cid = co.getId();
        this.value = co.getValue();
        this.type = co.getType();
    }

}
