package com.hp.socialclick.callback;

import android.support.v4.app.FragmentActivity;

import com.hp.controlledprint.model.Printer;
import com.hp.socialclick.util.PrinterUtil;

import java.util.List;

/**
 * Base of the activity that receives the printers found by each search interval.
 */
public abstract class HandleSearchActivity extends FragmentActivity {

    public abstract void handlePrinters(List<Printer> printers);

    /**
     * Drops the printers without an IP address from the given list.
     */
    protected void filterPrinters(List<Printer> printers) {
        PrinterUtil.removePrintersWithoutIP(printers);
    }
}
