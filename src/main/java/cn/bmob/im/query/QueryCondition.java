/*
 * Groups clauses under one integer type code, so FindQuery and CountQuery apply every clause in
 * the list with the same where-clause method.
 */
package cn.bmob.im.query;

import java.io.Serializable;
import java.util.List;

public class QueryCondition implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The builders recognise codes 0 to 6; any other value adds no clause.
     */
    private int type;//查询类型
    /**
     * Must not be null once the condition is in a query, because the builders call size() on it
     * directly.
     */
    private List<QueryClause> conditions;//查询参数

    public QueryCondition(int type, List<QueryClause> conditions) {
        this.type = type;
        this.conditions = conditions;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<QueryClause> getConditions() {
        return this.conditions;
    }

    public void setConditions(List<QueryClause> conditions) {
        this.conditions = conditions;
    }
}
