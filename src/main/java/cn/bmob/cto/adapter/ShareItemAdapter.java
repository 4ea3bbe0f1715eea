/*
 * Lists share targets by their displayed label and picks each row's icon by an exact match on that
 * label.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.util.ViewFinder;

import java.util.List;

public class ShareItemAdapter extends BaseListAdapter<String> {

  public ShareItemAdapter(Context context, List<String> desc) {
    super(context, desc);
  }

  @Override
  public View createView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.dialog_item_share, parent, false);
    }

    ImageView iv_icon = ViewFinder.findView(convertView, R.id.iv_icon);
    TextView desc = ViewFinder.findView(convertView, R.id.tv_text);

    // The same string serves as the shown text and as the key for choosing the icon, so changing a
    // label's wording also loses its icon.
    String bean = getItems().get(position);
    desc.setText(bean);

    // A label outside the six names checked here sets no icon, so a recycled row keeps the icon of
    // the item it showed before.
    if (bean.equals("微信")) {
      iv_icon.setImageResource(R.drawable.seletor_share_weixin);
    } else if (bean.equals("朋友圈")) {
      iv_icon.setImageResource(R.drawable.seletor_share_weixin_circle);
    } else if (bean.equals("QQ")) {
      iv_icon.setImageResource(R.drawable.seletor_share_qq);
    } else if (bean.equals("QQ空间")) {
      iv_icon.setImageResource(R.drawable.seletor_share_qqzone);
    } else if (bean.equals("微博")) {
      iv_icon.setImageResource(R.drawable.seletor_share_sina);
    } else if (bean.equals("短信")) {
      iv_icon.setImageResource(R.drawable.seletor_share_msg);
    }

    return convertView;
  }
}
