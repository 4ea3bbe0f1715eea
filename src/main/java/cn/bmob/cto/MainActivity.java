/*
 * Keeps the four tab fragments in one container and switches between them by showing and hiding,
 * so each tab keeps its state once it has been added. The unread count on the messages tab is
 * recomputed from the chat database on resume, on every TitleHolder event and on each new-message
 * broadcast. A broadcast also reloads the message list when that tab already has its presenter. On
 * resume the logged-in user's own projects are reloaded into CTOApplication, and onDestroy undoes
 * both the EventBus registration and the receiver.
 */
package cn.bmob.cto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import cn.bmob.cto.base.BaseActivity;
import cn.bmob.cto.base.ContainerFragment;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.callback.CallbackListener;
import cn.bmob.cto.event.TitleHolder;
import cn.bmob.cto.fragment.MessageFragment;
import cn.bmob.cto.fragment.MyFragment;
import cn.bmob.cto.fragment.ProjectFragment;
import cn.bmob.cto.fragment.TechniqueFragment;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.MyMessageReceiver;
import cn.bmob.im.db.ImConversationManager;
import cn.bmob.v3.listener.FindListener;
import de.greenrobot.event.EventBus;

/**
 * The launcher: the four tabs (people, projects, messages, me) over a bar that switches them.
 * The messages tab shows the unread count, refreshed by TitleHolder events, and a new message that
 * no chat screen took (they receive it first, with priority 5) refreshes the tab at once.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Created once with the activity and aligned by index with tabIds; index 2 must stay the
	 * MessageTab, because the receiver casts to it.
	 */
	private final Fragment[] tabs = { new TechniqueTab(), new ProjectTab(), new MessageTab(), new MyTab() };
	private final int[] tabIds = { R.id.rb_technique, R.id.rb_project, R.id.rb_message, R.id.rb_my };
	private RadioButton messageTab;
	/**
	 * Runs on the main thread; the null check skips the list refresh while the messages tab has no
	 * presenter yet.
	 */
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MessageTab tab = (MessageTab) tabs[2];
			if (tab.presenter != null) {
				tab.presenter.refreshAll();
			}
			// Updates the badge at once, without waiting for a TitleHolder event.
			onEvent(new TitleHolder());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Looked up before any onEvent call, because onEvent writes to this button.
		messageTab = (RadioButton) findViewById(R.id.rb_message);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_main_tabs);
		group.setOnCheckedChangeListener(this);
		// Checking the first button fires onCheckedChanged, which adds and shows the people tab,
		// so the listener has to be set before this line.
		group.check(R.id.rb_technique);
		EventBus.getDefault().register(this);
		registerReceiver(newMessageReceiver, new IntentFilter(MyMessageReceiver.ACTION_NEW_MESSAGE));
	}

	@Override
	protected void onResume() {
		super.onResume();
		onEvent(new TitleHolder());
		// A logged-out user keeps whatever project list the application already holds.
		if (getCurrentUser() != null) {
			ProjectRepository.getInstance().queryOwnProjects(new FindListener<Project>() {
				@Override
				public void onSuccess(List<Project> projects) {
					CTOApplication.getInstance().setProjects(projects);
				}

				@Override
				public void onError(int code, String msg) {
					// A failure is only logged, and the previous project list stays.
					log(msg);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tab is added on its first selection and only hidden after that, so a tab that is never
		// chosen is never added.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (tabIds[i] == checkedId) {
				if (!tabs[i].isAdded()) {
					transaction.add(R.id.main_container, tabs[i]);
				}
				transaction.show(tabs[i]);
			} else if (tabs[i].isAdded()) {
				transaction.hide(tabs[i]);
			}
		}
		transaction.commit();
	}

	/** A message was read, received or cleared: shows the unread count on the messages tab. */
	public void onEvent(TitleHolder holder) {
		// A logged-out user counts as 0 unread. With 3 unread the tab shows the tab_message label
		// followed by "(3)"; with 0 it shows the bare label.
		int unread = getCurrentUser() == null ? 0 : ImConversationManager.getInstance(this).getUnreadCount();
		String title = getString(R.string.tab_message);
		messageTab.setText(unread > 0 ? title + "(" + unread + ")" : title);
	}

	public static class TechniqueTab extends ContainerFragment<TechniqueFragment> {
		@Override
		protected String getTitleText() {
			return getString(R.string.tab_technique);
		}

		@Override
		protected Class<TechniqueFragment> getPresenterClass() {
			return TechniqueFragment.class;
		}
	}

	public static class ProjectTab extends ContainerFragment<ProjectFragment> {
		@Override
		protected String getTitleText() {
			return getString(R.string.tab_project);
		}

		@Override
		protected Class<ProjectFragment> getPresenterClass() {
			return ProjectFragment.class;
		}
	}

	public static class MessageTab extends ContainerFragment<MessageFragment> {
		@Override
		protected String getTitleText() {
			return getString(R.string.tab_message);
		}

		@Override
		protected Class<MessageFragment> getPresenterClass() {
			return MessageFragment.class;
		}

		@Override
		protected void afterResume() {
			// Reloads the conversation list every time the tab resumes.
			presenter.refreshAll();
		}

		/** The right button clears the message badges (MessageFragment.showClearDialog). */
		@Override
		public Object getRightText() {
			return getString(R.string.msg_clear);
		}

		@Override
		public CallbackListener getTitleListener() {
			// onStart closes the host activity; onFinish opens the dialog that clears the badges.
			return new CallbackListener() {
				@Override
				public void onStart() {
					getActivity().finish();
				}

				@Override
				public void onFinish() {
					presenter.showClearDialog();
				}
			};
		}
	}

	public static class MyTab extends ContainerFragment<MyFragment> {
		@Override
		protected String getTitleText() {
			return getString(R.string.tab_my);
		}

		@Override
		protected void afterResume() {
			// Reads the login state again every time the tab resumes.
			presenter.updateLoginState();
		}

		@Override
		protected Class<MyFragment> getPresenterClass() {
			return MyFragment.class;
		}
	}
}
