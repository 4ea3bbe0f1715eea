/*
 * Shows items, each with a check box, checked according to a boolean array that runs parallel to
 * the item list and is supplied by the caller. Clicks flip entries of that same array in place,
 * and onItemClick limits how many entries may become true to maxSelectable. getCheckedStates
 * returns that array, so callers read the result from it directly. The first constructor leaves
 * checkedStates null, so setData or setCheckedStates must supply one before the list is drawn.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.cto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选视图适配器
 *
 * @ClassName: MultiChoiceAdapter
 */
public class MultiChoiceAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

  private Context context;

  private LayoutInflater inflater;

  private List<T> items = new ArrayList<T>();

  /**
   * CheckBox图标资源
   */
  private int buttonDrawable = 0;

  /**
   * It must be at least as long as items, because getView and onItemClick index it by position.
   */
  private boolean[] checkedStates = null;

  /**
   * With the default 0, the count check in onItemClick fails on every tap, so checked entries can
   * only be cleared and no new ones checked.
   */
  private int maxSelectable = 0; // 最多可选个数

  public MultiChoiceAdapter(Context context, int buttonDrawable) {
    init(context, buttonDrawable);
  }

  /**
   * @param context
   * @param data
   * @param states
   * @param buttonDrawable checkbox 图标
   * @param maxSelectable 最多可选个数
   */
  public MultiChoiceAdapter(Context context, List<T> data, boolean[] states, int buttonDrawable, int maxSelectable) {
    init(context, buttonDrawable);
    // When data is null, the states and the limit are ignored too and keep their defaults.
    if (data != null) {
      items = data;
      checkedStates = states;
      this.maxSelectable = maxSelectable;
    }
  }

  /**
   *
   * @param context
   * @param buttonDrawable checkbox 图标
   */
  private void init(Context context, int buttonDrawable) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.buttonDrawable = buttonDrawable;
  }

  /**
   * 设置数据和选中状态
   *
   * @param data
   * @param selected
   */
  public void setData(List<T> data, boolean[] selected) {
    // setData does not refresh, so callers must trigger a redraw after it.
    if (data != null) {
      items = data;
      checkedStates = selected;
    }
  }

  /**
   * 设置选中状态
   *
   * @param states
   */
  public void setCheckedStates(boolean[] states) {
    if (null != states) {
      this.checkedStates = states;
      notifyDataSetChanged();
    }
  }

  public boolean[] getCheckedStates() {
    return checkedStates;
  }

  /**
   * It clears the caller's own list, since items holds that reference, and it leaves checkedStates
   * unchanged.
   */
  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public int getCount() {
    return items.size();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  public int indexOfItem(T item) {
    return items.indexOf(item);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    MultiChoiceViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.dialog_item_choice, null);
      viewHolder = new MultiChoiceViewHolder();
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_chioce_name);
      viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_choice);
      convertView.setTag(viewHolder);
      if (buttonDrawable != 0) {
        viewHolder.checkBox.setButtonDrawable(buttonDrawable);
      }
    } else {
      viewHolder = (MultiChoiceViewHolder) convertView.getTag();
    }
    // checkedStates must be non-null and cover this position, or the bind fails here.
    viewHolder.checkBox.setChecked(checkedStates[position]);
    T item = getItem(position);
    // CharSequence items are shown as they are; any other item is shown through toString.
    if (item instanceof CharSequence) {
      viewHolder.nameText.setText((CharSequence) item);
    } else {
      viewHolder.nameText.setText(item.toString());
    }
    return convertView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    boolean[] selectedItems = getCheckedStates();
    // 先判断已被选中个数，如何没超过允许的最大值，就可以进行二次选择；如过已选中的个数超过允许最大值，就只让
    // 选中的选项可以再次点击取消，未选中的则无法重复选中。
    int selectedCount = 1;
    for (boolean isTrue : selectedItems) {
      if (isTrue)
        ++selectedCount;
    }
    if (selectedCount <= maxSelectable) {
      checkedStates[position] = !checkedStates[position];
      notifyDataSetChanged();
    } else if (selectedItems[position]) {
      checkedStates[position] = (checkedStates[position] ? false : true);
      notifyDataSetChanged();
    } else {
      // Reached only when the limit is already met and the tapped row is unchecked; its state
      // stays unchanged.
      Toast.makeText(context, "最多可选" + maxSelectable + "个", Toast.LENGTH_LONG).show();
    }
  }

  public static class MultiChoiceViewHolder {
    public TextView nameText;
    public CheckBox checkBox;
  }
}
