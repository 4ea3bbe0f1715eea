/*
 * Closes the report form's host activity when the title bar's left button is tapped.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class ReportBackClickListener implements View.OnClickListener {

    final ReportFragment fragment;

    ReportBackClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
