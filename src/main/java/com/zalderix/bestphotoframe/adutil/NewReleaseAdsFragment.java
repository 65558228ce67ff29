/*
 * Fetches a JSON array of app promotions from a fixed feed URL and lists it in a vertical
 * RecyclerView, dropping entries whose appURL contains this app's package name. onCreateView
 * stores the spinner and the list, then starts NewReleaseFetchTask. The task downloads the body on
 * a background thread and, back on the main thread, filters it and installs a new StoreAdsAdapter.
 * Each call of onCreateView starts a new fetch.
 */
package com.zalderix.bestphotoframe.adutil;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReleaseAdsFragment extends Fragment {
   StoreAdsAdapter adapter;
   RecyclerView recyclerView;
   ProgressBar progressBar;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_store_ads, container, false);
      this.progressBar = view.findViewById(R.id.pbHeaderProgress);
      this.recyclerView = view.findViewById(R.id.recycler_view);
      // The task is started only after progressBar and recyclerView are assigned, because
      // execute() calls onPreExecute at once and onPostExecute later uses both fields.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      (new NewReleaseFetchTask("https://frameapps.example/android_ads/newrelieses.json")).execute(new String[]{"com.zalderix.bestphotoframe"});
      return view;
   }

   /**
    * An AsyncTask instance can run only once, so every fetch needs a new one built with its URL.
    */
   private class NewReleaseFetchTask extends AsyncTask<String, Void, String> {
      String url;

      public NewReleaseFetchTask(String url) {
         this.url = url;
      }

      /**
       * Returns the whole body as one string, or null when any step throws. Lines are joined with
       * no separator because readLine drops line endings, and JSON parses the same either way.
       */
      protected String doInBackground(String... params) {
         String result;
         HttpURLConnection connection = null;
         try {
            connection = (HttpURLConnection)(new URL(this.url)).openConnection();
            // With output enabled, HttpURLConnection sends a POST. Nothing is written, so the
            // request body is empty.
            connection.setDoOutput(true);
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.flush();
            outputStream.close();
            // The status is not inspected here. For an error status getInputStream throws, and the
            // catch then yields null.
            connection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();

            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  reader.close();
                  result = buffer.toString();
                  break;
               }

               buffer.append(line);
            }
         } catch (Exception e) {
            // A null result makes onPostExecute hide the spinner and leave the list without an
            // adapter.
            System.out.println("MainActivity.LongOperation.doInBackground()" + e);
            result = null;
         } finally {
            // Also releases the response stream when reading it failed.
            if (connection != null) {
               connection.disconnect();
            }
         }

         return result;
      }

      protected void onPostExecute(String response) {
         // The user may have left the store before the feed arrived.
         if (NewReleaseAdsFragment.this.getActivity() == null) {
            return;
         }
         try {
            // The spinner is hidden before parsing, so it also disappears on
            // failure or an empty list.
            NewReleaseAdsFragment.this.progressBar.setVisibility(View.INVISIBLE);
            if (response != null) {
               // A body that is not a JSON array throws here and ends in the outer catch.
               JSONArray allApps = new JSONArray(response);

               try {
                  JSONArray otherApps = new JSONArray();

                  // Example: a feed of 3 entries, one of whose appURL contains
                  // "com.zalderix.bestphotoframe", gives an adapter with 2 rows.
                  for(int i = 0; i < allApps.length(); ++i) {
                     JSONObject app = allApps.getJSONObject(i);
                     // An entry without appURL throws, so the inner catch skips setting any
                     // adapter, even for entries already kept.
                     if (!app.getString("appURL").contains("com.zalderix.bestphotoframe")) {
                        otherApps.put(allApps.getJSONObject(i));
                     }
                  }

                  NewReleaseAdsFragment.this.adapter = new StoreAdsAdapter(NewReleaseAdsFragment.this.getActivity(), otherApps);
                  NewReleaseAdsFragment.this.recyclerView.setAdapter(NewReleaseAdsFragment.this.adapter);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

      }

      protected void onPreExecute() {
         // Runs on the main thread before the fetch starts.
         NewReleaseAdsFragment.this.progressBar.setVisibility(View.VISIBLE);
      }

      protected void onProgressUpdate(Void... values) {
      }
   }
}
