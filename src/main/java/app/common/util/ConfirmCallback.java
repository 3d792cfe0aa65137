/*
 * Answer of a confirm dialog: confirm on its positive button, close on its negative.
 */
package app.common.util;

public interface ConfirmCallback {
    void confirm();

    void close();
}
