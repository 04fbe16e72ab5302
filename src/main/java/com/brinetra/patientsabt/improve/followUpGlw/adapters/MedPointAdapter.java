package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.MedPoint;

import java.util.Collections;
import java.util.List;

/**
 * Medicine points sorted by the pinyin of their names. The first row of each initial shows the
 * letter as a section header; names that don't start with a letter go under "#".
 */
public class MedPointAdapter extends BaseAdapter {

    /**
     * In display order, so a row position indexes it directly.
     */
    public List<MedPoint> data;
    private Context context;

    public MedPointAdapter(Context context, List<MedPoint> data) {
        this.context = context;
        this.data = data;
        Collections.sort(this.data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The upper-case pinyin initial of the row's name, or '#'.
     */
    private char getSectionForPosition(int position) {
        String pinyin = data.get(position).getPinYinName();
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /**
     * The first row whose initial is the given letter, or -1 when none has it.
     */
    public int getPositionForSection(int letterChar) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == letterChar) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_med_point, parent, false);
        }
        TextView catalog = convertView.findViewById(R.id.catalog);
        TextView name = convertView.findViewById(R.id.med_point_name);
        TextView address = convertView.findViewById(R.id.med_point_address);
        MedPoint point = data.get(position);
        char section = getSectionForPosition(position);
        if (position == 0 || getSectionForPosition(position - 1) != section) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(String.valueOf(section));
        } else {
            catalog.setVisibility(View.GONE);
        }
        name.setText(point.name);
        address.setText(point.address);
        return convertView;
    }
}
