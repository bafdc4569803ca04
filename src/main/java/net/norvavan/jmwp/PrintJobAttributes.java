package net.norvavan.jmwp;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides a representation of job attributes that should be used while printing.
 * 
 */
public class PrintJobAttributes {
	
	public static final String TAG = "jmwp";
	
    public static final String borderless = "fb";
	public static final String bordered = "br";
	
    public static final String _4x6 = "4x6";
    public static final String _5x7 = "5x7";
    public static final String letter = "8.5x11";
    
	private String size = "";
	private String bleed = "";
	protected Map<String, String> attrs = new HashMap<String, String>();

	/**
	 * Set size of job attributes. Example: `_4x6`.
	 * 
	 * @param sz Size of the job.
	 */
	public void setSize(String sz) {
		size = sz;
	}

	/**
	 * Set a border for job attributes.
	 */
	public void setBordered() {
		setBleed(bordered);
	}

	/**
	 * Set no border sizing (aka full bleed) for job attributes.
	 */
	public void setBorderless() {
		setBleed(borderless);
	}

	/**
	 * Clients can set other arbitrary properties.
	 * 
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, String value) {
		attrs.put(key, value);
	}
	
	public void setBleed(String b) {
		bleed = b;
	}
	
	/**
	 * Check if the job attributes are empty. Determines emptiness
	 * based on size, bleed, and the whole attrs variable being unused (length = 0).
	 * 
	 * @return True if attributes empty
	 */
	public boolean isEmpty() {
		// Unlike getSubPath, entries in attrs count here.
		return isEmpty(size) && isEmpty(bleed) && attrs.size() == 0;
	}


	
	public String getSize() {
		return size;
	}
	
	public String getBleed() {
		return bleed;
	}
	
    /**
     * size and bleed are always written, even when empty; an attrs entry keyed size or bleed
     * replaces them.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("size", size);
            json.put("bleed", bleed);
            for (Map.Entry<String, String> e : attrs.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            Log.e(TAG, "Cannot jsonify", e);
        }
        return json;
    }
    
	/**
	 * Build a sub path from the currently set attributes.
	 * 
	 * @return Sub path made of the attributes
	 */
    public String getSubPath() {
    	// e.g. size 4x6, bleed fb and attrs {copies=2} give 4x6/fb/copies-2; attrs follow HashMap
    	// order.
    	String sub = "";
    	// Only here does the path start with a slash, and attrs are left out.
    	if (isEmpty(size) && isEmpty(bleed)) {
    		sub = "/typeofprint-unknown";
    	}
    	else {
            String s = "";

            // the order of these calls determines the order of the path parts
            s = accumulate(s, size);
            s = accumulate(s, bleed);
            for (Map.Entry<String, String> e : attrs.entrySet()) {
                s = accumulate(s, e.getKey() + "-" + e.getValue());
            }
            sub = s;
    	}
        return sub;
    }

    /**
     * Joins with a single slash and skips empty parts: ("", "fb") gives fb, ("4x6", "") gives 4x6.
     */
    public static String accumulate(String s0, String s1) {
    	String s = s0;
        if (!isEmpty(s1)) {
            if (!isEmpty(s0)) {
            	s += '/';
            }
            s += s1;
        }
        return s;
    }

    private static boolean isEmpty(String s) {
        return Utils.isEmpty(s);
    }
}
