package com.hp.controlledprint.model;

/**
 * Answer of the provider validation; a status of "success" means the provider is valid.
 */
public class ValidateProviderStatus
{
    private String status;

    public ValidateProviderStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }
}
