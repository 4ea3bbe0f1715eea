/*
 * Reuses the parent's views and row setters, but swaps in listeners that write to the local draft.
 * DraftTextClickListener opens an editor activity with an index, and DraftChoiceListener handles
 * the region and scope choices. init sets no logo row listener, so the host supplies it through
 * setLogoListener. logoView exposes the parent's logoImage after onCreateView.
 */
package cn.bmob.cto.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.project.ProjectPublishSetInfoActivity;
import cn.bmob.cto.ui.project.ProjectPublishSetNameActivity;

/**
 * 发布项目第一步：logo、名称、描述、地区、领域、介绍、优势
 * The same page as ProjectPublishOneFragment, working on the local draft (TempProject) instead of
 * a published project: each row writes to the draft, and loadProject shows the draft again.
 */
public class ProjectPublishOneDraftFragment extends ProjectPublishOneFragment {

	public ImageView logoView;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
		super.onCreateView(inflater, parent);
		// The copy follows super.onCreateView, so logoView refers to whatever logoImage holds
		// after the parent's setup.
		logoView = logoImage;
	}

	/**
	 * The editors get no "type", which makes them write to the draft: name from 1, and the texts
	 * from 0 (description), 1 (introduction) and 2 (advantages).
	 */
	@Override
	public void init() {
		setOnNameClickListener(new DraftTextClickListener(this, ProjectPublishSetNameActivity.class, 1));
		setOnDescClickListener(new DraftTextClickListener(this, ProjectPublishSetInfoActivity.class, 0));
		setOnIntroClickListener(new DraftTextClickListener(this, ProjectPublishSetInfoActivity.class, 1));
		setOnAdvantClickListener(new DraftTextClickListener(this, ProjectPublishSetInfoActivity.class, 2));
		setOnRegionClickListener(new DraftChoiceListener(this, "地区"));
		setOnScopeClickListener(new DraftChoiceListener(this, "领域"));
	}

	public void setLogoListener(ActionSheetDialog.ActionListener listener) {
		setOnLogoClickListener(listener);
	}

	/**
	 * Shows the draft, or the empty page when there is none yet. The host calls it on every
	 * resume, so what the editors saved shows on return.
	 */
	public void loadProject() {
		TempProject draft = ProjectRepository.getInstance().getTempProject(true);
		showProject(draft != null ? draft.toProject(getActivity()) : new Project());
	}
}
