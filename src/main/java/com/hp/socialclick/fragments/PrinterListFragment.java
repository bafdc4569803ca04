/*
 * Fragment that builds the printer chooser from the hosting activity's intent, using one list of
 * PFUPrinter for both the header and the rows. Positions are indexes into that list, so the
 * adapter and the click listener stay in step without a lookup. Choosing a row sets the activity's
 * result and finishes it, while the header's behaviour is left to BackButtonListener.
 */
package com.hp.socialclick.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.socialclick.R;
import com.hp.socialclick.model.PFUPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Printers of the activity's "printerList" extra, supported and unsupported rows apart. The
 * header shows the printer in use (the first of the list) and goes back, keeping it; a tapped
 * row is returned as "selected_printer" with RESULT_OK.
 */
public class PrinterListFragment extends Fragment {

    /**
     * Filled in onCreateView and never null afterwards, then read by the adapter and the click
     * listener.
     */
    private List<PFUPrinter> printers;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.printer_list_layout, container, false);
        // Unchecked cast, since the extra is expected to be an ArrayList of PFUPrinter. A missing
        // extra is replaced by an empty list below.
        printers = (ArrayList<PFUPrinter>) getActivity().getIntent().getSerializableExtra("printerList");
        if (printers == null) {
            printers = new ArrayList<PFUPrinter>();
        }

        view.findViewById(R.id.selected_printer).setOnClickListener(new BackButtonListener(this));
        // With no printers, the header labels keep the layout's own text and the list stays empty.
        if (!printers.isEmpty()) {
            PFUPrinter current = printers.get(0);
            ((TextView) view.findViewById(R.id.lbl_list_printer_selected)).setText(current.name);
            ((TextView) view.findViewById(R.id.lbl_printer_top_supported_status))
                    .setText(current.isSupported ? R.string.supported : R.string.not_supported);
        }

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new PrinterAdapter(inflater));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent result = new Intent();
                // position indexes printers directly, as getItem and getItemId also use the
                // position.
                result.putExtra("selected_printer", printers.get(position));
                // The result is set before finish so that it reaches the caller.
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * Rows of two kinds: printer_list_item for a supported printer, printer_list_item_unsupported
     * otherwise.
     */
    private class PrinterAdapter extends BaseAdapter {

        private static final int TYPE_SUPPORTED = 0;
        private static final int TYPE_UNSUPPORTED = 1;

        private final LayoutInflater inflater;

        PrinterAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return printers.size();
        }

        @Override
        public PFUPrinter getItem(int position) {
            return printers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let ListView keep separate recycled rows for each layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Return values stay within 0 to getViewTypeCount() minus 1, as ListView requires.
            return getItem(position).isSupported ? TYPE_SUPPORTED : TYPE_UNSUPPORTED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean supported = getItemViewType(position) == TYPE_SUPPORTED;
            View row = convertView;
            // ListView hands back a convertView of the same view type, so only a new row needs the
            // layout choice.
            if (row == null) {
                row = inflater.inflate(supported ? R.layout.printer_list_item : R.layout.printer_list_item_unsupported,
                        parent, false);
            }
            // Each layout has its own label id, so the id must follow the same supported test.
            TextView name = (TextView) row.findViewById(supported ? R.id.lbl_list_supported_item : R.id.lbl_list_unsupported_item);
            name.setText(getItem(position).name);
            return row;
        }
    }
}
