package com.hp.socialclick.timer;

import com.hp.controlledprint.callback.TimerInterval;

import java.util.TimerTask;

/**
 * timer task that calls tick on the given timer interval on each run
 */
public class PingTimer extends TimerTask {
	/** timer to execute a method in given interval */
	private TimerInterval timerInterval;

	/**
	 * constructor
	 * 
	 * @param timerInterval
	 *            timer to execute a method in given interval
	 */
	public PingTimer(TimerInterval timerInterval) {
		this.timerInterval = timerInterval;
	}

	@Override
	public void run() {
		// The null check allows the task to be scheduled without an interval. tick runs on the
		// Timer's background thread.
		if (timerInterval != null) {
			timerInterval.tick();
		}
	}
}
