/*
 * Lists city names and marks one row by showing its vertical line. convert compares each row's
 * layout position with markPosition, which starts at 0, so the first row begins marked. checked
 * stores a new mark and redraws the list when the mark is in range.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.SearchCity;

import java.util.List;

public class SearchCityAdapter extends BaseQuickAdapter<SearchCity,BaseViewHolder> {
    public SearchCityAdapter(@LayoutRes int layoutResId, @Nullable List<SearchCity> data) {
        super(layoutResId, data);
    }
    private int markPosition=0;
    @Override
    protected void convert(BaseViewHolder helper, SearchCity item) {
        helper.setText(R.id.tv_name,item.name);
        if (helper.getLayoutPosition()==markPosition){
            helper.setVisible(R.id.v_line_vertical, true);
        }else {
            helper.setVisible(R.id.v_line_vertical, false);
        }
    }

    public void checked(int  markPosition){
        this.markPosition=markPosition;
        // The value is stored even when it is out of range. For example, checked(-1) redraws
        // nothing, so the old line stays visible, yet getChecked returns -1.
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
