/*
 * Stand-in for the error type of the Branch attribution SDK (io.branch.referral.BranchError),
 * which is served only as an AAR. It carries the message of a failed session start.
 */
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
