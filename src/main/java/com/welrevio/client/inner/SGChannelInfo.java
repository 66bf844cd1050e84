/*
 * Holds a channel user's Idtoken, Name and UserId and converts them to and from a flat JSON object
 * with those three string keys. buildJson escapes each value with JSONObject.quote and joins the
 * object by hand; parseJson reads it back and returns an empty instance on empty input.
 */
package com.welrevio.client.inner;

import android.text.TextUtils;

import com.fenredor.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SGChannelInfo {

	private String Name;

	private String UserId;

	private String Idtoken;

	public String getName() 
	{
		return Name;
	}
	public void setName(String name) 
	{
		Name = name;
	}
	public String getUserId() 
	{
		return UserId;
	}
	public void setUserId(String userId) 
	{
		UserId = userId;
	}
	public String getIdtoken() 
	{
		return Idtoken;
	}
	public void setIdtoken(String idtoken) 
	{
		Idtoken = idtoken;
	}
	
	public static String buildJson(String Idtoken, String Name, String UserId)
	{
		return "{\"Idtoken\": \"" + escape(Idtoken) + "\"," + "\"Name\": \"" + escape(Name) + "\"," + "\"UserId\": \"" + escape(UserId) +"\"}";
	}

	// Escapes a value for use inside a JSON string literal; null stays "null"
	private static String escape(String value)
	{
		// A null value becomes the text null inside the quotes, so parseJson later reads the
		// string "null", not a Java null.
		if(value == null)
		{
			return "null";
		}
		String quoted = JSONObject.quote(value);
		// quote wraps the value in double quotes; dropping the first and last character keeps only
		// the escaped body, e.g. a"b becomes a\"b.
		return quoted.substring(1, quoted.length() - 1);
	}

	public static SGChannelInfo parseJson(String json)
	{
		SGChannelInfo channelInfo = new SGChannelInfo();
		if(TextUtils.isEmpty(json))
		{
			Logger.log("Json is NULL");
			return channelInfo;
		}

		try
		{
			JSONObject data = new JSONObject(json);

			// getString throws JSONException on a missing key, so fields read before the failing
			// key keep their values and the rest stay null.
			channelInfo.setIdtoken(data.getString("Idtoken"));
			channelInfo.setName(data.getString("Name"));
			channelInfo.setUserId(data.getString("UserId"));  	
		}
		catch (JSONException e) 
		{
			e.printStackTrace();	
		}
		return channelInfo;
	}
}
