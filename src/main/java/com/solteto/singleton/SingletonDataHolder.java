/*
 * Lazily creates one shared holder on first request and hands the same client, connection and
 * trade list to every caller for the life of the process. The getters return the live objects, so
 * a change made by one screen is seen by all the others.
 */
package com.solteto.singleton;

import com.loopj.android.http.AsyncHttpClient;
import com.solteto.Data;
import com.solteto.connection.Connection;

import java.util.ArrayList;

/**
 * Holds what the screens share: one HTTP client, one Connection (an image upload reuses the
 * progress dialog of the post before it) and the trade list that the details screen reads by
 * position.
 */
public class SingletonDataHolder {

    private static SingletonDataHolder instance;

    private AsyncHttpClient client = new AsyncHttpClient();
    private Connection connection = new Connection();
    private ArrayList<Data> tradeList = new ArrayList<Data>();

    private SingletonDataHolder() {
    }

    /**
     * Synchronized so that two threads calling at once can't each create an instance.
     */
    public static synchronized SingletonDataHolder getInstance() {
        if (instance == null)
            instance = new SingletonDataHolder();
        return instance;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public Connection getConnection() {
        return connection;
    }

    public ArrayList<Data> getTradeList() {
        return tradeList;
    }
}
