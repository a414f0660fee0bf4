/*
 * Holds the views of one list row and turns a tap on that row into a launch of
 * TradeDetails_Activity. The adapter fills the row through the getters, and onClick reads the
 * holder's position at the moment of the tap.
 */
package com.solteto;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.activities.TradeDetails_Activity;

public class DataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tv_bike_name;
    private TextView tv_make;
    private TextView tv_demand;
    private TextView tv_date;
    private ImageView imageView;

    public DataViewHolder(View v){
        super(v);

        // The whole row view is the click target, so a tap anywhere on the row reaches onClick.
        v.setOnClickListener(this);

        // The lookups run once per holder, so rebinding a recycled row reuses these references
        // instead of searching the view tree again.
        tv_bike_name = (TextView)v.findViewById(R.id.tv_bike_name);
        tv_make = (TextView)v.findViewById(R.id.tv_make);
        tv_demand = (TextView)v.findViewById(R.id.tv_demand);
        tv_date = (TextView)v.findViewById(R.id.tv_trade_date);
        imageView = (ImageView)v.findViewById(R.id.image);

    }

    public TextView getTv_bike_name() {
        return tv_bike_name;
    }

    public void setTv_bike_name(TextView tv_bike_name) {
        this.tv_bike_name = tv_bike_name;
    }

    public TextView getTv_make() {
        return tv_make;
    }

    public void setTv_make(TextView tv_make) {
        this.tv_make = tv_make;
    }

    public TextView getTv_demand() {
        return tv_demand;
    }

    public void setTv_demand(TextView tv_demand) {
        this.tv_demand = tv_demand;
    }

    public TextView getTv_date() {
        return tv_date;
    }

    public void setTv_date(TextView tv_date) {
        this.tv_date = tv_date;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The extra "Position" carries the row's position at tap time; for example, the third row
        // sends 2. The toast that follows shows the same value.
        v.getContext().startActivity(new Intent(v.getContext() , TradeDetails_Activity.class).putExtra("Position", getPosition()));
        Toast.makeText(v.getContext(), "Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
}
