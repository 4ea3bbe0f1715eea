/*
 * Pairs a field key with the values that one where-clause needs; the query builders read
 * values[0], plus values[1] for the within-kilometers case.
 */
package cn.bmob.im.query;

import java.io.Serializable;

public class QueryClause implements Serializable{

    private static final long serialVersionUID = 1529852555219097018L;
    private String key;
    /**
     * Stored as given and returned as the same array, so changes by the caller show up in later
     * queries.
     */
    private Object[] values;

    public QueryClause(String key, Object[] values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValues(Object[] values) {
        this.values = values;
    }

    public Object[] getValues() {
        return this.values;
    }
}
