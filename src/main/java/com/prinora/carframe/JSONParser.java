package com.prinora.carframe;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Sends the request with params as its query string and parses the reply. A failed request
	 * or a reply that is not a JSON object gives an empty JSONObject, as callers never check for
	 * null.
	 */
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			String query = "";
			// A null params list throws here and ends in the empty object below.
			for (NameValuePair p : params) {
				// The first pair opens the query with ?, later ones join with &: a=1, b=2 gives
				// ?a=1&b=2, whatever the method.
				query += (query.length() == 0 ? "?" : "&")
						+ URLEncoder.encode(p.getName(), "UTF-8") + "="
						+ URLEncoder.encode(p.getValue(), "UTF-8");
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url + query)
					.openConnection();
			conn.setRequestMethod(method);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so one is put back.
				sb.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			Log.e("JSONParser", "Request to " + url + " failed", e);
			return new JSONObject();
		}
	}
}
