package listener;

import androidx.annotation.Nullable;

import dialog.BaseDialogFragment;

/** Receives the button clicks of a BaseDialogFragment, with the button and the dialog's request id. */
public interface OnDialogClickListener {

    void onClick(@Nullable BaseDialogFragment dialogFragment, int which, int requestId);
}
