package com.hp.socialclick.uicompoments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.socialclick.R;

/**
 * Dialog with a title, a message and an OK button. What OK and cancel do is up to the caller;
 * the listeners are not kept when the system recreates the dialog.
 */
public class SCCAlert extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    private View.OnClickListener onClickListener;
    private DialogInterface.OnCancelListener onCancelListener;

    public static SCCAlert newInstance(String title, String message) {
        SCCAlert alert = new SCCAlert();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        alert.setArguments(args);
        return alert;
    }

    /**
     * Listener of the OK button.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called when the dialog is cancelled (back key or a touch outside).
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Callers may dismiss more than once (OK, then again when the connection returns). Once the
     * dialog is removed it has no fragment manager and there is nothing left to dismiss.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getArguments().getString(ARG_TITLE));
        View view = inflater.inflate(R.layout.expired_or_invalid_dialog_layout, container, false);
        ((TextView) view.findViewById(R.id.content_dialog)).setText(getArguments().getString(ARG_MESSAGE));
        view.findViewById(R.id.ok_dialog_button).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
