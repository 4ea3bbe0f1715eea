/*
 * ListView that, measured inside a scrolling parent, gives itself room for every row so the whole
 * list shows at full height.
 */
package cn.bmob.cto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: ListViewNestScrollView继承ListView，为了实现ScrollView中嵌套ListView进行Listview的自适应内容高度
 */
public class ListViewNestScrollView extends ListView {
    public ListViewNestScrollView(Context context) {
        super(context);
    }

    public ListViewNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNestScrollView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
     * leaving the largest size that fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        //调用父类的onMeasure方法，传递参数给父类，重新测量ListView的高度
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2,MeasureSpec.AT_MOST));

    }
}
