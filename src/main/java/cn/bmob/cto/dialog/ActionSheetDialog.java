/*
 * Bottom action sheet with an optional title, up to three item rows and a cancel row. Callers or
 * subclasses set the title, item texts and hasTitle flag before the first show, because onCreate
 * reads them once to build the view. At that point it hides unused rows and gives each visible row
 * a top, middle, bottom or single background by its position. A tap dismisses the sheet and then
 * reports the row to the ActionListener as an index from 0 to 3, while the back button goes to the
 * stored cancel listener.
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

/**
 * 类似QQ弹框的Dialog
 */
public abstract class ActionSheetDialog extends Dialog implements View.OnClickListener {

    // 标题内容
    String titleText;
    // 第一项内容
    String item1Text;
    // 第二项内容
    String item2Text;
    // 第三项内容
    String item3Text;
    // 标题
    TextView titleView;
    // 第一项
    TextView item1View;
    // 第二项
    TextView item2View;
    // 第三项
    TextView item3View;
    // 取消项
    TextView cancelView;
    // 类型
    int type;
    // actionSheet类型选择监听
    ActionListener actionListener;
    /**
     * Kept from the constructor so onCreate can look up the layout inflater.
     */
    Context context;
    // 是否有标题
    boolean hasTitle = true;
    // 取消监听，点击back按钮取消
    DialogInterface.OnCancelListener cancelListener;

    public ActionSheetDialog(Context context) {
        super(context, R.style.Dialog_QQ);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 配置布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.dialog_qq, null);
        // A minimum width larger than any screen makes the inflated sheet stretch to the full
        // window width.
        view.setMinimumWidth(10000);

        // 初始化控件
        titleView = (TextView) view.findViewById(R.id.tv_title);
        item1View = (TextView) view.findViewById(R.id.tv_item1);
        item2View = (TextView) view.findViewById(R.id.tv_item2);
        item3View = (TextView) view.findViewById(R.id.tv_item3);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // 点击监听
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
        item3View.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // 分别设置标题和第1-3项以及取消按钮的背景和内容
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitleText());
            item1View.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.actionsheet_middle_selector));
        } else {
            titleView.setVisibility(View.GONE);
            item1View.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.actionsheet_top_selector));
        }

        item1View.setText(item1Text);
        item2View.setText(item2Text);
        // Backgrounds depend on how many items have text. With three, item2 gets the middle
        // background and item3 keeps its layout background. With two, item2 becomes the bottom
        // row. With one, item2 is hidden and item1 gets the single background, even under a title.
        // For example, hasTitle true with texts A and B shows the title, then A with the middle
        // background and B with the bottom one.
        if (!TextUtils.isEmpty(item3Text)) {
            item3View.setVisibility(View.VISIBLE);
            item3View.setText(item3Text);
            item2View.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.actionsheet_middle_selector));
        } else {
            item3View.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item2Text)) {
                item2View.setVisibility(View.VISIBLE);
                item2View.setText(item2Text);
                item2View.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.actionsheet_bottom_selector));
                if (!hasTitle) {
                    item1View
                            .setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(
                                            R.drawable.actionsheet_top_selector));
                } else {
                    item1View
                            .setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(
                                            R.drawable.actionsheet_middle_selector));
                }
            } else {
                item2View.setVisibility(View.GONE);
                item1View
                        .setBackgroundDrawable(getContext().getResources()
                                .getDrawable(
                                        R.drawable.actionsheet_single_selector));
            }
        }

        // Pins the window to the bottom edge with no horizontal offset.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // A touch outside leaves the sheet open; the back button still cancels it.
        setCanceledOnTouchOutside(false);
        // Reapplies a listener set before onCreate; the call goes through the override below,
        // which stores the same value again.
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }
        setContentView(view);
    }

    /** 设置类型 */
    public void setType(int type) {
        this.type = type;
    }

    /** 设置是否有标题 */
    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    /** 设置第1项内容 */
    public void setItem1Text(String item1Text) {
        this.item1Text = item1Text;
    }

    /** 设置第2项内容 */
    public void setItem2Text(String item2Text) {
        this.item2Text = item2Text;
    }

    /** 设置第3项内容 */
    public void setItem3Text(String item3Text) {
        this.item3Text = item3Text;
    }

    /** 设置标题内容 */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** 获取标题内容 */
    public String getTitleText() {
        return this.titleText;
    }

    /** 点击监听 */
    @Override
    public void onClick(View v) {
        // 点击dismiss对话框
        dismiss();
        // Runs after dismiss, and actionListener must be set before any row is tapped. Cancel is
        // reported as 3 and closes with dismiss, not cancel, so the cancel listener is not called
        // for it.
        switch (v.getId()) {
            case R.id.tv_item1:
                // 执行actionSheet1选项
                actionListener.onAction(this, 0);
                break;
            case R.id.tv_item2:
                actionListener.onAction(this, 1);
                break;
            case R.id.tv_item3:
                actionListener.onAction(this, 2);
                break;
            case R.id.tv_cancel:
                actionListener.onAction(this, 3);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Stored so onCreate can set it again when the views are built.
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
        // Resources are reachable from the constructor onward, so subclasses use this to fill in
        // texts there.
        return getContext().getString(id);
    }

    public interface ActionListener {
        /**
         * which is 0, 1 or 2 for the item rows and 3 for the cancel row.
         */
        public void onAction(DialogInterface dialog, int which);
    }

}
