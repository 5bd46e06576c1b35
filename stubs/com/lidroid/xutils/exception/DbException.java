// Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException, written for this app:
// the checked exception every DbUtils operation declares.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
