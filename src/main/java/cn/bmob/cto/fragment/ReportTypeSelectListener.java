/*
 * Stores the tapped reason from reportTypes as the fragment's selectedType, so the position must
 * be a valid index into that array.
 */
package cn.bmob.cto.fragment;

import android.view.View;

import cn.bmob.cto.adapter.ReportAdapter;

class ReportTypeSelectListener implements ReportAdapter.OnItemClickListener {

    final ReportFragment fragment;

    ReportTypeSelectListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.selectedType = fragment.reportTypes[position];
    }
}
