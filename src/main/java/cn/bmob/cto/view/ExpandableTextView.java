/*
 * Vertical layout that shows a text clamped to a maximum line count, with a button that animates
 * it open and closed. After inflation it finds a child TextView and Button by id. setText marks a
 * relayout; the next onMeasure measures the full text and, when it has more lines than the limit,
 * records the full and collapsed heights and shows the button. A click flips the state and runs a
 * HeightAnimation between the current height and the target height, and touches are intercepted
 * while animating is set. bindState lets list rows reuse one view by saving each position's state
 * in a shared SparseBooleanArray.
 */
package cn.bmob.cto.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.cto.R;

/**
 * Description: 可展开的文本组件
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    // animation duration - 动画执行时间
    private static final int DEFAULT_ANIM_DURATION = 300;
    // animation alpha for images - 动画执行过程中的透明图
    private static final float DEFAULT_ANIM_ALPHA = 0.7f;
    // default text max lines - 文字内容默认可显示的行
    private static final int DEFAULT_MAX_LINES = 8;

    protected TextView textView;
    protected Button expandCollapseButton;
    /**
     * Set by setText and cleared by the next visible measure, so the costly two-pass measure runs
     * once per new text.
     */
    private boolean relayoutNeeded;
    private int maxLines;
    // measured height of the view in the collapsed state
    private int collapsedHeight;
    // height of the whole text without a line limit
    private int fullTextHeight;

    /**
     * True means clamped to maxLines; the button label and icon follow it through
     * updateExpandState.
     */
    boolean collapsed = true;
    boolean animating;
    private int animDuration;
    float animAlpha;
    /**
     * Subtracted from the animated layout height to get the text view's max height.
     */
    int paddingOffset;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    /**
     * Shared by position when set through bindState; true means collapsed, and positions never
     * stored default to collapsed.
     */
    private SparseBooleanArray expandStates;
    private int position;

    OnExpandStateChangeListener expandStateListener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean expanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Rejects horizontal; readAttributes sets vertical itself.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void updateExpandState() {
        if (collapsed) {
            expandCollapseButton.setCompoundDrawables(expandDrawable, null, null, null);
            expandCollapseButton.setText("展开");
        } else {
            expandCollapseButton.setCompoundDrawables(collapseDrawable, null, null, null);
            expandCollapseButton.setText("收起");
        }
    }

    @Override
    public void onClick(View view) {
        // The button is only visible when the text is longer than maxLines, so short texts ignore
        // clicks on the text.
        if (expandCollapseButton.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        updateExpandState();
        // Saves the new state so a reused row shows it again after bindState.
        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }
        animating = true;
        Animation animation;
        if (collapsed) {
            // Collapsing animates back to the height measured in the collapsed onMeasure pass.
            animation = new HeightAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Expanding adds the hidden text height: a 300 view with a 240 text view and 600 of
            // full text grows to 660.
            animation = new HeightAnimation(this, getHeight(), getHeight() + fullTextHeight - textView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Drops any running or filled-after animation before starting the new one.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // while an animation is in effect we ignore all touches
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside a relayout, or while GONE, measuring is plain.
        if (!relayoutNeeded || View.GONE == getVisibility()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        relayoutNeeded = false;
        // reset changes made in previous measuring passes
        expandCollapseButton.setVisibility(View.GONE);
        // Lifting the line limit and hiding the button undo the previous pass, so line count and
        // height are taken from the full text.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With maxLines 8, a 6-line text returns here with the button GONE and no heights stored.
        if (textView.getLineCount() <= maxLines) {
            // there is no need for the animations and collapse/expand controls
            return;
        }
        // Taken after the unlimited measure, so it is the height of all lines.
        fullTextHeight = getTextHeight(textView);

        if (collapsed) {
            textView.setMaxLines(maxLines);
        }
        expandCollapseButton.setVisibility(View.VISIBLE);

        // Measured again because the line limit and the button visibility changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // Posted so it runs after this measure pass; the collapsed height is the one just
            // measured.
            textView.post(new PaddingOffsetRunnable(this));
            // save the collapsed height
            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    public void setText(CharSequence text) {
        // Forces the two-pass measure for the new text.
        relayoutNeeded = true;
        textView.setText(text);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(int intColor) {
        textView.setTextColor(intColor);
    }

    public void bindState(CharSequence text, SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        // Unseen positions start collapsed.
        boolean isCollapsed = expandStates.get(position, true);
        // Clears a filled-after height animation left on a reused view.
        clearAnimation();
        collapsed = isCollapsed;
        updateExpandState();
        setText(text);
        // Undoes the fixed height the animation wrote into the layout params.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Limit, duration in milliseconds and starting alpha fall back to 8, 300 and 0.7 when the
        // attributes are absent.
        maxLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlpha = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

        if (expandDrawable == null) {
            expandDrawable = getContext().getResources().getDrawable(R.mipmap.btn_x_zhankai);
        }
        // Bounds are required for setCompoundDrawables in updateExpandState to draw the icon.
        expandDrawable.setBounds(0, 0, expandDrawable.getMinimumWidth(), expandDrawable.getMinimumHeight());

        if (collapseDrawable == null) {
            collapseDrawable = getContext().getResources().getDrawable(R.mipmap.btn_x_shouqi);
        }
        collapseDrawable.setBounds(0, 0, collapseDrawable.getMinimumWidth(), collapseDrawable.getMinimumHeight());

        typedArray.recycle();

        setOrientation(VERTICAL);
        // Hidden until setText receives non-empty text.
        setVisibility(GONE);
    }

    private void initViews() {
        // The layout must contain these ids; clicks on either the text or the button toggle the
        // state.
        textView = (TextView) findViewById(R.id.expandable_text);
        textView.setOnClickListener(this);
        expandCollapseButton = (Button) findViewById(R.id.expand_collapse);
        updateExpandState();
        expandCollapseButton.setOnClickListener(this);
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void setViewAlpha(View view, float alpha) {
        // Before Honeycomb, alpha is applied as a zero-length AlphaAnimation that stays after
        // finishing.
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * Compatibility method for
     * {@link android.content.res.Resources#getDrawable(int)} that will use the
     * themed method when available and otherwise fall back to the deprecated
     * version.
     *
     * @param context The context whose resources and theme are used
     * @param resourceId The resource ID of the drawable to get
     * @return drawable
     */
    @TargetApi(21)
    @SuppressWarnings("deprecation")
    private static Drawable getDrawableCompat(Context context, int resourceId) {
        Resources resources = context.getResources();
        return isLollipopOrLater() ? resources.getDrawable(resourceId, context.getTheme()) : resources.getDrawable(resourceId);
    }

    private static int getTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        // The top of the line after the last one is the bottom of the text; compound padding is
        // added to get the full view height. The text must already be laid out.
        return layout.getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    class HeightAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public HeightAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend: from 300 to 660 at time 0.5 gives 480.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - paddingOffset);
            // Fades from animAlpha up to 1, such as 0.85 halfway from 0.7; an alpha of exactly 1
            // skips it.
            if (Float.compare(animAlpha, 1.0f) != 0) {
                ExpandableTextView.setViewAlpha(textView, animAlpha + (interpolatedTime * (1.0f - animAlpha)));
            }
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Reports bounds changes so the parent relays out on each frame.
            return true;
        }
    }

}
