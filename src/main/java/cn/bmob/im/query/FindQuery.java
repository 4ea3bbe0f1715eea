/*
 * Builds a Bmob find query from QueryParams and starts it inside the constructor. Cache policy and
 * limit are set first. Each QueryCondition's type code then routes all of its clauses to one
 * where-clause method. The optional page skip and sort order come next, and findObjects hands the
 * results to the FindListener as the last step.
 */
package cn.bmob.im.query;

import android.content.Context;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.FindListener;

import java.util.Collection;
import java.util.List;

public class FindQuery<T> extends BaseQuery<T>{

    public FindQuery(Context context, QueryParams queryParams, FindListener<T> findListener) {
        setCachePolicy(CachePolicy.NETWORK_ONLY);
        // A cache policy in the params replaces NETWORK_ONLY. The limit is applied either way.
        if (queryParams.getCachePolicy() != null) {
            setCachePolicy(queryParams.getCachePolicy());
        }
        // The limit is passed through as it is; QueryParams constructors that never set it leave
        // it at 0.
        setLimit(queryParams.getLimit());
        if (queryParams.getConditions() != null && queryParams.getConditions().size() > 0) {//设置查询条件
            for (int i = 0, len1 = queryParams.getConditions().size(); i < len1; i++) {
                QueryCondition condition = queryParams.getConditions().get(i);
                List<QueryClause> clauses = condition.getConditions();
                int size = clauses.size();
                if (size > 0) {
                    for (int k = 0; k < size; k++) {
                        QueryClause item = clauses.get(k);
                        // Same codes as CountQuery: 0 equal, 1 not equal, 2 contains, 3 not
                        // contained in, 4 related to, 5 near, 6 within kilometers; unknown codes
                        // add no clause.
                        if (condition.getType() == 0) {
                            // Only values[0] is read; an empty array throws
                            // ArrayIndexOutOfBoundsException.
                            addWhereEqualTo(item.getKey(), item.getValues()[0]);
                        } else if (condition.getType() == 1) {
                            addWhereNotEqualTo(item.getKey(), item.getValues()[0]);
                        } else if (condition.getType() == 3) {
                            addWhereNotContainedIn(item.getKey(), (Collection) item.getValues()[0]);
                        } else if (condition.getType() == 2) {
                            addWhereContains(item.getKey(), (String) item.getValues()[0]);
                        } else if (condition.getType() == 4) {
                            addWhereRelatedTo(item.getKey(), (BmobPointer) item.getValues()[0]);
                        }else if (condition.getType() == 5) {
                            addWhereNear(item.getKey(), (BmobGeoPoint) item.getValues()[0]);
                        }else if (condition.getType() == 6) {//以某个点为中心多少公里内
                            // values[1] must be a Double distance in kilometers, or the cast
                            // throws ClassCastException.
                            addWhereWithinKilometers(item.getKey(), (BmobGeoPoint) item.getValues()[0], (Double) item.getValues()[1]);
                        }
                    }
                }
            }
        }
        if (queryParams.isPaged()) {//如果是分页查询，则添加skip
            // Pages start at 0: page 2 with limit 10 skips 20 rows.
            setSkip(queryParams.getPage() * queryParams.getLimit());
        }
        //添加排序的属性
        if (queryParams.getOrder() != null && !queryParams.getOrder().equals("")) {
            // A null or empty order leaves the server's default ordering, so params built with ""
            // get no sort.
            order(queryParams.getOrder());
        }
        // Runs only after every setting above, because settings made later would not affect this
        // call.
        findObjects(context,findListener);
    }
}
