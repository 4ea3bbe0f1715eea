/*
 * Renders push notifications in the system message layout, with a fixed system icon, the subject
 * as the title and the description as the body.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.bean.Push;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**推送消息列表
 */
public class PushAdapter extends BaseListAdapter<Push> {

  public PushAdapter(Context context, List<Push> messages) {
    super(context, messages);
  }

  @Override
  public View createView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_msg_system, parent, false);
    }

    TextView time = ViewFinder.findView(convertView, R.id.tv_system_time);
    ImageView icon = ViewFinder.findView(convertView, R.id.iv_system_icon);
    TextView title = ViewFinder.findView(convertView, R.id.tv_system_name);
    TextView desc = ViewFinder.findView(convertView, R.id.tv_system_msg);


    Push bean = getItems().get(position);

    // The raw creation string is set first, so the row shows it whatever happens in the
    // reformatting below.
    time.setText(bean.getCreatedAt());

    try {
      // The value is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted without seconds. Any
      // exception, such as a differently shaped string, falls back to the raw text.
      time.setText(DateUtils.formatMillis(DateUtils.parseTime(bean.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
    } catch (Exception e) {
      time.setText(bean.getCreatedAt());
    }

    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_mes_xitong_x));
    title.setText(bean.getSubject());
    desc.setText(bean.getDesc());

    return convertView;
  }
}
