package dialog;

/** The base dialog fragment under the name the base module's dialogs extend. */
public abstract class KeyboardWatcher extends BaseDialogFragment {
}
