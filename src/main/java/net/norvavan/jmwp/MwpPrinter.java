package net.norvavan.jmwp;

/**
 * Plain data holder; fields are public and unset ones keep Java defaults (null, 0, false).
 */
public class MwpPrinter{
	
	/**
	 * The IP address of the printer
	 */
	public String ip;
	
	/**
	 * The hardware MAC of the printer
	 */
	public String mac;
	
	/**
	 * The port to send to
	 */
	public int port;
	
	/**
	 * The user-friendly name that is set by the user for the printer
	 */
	public String name;
	
	/**
	 * The brand of the printer
	 */
	public String manufacturer;
	
	/**
	 * The specific model of the printer
	 */
	public String ppdModel;
	
	/**
	 * The most recent known status for this printer
	 */
	public String knownStatus;
	
    /**
     * The original status enum value
     */
    public int knownEzStatus;
    
    /**
     * Is this printer supported? You might use this as a filter to show only printers
     * of this type if a particular print data type is not supported.
     */
    public boolean is_supported;
    public boolean getIsSupported(){ return is_supported; }
    
    public enum Supportedness {
 	   UNKNOWN,
 	   UNSUPPORTED,
 	   SUPPORTED,
 	  }
    /**
     * Enumerated representation of <code>is_supported</code>.
     */   
    public Supportedness supported;
    /**
     * Null until assigned, unlike is_supported, which defaults to false.
     */
    public Supportedness getSupported(){ return supported; }
}
