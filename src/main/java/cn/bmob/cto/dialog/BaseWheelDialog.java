/*
 * Shows a picker anchored to the bottom of the screen, with one or two wheel columns; the second
 * column lists the strings that itemsMap holds for the entry chosen in the first. onCreate reads
 * columnCount, items, provinceIndex, itemsMap, dialogTitle and cancelListener once, so the setters
 * must run before the dialog is first shown. Each change on the first wheel rebuilds the second
 * through updateCityWheel, and selectedProvince and selectedCity follow the current choices.
 * Subclasses decide what Cancel and Confirm do.
 */
package cn.bmob.cto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.cto.R;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/**
 * 滚轮基类
 */
public abstract class BaseWheelDialog extends Dialog implements
		View.OnClickListener, kankan.wheel.widget.c_2 {

	/**
	 * Subclasses call this from their confirm hook with the current first and second selections.
	 */
	public interface OnPickListener {
		void onPicked(DialogInterface dialog, String pickedText1,
				String pickedText2);
	}

	WheelView provinceWheel, cityWheel;// 省份、城市滚轮
	kankan.wheel.widget.a.e provinceAdapter, cityAdapter;
	TextView cancelView, titleView, confirmView;
	/**
	 * 一共有两个滚轮，provinceWheel、cityWheel
	 */
	private int columnCount = 2;// 滚轮数量(1或2)
	// 初始的省份排列位置
	private int provinceIndex;

	protected OnPickListener pickListener;
	OnCancelListener cancelListener;

	protected String[] items = new String[] {};

	/**
	 * Maps each first-column string to its second-column strings; a null or empty map leaves the
	 * second wheel without an adapter and leaves selectedCity untouched.
	 */
	protected Map<String, String[]> itemsMap = new HashMap<String, String[]>();

	protected String selectedProvince;
	protected String selectedCity = "";

	private String dialogTitle;

	public BaseWheelDialog(Context context, String dialogTitle) {
		super(context, R.style.Dialog_QQ);
		this.context = context;
		this.dialogTitle = dialogTitle;
	}

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout wheelLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_wheelview, null);
		// A minimum width far above any screen width makes the layout take the full width the
		// window allows.
		wheelLayout.setMinimumWidth(10000);
		cancelView = (TextView) wheelLayout.findViewById(R.id.tv_wheel_cancel);
		titleView = (TextView) wheelLayout.findViewById(R.id.tv_wheel_title);
		confirmView = (TextView) wheelLayout
				.findViewById(R.id.tv_wheel_confirm);
		provinceWheel = (WheelView) wheelLayout.findViewById(R.id.wv_province);
		cityWheel = (WheelView) wheelLayout.findViewById(R.id.wv_city);
		provinceWheel.setCyclic(false);
		cityWheel.setCyclic(false);

		// Below two columns the second wheel is hidden, and a(this) is called only on the first
		// wheel.
		if (columnCount < 2) {
			provinceWheel.setVisibility(View.VISIBLE);
			cityWheel.setVisibility(View.GONE);
		} else {
			provinceWheel.setVisibility(View.VISIBLE);
			cityWheel.setVisibility(View.VISIBLE);
			cityWheel.a(this);
			cityWheel.setVisibleItems(7);
		}
		provinceWheel.a(this);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// 设置标题栏内容
		if (!TextUtils.isEmpty(dialogTitle)) {
			titleView.setText(dialogTitle);
		}
		// The adapter gets the items array held at creation, so a later setItems call does not
		// change the rows shown.
		provinceAdapter = new kankan.wheel.widget.a.c_2<String>(context, items);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setVisibleItems(7);
		// An out-of-range index is skipped; for example, provinceIndex 5 with three items leaves
		// the wheel's position unchanged.
		if (provinceIndex < items.length) {
			provinceWheel.setCurrentItem(provinceIndex);
		}
		// Runs after the start index is set, so both selections and the second wheel match the
		// preselected first entry.
		updateCityWheel();
		WindowManager.LayoutParams windowManager = getWindow().getAttributes();
		windowManager.x = 0;
		windowManager.y = -1000;
		windowManager.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(windowManager);
		this.setCanceledOnTouchOutside(false);
		if (cancelListener != null) {
			this.setOnCancelListener(cancelListener);
		}
		setContentView(wheelLayout);
	}

	/**
	 * 设置标题内容
	 * 
	 * @param dialogTitle
	 */
	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * 获取对话框标题
	 */
	public String getDialogTitle() {
		return dialogTitle;
	}

	protected abstract void onCancelClicked();

	protected abstract boolean onConfirmClicked();

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Cancel always dismisses after its hook, while Confirm dismisses only when
		// onConfirmClicked returns true.
		switch (view.getId()) {
		case R.id.tv_wheel_cancel:
			onCancelClicked();// 模版方法
			this.dismiss();
			break;
		case R.id.tv_wheel_confirm:// 确定按钮关闭
			if (onConfirmClicked()) {// 模版方法
				this.dismiss();
			}
			break;
		}
	}

	/**
	 * 滚轮选中项变化
	 */
	@Override
	public void a(WheelView wheelView, int oldValue, int newValue) {
		// A first-wheel change rebuilds the second wheel. Any other change looks up newValue in
		// the current entry's array; a missing array or an out-of-range index is caught and yields
		// an empty string.
		if (wheelView == provinceWheel) {
			updateCityWheel();
		} else {
			try {
				// 从城市数组中获取城市名
				selectedCity = itemsMap.get(selectedProvince)[newValue];
			} catch (Exception e) {
				e.printStackTrace();
				selectedCity = "";
			}
		}
	}

	/**
	 * 设置滚轮列数
	 * 
	 * @param count
	 */
	public void setColumnCount(int count) {
		this.columnCount = count;
	}

	/**
	 * 设置第一个滚轮的数据
	 * 
	 * @param items
	 */
	public void setItems(String[] items) {
		this.items = items;
	}

	/** 设置默认滚动中的省份 */
	public void setProvinceIndex(int provinceIndex) {
		this.provinceIndex = provinceIndex;
	}

	/**
	 * updateCityWheel overwrites this during onCreate, and it also overwrites selectedCity
	 * whenever itemsMap is non-empty.
	 */
	public void setSelectedProvince(String selectedProvince) {
		this.selectedProvince = selectedProvince;
	}

	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
	}

	@SuppressWarnings("unused")
	private int findIndex(String flag) {
		if (items != null) {
		}
		return 0;
	}

	@SuppressWarnings("unused")
	private void reserved() {
	}

	/**
	 * 设置城市数据
	 * 
	 * @param areaDataMap
	 */
	public void setItemsMap(Map<String, String[]> areaDataMap) {
		this.itemsMap = areaDataMap;
	}

	/**
	 * 更新城市滚轮数据
	 */
	private void updateCityWheel() {
		int position = provinceWheel.getCurrentItem();
		selectedProvince = items[position];
		// 更新城市滚轮数据
		if (itemsMap != null && itemsMap.size() > 0) {
			String[] cities = itemsMap.get(selectedProvince);
			// 没有城市数据时使用一个空字符串项
			if (cities == null) {
				cities = new String[] { "" };
			}
			cityAdapter = new kankan.wheel.widget.a.c_2<String>(context, cities);
			cityWheel.setViewAdapter(cityAdapter);
			// Each rebuild returns the second wheel to its first row, so the earlier second-column
			// choice is lost.
			cityWheel.setCurrentItem(0);
			// 获取城市滚轮选中项的位置
			int currentCityPosition = cityWheel.getCurrentItem();
			try {
				// 从城市数组中获取城市名
				selectedCity = itemsMap.get(selectedProvince)[currentCityPosition];
			} catch (Exception e) {
				selectedCity = "";
			}
		}
	}

	public void setPickListener(OnPickListener pickListener) {
		this.pickListener = pickListener;
	}

	@Override
	public void setOnCancelListener(OnCancelListener cancelListener) {
		// The listener is stored so onCreate can apply it again, and it is also passed on at once.
		this.cancelListener = cancelListener;
		super.setOnCancelListener(cancelListener);
	}

	public String getStringById(int resId) {
		return this.getContext().getString(resId);
	}
}
