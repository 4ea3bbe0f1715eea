/*
 * Edits a project name on a name screen. onCreateView uses "from" to choose where the current name
 * comes from and fills it in; submit sends the trimmed name back to the same place. from and
 * project are set once in onCreateView and reused by submit. From 2 needs the bundle to carry a
 * project, because both methods call methods on it.
 */
package cn.bmob.cto.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.view.ClearEditText;

/**
 * 项目名称
 * "from": 0 a project experience's name ("text"), sent back as result 100; 1 the name of the
 * project draft, saved in the draft; 2 the name of a published project ("project"), updated in the
 * cloud and sent back as result 200. The name goes back under "name".
 */
public class ProjectSetNameFragment extends BaseViewController {

	ClearEditText nameInput;
	int from;
	Project project;
	String hint;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_my_personal_set_name, container, false);
		nameInput = (ClearEditText) findViewById(R.id.et_set_name);
		// Defaults to 0, the project experience case, when the bundle has no from.
		from = getIntentBundle().getInt("from", 0);
		String text;
		if (from == 2) {
			project = (Project) getIntentBundle().getSerializable("project");
			text = project.getName();
		} else if (from == 1) {
			TempProject draft = ProjectRepository.getInstance().getTempProject(true);
			// With no draft, text stays null, so the input is left empty and shows only the hint.
			text = draft != null ? draft.name : null;
		} else {
			text = getIntentBundle().getString("text");
		}
		hint = getString(R.string.input) + getString(R.string.project_publish_one_name_title);
		nameInput.setHint(hint);
		if (!TextUtils.isEmpty(text)) {
			nameInput.setText(text);
			// Moves the cursor to the end of the filled-in name.
			nameInput.setSelection(text.length());
		}
	}

	@Override
	public void init() {
	}

	public void submit() {
		// A blank or spaces-only name shows the hint as a toast and keeps the screen open.
		String name = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(hint);
		} else if (from == 2) {
			// The screen closes once the cloud has the new name.
			ProjectRepository.getInstance().updateProjectField("name", project.getObjectId(), name, new ProjectFieldUpdateListener(this, 200, name));
		} else if (from == 1) {
			// Saved under the draft label 名称, in the same way the info screen saves its labelled
			// fields.
			ProjectRepository.getInstance().saveTempField("名称", name);
			getActivity().finish();
		} else {
			Intent data = new Intent();
			data.putExtra("name", name);
			getActivity().setResult(100, data);
			getActivity().finish();
		}
	}
}
