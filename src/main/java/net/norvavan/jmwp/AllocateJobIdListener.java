/*
 * Callback receiving an allocated job id and its token.
 */
package net.norvavan.jmwp;

public interface AllocateJobIdListener {
	public void onAllocateJobId(String jobId, String token);
}
