/*
 * Renders a chat message list, choosing a received or a sent row layout by comparing each
 * message's owner id with the signed-in user's id, which the constructor reads once. createView
 * inflates a row only when no recycled view is passed in. It then fills the avatar, the relative
 * time and, for text messages, the body. Sent rows also show a spinner, a resend icon or status
 * text, depending on the message's status code. Tapping an avatar hands the message and position
 * to ChatAvatarClickListener, which asks this adapter for the row's direction again.
 */
package cn.bmob.cto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseListAdapter;
import cn.bmob.cto.service.UserService;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.ViewFinder;
import cn.bmob.im.bean.BmobMsg;

import java.util.List;

public class ChatAdapter extends BaseListAdapter<BmobMsg> {

    /**
     * 消息类型：接收类型
     */
    private final int viewTypeReceived = 0;

    /**
     * 消息类型：发送类型
     */
    private final int viewTypeSent = 1;

    /**
     * Compared against each message's owner id to decide direction; it holds the empty string only
     * until the constructor assigns the signed-in user's id.
     */
    String currentUserId = "";

    public ChatAdapter(Context context, List<BmobMsg> data) {
        super(context, data);
        currentUserId = cn.bmob.im.ChatUserManager.getInstance(context).getCurrentUserId();
    }

    @Override
    public int getItemViewType(int position) {
        BmobMsg msg = getItems().get(position);
        // A message whose owner id equals currentUserId is a sent row (1). Every other owner gives
        // a received row (0).
        if (msg.getBelongId().equals(currentUserId)) {// 发送的消息
            return viewTypeSent;
        } else
            return viewTypeReceived;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to lie below this count, and
        // the two values used here, 0 and 1, do.
        return 8;
    }

    /**
     * 创建itemview，接收与发送的消息使用不同布局
     */
    private View createItemView(BmobMsg msg, int position) {
        int type = msg.getMsgType();
        int direct = getItemViewType(position);
        // Only the default branch exists, so the message type does not change the layout;
        // direction alone picks it.
        switch (type) {

            default:
                View view = null;
                if (direct == viewTypeReceived) {
                    view = inflater.inflate(R.layout.item_chat_received_message, null);

                } else {
                    view = inflater.inflate(R.layout.item_chat_sent_message, null);
                }

                return view;
        }
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        BmobMsg item = getItems().get(position);
        // ListView only passes back a view of the same view type, so a sent layout is never
        // rebound as a received one or the other way round.
        if (null == convertView)
            convertView = createItemView(item, position);

        ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);

        ImageView resend = ViewFinder.findView(convertView, R.id.iv_fail_resend);
        TextView sendstatus = ViewFinder.findView(convertView, R.id.tv_send_status);
        TextView stateDes = ViewFinder.findView(convertView, R.id.tv_time);
        TextView content = ViewFinder.findView(convertView, R.id.tv_message);

        ProgressBar progress = ViewFinder.findView(convertView, R.id.progress_load);

        // 加载网络头像
        UserService.getInstance().displayImageUrl(item.getBelongAvatar(), R.mipmap.icon_chat_touxiang, avatar);
        // A new listener is made on every bind so that a recycled view's click refers to the
        // message now shown, not the one it held before.
        avatar.setOnClickListener(new ChatAvatarClickListener(this, item, position));

        // The message time is stored as a string and parsed here as a long; a non-numeric value
        // throws NumberFormatException.
        stateDes.setText(DateUtils.formatRelativeDay(true, Long.parseLong(item.getMsgTime())));

        Log.i("smile", "bindView :" + item.getStatus());
        // Status views are updated only for sent rows; received rows keep whatever their layout
        // shows.
        if (getItemViewType(position) == viewTypeSent) {
            // Code 0 shows the spinner. Code 1 shows the sent label, except that message type 4
            // hides the label. Codes 2 and 4 show the resend icon, and code 3 shows the read
            // label. Any other code changes nothing, so the row keeps what a previous bind set.
            switch (item.getStatus()) {
                case 1: // 发送成功
                    progress.setVisibility(View.INVISIBLE);
                    resend.setVisibility(View.INVISIBLE);
                    if (item.getMsgType() == 4) {
                        sendstatus.setVisibility(View.GONE);
                    } else {
                        sendstatus.setVisibility(View.VISIBLE);
                        sendstatus.setText("已发送");
                    }
                    break;
                case 2: // 发送失败
                case 4:
                    progress.setVisibility(View.INVISIBLE);
                    resend.setVisibility(View.VISIBLE);
                    sendstatus.setVisibility(View.INVISIBLE);
                    break;
                case 3: // 对方已阅读
                    progress.setVisibility(View.INVISIBLE);
                    resend.setVisibility(View.INVISIBLE);
                    sendstatus.setVisibility(View.VISIBLE);
                    sendstatus.setText("已阅读");
                    break;
                case 0: // 发送中
                    progress.setVisibility(View.VISIBLE);
                    resend.setVisibility(View.INVISIBLE);
                    sendstatus.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        // 显示消息

        String message = item.getContent();

        // Only text messages write the body; other types leave tv_message with whatever a recycled
        // view last held.
        switch (item.getMsgType()) {

            case BmobMsg.TYPE_TEXT:

                content.setText(message);
                break;

            default:
                break;
        }

        return convertView;
    }

}
