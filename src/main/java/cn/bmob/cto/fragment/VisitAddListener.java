/*
 * Handles the result of recording a visit to another user's page. Both outcomes are only logged
 * under the tag "smile", with the message and code added on failure. Neither callback reads owner.
 */
package cn.bmob.cto.fragment;

import android.util.Log;

import cn.bmob.v3.listener.SaveListener;

class VisitAddListener extends SaveListener {
    final UserHomeFragment owner;

    VisitAddListener(UserHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess()
    {
        Log.i("smile", "\u6210\u529f\u6dfb\u52a0\u5230\u8bbf\u95ee\u5217\u8868");
    }

    @Override
    public void onFailure(int i, String s)
    {
        Log.i("smile", "\u6dfb\u52a0\u5230\u8bbf\u95ee\u5217\u8868\u5931\u8d25\uff1a" + s + "(" + i + ")");
    }
}
