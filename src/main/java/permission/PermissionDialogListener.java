package permission;

/**
 * The receiver of a permission rationale or settings dialog's answer; the click listeners hand the
 * answer to the PermissionFragment behind it.
 */
public interface PermissionDialogListener {
}
