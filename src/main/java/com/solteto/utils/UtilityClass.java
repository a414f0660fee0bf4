/*
 * Static helpers for Android form screens and server replies. They pair form fields with post
 * keys, check that required fields are non-empty, test network connectivity and turn a JSON array
 * of rows into Data objects. parseData walks each row's keys and hands the nested image list to
 * parseImages. makeCurrentDateString formats today's date. No fields are held between calls.
 */
package com.solteto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.solteto.Data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityClass {
	/*
	 * Creates two Dim Array with key and value
	 */
	public static String[][] prepareArrayForPost(EditText[] edittext, String[] key) {
		// Rows follow edittext order, and key must have at least as many entries as edittext. For
		// example, keys {"name","city"} with fields reading "Ann" and "Pune" give
		// {{"name","Ann"},{"city","Pune"}}.
		String [][]returned = new String[edittext.length][2];
		for(int i = 0;i < edittext.length;i++){
			returned[i][0] = key[i];
			returned[i][1] = edittext[i].getText().toString();
		}
		return returned;
	}
	/*
	 * Returns false if any of the given fields is empty
	 */
	public static boolean validate(EditText[] othersMandateFieldsValue) {
		boolean returned = true;
		for(EditText et: othersMandateFieldsValue){
			// Stops at the first field whose text is exactly empty. Whitespace-only text counts as
			// filled, and an empty array returns true.
			if(et.getText().toString().equalsIgnoreCase("") || et.getText().toString() == null){
				returned = false;
				break;
			}
		}
		return returned;
	}
	/*
	 * Checks if internet connection is available
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// The active network must be both connected and available; when there is no active
		// network, getActiveNetworkInfo returns null and the result is false.
		if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * Parses a JSON array of rows into Data items; returns null for "No Data Found"
	 */
	public static ArrayList<Data> parseData(String jsonString, ArrayList<Data> al){
		// The sentinel is compared ignoring case, so "no data found" also makes the method return
		// null.
		if(jsonString.equalsIgnoreCase("No Data Found")){
			al = null;
		}else{
			try {
				JSONArray array = new JSONArray(jsonString);
				if(array == null){
					return al;
				}
				else{
					for(int i = 0; i<array.length();i++){
						
						// Each element must be a JSON object; otherwise JSONException ends the
						// whole loop, and rows already added stay in al.
						JSONObject json = array.getJSONObject(i);
						Iterator<String> keys = json.keys();
						Data data = new Data();
				        // Keys are matched ignoring case, and keys not listed below are skipped.
				        while( keys.hasNext() ){
				            String key = keys.next();
				            
				            if(key.equalsIgnoreCase("Trade_Id")){
				            	data.setTrade_id(json.getString("Trade_Id"));
				            }
				            else if(key.equalsIgnoreCase("User_Id")){
				            	data.setUser_id(json.getString("User_Id"));
				            }
				            else if(key.equalsIgnoreCase("Trade_Date")){
				            	data.setTrade_date(json.getString("Trade_Date"));
				            }
				            else if(key.equalsIgnoreCase("Bike_Model_Id")){
				            	data.setBike_model_id(json.getString("Bike_Model_Id"));
				            }
				            else if(key.equalsIgnoreCase("Make_Year")){
				            	data.setMake_year(json.getString("Make_Year"));
				            }
				            else if(key.equalsIgnoreCase("Mileage")){
				            	data.setMileage(json.getString("Mileage"));
				            }
				            else if(key.equalsIgnoreCase("Description")){
				            	data.setDescription(json.getString("Description"));
				            }
				            else if(key.equalsIgnoreCase("Person_Id")){
				            	data.setPerson_id(json.getString("Person_Id"));
				            }
				            else if(key.equalsIgnoreCase("Name")){
				            	data.setName(json.getString("Name"));
				            }
				            else if(key.equalsIgnoreCase("Phone")){
				            	data.setPhone(json.getString("Phone"));
				            }
				            else if(key.equalsIgnoreCase("City")){
				            	data.setCity(json.getString("City"));
				            }
				            else if(key.equalsIgnoreCase("Images")){
				            	// The Images value is itself JSON array text, parsed on its own,
				            	// so a failure inside it gives a short image list without ending
				            	// this row.
				            	data.setImages(parseImages(json.getString("Images")));
				            }
				            else if(key.equalsIgnoreCase("Contact")){
				            	data.setContact(json.getString("Contact"));
				            }
				            else if(key.equalsIgnoreCase("Service_Type")){
				            	data.setService_type(json.getString("Service_Type"));
				            }
				            else if(key.equalsIgnoreCase("Address")){
				            	data.setAddress(json.getString("Address"));
				            }
				            else if(key.equalsIgnoreCase("Model_Name")){
				            	data.setModel_name(json.getString("Model_Name"));
				            }
				            else if(key.equalsIgnoreCase("Demand")){
				            	data.setDemandPrice(json.getString("Demand"));
				            }
				            else if(key.equalsIgnoreCase("Shop_Name")){
				            	data.setShopName(json.getString("Shop_Name"));
				            }
				        }
				        // A row is added only after all its keys are read, so fields missing from
				        // the JSON are never set by this loop.
				        al.add(data);
					}
				}
			} catch (JSONException e) {
				// The exception is only printed, and the caller gets the rows added before the
				// failure.
				e.printStackTrace();
			}
		}
		return al;
	}
	
	/**
	 * Collects the Image_Path of each object in a JSON array string. For example,
	 * [{"Image_Path":"a.jpg"},{"Image_Path":"b.jpg"}] gives ["a.jpg","b.jpg"]. On bad input it
	 * returns the paths read so far.
	 */
	public static ArrayList<String> parseImages(String gottenString){
		ArrayList<String> al = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(gottenString);
			if(array == null){
				
			}else{
				for(int i = 0; i<array.length();i++){
					
					JSONObject json = array.getJSONObject(i);
					al.add(json.getString("Image_Path"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return al;
	}
	
	public static String makeCurrentDateString(){
		// The two-digit day and month pad with zeros, so day 5 of month 3 gives "05/03/" followed
		// by the four-digit year, using the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar now = Calendar.getInstance();
		return df.format(now.getTime());
	}
}
