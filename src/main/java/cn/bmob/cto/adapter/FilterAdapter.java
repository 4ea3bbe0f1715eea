/*
 * Lists filter options from either a List (first constructor) or an array (second). For a
 * "key&value" entry the row shows only the part after "&", and the row whose full entry equals
 * selectedValue is highlighted. The selection is kept both as an index and as the entry string.
 * select, the map helpers and FilterClickListener update both and refresh the list, while
 * setSelectedIndexSilently skips the refresh. Every bound row gets the same click listener, which
 * reads the row's position from the view tag.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.bmob.cto.R;

import java.util.List;
import java.util.Map;

public class FilterAdapter extends ArrayAdapter<String> {

  private List<String> items;
  private float textSize;
  private Context context;
  private int textColor, backgroundColor;
  /**
   * Only the array constructor sets this, and only the list constructor sets items, so exactly one
   * of the two is non-null.
   */
  private String values[];
  private View.OnClickListener clickListener;
  FilterItemListener itemSelectedListener;
  /**
   * -1 means nothing is selected; the field is package-visible so FilterClickListener can write it
   * before calling select.
   */
  int selectedIndex = -1;
  //选中项
  private String selectedValue = "";
  /**
   * Only the list constructor sets this; the array constructor leaves it false.
   */
  boolean hideSelectIcon = false;

  public interface FilterItemListener {
    void onItemSelected(View v, int position);
  }

  public FilterAdapter(Context context, boolean hideSelectIcon, List<String> items, int textColor, int backgroundColor) {
    super(context, R.layout.item_filter, items);
    this.context = context;
    this.items = items;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.hideSelectIcon = hideSelectIcon;
    bindClickListener();
  }

  public FilterAdapter(Context context, String items[], int textColor, int backgroundColor) {
    super(context, R.layout.item_filter, items);
    this.context = context;
    this.values = items;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    bindClickListener();
  }

  /**
   * Searches the entries of either constructor and compares whole entries. For "1&Java" the
   * argument must be "1&Java", not "1" or "Java".
   */
  private int indexOfValue(String value) {
    for (int i = 0; i < getCount(); i++) {
      if (getItem(i).equals(value))
        return i;
    }
    return -1;
  }

  //通过map中的Key来选中项
  public void selectByKey(Map<String, String> map) {
    // select is called for each key found among the entries, so when several keys match, the one
    // iterated last ends up selected.
    if (map != null && map.size() > 0) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        int position = indexOfValue(entry.getKey().toString());
        if (position != -1) select(position);
      }
    }
  }

  //通过map中的Value来选中项
  public void selectByValue(Map<String, String> map) {
    if (map != null && map.size() > 0) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        // Matches on the map's values. As with keys, the last match in iteration order wins.
        int position = indexOfValue(entry.getValue().toString());
        if (position != -1) select(position);
      }
    }
  }

  /**
   * Highlights the row holding one of the map's values, or none when no value is listed here.
   */
  public void setSelectedMap(Map<String, String> map) {
    selectedIndex = -1;
    selectedValue = "";
    selectByValue(map);
    // The refresh is needed here because selectByValue refreshes only when it finds a match, and
    // the cleared selection must still be redrawn.
    notifyDataSetChanged();
  }

  private void bindClickListener() {
    clickListener = new FilterClickListener(this);
  }

  public void select(int position) {
    // A position at or past the end of whichever source is set leaves the selection and the
    // display unchanged.
    if (items != null && position < items.size()) {
      selectedIndex = position;
      selectedValue = items.get(position);
      notifyDataSetChanged();
    } else if (values != null && position < values.length) {
      selectedIndex = position;
      selectedValue = values[position];
      notifyDataSetChanged();
    }
  }

  /**
   * Unlike select, this stores the index even when it is out of range and never refreshes, so
   * visible rows change only on the next redraw.
   */
  public void setSelectedIndexSilently(int which) {
    selectedIndex = which;
    if (items != null && which < items.size()) {
      selectedValue = items.get(which);
    } else if (values != null && which < values.length) {
      selectedValue = values[which];
    }
  }

  public int getSelectedIndex() {
    // An unset index of -1 passes this bound check and comes back as -1, the same value the
    // fallback returns.
    if (values != null && selectedIndex < values.length) {
      return selectedIndex;
    } else {
      if (items != null && selectedIndex < items.size()) {
        return selectedIndex;
      }
    }
    return -1;
  }

  public void setTextSize(float sp) {
    textSize = sp;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    TextView tv;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
      tv = (TextView) convertView;
    } else {
      tv = (TextView) convertView;
    }
    // The tag carries the position to FilterClickListener and is rewritten on every bind, so
    // recycled views report their current row.
    tv.setTag(position);
    String current = "";
    if (items != null) {
      if (position < items.size()) {
        current = items.get(position);
      }
    } else if (values != null) {
      if (position < values.length) {
        current = values[position];
      }
    }
    //下标0为key，下标1为value
    if (current.contains("&")) {
      String[] kv = current.split("&");
      tv.setText(kv[1]);
    } else {
      tv.setText(current);
    }
    // textSize stays 0 until setTextSize is called, which keeps the layout's own size.
    if (textSize > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    // backgroundColor is a color resource id resolved here, whereas textColor below is applied
    // directly as a color value.
    tv.setBackgroundColor(this.getContext().getResources().getColor(backgroundColor));

    // When hideSelectIcon is true, the selected row gets a white background instead of the check
    // icon.
    if (selectedValue != null && selectedValue.equals(current)) {
      tv.setTextColor(getContext().getResources().getColor(R.color.color_blue));
      if (!hideSelectIcon) {
        Drawable d = getContext().getResources().getDrawable(R.mipmap.icon_select);
        // setCompoundDrawables draws only within the bounds set on the drawable, so it is sized to
        // its minimum width and height first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(null, null, d, null);
      } else {
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
      }
    } else {
      tv.setTextColor(textColor);
      // Clearing the icon matters for a recycled view that was last bound as the selected row.
      tv.setCompoundDrawables(null, null, null, null);
    }
    tv.setOnClickListener(clickListener);
    return tv;
  }

  public void setOnItemSelectedListener(FilterItemListener listener) {
    this.itemSelectedListener = listener;
  }

}
