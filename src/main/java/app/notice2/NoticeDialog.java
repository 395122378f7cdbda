package app.notice2;

import android.app.Dialog;
import android.content.Context;

/** The dialog window that hosts a notice view (BaseDialog, PayLimitNoticeDialog). */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context) {
        super(context);
    }
}
