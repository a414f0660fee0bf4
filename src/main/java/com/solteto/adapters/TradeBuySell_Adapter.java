/*
 * Binds trade listings to RecyclerView rows with model name, make year, demand price, trade date
 * and a thumbnail. Rows are inflated once per holder and refilled per position. The first picture
 * of each trade is loaded asynchronously through the shared Universal Image Loader instance.
 */
package com.solteto.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solteto.Data;
import com.solteto.DataViewHolder;
import com.solteto.R;

import java.util.ArrayList;

public class TradeBuySell_Adapter extends RecyclerView.Adapter<DataViewHolder> {

    private ArrayList<Data> data_list;

    private ImageLoader imageLoader;

    public TradeBuySell_Adapter(ArrayList<Data> data_list) {
        this.data_list = data_list;

        // Uses the process-wide ImageLoader, which must already be initialised with a
        // configuration before the first row is bound.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_trade_buy_sell_item, parent, false);

        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {

        if (data_list.get(position) != null) {
            Data data = data_list.get(position);

            holder.getTv_bike_name().setText(data.getModel_name());
            holder.getTv_make().setText(data.getMake_year());
            // Prefixes the price with "RS ", so a demand of 5000 reads "RS 5000".
            holder.getTv_demand().setText("RS " + data.getDemandPrice());
            holder.getTv_date().setText(data.getTrade_date());

            // A trade whose pictures failed to upload has none; a null uri clears the recycled image.
            imageLoader
                    .displayImage(data.getImages().isEmpty() ? null : holder.itemView.getContext().getString(R.string.url_images) + data.getImages().get(0), holder.getImageView());

        }

    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }
}
