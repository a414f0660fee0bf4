/*
 * Sends form requests to the server and routes each reply to the activity that started it. A
 * caller picks getData or postData, which fill RequestParams with a "type" field plus name/value
 * pairs and build a progress dialog. When the device is online they hand off to execute, which
 * posts through the shared AsyncHttpClient; its success handler branches on the runtime class of
 * the stored context. download fetches a media file, saves it under the device's download folder
 * and opens it. Every call overwrites the fields, so one instance serves one request at a time.
 */
package com.solteto.connection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solteto.Data;
import com.solteto.R;
import com.solteto.activities.ComplainFeedback_Activity;
import com.solteto.activities.DealerServiceSearchResults_Activity;
import com.solteto.activities.ForgotPassword_Activity;
import com.solteto.activities.Login_Activity;
import com.solteto.activities.MainActivity;
import com.solteto.activities.Maintain_Activity;
import com.solteto.activities.PostTrade_Activity;
import com.solteto.activities.Register2_Activity;
import com.solteto.activities.TradeBuySell_Activity;
import com.solteto.singleton.SingletonDataHolder;
import com.solteto.utils.UtilityClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;

@SuppressWarnings({"deprecation", "unchecked"})
public class Connection {

    //Global Variables or Objects
    private Context context;

    // Created by getData or the four-argument postData, or supplied to download; it is shown when
    // a request starts and dismissed on its reply.
    private ProgressDialog progress;

    // The caller's list, filled in place by the success handler for the search and trade screens;
    // only the five-argument getData sets it.
    private ArrayList<Data> data;

    // Kept so the success handler can tell an image-upload reply ("upload") from the trade-post
    // reply that carries the trade id.
    private String type;

    // Only the four-argument postData builds this dialog, so registration replies rely on that
    // overload having been used.
    private AlertDialog alertDialog;

