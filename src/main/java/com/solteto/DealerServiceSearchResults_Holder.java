/*
 * Caches the four text views of one result row, so the adapter can fill shop name, person name,
 * address and number without searching the row layout again each time it binds a row.
 */
package com.solteto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder for the dealer, service centre and spare parts results.
 */
public class DealerServiceSearchResults_Holder extends RecyclerView.ViewHolder {

    private TextView tv_shop_name;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_number;

    public DealerServiceSearchResults_Holder(View v) {
        super(v);

        // The lookups happen once per holder; if the row layout lacks one of these ids,
        // findViewById returns null for that field.
        tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_address = (TextView) v.findViewById(R.id.tv_address);
        tv_number = (TextView) v.findViewById(R.id.tv_number);
    }

    public TextView getTv_shop_name() {
        return tv_shop_name;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    public TextView getTv_address() {
        return tv_address;
    }

    public TextView getTv_number() {
        return tv_number;
    }
}
