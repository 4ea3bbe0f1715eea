/*
 * Starts the app's libraries once per process and holds small shared state: a label-to-type map
 * for pickers, the current user's projects, and two values kept in the "cto" SharedPreferences
 * file. onCreate stores the instance first, fills the labels, then starts the local database, the
 * image loader, the chat SDK and the config version check, in that order. Screens and services
 * reach it through the static getInstance.
 */
package cn.bmob.cto;

import android.app.Application;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.cto.bean.Project;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.im.ChatManager;

/**
 * The application: every service's context. It starts the cloud SDK (with IM and push), the image
 * loader, the local database and the config sync, and keeps the picker labels, the config
 * version, the last user name and the current user's projects.
 */
public class CTOApplication extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null until the platform has created the
	 * application.
	 */
	private static CTOApplication instance;

	/** UI label of a picker or filter group → its config type, which is also its filter key. */
	private final Map<String, String> labels = new HashMap<String, String>();

	/** The current user's published projects, for the recommended sort of the people list. */
	private List<Project> projects = new ArrayList<Project>();

	private SharedPreferences prefs;

	public static CTOApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK and config calls below, because services built on BaseController take
		// their context from getInstance.
		instance = this;
		prefs = getSharedPreferences("cto", MODE_PRIVATE);
		// Two labels below map to the same type "scopes", so the map is many-to-one and a type
		// cannot be turned back into a single label.
		labels.put("所在地区", "region");
		labels.put("技能方向", "skillDirection");
		labels.put("擅长领域", "scopes");
		labels.put("工作年限", "workYear");
		labels.put("领域", "scopes");
		labels.put("个人状态", "personalDemand");
		labels.put("年龄", "age");
		labels.put("项目阶段", "stage");
		labels.put("项目融资", "financeStage");
		labels.put("团队规模", "teamSize");
		labels.put("项目需求", "demand");
		ActiveAndroid.initialize(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ChatManager.getInstance(this).initSdk(getString(R.string.app_key));
		ConfigService.getInstance().checkConfigVersion(null);
	}

	public Map<String, String> getLabels() {
		return labels;
	}

	public List<Project> getProjects() {
		return projects;
	}

	/**
	 * Stored as given, with no copy and no null check; MainActivity replaces it each time it
	 * resumes with a logged-in user.
	 */
	public void setProjects(List<Project> projects) {
		this.projects = projects;
	}

	/** The last logged-in user name, kept on the device (getUser() is Context's own). */
	public String getUserName() {
		// Returns "" when no name has been saved yet.
		return prefs.getString("user", "");
	}

	public void setUser(String username) {
		// apply() updates the in-memory value at once and writes the file in the background.
		prefs.edit().putString("user", username).apply();
	}

	public int getConfVersion() {
		// Returns 0 until setConfVersion is first called.
		return prefs.getInt("confVersion", 0);
	}

	public void setConfVersion(int version) {
		prefs.edit().putInt("confVersion", version).apply();
	}
}
