/*
 * Horizontal bar of toggle-button tabs, each tied to a content view shown in a drop-down
 * PopupWindow under the bar. setupTabs wraps each content view in a fixed-height RelativeLayout
 * and adds a tab button, with a 1-pixel divider between tabs. A single PopupWindow is created
 * lazily by togglePopup and reused for all tabs; showPopupAt swaps its content to the wrapper of
 * the selected tab. togglePopup reads the selectedTab and toggleButton fields, so both must be set
 * before it runs. Content views that are RegionView instances get onShow before display and onHide
 * after dismissal.
 */
package cn.bmob.cto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.bmob.cto.R;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    private Context context;
    private String placeholder = "smile";
    int selectedTab;
    ToggleButton toggleButton;
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * One wrapper per tab, in tab order; the content view is always child 0, which showPopupAt and
     * notifyContentHidden rely on.
     */
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<RelativeLayout>();
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private int screenWidth;
    private int screenHeight;
    private PopupWindow popupWindow;
    private final int defaultIndex = 0;
    OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick(int index);
    }

    public ExpandTabView(Context context) {
        super(context);
        initDisplay(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay(context);
    }

    private void initDisplay(Context context) {
        this.context = context;
        // Casts the context to Activity, so creating this view from a non-Activity context throws
        // ClassCastException.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        int sw = getResources().getConfiguration().smallestScreenWidthDp;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTabText(boolean isSlect, String tabText, int position) {
        // A position at or past the tab count is ignored; the color marks the tab as selected or
        // not.
        if (position < toggleButtons.size()) {
            if (isSlect) {
                toggleButtons.get(position).setTextColor(getResources().getColor(R.color.color_blue));
            } else {
                toggleButtons.get(position).setTextColor(getResources().getColor(R.color.color_82));
            }
            toggleButtons.get(position).setText(tabText);
        }
    }

    public String getTabText(int position) {
        // Gives "" for a position at or past the tab count or for a null button text.
        String text = "";
        if (position < toggleButtons.size() && toggleButtons.get(position).getText() != null) {
            text = toggleButtons.get(position).getText().toString();
        }
        return text;
    }


    /**
     * 要求:对于传入的View的Id没有要求,对于传入的ID必须是文本,为下拉的Tab标题
     */
    public void setupTabs(int bottomOffset, ArrayList<String> titles, ArrayList<View> contentViews) {
        // Lists are appended to, not cleared, so each call adds tabs after any earlier ones.
        // titles needs at least as many entries as contentViews.
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.titles = titles;
            for (int i = 0; i < contentViews.size(); i++) {
                RelativeLayout r = new RelativeLayout(this.context);
                int hight;
                try {
                    // Content height is screenHeight - expand_height - bottomOffset, with 72% of
                    // the screen as the fallback when the dimension is missing. Example:
                    // screenHeight 1920 with the dimension missing gives hight 1382, and with
                    // bottomOffset 100 the height is 438.
                    hight = (int) getResources().getDimension(R.dimen.expand_height);
                } catch (Exception e) {
                    e.printStackTrace();
                    hight = (int) (screenHeight * 0.72);
                }
                int suit = screenHeight - hight - bottomOffset;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, suit);
                r.addView(contentViews.get(i), lp);
                contentLayouts.add(r);
                r.setTag(0);// 尚未打开的View，设置tag为:close
                // Inflated with attachToRoot false and then added by hand, so the layout params
                // from the layout file are kept.
                LinearLayout toggleButtonLayout = (LinearLayout) inflater.inflate(R.layout.toggle_button, this, false);
                ToggleButton toggleButton = (ToggleButton) toggleButtonLayout.findViewById(R.id.toggle);
                addView(toggleButtonLayout);
                TextView view = new TextView(context);
                view.setBackgroundColor(getResources().getColor(R.color.color_line));
                // Dividers go only between tabs: 3 tabs get 2 dividers.
                if (i < contentViews.size() - 1) {
                    addView(view, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                }
                toggleButtons.add(toggleButton);
                // The tab index is stored as the button's tag.
                toggleButton.setTag(i);
                toggleButton.setText(this.titles.get(i));
                r.setOnClickListener(new ContentClickListener(this));
                r.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                toggleButton.setOnClickListener(new TabClickListener(this, bottomOffset));
            }
        }
    }

    final void togglePopup(int bottomOffset) {
        // Created once with the selected tab's wrapper and the size of the first call; later calls
        // only swap content, so a different bottomOffset has no effect later.
        if (popupWindow == null) {
            int hight;
            try {
                hight = (int) getResources().getDimension(R.dimen.expand_height);
            } catch (Exception e) {
                hight = (int) (screenHeight * 0.72);
                e.printStackTrace();
            }
            // Same height rule as the wrappers in setupTabs, so window and content match.
            int suit = screenHeight - hight - bottomOffset;
            popupWindow = new PopupWindow(contentLayouts.get(selectedTab), screenWidth, suit);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // A background drawable is set because on older platform versions PopupWindow
            // dismisses on outside touches only when it has one.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Checked and already showing means another tab was picked: the dismiss listener reopens
        // the window with the new tab's content once it has closed.
        if (toggleButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopupAt(selectedTab);
            } else {
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                notifyContentHidden();
            }
        } else {
            // An unchecked button closes the window without the listener, so it stays closed.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                notifyContentHidden();
            }
        }
    }

    private void showPopupAt(int selectedTab) {
        // onShow is called before the window appears.
        View contentView = contentLayouts.get(this.selectedTab).getChildAt(0);
        if (contentView instanceof RegionView) {
            RegionView regionView = (RegionView) contentView;
            regionView.onShow();
        }
        // setContentView is called only when the tab has changed.
        if (popupWindow.getContentView() != contentLayouts.get(selectedTab)) {
            popupWindow.setContentView(contentLayouts.get(selectedTab));
        }
        // Drops the window directly below this bar with no offset.
        popupWindow.showAsDropDown(this, 0, 0);
    }

    public boolean dismissPopup() {
        // True only when a showing window was closed here; it also unchecks toggleButton.
        boolean isTransitionView = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            notifyContentHidden();
            if (toggleButton != null) {
                toggleButton.setChecked(false);
            }
            isTransitionView = true;
        }
        return isTransitionView;
    }

    private void notifyContentHidden() {
        View contentView = contentLayouts.get(this.selectedTab).getChildAt(0);
        if (contentView instanceof RegionView) {
            RegionView regionView = (RegionView) contentView;
            regionView.onHide();
        }
    }

    @Override
    public void onDismiss() {
        // Runs only after the tab-switch dismiss in togglePopup; the listener is removed again so
        // plain dismissals do not reopen the window.
        showPopupAt(selectedTab);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

}
