/*
 * Shows a grid of predictions fetched from the server and lets the user spend credits to reveal
 * each one's result. onCreate loads fonts, shows a banner ad only when the intent's "type" extra
 * is "0", and, if the network is reachable, starts getData, whose Volley POST response fills
 * valulations and installs CustomAdapter. For each cell the adapter reads the local
 * ValulationDatabase to decide whether the result is visible or the open button is offered. A tap
 * with enough balance lowers AppUtils.Credit, stores VIP ids locally and starts setData, which
 * posts the spent amount with the user id from Database.
 */
package com.rensazo.organikbet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.rensazo.organikbet.Database.Database;
import com.rensazo.organikbet.Database.ValulationDatabase;
import com.rensazo.organikbet.Models.Valulation;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValuationActivity extends AppCompatActivity {
    GridView gridView;
    Typeface BalooBhai,BRLNSR,CALIBRI,quickSand;
    /**
     * Filled by getData's parser and read by CustomAdapter for the item count and every
     * per-position value.
     */
    ArrayList<Valulation> valulations = new ArrayList<>();
    /**
     * Rebuilt from VB inside each getView call; each entry is a row map keyed by column name.
     */
    ArrayList<HashMap<String, String>> quizIdList;
    LinearLayout backPress;
    ValulationDatabase VB;
    AdView mAdView;
    String type;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation);
        gridView = findViewById(R.id.grid);
        backPress = findViewById(R.id.backPress);
        // The intent must carry a "type" extra, because type.equals below and the request
        // parameters need it non-null.
        type = getIntent().getStringExtra("type");
        VB = new ValulationDatabase(getApplicationContext());
        //FONT TANIMLAMA
        BalooBhai = Typeface.createFromAsset(getAssets(),"fonts/BalooBhai-Regular.ttf");
        BRLNSR = Typeface.createFromAsset(getAssets(),"fonts/BRLNSR.TTF");
        CALIBRI = Typeface.createFromAsset(getAssets(),"fonts/CALIBRI.ttf");
        quickSand = Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Medium.ttf");
        // Sets the typeface for the Toasty toasts shown afterwards, including the error and credit
        // messages in this activity.
        Toasty.Config.getInstance().setToastTypeface(quickSand).apply();
        // Ads load only for type "0"; for other types mAdView is never assigned.
        if(type.equals("0")){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without network the fetch never starts; the dialog can't be cancelled and its only
        // button ends the process with System.exit.
        if (!AppUtils.internetErisim(getApplicationContext())) {
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.setTitle("Internet Erişimi");
            builder.setCancelable(false);
            builder.setMessage("İnternet erişiminde bir problem olabilir...");
            builder.setNegativeButton("Tamam!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                { System.exit(0); } });
            builder.show();
        }else {
            new getData().execute();
        }
    }
    /**
     * Shows a progress dialog, then queues a Volley POST; the request runs on Volley's own queue,
     * so doInBackground returns at once and the dialog is dismissed from the Volley callbacks
     * rather than from onPostExecute.
     */
    class getData extends AsyncTask<Void, Void,Void> {
        Dialog progressDialog;
        String Bridge,ads;
        @Override
        protected void onPreExecute() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            progressDialog = AppUtils.dialog(ValuationActivity.this,displayMetrics);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Volley delivers these callbacks on the main thread, so parser can set the grid
            // adapter directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.BaseUrl + "valulationList.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parser(response);
                            // isDestroyed stops the dialog from being dismissed after its activity
                            // has been torn down.
                            if (!isDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toasty.error(ValuationActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                            if (!isDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }
                    }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The intent's type extra is sent as the form field Type.
                    params.put("Type", type);
                    return params;
                }
            };
            // Caching is off, so each visit asks the server again instead of reusing an earlier
            // response.
            stringRequest.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(stringRequest);
            return null;
        }
        private void parser(String response){
            try {
                // Expects an object with a string "ads" and an array "data" whose elements carry
                // Id, date, type, matchName, credit and result as strings; a missing key throws,
                // keeps the items added before it, and shows the error as a toast.
                JSONObject jsonObject = new JSONObject(response);
                ads = jsonObject.getString("ads");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    valulations.add(new Valulation(c.getString("Id"), c.getString("date"), c.getString("type"), c.getString("matchName"), c.getString("credit"), c.getString("result")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toasty.error(ValuationActivity.this, e.toString(), Toast.LENGTH_LONG).show();
            }
            // The adapter is installed even after a parse error, so the grid shows whatever items
            // were parsed before the failure.
            CustomAdapter customAdapter = new CustomAdapter();
            gridView.setAdapter(null);
            gridView.setAdapter(customAdapter);
        }
    }
    /**
     * Builds each grid cell from valulations at that position; getItem and getItemId return fixed
     * placeholders, so only getCount and getView carry data.
     */
    class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return valulations.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call instead of reusing convertView, so the
            // visibilities and listener below always start from the layout defaults.
            convertView = getLayoutInflater().inflate(R.layout.item_valuation, null); //Grid item
            final TextView tDate = convertView.findViewById(R.id.tDate);
            TextView tType = convertView.findViewById(R.id.tType);
            TextView tMatchName = convertView.findViewById(R.id.tMatchName);
            TextView tCreditAmount = convertView.findViewById(R.id.tCreditAmount);
            final TextView tResult = convertView.findViewById(R.id.tResult);
            final ImageView openValuationButton = convertView.findViewById(R.id.openValuationButton);

            ArrayList<String> list = new ArrayList<String>();
            // Reading the stored ids again for every cell means an id saved by a tap is seen on
            // the next redraw.
            quizIdList = VB.getIdList();
            // With no stored ids, only type "0" items reveal their result; other items keep the
            // layout's default visibilities because this branch does not touch them.
            if(quizIdList.size() == 0){
                if(valulations.get(position).getType().equals("0")){
                    tResult.setVisibility(View.VISIBLE);
                    openValuationButton.setVisibility(View.INVISIBLE);
                    tResult.setText(valulations.get(position).getResult());
                }
            }else{
                for (int i = 0; i < quizIdList.size(); i++) {
                    list.add(quizIdList.get(i).get("quiz_id"));
                }
                // Example: an item with Id "42" and type "1" shows its result only if "42" was
                // stored by an earlier purchase, while a type "0" item shows it here regardless.
                if(list.contains(valulations.get(position).getId()) || valulations.get(position).getType().equals("0")){
                    tResult.setVisibility(View.VISIBLE);
                    openValuationButton.setVisibility(View.INVISIBLE);
                    tResult.setText(valulations.get(position).getResult());
                } else {
                    tResult.setVisibility(View.INVISIBLE);
                    openValuationButton.setVisibility(View.VISIBLE);
                }
            }
            openValuationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same offline handling as in onCreate: the non-cancelable dialog's button
                    // exits the process.
                    if (!AppUtils.internetErisim(getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ValuationActivity.this);
                        builder.setTitle("Internet Erişimi");
                        builder.setCancelable(false);
                        builder.setMessage("İnternet erişiminde bir problem olabilir...");
                        builder.setNegativeButton("Tamam!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        builder.show();
                    } else {
                        // checkCredit is the price minus one, so Credit > price - 1 means Credit
                        // >= price; with price 5 and balance 5, 5 > 4 passes and leaves 0. A
                        // non-numeric credit string throws NumberFormatException.
                        int checkCredit = Integer.parseInt(valulations.get(position).getCredit()) - 1;
                        if (AppUtils.Credit > checkCredit) {
                            AppUtils.Credit = AppUtils.Credit - Integer.parseInt(valulations.get(position).getCredit());
                            tResult.setVisibility(View.VISIBLE);
                            openValuationButton.setVisibility(View.INVISIBLE);
                            tResult.setText(valulations.get(position).getResult());
                            // Only type "1" ids are stored, since type "0" results are shown
                            // without any record.
                            if(valulations.get(position).getType().equals("1")){
                                VB.addQuiz(valulations.get(position).getId());
                            }
                            // The price string is handed to setData and posted to the server as
                            // Amount.
                            new setData().execute(valulations.get(position).getCredit());
                        } else {
                            Toast toasty = Toasty.error(ValuationActivity.this, "Yeterli krediniz bulunmamaktadır.", Toast.LENGTH_SHORT, true);
                            toasty.setGravity(Gravity.CENTER, 0, 0);
                            toasty.show();
                        }
                    }
                }
            });

            String qType = "";
            // Type "1" shows the VIP label; any other type gets a single space.
            if(valulations.get(position).getType().equals("1")){
                qType = "VIP";
            }else{
                qType = " ";
            }
            tDate.setText(AppUtils.getDate(valulations.get(position).getDate()));
            tType.setText(qType);
            tMatchName.setText(valulations.get(position).getMatchName());
            tCreditAmount.setText(valulations.get(position).getCredit()+" Kredi");
            tDate.setTypeface(BalooBhai);
            tResult.setTypeface(BalooBhai);
            tType.setTypeface(BRLNSR,Typeface.BOLD);
            tMatchName.setTypeface(quickSand);
            tCreditAmount.setTypeface(BalooBhai);
            return convertView;
        }
    }
    /**
     * Posts the spent amount together with the stored user id; like getData it only queues a
     * Volley request, so onPostExecute runs right after queuing and dismisses the dialog without
     * waiting for the response.
     */
    class setData extends AsyncTask<String, Void, Void> {
        Dialog progressDialog;
        String rights;
        @Override
        protected void onPreExecute() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            progressDialog = AppUtils.dialog(ValuationActivity.this,displayMetrics);
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(final String... params) {
            // Copied into a final local so the anonymous request can read it in getParams.
            final String Amount = params[0];
            StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.BaseUrl + "creditBreak.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parser(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toasty.error(ValuationActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }){
                @Override
                protected Map<String, String> getParams() {
                    // getParams runs when Volley builds the request body, so the user id is read
                    // from Database at that point; getUserId returns null when that table is
                    // empty.
                    Database db = new Database(getApplicationContext());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("UserId", db.getUserId());
                    params.put("Amount", Amount);
                    return params;
                }

            };
            stringRequest.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(stringRequest);
            return null;
        }
        private void parser(String response){
            try {
                JSONObject jsonObject = new JSONObject(response);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
        }
    }
}
