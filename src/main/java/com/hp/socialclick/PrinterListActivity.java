package com.hp.socialclick;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hp.socialclick.fragments.PrinterListFragment;

/**
 * Lists the printers of the "printerList" extra (ArrayList of PFUPrinter) in a
 * PrinterListFragment. The fragment returns the chosen one as "selected_printer" with RESULT_OK;
 * back returns RESULT_CANCELED.
 */
public class PrinterListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_list_container);
        setTitle(R.string.printers_list_title_screen);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PrinterListFragment())
                    .commit();
        }
    }
}
