/*
 * Renders recommendations in the same system message layout as push rows. The stored time is
 * formatted by DateUtils.formatMillis as "yyyy-MM-dd HH:mm", and the title and content come
 * straight from the record.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.db.Recommand;
import cn.bmob.cto.service.RecommandService;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

/**推荐
 */
public class RecommandAdapter extends BaseListAdapter<Recommand> {

  public RecommandAdapter(Context context, List<Recommand> messages) {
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


    Recommand bean = getItems().get(position);

    time.setText(DateUtils.formatMillis(bean.time,"yyyy-MM-dd HH:mm"));

    // Only TYPE_PROJECT gets the first icon. Every other type value, including unknown ones, gets
    // the second icon.
    if(bean.type ==RecommandService.TYPE_PROJECT){
      icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_mes_tuijian_a));
    }else{
      icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_mes_tuijian_b));
    }
    title.setText(bean.title);
    desc.setText(bean.content);

    return convertView;
  }
}
