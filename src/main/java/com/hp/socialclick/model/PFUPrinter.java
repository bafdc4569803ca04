/*
 * Serializable record of a printer's network address, identity, status and support flags, with
 * public fields and no behaviour.
 */
package com.hp.socialclick.model;

import java.io.Serializable;

public class PFUPrinter implements Serializable {
	public int id;
	public String ip;
	public String macAddress;
	public String name;
	public String knowStatus;
	public int knowEzStatus;
	public boolean isSupported;
	public String manufacturer;
	public String model;
	public int port;
	public String createdAt;
	public String ssid;
}
