/*
 * Form for one needed person, made of a skill direction and a description capped at 300
 * characters, driven by two intent extras: "from" picks add or edit, and "type" picks cloud
 * ("update") or local storage. onCreateView inflates the views and reads the extras, pre-filling
 * the fields from the passed person, and init wires the skill picker. submit validates the form
 * and then either calls ProjectRepository with AddPersonListener or UpdatePersonListener, which
 * close the activity on success, or writes to the temporary local list and closes at once.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.NeededPerson;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.util.LengthLimitWatcher;

public class NeededPersonEditFragment extends BaseViewController{

	RelativeLayout skillLayout;
    EditText descEdit;
    TextView skillText,limitText;
	String from,type;
	NeededPerson person;
	Project project;
	int position;

	@Override
	public void onCreateView(LayoutInflater inflater, ViewGroup container) {
		context=inflater.getContext();
		rootView= inflater.inflate(R.layout.activity_project_publish_set_need, container, false);
		skillLayout=(RelativeLayout) findViewById(R.id.rl_set_skill);
		skillText=(TextView) findViewById(R.id.tv_set_need_skill);
		descEdit=(EditText) findViewById(R.id.et_set_need);
		limitText=(TextView) findViewById(R.id.tv_set_need_limit);
        LengthLimitWatcher l= new LengthLimitWatcher(300,descEdit,limitText);
        descEdit.addTextChangedListener(l);
        loadArguments();
	}

	private void loadArguments() {
		from=getIntentBundle().getString("from");
		type=getIntentBundle().getString("type");
		// Both extras must be present, since a missing one throws NullPointerException here; only
		// "update" mode carries a project for the cloud calls in submit.
		if(type.equals("update")){
			project=(Project) getIntentBundle().getSerializable("project");
			{this.onMessage("传进来的neededPeople:"+project.getNeededPeople());}
		}
		if(from.equals("updatePerson")){
			position=getIntentBundle().getInt("position");
			person=(NeededPerson) getIntentBundle().getSerializable("person");
		}
		// In add mode person stays null, so person.getSkill() throws and the catch leaves both
		// fields blank; in edit mode the stored skill id is mapped to its display text.
		try {
			String skillStr=ConfigService.getInstance().getConfigValuesByType("skillDirection").get(person.getSkill());
			skillText.setText(skillStr);
			descEdit.setText(person.getDesc());
			descEdit.setSelection(person.getDesc().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		skillLayout.setOnClickListener(new SkillClickListener(this));
	}

	public void submit() {
		String skill=skillText.getText().toString();
		String desc=descEdit.getText().toString();
		// The skill is checked by its displayed label, so an empty label means no direction was
		// picked yet.
		if (TextUtils.isEmpty(skill)) {
			showToast("请选择技能方向");
		} else if (TextUtils.isEmpty(desc)) {
			showToast("请填写对所需人才描述");
		} else {
			if(from.equals("addPerson")){
				if(type.equals("update")){
					//添加所需人才到云端
					Integer skillId=ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(skill);
					NeededPerson np=new NeededPerson(skillId, desc);
					ProjectRepository.getInstance().addNeededPerson(project, np, new AddPersonListener(this));
				}else if(type.equals("addLocal")){
					onMessage("本地保存成功");
					ProjectRepository.getInstance().addTempNeededPerson(skill, desc);
					getActivity().finish();
				}
			}else if(from.equals("updatePerson")){
				if(type.equals("update")){
					Integer skillId=ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(skill);
					NeededPerson np=new NeededPerson(skillId, desc);
					ProjectRepository.getInstance().replaceNeededPerson(project, position, np, new UpdatePersonListener(this));
				}else if(type.equals("updateLocal")){
					onMessage("本地更新成功");
					// The position arrived zero-based from the list click but is passed as
					// position+1, so the first row (0) is saved as 1.
					ProjectRepository.getInstance().saveTempNeededPerson(position+1, skill, desc);
					getActivity().finish();
				}
			}
		}
	}


}
