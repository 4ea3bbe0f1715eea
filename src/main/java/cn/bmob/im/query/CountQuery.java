/*
 * Builds a network-only Bmob count query from QueryParams and runs it inside the constructor. Each
 * QueryCondition's type code selects one where-clause method, and every QueryClause in that
 * condition goes through it. The order field is applied next, and count hands the result to the
 * CountListener. Creating the object is the whole call sequence, so the params must be complete
 * before construction.
 */
package cn.bmob.im.query;

import android.content.Context;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.CountListener;

import java.util.Collection;
import java.util.List;

public class CountQuery<T> extends BaseQuery<T>{

    public CountQuery(Context context, QueryParams queryParams, Class<T> cls, CountListener countListener) {
        // Counting always uses the network here; the cache policy, limit, page and paged flag in
        // the params are never read.
        setCachePolicy(CachePolicy.NETWORK_ONLY);
        if (queryParams.getConditions() != null && queryParams.getConditions().size() > 0) {//设置查询条件
            for (int i = 0, len1 = queryParams.getConditions().size(); i < len1; i++) {
                QueryCondition condition = queryParams.getConditions().get(i);
                List<QueryClause> clauses = condition.getConditions();
                int size = clauses.size();
                if (size > 0) {
                    for (int k = 0; k < size; k++) {
                        QueryClause item = clauses.get(k);
                        // Codes: 0 equal, 1 not equal, 2 contains text, 3 not contained in a
                        // collection, 4 related to a pointer, 5 near a geo point, 6 within
                        // kilometers; any other code adds nothing.
                        if (condition.getType() == 0) {
                            // Only values[0] is used; an empty values array throws
                            // ArrayIndexOutOfBoundsException, and a value of the wrong type makes
                            // the casts below throw ClassCastException.
                            addWhereEqualTo(item.getKey(), item.getValues()[0]);
                        } else if (condition.getType() == 1) {
                            addWhereNotEqualTo(item.getKey(), item.getValues()[0]);
                        } else if (condition.getType() == 5) {
                            addWhereNear(item.getKey(), (BmobGeoPoint) item.getValues()[0]);
                        } else if (condition.getType() == 3) {
                            addWhereNotContainedIn(item.getKey(), (Collection) item.getValues()[0]);
                        } else if (condition.getType() == 2) {
                            addWhereContains(item.getKey(), (String) item.getValues()[0]);
                        } else if (condition.getType() == 6) {//以某个点为中心多少公里内
                            // Needs two values, a BmobGeoPoint centre and a Double distance, e.g.
                            // {point, 5.0} for a five-kilometer radius.
                            addWhereWithinKilometers(item.getKey(), (BmobGeoPoint) item.getValues()[0], (Double) item.getValues()[1]);
                        } else if (condition.getType() == 4) {
                            addWhereRelatedTo(item.getKey(), (BmobPointer) item.getValues()[0]);
                        }
                    }
                }
            }
        }
        //添加排序的属性
        order(queryParams.getOrder());
        // The order is passed on without a check, so an empty or null order still reaches order(),
        // unlike in FindQuery.
        count(context,cls,countListener);
    }
}
