package com.xiaomi.greendao.async;

import com.xiaomi.greendao.DaoException;

public class AsyncDaoException extends DaoException {

    public static final long serialVersionUID2 = 5872157552005102382L;

    public AsyncOperation operation;

    /**
     * Constructs an AsyncDaoException with the specified initial cause.
     *
     * @param operation the AsyncOperation which caused the exception
     * @param cause the initial cause for this exception.
     */
    public AsyncDaoException(AsyncOperation operation, Throwable cause) {
        super(cause);
        this.operation = operation;
    }

    public AsyncOperation getOperation() {
        return operation;
    }
}
