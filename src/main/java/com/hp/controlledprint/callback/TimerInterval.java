package com.hp.controlledprint.callback;

/**
 * This interface is used to tick (do the calls) timed with a specific interval
 */
public interface TimerInterval {

	/**
	 * Runs once per interval; the interval is chosen by whoever schedules it.
	 */
	void tick();
}