    //******************Sends the information to the server and retrieves data******************************
    public void getData(String URL, String type, String[][] values, Context c, ArrayList<Data> data) {
        // Set before execute because the success handler passes this same list to
        // UtilityClass.parseData.
        this.data = data;
        context = c;

        progress = new ProgressDialog(c, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progress.setMessage("Fetching Data");

        RequestParams rp = new RequestParams();
        rp.put("type", type);

        // Each row of values is a name/value pair at indexes 0 and 1, and an empty array sends
        // only the type field; {{"city","X"}} sends type and city.
        for (int i = 0; i < values.length; i++) {
            rp.put(values[i][0], values[i][1]);
        }

        // When offline, no request is made and only a toast appears.
        if (UtilityClass.isOnline(c)) {
            execute(URL, rp);
        } else {
            showAlert();
        }

    }

    public void getData(String URL, String type, String[][] values, Context c) {

        context = c;

        progress = new ProgressDialog(c, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progress.setMessage("Please Wait");

        RequestParams rp = new RequestParams();
        rp.put("type", type);

        for (int i = 0; i < values.length; i++) {
            rp.put(values[i][0], values[i][1]);
        }

        if (UtilityClass.isOnline(c)) {
            execute(URL, rp);
        } else {
            showAlert();
        }

    }

    public void postData(String URL, String type, String[][] values, Context c) {

        context = c;
        // The OK button closes the dialog and returns to MainActivity.
        alertDialog = new AlertDialog.Builder(c, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                redirect();
            }
        }).create();

        progress = new ProgressDialog(c, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progress.setMessage("Please Wait");

        RequestParams rp = new RequestParams();
        rp.put("type", type);
        this.type = type;

        for (int i = 0; i < values.length; i++) {
            rp.put(values[i][0], values[i][1]);
        }

        if (UtilityClass.isOnline(c)) {
            execute(URL, rp);
        } else {
            showAlert();
        }

    }

    public void postData(String URL, String type, String TradeId, int total, int pos, Bitmap bit, Context c) {

        context = c;
        this.type = type;

        // Reuses the dialog built by an earlier call on this instance, since this overload creates
        // none; pos is zero-based, so pos 0 of 3 reads "Uploading Image 1 of 3".
        progress.setMessage("Uploading Image " + (pos + 1) + " of " + total);

        RequestParams rp = new RequestParams();

        //Converting Bitmap to Byte ARRAY
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect and the full bitmap is
        // sent.
        bit.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        byte[] b = byteStream.toByteArray();

        rp.put("type", type);
        // Sends the bytes as a file part named after the position, e.g. 2.png for the third image,
        // tied to the trade by trade_id.
        rp.put("image", new ByteArrayInputStream(b), pos + ".png");
        rp.put("trade_id", TradeId);

        if (UtilityClass.isOnline(c)) {
            execute(URL, rp);
        } else {
            showAlert();
        }
    }

    //************************************Posts the request and handles the server response*************************************************
    private void execute(String url, RequestParams rp) {
        // All requests share one client from SingletonDataHolder.
        AsyncHttpClient client = SingletonDataHolder.getInstance().getClient();

        client.post(url, rp, new AsyncHttpResponseHandler() {

            //Async HTTP Response Handler: Handle Response from the server
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only once a request actually starts, never on the offline
                // path.
                progress.show();
            }

            @Override

            //On Success function
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                // Decodes the body with the platform default charset; the branches below compare
                // it against plain-text keywords.
                String response = new String(responseBody);

                progress.dismiss();
                // Dispatch depends on the activity class of the context given to the last getData
                // or postData; a context of any other class gets no handling beyond closing the
                // dialog.
                if (context instanceof TradeBuySell_Activity) {
                    UtilityClass.parseData(response, data);
                    TradeBuySell_Activity t = (TradeBuySell_Activity) context;
                    t.refreshData();
                } else if (context instanceof DealerServiceSearchResults_Activity) {
                    UtilityClass.parseData(response, data);
                    DealerServiceSearchResults_Activity t = (DealerServiceSearchResults_Activity) context;
                    t.refreshData();
                } else if (context instanceof Register2_Activity) {
                    if (response.equalsIgnoreCase("Done")) {
                        alertDialog.setTitle("Registration Successful");
                        alertDialog.show();
                    } else {
                        Toast.makeText(context, "Unable to Sign Up", Toast.LENGTH_SHORT).show();
                    }

                } else if (context instanceof PostTrade_Activity) {

                    // Each image-upload reply, whatever its text, returns control to uploadImages.
                    if (type.equalsIgnoreCase("upload")) {
                        PostTrade_Activity pt = (PostTrade_Activity) context;
                        pt.uploadImages();
                    } else {
                        try {
                            // A plain number means the trade was created; anything else, such as
                            // an error text, fails parsing and shows a toast.
                            int tradeId = Integer.parseInt(response); //Extracting Id
                            PostTrade_Activity pt = (PostTrade_Activity) context;
                            pt.tradeId = tradeId;
                            // Keeps the shared dialog from closing on an outside touch while the
                            // image uploads that follow reuse it.
                            progress.setCanceledOnTouchOutside(false);
                            pt.uploadImages();
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, "Unable To Post Ad", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (context instanceof Login_Activity) {
                    if (response.equalsIgnoreCase("Failed")) {
                        Toast.makeText(context, "Failed To Connect", Toast.LENGTH_SHORT).show();
                    } else {
                        // A numeric reply is the user id, and MainActivityGrid checks this
                        // "User_Id" entry to show the Logout tile. The reply is parsed before
                        // putInt, so "Failed" or any non-number leaves the preferences unchanged.
                        SharedPreferences.Editor e = context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).edit();
                        try {
                            e.putInt("User_Id", Integer.parseInt(response));
                            e.commit();
                            redirect();
                        } catch (NumberFormatException ex) {
                            Toast.makeText(context, "Invalid Login", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (context instanceof Maintain_Activity) {
                    // Any success reply moves on, regardless of its text.
                    Maintain_Activity ma = (Maintain_Activity) context;
                    ma.changeActivity();
                } else if (context instanceof ComplainFeedback_Activity) {
                    if (response.equalsIgnoreCase("done")) {
                        ComplainFeedback_Activity c = (ComplainFeedback_Activity) context;
                        c.changeActivity();
                    } else {
                        Toast.makeText(context, "Unable To Save Data", Toast.LENGTH_SHORT).show();
                    }
                } else if (context instanceof ForgotPassword_Activity) {
                    // Only the exact text "Not Exits", ignoring case, counts as an unknown user;
                    // every other reply moves on.
                    if (response.equalsIgnoreCase("Not Exits")) {
                        Toast.makeText(context, "User doesn't exists", Toast.LENGTH_LONG).show();
                    } else {
                        ForgotPassword_Activity fa = (ForgotPassword_Activity) context;
                        fa.changeActivity();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP error statuses and network failures both end here.
                progress.dismiss();
                Toast.makeText(context, "Failed To Connect To Server", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void redirect() {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the back stack, the activities above it
        // are finished, so Back does not return to the login or registration screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void showAlert() {
        // Reads the context before dismissing; the dialog was never shown on this path.
        Context c = progress.getContext();
        progress.dismiss();

        Toast.makeText(c, "Internet connection unavailable", Toast.LENGTH_LONG).show();
    }

    // The caller supplies the progress dialog. Its context serves for resources, toasts and
    // starting the viewer, and whether it is still showing decides if the file is opened.
    public void download(final String type, final ProgressDialog progress) {

        AsyncHttpClient client = SingletonDataHolder.getInstance().getClient();

        this.progress = progress;


        this.type = type;

        // Only "TVC", ignoring case, is a video; every other type downloads an .mp3, so
        // "CallerTune2" requests url_download followed by CallerTune2.mp3.
        String fileExtension = (type.equalsIgnoreCase("TVC")) ? (".mp4") : (".mp3");

        String serverUrl = progress.getContext().getResources().getString(R.string.url_download) + type + fileExtension;


        client.get(serverUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Multiplies in double so large sizes cannot overflow int: 30,000,000 bytes times
                // 100 would exceed the int range, while 512 of 2048 bytes gives 25.
                int prog = (int) ((bytesWritten * 100.0) / totalSize);
                progress.setProgress(prog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

                String folder = "/sdcard/Download/";
                try {
                    // Saved names are fixed per type: TVC.mp4, CallerTune.mp3, and CallerTune2.mp3
                    // for any other type, matching the paths opened below.
                    File someFile = new File(folder + (type.equalsIgnoreCase("TVC") ? "TVC.mp4" : (type.equalsIgnoreCase("CallerTune") ? "CallerTune.mp3" : "CallerTune2.mp3")));
                    FileOutputStream fileOutputStream = new FileOutputStream(someFile);
                    fileOutputStream.write(binaryData);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.i("Super Power",
                            "******* File not found. Did you" +
                                    " add a WRITE_EXTERNAL_STORAGE permission to the   manifest?");
                    Toast.makeText(progress.getContext(), "Unable to save the download", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(progress.getContext(), "Unable to save the download", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
                // A dismissed dialog (cancelled, or the file not saved) opens no viewer.
                if (progress.isShowing()) {
                    // ACTION_VIEW with a file URI and a MIME type lets the system choose a video
                    // or audio player.
                    if (type.equalsIgnoreCase("TVC")) {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("file://" + folder + "TVC.mp4"));
                        intent.setDataAndType(Uri.parse("file://" + folder + "TVC.mp4"), "video/mp4");
                        progress.getContext().startActivity(intent);
                    } else if (type.equalsIgnoreCase("CallerTune2")) {
                        Uri myUri = Uri.parse("file:///sdcard/Download/CallerTune2.mp3");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(myUri, "audio/mp3");

                        progress.getContext().startActivity(intent);
                    } else {
                        Uri myUri = Uri.parse("file:///sdcard/Download/CallerTune.mp3");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(myUri, "audio/mp3");
                        progress.getContext().startActivity(intent);
                    }
                    // Dismissed only after the viewer starts, because the showing check above
                    // depends on it.
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // No file is written and nothing is opened.
                Log.d("Super Power", "Download Failed");
                Toast.makeText(progress.getContext(), "Unable to download data. Check Connection", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }


}
