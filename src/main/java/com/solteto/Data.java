/*
 * Plain holder for one parsed row of a server reply. Both trade ads and shop listings use it, so
 * any one row fills only the fields that apply to its kind and leaves the rest null. Every value
 * is kept as text, including numbers such as year, mileage and price, and no setter checks or
 * converts what it receives. The activities hand lists of these rows to the adapters for display.
 */
package com.solteto;

import java.util.ArrayList;

/**
 * One row of a server answer, filled by UtilityClass.parseData: a trade, or a dealer, service
 * centre or spare parts shop.
 */
public class Data {

    /**
     * Ids arrive as text and are stored as given; nothing here parses them, so a non-numeric id is
     * kept unchanged.
     */
    private String trade_id;
    private String user_id;
    private String trade_date;
    private String bike_model_id;
    private String make_year;
    private String mileage;
    private String description;
    private String person_id;
    private String name;
    private String phone;
    private String city;
    /**
     * List of picture references for a trade row; it stays null until setImages is called.
     */
    private ArrayList<String> images;
    private String contact;
    private String service_type;
    private String address;
    private String model_name;
    /**
     * The price is text, so it is kept exactly as received and is never formatted here.
     */
    private String demandPrice;
    private String shopName;

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public void setBike_model_id(String bike_model_id) {
        this.bike_model_id = bike_model_id;
    }

    public String getMake_year() {
        return make_year;
    }

    public void setMake_year(String make_year) {
        this.make_year = make_year;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this row.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getDemandPrice() {
        return demandPrice;
    }

    public void setDemandPrice(String demandPrice) {
        this.demandPrice = demandPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
