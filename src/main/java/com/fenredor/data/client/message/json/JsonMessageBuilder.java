/*
 * Joins message strings, each one a JSON object, into one JSON array text. For example, {"a":1}
 * and {"b":2} give [{"a":1},{"b":2}], and an empty collection gives [].
 */
package com.fenredor.data.client.message.json;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenredor.data.client.message.MessageBuilder;

public class JsonMessageBuilder implements MessageBuilder
{

	@Override
	public String build(Collection<String> messages)
	{
		JSONArray array=new JSONArray();

		for (String message:messages)
		{
			try
			{
				
				array.put(new JSONObject(message));
			} catch (JSONException e)
			{
				// One message that is not a JSON object aborts the whole batch with an unchecked
				// exception.
				throw new RuntimeException(e);
			}
		}
		return array.toString();
	}

}
