/*
 * Click listener that turns a click into a back press on the activity hosting the given
 * PrinterListFragment, so the view acts like the system back key.
 */
package com.hp.socialclick.fragments;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final PrinterListFragment fragment;

    BackButtonListener(PrinterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }

}
