/*
 * Timer task that, on each run, calls tick() on the TimerInterval given at construction, or does
 * nothing if that was null.
 */
package com.hp.controlledprint.timer;

import com.hp.controlledprint.callback.TimerInterval;

import java.util.TimerTask;

public class SearchPrintersTimer extends TimerTask {
    private TimerInterval timerInterval;

    public SearchPrintersTimer(TimerInterval timerInterval) {
         this.timerInterval = timerInterval;
    }

    @Override
    public void run() {
       if (timerInterval!= null)
           timerInterval.tick();
    }
}
