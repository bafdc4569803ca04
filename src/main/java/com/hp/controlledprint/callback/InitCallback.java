package com.hp.controlledprint.callback;

import com.hp.controlledprint.enums.InitStatus;

/**
 * This interface is used to notify the client the initialization status.
 */
public interface InitCallback
{
    /**
     * Method for notifying the client the initialization status.
     * @param initStatus an enum value with the initialization status
     */
    public void onInitResult(InitStatus initStatus);
}
