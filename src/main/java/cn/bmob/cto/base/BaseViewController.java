/*
 * A base presenter that subclasses extend to build one screen's view and behaviour. onCreateView
 * must set rootView, and context must hold a BaseActivity before init or any helper runs. Most
 * helpers go through getActivity, so toasts, launches, user lookup and the item builders all
 * depend on that cast. The launch helpers put an optional Bundle under the package name, and
 * getIntentBundle reads the same key back on the started screen. The create*Item methods build
 * setting-list entries from resource ids and a message, and highlightItem recolors one row of a
 * SettingView by comparing its text with a key.
 */
package cn.bmob.cto.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.cto.R;
import cn.bmob.cto.bean.User;

import com.dtr.settingview.lib.SettingView;

//基类
public abstract class BaseViewController implements ItemView {
	/**
	 * Constant key string shared by callers; nothing in this class reads it.
	 */
	public static final String SMILE = "smile";
	/**
	 * Subclasses set rootView in onCreateView; findViewById and getRootView need it set first.
	 */
	public View rootView;
	/**
	 * This class never assigns it, so it must be set from outside before any resource or activity
	 * helper is called.
	 */
	public Context context;

	@Override
	public View getRootView(){return rootView;}
	/**
	 * Unchecked cast: a wrong T throws ClassCastException at the caller, not here.
	 */
	protected <T extends View> T findViewById(int id){return (T) rootView.findViewById(id);}
	/**
	 * The context must be a BaseActivity, or this and every helper that uses it throws
	 * ClassCastException.
	 */
	public BaseActivity getActivity(){return (BaseActivity) context;}
	
	/**
	 * Resolves the string through the activity, then takes the same postTask path as
	 * showToast(String).
	 */
	public void showToast(int resid){
		getActivity().postTask(getActivity().getString(resid));
	}//友好的提示

	/**
	 * Reads through context directly and not through getActivity, so it works with any Context,
	 * not only a BaseActivity.
	 */
	public String getString(int res){
		return context.getResources().getString(res);
	}//获取字符串

	/**
	 * Same direct context path as getString. An id that is not a drawable makes Resources throw
	 * NotFoundException.
	 */
	public Drawable getDrawable(int res){
		return context.getResources().getDrawable(res);
	}//提取res里面的文件

	public int getColor(int res){
		return context.getResources().getColor(res);
	}//获取颜色

	public void showToast(String msg){
		getActivity().postTask(msg);
	}

	/**
	 * Does nothing by default; subclasses override it to react.
	 */
	public void onMessage(String msg) {

	}
	//设置程序的跳转
		public void launchActivity(Class<? extends Activity> clazz, Bundle bundle,
				boolean finish) {
			// An explicit intent to clazz, so only that activity can receive it.
			Intent intent = new Intent();
			intent.setClass(getActivity(), clazz);
			// The bundle is stored under the package name as key, and getIntentBundle reads the
			// same key. A null bundle adds no extra.
			if (bundle != null)
				intent.putExtra(getActivity().getPackageName(), bundle);
			// The new screen is started before finish runs, so it is already queued when this one
			// closes.
			getActivity().startActivity(intent);

			// When finish is true the current screen closes, so back will not return to it.
			if (finish)
				getActivity().finish();
		}
	//设置程序的返回结果点击跳转
		public void launchActivityForResult(Class<? extends Activity> clazz, Bundle bundle,
				int requestCode) {
			// Uses the same bundle key as launchActivity. The current screen stays open, and the
			// result comes back to the activity's onActivityResult with requestCode.
			Intent intent = new Intent();
			intent.setClass(getActivity(), clazz);
			if (bundle != null)
				intent.putExtra(getActivity().getPackageName(), bundle);
			getActivity().startActivityForResult(intent,requestCode);
		}

	public Bundle getIntentBundle(){
		// Returns null when the screen was started without a bundle under the package-name key.
		return getActivity().getIntent().getBundleExtra(getActivity().getPackageName());
	}//取出传入的Bundle

	/**
	 * This is the same intent that getIntentBundle reads the package-name key from.
	 */
	public Intent getIntent(){return getActivity().getIntent();}

	/**
	 * Asks ChatUserManager on every call, so this class caches no user.
	 */
	public User getCurrentUser(){
		return cn.bmob.im.ChatUserManager.getInstance(getActivity()).getCurrentUser(User.class);
	}//得到当前用户


