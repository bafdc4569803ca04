package net.norvavan.jmwp;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strings the engine refers to by number in sendMessage. The engine hands them over as a JSON
 * object from number to text, e.g. {"1":"onRemovePrinter","2":"127.0.0.21"}; later items replace
 * earlier ones with the same number.
 */
public class LangInteropStringTable {
	private static final String TAG = "jmwp";
	private Map<Integer, String> strings = new HashMap<Integer, String>();

	public synchronized void setDictionaryItems(String items) {
		try {
			JSONObject json = new JSONObject(items);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				strings.put(Integer.valueOf(key), json.getString(key));
			}
		} catch (JSONException e) {
			Log.e(TAG, "Bad dictionary items", e);
		} catch (NumberFormatException e) {
			Log.e(TAG, "Bad dictionary item number", e);
		}
	}

	/**
	 * Null when the number is not in the table.
	 */
	public synchronized String getString(int id) {
		return strings.get(id);
	}
}
