/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A row of AppVersion: platform "Android" rows describe app releases (BmobUpdateAgent offers a
 * newer version_i than the installed versionCode), platform "Config" rows the config data version.
 */
package cn.bmob.v3.update;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class AppVersion extends BmobObject {

	private static final long serialVersionUID = 1L;

	private String platform;
	private Integer version_i;
	private String version;
	private String update_log;
	private BmobFile path;
	private Boolean first;

	public String getVersion() {
		return version;
	}

	public String getUpdate_log() {
		return update_log;
	}

	public BmobFile getPath() {
		return path;
	}

	/** Whether this release is a first release. */
	public Boolean getFirst() {
		return first;
	}
}
