package net.norvavan.jmwp;

public class PrinterStats {

	/**
	 * The IP of the printer (acting as the PrinterId)
	 */
	public String ip;
	
	/**
	 * The name of the printer, as it should be displayed to the user
	 */
	public String name;
	
	/**
	 * The ip doubles as the printer's identifier.
	 */
	public PrinterStats(String _ip, String _name) {
		ip = _ip;
		name = _name;
	}
}
