/*
 * Sends the report by calling ReportFragment.submit when the title bar's confirm text is tapped.
 */
package cn.bmob.cto.fragment;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {

    final ReportFragment fragment;

    ReportSubmitClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