	//基类创造一个控制条目
	public com.dtr.settingview.lib.a.b_2 createIconItem(int id, int textId, int iconId, String msg){
		// The entry data is built in full before it and the item view are attached. Every entry
		// gets the icon_arrow drawable, the text of textId and the black and color_82 colors; the
		// icon and the message are added only when given.
		com.dtr.settingview.lib.a.b_2 item = new com.dtr.settingview.lib.a.b_2();
		com.dtr.settingview.lib.a.a_2 info = new com.dtr.settingview.lib.a.a_2();
		info.b(getDrawable(R.mipmap.icon_arrow));
		info.a(getString(textId));
		info.b(getActivity().getResources().getColor(R.color.color_black));
		info.c(getActivity().getResources().getColor(R.color.color_82));

		// An iconId of 0 means no icon. A null or empty msg leaves the message unset.
		if(iconId!=0)info.d(getDrawable(iconId));
		if(!TextUtils.isEmpty(msg))info.b(msg);

		item.a(info);
		// id only chooses the item view: 0 gives a_2, any other value gives h.
		if(id==0){
			item.a(new com.dtr.settingview.lib.item.a_2(context));
		}else{
			item.a(new com.dtr.settingview.lib.item.h(context));
		}
		return item;
	}

	/**
	 * Same shape as createIconItem with id 0 and no icon, but it uses the color_82 and color_b4
	 * pair where createIconItem uses black and color_82.
	 */
	public com.dtr.settingview.lib.a.b_2 createArrowItem(int textId, String msg){
		com.dtr.settingview.lib.a.b_2 item = new com.dtr.settingview.lib.a.b_2();
		com.dtr.settingview.lib.a.a_2 info = new com.dtr.settingview.lib.a.a_2();
		info.b(getActivity().getResources().getColor(R.color.color_82));
		info.c(getActivity().getResources().getColor(R.color.color_b4));
		info.b(getDrawable(R.mipmap.icon_arrow));
		info.a(getString(textId));
		if(!TextUtils.isEmpty(msg))info.b(msg);
		item.a(info);

		item.a(new com.dtr.settingview.lib.item.a_2(context));
		return item;
	}

	/**
	 * Same shape as createArrowItem, with color_login_gray1 in place of color_82.
	 */
	public com.dtr.settingview.lib.a.b_2 createGrayItem(int textId, String msg){
		com.dtr.settingview.lib.a.b_2 item = new com.dtr.settingview.lib.a.b_2();
		com.dtr.settingview.lib.a.a_2 info = new com.dtr.settingview.lib.a.a_2();
		info.b(getDrawable(R.mipmap.icon_arrow));
		info.a(getString(textId));
		info.b(getActivity().getResources().getColor(R.color.color_login_gray1));
		info.c(getActivity().getResources().getColor(R.color.color_b4));
		if(!TextUtils.isEmpty(msg))info.b(msg);
		item.a(info);

		item.a(new com.dtr.settingview.lib.item.a_2(context));
		return item;
	}

	/**
	 * Both calls on item pass the same index, so they act on one row. For example, key "男" with
	 * contentGender "男" gives color_b4, and contentGender "女" gives black.
	 */
	public void highlightItem(SettingView item, int index, String key, String contentGender){
		item.b(contentGender, index);
		// contentGender must not be null. A value equal to key gets color_b4, any other gets
		// black.
		if(contentGender.equals(key)){
			item.a(getActivity().getResources().getColor(R.color.color_b4), index);
		}else{
			item.a(getActivity().getResources().getColor(R.color.color_black), index);
		}
	}//基类的高亮显示

	/**
	 * The b_2 item view is attached whatever boo is. boo changes only the second color and whether
	 * the arrow drawable is added.
	 */
	public com.dtr.settingview.lib.a.b_2 createOptionItem(boolean boo, int titleId, String msg){
		com.dtr.settingview.lib.a.b_2 item = new com.dtr.settingview.lib.a.b_2();
		com.dtr.settingview.lib.a.a_2 info = new com.dtr.settingview.lib.a.a_2();
		info.a(getString(titleId));
		info.b(getActivity().getResources().getColor(R.color.color_black));
		// When boo is true the item gets color_82 and the arrow. When false it gets black and no
		// arrow.
		if(boo){
			info.c(getActivity().getResources().getColor(R.color.color_82));
			info.b(getDrawable(R.mipmap.icon_arrow));
		}else{
			info.c(getActivity().getResources().getColor(R.color.color_black));
		}
		if(!TextUtils.isEmpty(msg))info.b(msg);
		item.a(info);

		item.a(new com.dtr.settingview.lib.item.b_2(context));
		return item;
	}

	/**
	 * Same BaseActivity cast rule as getActivity.
	 */
	public void runOnUi(Runnable r){
		((BaseActivity)context).runOnUiThread(r);
	}

	/**
	 * Hosts call this after onCreateView, so rootView is already set when it runs.
	 */
	@Override
	public abstract void init();

	@Override
	public abstract void onCreateView(LayoutInflater inflater, ViewGroup container);
}
