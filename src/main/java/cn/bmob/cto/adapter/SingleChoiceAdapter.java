/*
 * Shows items, each with a check box, and keeps one selected index; a row's box is checked only
 * when its position equals that index. Tapping a row through onItemClick moves the selection there
 * and refreshes. setData resets the selection to the first row. The index starts at 0, so the
 * first item appears checked before any choice is made.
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

import cn.bmob.cto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选视图适配器
 *
 * @ClassName: SingleChoiceAdapter
 */
public class SingleChoiceAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

  private Context context;

  private LayoutInflater inflater;

  /**
   * It starts as an empty list so getCount works before any data arrives; a null list passed to
   * the constructor keeps it.
   */
  private List<T> items = new ArrayList<T>();

  /**
   * CheckBox图标资源
   */
  private int buttonDrawable = 0;

  /**
   * 选中下标
   */
  private int selectedPosition = 0;

  /**
   * @param context
   * @param buttonDrawable checkbox 图标
   */
  public SingleChoiceAdapter(Context context, int buttonDrawable) {
    init(context, buttonDrawable);
  }

  public SingleChoiceAdapter(Context context, List<T> items, int buttonDrawable) {
    init(context, buttonDrawable);
    if (items != null) {
      this.items = items;
    }
  }

  /**
   * @param context
   * @param buttonDrawable checkbox 图标
   */
  private void init(Context context, int buttonDrawable) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.buttonDrawable = buttonDrawable;
  }

  /**
   * 设置数据
   *
   * @param data
   */
  public void setData(List<T> data) {
    if (data != null) {
      items = data;
      // setSelectedPosition ignores 0 for an empty list, so an empty data list keeps the old
      // selectedPosition and gets no refresh.
      setSelectedPosition(0);
    }
  }

  /**
   * 设置选中指定下标
   *
   * @param position
   */
  public void setSelectedPosition(int position) {
    // Positions outside the list, including every position when the list is empty, are ignored.
    if ((position >= 0) && (position < items.size())) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * It clears the caller's own list, since items holds that reference, and keeps selectedPosition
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
    SingleChoiceViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.dialog_item_choice, null);
      viewHolder = new SingleChoiceViewHolder();
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_chioce_name);
      viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_choice);
      convertView.setTag(viewHolder);
      if (buttonDrawable != 0) {
        viewHolder.checkBox.setButtonDrawable(buttonDrawable);
      }
    } else {
      viewHolder = (SingleChoiceViewHolder) convertView.getTag();
    }
    // Every bind resets the box, so a recycled view shows a check only on the selected row.
    viewHolder.checkBox.setChecked(selectedPosition == position ? true : false);
    T item = getItem(position);
    if (item instanceof CharSequence) {
      viewHolder.nameText.setText((CharSequence) item);
    } else {
      viewHolder.nameText.setText(item.toString());
    }

    return convertView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Tapping the already selected row does nothing, so a row cannot be deselected, only replaced
    // by another.
    if (position != selectedPosition) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  public static class SingleChoiceViewHolder {
    public TextView nameText;
    public CheckBox checkBox;
  }
}
