/*
 * Downloads text from a URL in the background while a non-cancelable progress dialog is shown.
 * doInBackground expects a Uri as its first argument, sends a GET request and reads the body
 * through the activity's readStreamContent. Any exception yields the string "nonetwork" instead,
 * and the result goes to launchComposer.
 */
package com.britevik.LBComposerLite;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlDownloadTask extends AsyncTask
{
  @Override
  protected Object doInBackground(Object[] arguments)
  {
    Uri[] sources = (Uri[])arguments;
    try
    {
      URL url = new URL(sources[0].toString());
      HttpURLConnection conn = (HttpURLConnection)url.openConnection();
      conn.setRequestMethod("GET");
      conn.setDoInput(true);
      conn.connect();
      InputStream stream = conn.getInputStream();
      return activity.readStreamContent(stream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "nonetwork";
    }
  }

  @Override
  protected void onPostExecute(Object content)
  {
    // Runs on the UI thread, so the dialog created in onPreExecute can be dismissed here.
    progressDialog.dismiss();
    activity.launchComposer((String) content);
  }

  final ImportDataActivity activity;
  private ProgressDialog progressDialog;
  
  UrlDownloadTask(ImportDataActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected void onPreExecute()
  {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setTitle("Downloading ...");
    progressDialog.setMessage("lehra file from the web. Please wait...");
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(true);
    progressDialog.show();
  }
}
