/*
 * Lists province names and marks one row with its vertical line. convert matches each row's layout
 * position against markPosition, which starts at 0. checked updates the mark and calls
 * notifyDataSetChanged only for a position inside the data list.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.SearchProvince;

import java.util.List;

public class SearchProvinceAdapter extends BaseQuickAdapter<SearchProvince,BaseViewHolder> {
    public SearchProvinceAdapter(@LayoutRes int layoutResId, @Nullable List<SearchProvince> data) {
        super(layoutResId, data);
    }

    private int markPosition=0;
    @Override
    protected void convert(BaseViewHolder helper, SearchProvince item) {
        helper.setText(R.id.tv_name,item.name);
        if (helper.getLayoutPosition()==markPosition){
            helper.setVisible(R.id.v_line_vertical, true);
        }else {
            helper.setVisible(R.id.v_line_vertical, false);
        }
    }

    public void checked(int  markPosition){
        this.markPosition=markPosition;
        // An out-of-range position is still kept and returned by getChecked, but it triggers no
        // refresh, so the previous mark stays on screen until the list is redrawn.
        if (markPosition<0||markPosition>=mData.size()) {
            return ;
        }else {
            notifyDataSetChanged();
        }
    }

    public int getChecked(){
        return this.markPosition;
    }
}
