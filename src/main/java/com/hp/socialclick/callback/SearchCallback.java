package com.hp.socialclick.callback;

import android.content.Context;

import com.hp.controlledprint.callback.SearchPrintersCallback;
import com.hp.controlledprint.model.Printer;

import java.util.List;

/**
 * Hands the printers of each search interval to the activity that asked last.
 */
public class SearchCallback implements SearchPrintersCallback {

    private static SearchCallback instance;

    private volatile HandleSearchActivity activity;

    private SearchCallback() {
    }

    /**
     * The activity given here receives the next results, so a new activity instance takes over a
     * running search.
     */
    public static synchronized SearchCallback getInstance(Context context) {
        if (instance == null) {
            instance = new SearchCallback();
        }
        if (context instanceof HandleSearchActivity) {
            instance.activity = (HandleSearchActivity) context;
        }
        return instance;
    }

    @Override
    public void scanDone(List<Printer> listPrinters) {
        HandleSearchActivity current = activity;
        if (current != null) {
            current.handlePrinters(listPrinters);
        }
    }
}
