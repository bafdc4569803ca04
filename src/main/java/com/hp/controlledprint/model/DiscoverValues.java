/*
 * Holds the endpoint settings returned by the discover call, filled in by Gson. Each annotated
 * field gets its value from the lower-case JSON key named in @SerializedName, and Gson matches
 * that key exactly, including case. responseCode has no annotation, so Gson would only look for a
 * key spelled like the field name. The accessors store and return values as given, with no checks,
 * and unset fields keep their Java defaults (null, or 0 for responseCode).
 */
package com.hp.controlledprint.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the model obtained by the discover call.
 */
public class DiscoverValues
{
    /**
     * The JSON key is all lower case, while the Java field is camelCase. Renaming the field is
     * harmless, but changing the annotation value breaks parsing.
     */
    @SerializedName("couponsjobasyncurl")
    private String couponsJobAsyncUrl;

    /** Deferred print program */
    @SerializedName("deferedprint")
    private String deferedPrint;

    /** cayman rooturl */
    @SerializedName("caymanrooturl")
    private String caymanRootUrl;

    /** print server hosts */
    @SerializedName("printserverhosts")
    private String[] printServerHosts;

    /** print server domain */
    @SerializedName("printserverdomain")
    private String printServerDomain;

    /** mobile home page static urls */
    @SerializedName("couponsstaticurl")
    private String couponsStaticUrl;

    /** coupons job URL */
    @SerializedName("couponsjoburl")
    private String couponsJobUrl;

    /**
     * The key is "getjob", so the getter ends up with the doubled name getGetJob.
     */
    @SerializedName("getjob")
    private String getJob;

    /**
     * Filled from the "createjob" key and stays null if the response does not include it.
     */
    @SerializedName("createjob")
    private String createJob;

    /**
     * Filled from the "getjobsdevice" key; its accessor is getGetJobsDevice.
     */
    @SerializedName("getjobsdevice")
    private String getJobsDevice;

    /** metrics URL */
    @SerializedName("metricsurl")
    private String metricsUrl;

    /** the value for the response code after call each service */
    private int responseCode;

    public String getCouponsJobAsyncUrl(){return couponsJobAsyncUrl;}

    public void setCouponsJobAsyncUrl(String couponsJobAsyncUrl){this.couponsJobAsyncUrl = couponsJobAsyncUrl;}

    public String getDeferedPrint(){return deferedPrint;}

    public void setDeferedPrint(String deferedPrint){this.deferedPrint = deferedPrint;}

    public String getCaymanRootUrl()
    {
        return caymanRootUrl;
    }

    public void setCaymanRootUrl(String caymanRootUrl)
    {
        this.caymanRootUrl = caymanRootUrl;
    }

    /**
     * This returns the stored array itself, not a copy, so changing its elements changes this
     * object.
     */
    public String[] getPrintServerHosts()
    {
        return printServerHosts;
    }

    /**
     * The given array is kept by reference. A null argument is stored as null, and callers that
     * index into the array must check for that.
     */
    public void setPrintServerHosts(String[] printServerHosts)
    {
        this.printServerHosts = printServerHosts;
    }

    public String getPrintServerDomain()
    {
        return printServerDomain;
    }

    public void setPrintServerDomain(String printServerDomain)
    {
        this.printServerDomain = printServerDomain;
    }

    public String getCouponsStaticUrl()
    {
        return couponsStaticUrl;
    }

    public void setCouponsStaticUrl(String couponsStaticUrl)
    {
        this.couponsStaticUrl = couponsStaticUrl;
    }

    public String getCouponsJobUrl()
    {
        return couponsJobUrl;
    }

    public void setCouponsJobUrl(String couponsJobUrl)
    {
        this.couponsJobUrl = couponsJobUrl;
    }

    public String getGetJob()
    {
        return getJob;
    }

    public void setGetJob(String getJob)
    {
        this.getJob = getJob;
    }

    public String getCreateJob()
    {
        return createJob;
    }

    public void setCreateJob(String createJob)
    {
        this.createJob = createJob;
    }


        public String getGetJobsDevice()
        {
            return getJobsDevice;
        }

    public void setGetJobsDevice(String getJobsDevice)
    {
        this.getJobsDevice = getJobsDevice;
    }
    
    public String getMetricsUrl()
    {
        return metricsUrl;
    }

    public void setMetricsUrl(String metricsUrl)
    {
        this.metricsUrl = metricsUrl;
    }

    /**
     * Reads 0 until setResponseCode is called, or until the JSON carries a "responseCode" key.
     */
    public int getResponseCode()
    {
        return responseCode;
    }

    /**
     * Accepts any int without checking it against HTTP status ranges.
     */
    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }
}
