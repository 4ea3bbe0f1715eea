/*
 * Abstract bottom wheel picker with a province wheel and an optional city wheel. Its setters only
 * store values, and onCreate turns them into views once. The cancel button calls onCancelled and
 * then dismisses, while confirm dismisses only when onConfirmed returns true. getProvinceIndex and
 * getCityIndex read the live wheels, so they work only once the view exists.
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

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.c_2;
import kankan.wheel.widget.a.e;

/**
 * 滚动选择对话框
 */
public abstract class WheelDialog extends Dialog implements View.OnClickListener, c_2 {

    TextView cancelView;
    TextView titleView;
    TextView confirmView;

    // 属性标题
    private String title;
    // 省份选择控件
    WheelView provinceWheel;
    // 城市选择控件
    WheelView cityWheel;
    // 省份适配器
    e provinceAdapter;
    // 城市适配器
    e cityAdapter;
    // 上下文
    Context context;
    // 初始的省份排列位置
    int provinceIndex;
    // 初始的城市排列位置
    int cityIndex;
    // 显示的滚动列数，小于2时只显示省份
    private int columnCount = 2;
    // 取消监听，点击back按钮取消
    DialogInterface.OnCancelListener cancelListener;
    // 确认点击事件
    protected BaseWheelDialog.OnPickListener confirmListener;

    public WheelDialog(Context context) {
        super(context, R.style.Dialog_Theme);
        this.context = context;
    }

    /**
     * Without a title, the layout's own title text is kept, because onCreate sets it only for a
     * non-empty title.
     */
    public WheelDialog(Context context, String title) {
        super(context, R.style.Dialog_Theme);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are built here rather than in the constructor, so adapters, indices and column
        // count must be set before the first show.
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.dialog_wheelview, null);
        // A minimum width above any screen width stretches the sheet across the window.
        view.setMinimumWidth(10000);

        cancelView = (TextView) view.findViewById(R.id.tv_wheel_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_wheel_title);
        confirmView = (TextView) view.findViewById(R.id.tv_wheel_confirm);
        provinceWheel = (WheelView) view.findViewById(R.id.wv_province);
        cityWheel = (WheelView) view.findViewById(R.id.wv_city);

        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);

        // Below 2 columns the city wheel is hidden and skips the a(this) call, yet it still gets
        // cityAdapter and cityIndex below.
        if (columnCount < 2) {
            provinceWheel.setVisibility(View.VISIBLE);
            cityWheel.setVisibility(View.GONE);
        } else {
            provinceWheel.setVisibility(View.VISIBLE);
            cityWheel.setVisibility(View.VISIBLE);
            cityWheel.a(this);
            cityWheel.setVisibleItems(5);
        }

        provinceWheel.setVisibleItems(5);
        provinceWheel.a(this);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);

        // 设置当前序号
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // A touch outside leaves the sheet open; the back button still cancels it and reaches
        // cancelListener.
        setCanceledOnTouchOutside(false);
        // Goes through the override below, which stores the same listener again before passing it
        // to Dialog.
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }
        setContentView(view);

    }

    /** 设置省份适配器 */
    public void setProvinceAdapter(e provinceAdapter) {
        this.provinceAdapter = provinceAdapter;
    }

    /** 设置城市适配器 */
    public void setCityAdapter(e cityAdapter) {
        this.cityAdapter = cityAdapter;
    }

    /** 设置默认滚动中的省份 */
    public void setProvinceIndex(int provinceIndex) {
        this.provinceIndex = provinceIndex;
    }

    /** 设置默认滚动中的城市 */
    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    // 获取省份选中的下标
    public int getProvinceIndex() {
        // Reads the wheel itself rather than provinceIndex, so it reflects scrolling but needs
        // onCreate to have run; before that provinceWheel is null.
        return this.provinceWheel.getCurrentItem();
    }

    // 获取城市选中的下标
    public int getCityIndex() {
        // Works like the method above for the city wheel, which is read even when columnCount
        // hides it.
        return this.cityWheel.getCurrentItem();
    }

    /** 设置对话框标题 */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    /** 获取对话框标题 */
    public String getDialogTitle() {
        return this.title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wheel_cancel:
                // Closes with dismiss, not cancel, so cancelListener is only reached through the
                // back button.
                onCancelled();
                dismiss();
                break;
            case R.id.tv_wheel_confirm:
                // A subclass returns false to keep the dialog open.
                boolean confirmed = onConfirmed();
                if (confirmed) {
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

    /** 设置显示的滚动列数 */
    public void setColumnCount(int columnCount) {
        // Read only in onCreate, so a change after the dialog is created has no effect.
        this.columnCount = columnCount;
    }

    /**
     * 设置确认选择监听器
     * 
     * @param listener
     *            确认选择监听
     */
    public void setConfirmListener(BaseWheelDialog.OnPickListener listener) {
        // Stored for subclasses; nothing in this class calls it.
        this.confirmListener = listener;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Stores the listener, which onCreate sets again when the views are built.
        this.cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    /**
     * 获取String资源
     * 
     * @param id
     *            String资源id
     */
    public String getStringById(int id) {
        // Usable from subclass constructors, since Context resources are available once the Dialog
        // constructor has run.
        return getContext().getString(id);
    }

    // 取消
    protected abstract void onCancelled();

    // 确认
    protected abstract boolean onConfirmed();
}
