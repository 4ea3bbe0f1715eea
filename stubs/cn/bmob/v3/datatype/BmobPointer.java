/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Names one row (table and objectId), as addWhereRelatedTo needs it.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.server.Store;

import java.io.Serializable;

public class BmobPointer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String __type = "Pointer";
	private final String className;
	private final String objectId;

	public BmobPointer(BmobObject object) {
		this.className = Store.tableOf(object.getClass());
		this.objectId = object.getObjectId();
	}

	public String getClassName() {
		return className;
	}

	public String getObjectId() {
		return objectId;
	}
}
