/*
 * Feeds a ListView of two-column rows from a fixed table of strings. It reuses recycled row views
 * and sets the label and value text of each row.
 */
package com.solteto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.R;

/**
 * Shows a model's specifications, one {label, value} row a line.
 */
public class AvailableModelSpecs_Adapter extends BaseAdapter {

    /**
     * Each row needs at least two entries, label at 0 and value at 1; the table length sets the
     * row count.
     */
    private String[][] rows;
    private Context con;

    public AvailableModelSpecs_Adapter(String[][] rows, Context con) {
        this.rows = rows;
        this.con = con;
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row array, so a caller can read both the label and the value.
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        // Inflates only when no recycled view is passed in. Passing parent with false applies its
        // layout params without attaching the row a second time.
        if (cv == null) {
            cv = LayoutInflater.from(con).inflate(R.layout.available_model_specs_item, parent, false);
        }
        ((TextView) cv.findViewById(R.id.tv_label)).setText(rows[position][0]);
        ((TextView) cv.findViewById(R.id.tv_value)).setText(rows[position][1]);
        return cv;
    }
}
