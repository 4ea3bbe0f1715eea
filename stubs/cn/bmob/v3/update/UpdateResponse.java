/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * The newer release that BmobUpdateAgent found, as handed to BmobUpdateListener.
 */
package cn.bmob.v3.update;

public class UpdateResponse {

	private final String version;
	private final String updateLog;
	private final String url;

	UpdateResponse(AppVersion release) {
		this.version = release.getVersion();
		this.updateLog = release.getUpdate_log();
		this.url = release.getPath() == null ? null : release.getPath().getUrl();
	}

	public String getVersion() {
		return version;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	/** Where the apk would be downloaded from (it can't be here). */
	public String getUrl() {
		return url;
	}
}
