/*
 * Subclasses pass a row layout and a list. onCreateViewHolder inflates that layout into a
 * BaseViewHolder, and onBindViewHolder hands the holder, the item at that position and the
 * position to convert.
 */
package com.brinetra.patientsabt.improve.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per row and lets subclasses fill it in convert.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext stays null until the first row is created; convert can use it because a row is
        // always created before it is bound.
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so convert is never reached.
        return mData == null ? 0 : mData.size();
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);
}
