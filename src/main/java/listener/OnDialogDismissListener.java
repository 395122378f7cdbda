package listener;

import androidx.annotation.Nullable;

import dialog.BaseDialogFragment;

/** Told when a BaseDialogFragment is dismissed, with the dialog's request id. */
public interface OnDialogDismissListener {

    void onDismiss(@Nullable BaseDialogFragment dialogFragment, int requestId);
}
