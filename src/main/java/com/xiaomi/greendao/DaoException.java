package com.xiaomi.greendao;

import android.database.SQLException;
import android.util.Log;

/**
 * Basic exception of DAO.
 */

public class DaoException extends SQLException {

    public static final long serialVersionUID = -5877937327907457779L;

    /**
	 * Constructs a DaoException.
	 */
    public DaoException() {
        super();
    }

    /**
     * Constructs a DaoException with the specified detail message.
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public DaoException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a DaoException with the specified detail message and a
     * throwable as initial cause.
     * 
     * @param detailMessage
     *            the detail message for this exception.
     * @param throwable
     *            the initial cause for this exception.
     */
    public DaoException(String detailMessage, Throwable throwable) {
        super(detailMessage);
        setInitialCause(throwable);
    }

    /**
     * Constructs a DaoException with the specified initial cause.
     *
     * @param throwable
     *            the initial cause for this exception.
     */
    public DaoException(Throwable throwable) {
        setInitialCause(throwable);
    }

    /**
     * Sets the initial cause, logging the failure if it cannot be set.
     */
    public void setInitialCause(Throwable throwable) {
        try {
            initCause(throwable);
        } catch (Throwable t) {
            Log.e("greenDAO", "Could not set initial cause", t);
            Log.e("greenDAO", "Initial cause is:", throwable);
        }
    }

}
