/*
 * Makes blocking HTTP requests over HttpURLConnection and returns the response body as one string.
 * post sends a byte payload labeled as JSON with gzip content encoding, and get sends a plain
 * request. Both read the body only on status 200 and throw RuntimeException carrying the code
 * otherwise, then close their streams and disconnect in finally.
 */
package com.fenredor.data.client.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	
	public static String post(byte[] payload, String url, int timeoutMillis) throws IOException {
		OutputStream os = null;
		InputStreamReader is = null;
		HttpURLConnection conn =null;
		String line = "";
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The same timeout applies separately to connecting and to each read.
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Type", "application/json");
			// The payload is written unchanged, and no compression happens in this method.
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(true);
			conn.connect();
			os = conn.getOutputStream();
			os.write(payload);
			os.flush();

			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK) {
				StringBuffer result = new StringBuffer();
				is = new InputStreamReader(conn.getInputStream());
				BufferedReader buffer = new BufferedReader(is);
				// readLine drops line terminators, so a multi-line body comes back joined with no
				// newlines.
				while ((line = buffer.readLine()) != null)
					result.append(line);

				return result.toString();
			} else {
				throw new RuntimeException("HttpUrLConnection.responseCode = " + conn.getResponseCode());
			}
		} finally {
			if(is != null)is.close();
			if(os != null)os.close();
			if(conn != null)conn.disconnect();
		}
	}

	public static String get(String urlStr) throws IOException {
		// No timeouts are set here, unlike in post.
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		BufferedReader rd = null;
		try {
			conn.connect();
			if (conn.getResponseCode() == 200) {
				rd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));
				String result = "";
				String line = "";
				while ((line = rd.readLine()) != null) {
					result += line;
				}
				return result;
			}
			else {
				throw new RuntimeException("HttpUrLConnection.responseCode = " + conn.getResponseCode());
			}
		}
		finally {
			if (rd != null)
				rd.close();
			if (conn != null)
				conn.disconnect();
		}
	}
}
