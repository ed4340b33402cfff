// Stand-in for Fast Android Networking (com.androidnetworking), written for this project.
package com.androidnetworking.error;

public class ANError extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the library's ANError, this stub keeps no error code, body or detail.
     */
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
