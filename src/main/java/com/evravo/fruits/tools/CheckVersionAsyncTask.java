/*
 * Posts to the URL given as the first execute argument on a background thread, scans the reply
 * line by line for a "softwareVersion" field, and compares the version found with the one passed
 * to the constructor. doInBackground yields true only when a version was found and it differs.
 * Every other outcome, including a network error, yields false. onPostExecute then hands the
 * listener the inverted string: "false" for a differing version, "true" otherwise.
 */
package com.evravo.fruits.tools;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

public class CheckVersionAsyncTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Static, so calling setOnSuccess on any instance replaces the listener for every instance.
	 */
	private static OnPostSuccessListener m_OnSuccess;
	String currentVersion;
	Context context;
	String oldVersion;
	public void setOnSuccess(OnPostSuccessListener oP) {
		m_OnSuccess = oP;
	}

	public CheckVersionAsyncTask(Context context,String oldVersion) {
		this.context = context;
		this.oldVersion=oldVersion;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpPost request = new HttpPost(params[0]);

		AndroidHttpClient httpClient=AndroidHttpClient.newInstance("android");
		BufferedReader reader = null;
		try
		{
			HttpResponse response = httpClient.execute(request);
			reader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent())
					);
			String line = "";
			// For a line such as "softwareVersion": "1.2.3", \W* skips the quote, colon, space and
			// quote, and group 1 captures 1.2.3.
			Pattern pattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.]+)");
			while ((line = reader.readLine()) != null)
			{
				Matcher matcher = pattern.matcher(line);
				if (matcher.find())
				{
					// Later matches overwrite earlier ones, so the last matching line wins.
					currentVersion = matcher.group(1);
				}
			}

			if (currentVersion == null){
				return false;
			}else if (currentVersion.equals(this.oldVersion)){
				return false;
			}else {
				return true;
			}

		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}finally{
			if (reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.close();
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result)
		{
			if (m_OnSuccess!=null)
			{
				m_OnSuccess.OnSuccess("false");

			}

		}else {
			if (m_OnSuccess!=null)
			{
				m_OnSuccess.OnSuccess("true");
			}
		}
	}

}
