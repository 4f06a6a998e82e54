/*
 * Checked exception that reports a storage shortfall and keeps the required byte count in
 * requiredBytes.
 */
package app.audio;

public final class InsufficientStorageException extends Exception {
    public final long requiredBytes;

    public InsufficientStorageException(long requiredBytes) {
        super("Недостаточно места для склейки");
        this.requiredBytes = requiredBytes;
    }
}
