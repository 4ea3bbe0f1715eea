/*
 * Edits one long text field of a project on a shared text screen. onCreateView reads the intent
 * bundle to choose where the text comes from, fills the input, and sets the hint and the length
 * limit. submit later sends the trimmed text on, routed by the same "from" and "edit" values. The
 * fields from, edit, project and hint are set once in onCreateView and read by submit, so submit
 * depends on onCreateView having run. An edit submission hands its result to
 * ProjectFieldUpdateListener after the cloud call; the other paths finish the activity at once.
 */
package cn.bmob.cto.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.db.TempProject;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.util.LengthLimitWatcher;

/**
 * 项目描述、介绍、优势
 * "from": 0 the one-line description, 1 the introduction, 2 the advantages, 3 a project
 * experience's description ("text", sent back as result 101). With "type" "edit" the field of the
 * published "project" is updated in the cloud and sent back as result 201, 202 or 203; without it
 * the field is saved in the project draft. The text goes back under "name".
 */
public class ProjectPublishSetInfoFragment extends BaseViewController {

	/** The draft's labels and the cloud's fields, by "from". */
	private static final String[] DRAFT_FIELDS = { "描述", "介绍", "优势" };
	/**
	 * Both arrays are indexed by from, so they cover only 0 to 2. From 3 never reaches them,
	 * because submit handles it before the edit and draft branches.
	 */
	private static final String[] PROJECT_FIELDS = { "desc", "intro", "advant" };

	EditText infoInput;
	TextView limitText;
	int from;
	boolean edit;
	Project project;
	String hint;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.activity_my_personal_set_desc, container, false);
		infoInput = (EditText) findViewById(R.id.et_set_desc);
		limitText = (TextView) findViewById(R.id.tv_set_desc_limit);
		from = getIntentBundle().getInt("from", 0);
		edit = "edit".equals(getIntentBundle().getString("type"));
		// The one-line description is short; the other texts may run long.
		infoInput.addTextChangedListener(new LengthLimitWatcher(from == 0 ? 50 : 500, infoInput, limitText));
		String text = null;
		if (from == 3) {
			text = getIntentBundle().getString("text");
		} else if (edit) {
			project = (Project) getIntentBundle().getSerializable("project");
			// Only from 0, 1 and 2 get here. Any value other than 0 and 1 reads the advantage,
			// which matches index 2 of the arrays.
			text = from == 0 ? project.getDescr() : from == 1 ? project.getIntroduction() : project.getAdvantage();
		} else {
			TempProject draft = ProjectRepository.getInstance().getTempProject(true);
			if (draft != null) {
				text = from == 0 ? draft.descr : from == 1 ? draft.introduction : draft.advantage;
			}
		}
		// The title follows the field: from 0 gets the description title, 2 the advantage title,
		// and anything else (3 included) the introduction title. The hint is "input" followed by
		// that title, and it is also the toast shown for empty input.
		int title = from == 0 ? R.string.project_publish_one_desc_title : from == 2 ? R.string.project_publish_one_advant_title
				: R.string.project_publish_one_intro_title;
		hint = getString(R.string.input) + getString(title);
		infoInput.setHint(hint);
		if (!TextUtils.isEmpty(text)) {
			infoInput.setText(text);
			// Puts the cursor after the filled-in text.
			infoInput.setSelection(infoInput.getText().length());
		}
	}

	@Override
	public void init() {
	}

	public void submit() {
		// The text is trimmed, so input of only spaces counts as empty: it shows the hint as a
		// toast and the screen stays open.
		String text = infoInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			showToast(hint);
		} else if (from == 3) {
			Intent data = new Intent();
			data.putExtra("name", text);
			getActivity().setResult(101, data);
			getActivity().finish();
		} else if (edit) {
			// The result code is 201 + from, so from 0, 1 and 2 give 201, 202 and 203. The
			// listener gets that code together with the text.
			ProjectRepository.getInstance().updateProjectField(PROJECT_FIELDS[from], project.getObjectId(), text,
					new ProjectFieldUpdateListener(this, 201 + from, text));
		} else {
			// No result is set before finishing on the draft path; the text lives in the draft
			// under its label.
			ProjectRepository.getInstance().saveTempField(DRAFT_FIELDS[from], text);
			getActivity().finish();
		}
	}
}
