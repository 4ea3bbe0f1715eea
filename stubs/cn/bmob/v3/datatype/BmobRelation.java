/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Objects to add to or remove from a relation column (such as _User.blacklist). Give it to setValue(column, relation), or hold it in a BmobRelation field named after the column, then update the owning row; BmobQuery.addWhereRelatedTo reads the relation.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.Op;
import cn.bmob.v3.server.Store;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class BmobRelation {

	private final JsonArray added = new JsonArray();
	private final JsonArray removed = new JsonArray();

	public void add(BmobObject object) {
		added.add(Json.pointer(Store.tableOf(object.getClass()), object.getObjectId()));
	}

	public void remove(BmobObject object) {
		removed.add(Json.pointer(Store.tableOf(object.getClass()), object.getObjectId()));
	}

	/** The changes as operations on column key (used by BmobObject). */
	public List<Op> ops(String key) {
		List<Op> ops = new ArrayList<Op>();
		if (added.size() > 0) {
			ops.add(new Op(Op.Kind.ADD_RELATION, key, added.deepCopy()));
		}
		if (removed.size() > 0) {
			ops.add(new Op(Op.Kind.REMOVE_RELATION, key, removed.deepCopy()));
		}
		return ops;
	}
}
