// Stand-in for Room's EmptyResultSetException (androidx.room:room-rxjava2, which the registry does
// not serve), written from the project's callers: the error a Single query ends with when it finds
// no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
