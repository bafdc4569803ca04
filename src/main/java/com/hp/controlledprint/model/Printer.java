/*
 * A mutable record of one discovered printer, with a plain getter and setter for each field.
 * Support is held twice: as the three-valued supported field and as the boolean isSupported. Each
 * has its own setter, so setting one never updates the other. toString depends on the enum field
 * being set.
 */
package com.hp.controlledprint.model;

public class Printer {

    /**
     * UNKNOWN lets a caller tell "not yet determined" apart from a definite yes or no, which the
     * boolean flag cannot express.
     */
    public enum Supportedness {
        UNKNOWN, UNSUPPORTED, SUPPORTED
    }

    private String ipAddress;
    /**
     * This is 0 until setPort is called; the setter does not check the range.
     */
    private int port;
    private String name;
    private String manufacturer;
    private String mac;
    private String knownStatus;
    private String model;
    /**
     * An int status code, kept separately from the text in knownStatus. It defaults to 0.
     */
    private int knownEzStatus;
    /**
     * This stays null until setSupported is called.
     */
    private Supportedness supported;
    /**
     * This is independent of supported. It defaults to false even when supported is SUPPORTED.
     */
    private boolean isSupported;

    public Supportedness getSupported() {
        return supported;
    }

    public void setSupported(Supportedness s) {
        this.supported = s;
    }

    public String getModel() {
        return model;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMac() {
        return mac;
    }

    public String getKnownStatus() {
        return knownStatus;
    }

    public int getKnownEzStatus() {
        return knownEzStatus;
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setKnownStatus(String knownStatus) {
        this.knownStatus = knownStatus;
    }

    public void setKnownEzStatus(int knownEzStatus) {
        this.knownEzStatus = knownEzStatus;
    }

    public void setIsSupported(boolean value) {
        isSupported = value;
    }

    @Override
    public String toString()
    {
        // Calls name() on getSupported(), so it throws NullPointerException if setSupported was
        // never called. A null name or address prints as "null".
        return getName() + " " + getIpAddress() + " " + getSupported().name();
    }
}
