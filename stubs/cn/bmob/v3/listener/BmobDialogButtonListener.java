/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A button of the update dialog of BmobUpdateAgent: 6 = update now, 7 = later.
 */
package cn.bmob.v3.listener;

public interface BmobDialogButtonListener {

	void onClick(int buttonId);
}
