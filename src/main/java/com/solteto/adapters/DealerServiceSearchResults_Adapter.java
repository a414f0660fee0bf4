/*
 * Binds a list of Data records to RecyclerView rows showing shop, owner name, address and phone.
 * RecyclerView calls onCreateViewHolder to inflate a row once per holder and onBindViewHolder to
 * refill it for each position, and getItemCount limits those positions to the list size.
 */
package com.solteto.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteto.Data;
import com.solteto.DealerServiceSearchResults_Holder;
import com.solteto.R;

import java.util.ArrayList;

public class DealerServiceSearchResults_Adapter extends RecyclerView.Adapter<DealerServiceSearchResults_Holder> {

    private ArrayList<Data> data_list;

    public DealerServiceSearchResults_Adapter(ArrayList<Data> data_list) {
        // Holds the caller's list by reference, not a copy, so entries the caller adds later
        // appear once the adapter is notified.
        this.data_list = data_list;
    }

    @Override
    public DealerServiceSearchResults_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dealer_service_search_results_item, parent, false);

        return new DealerServiceSearchResults_Holder(itemView);
    }

    @Override
    public void onBindViewHolder(DealerServiceSearchResults_Holder holder, int position) {

        if (data_list.get(position) != null) {
            Data data = data_list.get(position);

            // Appends the service type in parentheses only when it is non-null and non-empty: shop
            // "Shop A" with type "Repair" shows "Shop A(Repair)", and with "" just "Shop A".
            holder.getTv_shop_name().setText(data.getShopName() + ((data.getService_type() == null) || (data.getService_type().equalsIgnoreCase("")) ? "" : ("(" + data.getService_type() + ")")));
            holder.getTv_name().setText(data.getName());
            holder.getTv_address().setText(data.getAddress());
            holder.getTv_number().setText("Phone: " + data.getContact());

        }

    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }
}
