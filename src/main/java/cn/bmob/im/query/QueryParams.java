/*
 * Holds the settings that FindQuery and CountQuery read: order, cache policy, limit, page, paged
 * and count flags, and the condition list. Subclasses pick a constructor that fills some fields
 * and leaves the rest at Java defaults, such as limit 0, page 0 and null conditions. They may then
 * adjust fields through setters before the query object is built from them. DEFAULT_LIMIT is
 * public and not final, so changing it alters the limit of params built afterwards by the paged
 * constructors.
 */
package cn.bmob.im.query;

import cn.bmob.v3.BmobQuery;

import java.util.List;

public abstract class QueryParams {

    //默认每页显示的条目数为10
    /**
     * 每页显示的条目数
     */
    public static int DEFAULT_LIMIT = 10;
    /**
     * 当前页码
     */
    private int page;
    /**
     * 每页显示的条目数
     */
    private int limit;
    /**
     * 缓存策略
     */
    private BmobQuery.CachePolicy cachePolicy;
    /**
     * 排序字段
     */
    private String order;
    /**
     * 是否获取总数
     */
    private boolean count;
    /**
     * 是否开启分页
     */
    private boolean paged;
    /**
     * 查询条件
     */
    private List<QueryCondition> conditions;

    /**
     * Limit stays 0 and conditions stay null here, so FindQuery passes 0 to setLimit unless a
     * setter changes it.
     */
    public QueryParams(String order, BmobQuery.CachePolicy cache) {
        this.order = order;
        this.cachePolicy = cache;
    }

    /**
     * The only base constructor that sets the limit; the paged constructors delegate here with
     * DEFAULT_LIMIT.
     */
    public QueryParams(String order, BmobQuery.CachePolicy cache, int limit) {
        this.order = order;
        this.cachePolicy = cache;
        this.limit = limit;
    }

    public QueryParams(String order, List<QueryCondition> conditions) {
        // Forces NETWORK_ONLY and leaves the limit at 0.
        this(order, BmobQuery.CachePolicy.NETWORK_ONLY);
        this.conditions = conditions;
    }

    /**
     * The null cache policy leaves FindQuery on NETWORK_ONLY.
     */
    public QueryParams(String order, boolean isCount, boolean isPaged, List<QueryCondition> conditions, int page) {
        // With DEFAULT_LIMIT at 10 and paging on, page 3 makes FindQuery skip 30 rows.
        this(order, null, DEFAULT_LIMIT);
        this.conditions = conditions;
        this.page = page;
        this.count = isCount;
        this.paged = isPaged;
    }

    public QueryParams(List<QueryCondition> conditions) {
        // Sorts by the most recently updated first.
        this(OrderKeys.ORDER_BY_UPDATED_AT, BmobQuery.CachePolicy.NETWORK_ONLY);
        this.conditions = conditions;
    }

    public QueryParams(List<QueryCondition> conditions,BmobQuery.CachePolicy cache) {
        // An empty order means FindQuery adds no sort, while CountQuery still passes "" to
        // order().
        this("", cache);
        this.conditions = conditions;
    }

    public QueryParams(List<QueryCondition> conditions, String order, BmobQuery.CachePolicy cached) {
        // The cache policy may be null, which leaves FindQuery on NETWORK_ONLY.
        this(order, cached);
        this.conditions = conditions;
    }

    public QueryParams(boolean count, List<QueryCondition> conditions) {
        // Uses NETWORK_ELSE_CACHE, unlike the other condition-list constructors; CountQuery
        // ignores the cache policy either way.
        this(OrderKeys.ORDER_BY_UPDATED_AT, BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        this.conditions = conditions;
        this.count = count;
    }

    public QueryParams(boolean count, boolean paged, List<QueryCondition> conditions, int page) {
        // Same as the other paged constructor but with an empty order, so FindQuery adds no sort.
        this("", null, DEFAULT_LIMIT);
        this.conditions = conditions;
        this.page = page;
        this.count = count;
        this.paged = paged;
    }

    /**
     * Zero-based; FindQuery reads it only while paged is true.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Null makes FindQuery keep NETWORK_ONLY.
     */
    public void setCachePolicy(BmobQuery.CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setConditions(List<QueryCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public boolean isPaged() {
        return paged;
    }

    /**
     * Also serves as the page size in FindQuery's skip calculation.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 设置是否开启分页
     */
    public void setPaged(boolean paged) {
        this.paged = paged;
    }

    public boolean isCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<QueryCondition> getConditions() {
        return conditions;
    }

    public BmobQuery.CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public int getLimit() {
        return limit;
    }

    public String getOrder() {
        return order;
    }
}
