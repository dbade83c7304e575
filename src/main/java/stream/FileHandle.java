/*
 * Wraps a RandomAccessFile and tracks its closed state and open stream count under a
 * ReentrantLock, while the file operations themselves synchronize on the handle. close marks the
 * handle closed once and closes the file only when no stream is open. flush and size first check
 * under the lock that the handle is still open.
 */
package stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {
    public boolean closed;
    public final RandomAccessFile file;
    public final ReentrantLock lock;
    /**
     * A nonzero count makes close leave the file open.
     */
    public int openStreamCount;
    public final boolean readWrite;

    public FileHandle(boolean readWrite, RandomAccessFile file) {
        super();
        this.readWrite = readWrite;
        this.lock = new ReentrantLock();
        this.file = file;
    }

    @Override
    public final void close() {
        try {
            final ReentrantLock lock = this.lock;
            lock.lock();
            final int openStreamCount;
            try {
                // A repeated close returns here, so the file is closed at most once.
                if (this.closed) {
                    return;
                }
                this.closed = true;
                // The count is read inside the lock, but the file is closed outside it, so no I/O
                // happens while the lock is held.
                openStreamCount = this.openStreamCount;
            } finally {
                lock.unlock();
            }

            // The file stays open until the last stream is closed
            if (openStreamCount != 0) {
                return;
            }

            synchronized (this) {
                this.file.close();
            }
        } catch (final Throwable cause) {
            // A checked IOException from close is rethrown as it is, without wrapping.
            throw rethrowUnchecked(cause);
        }
    }

    public final void flush() {
        try {
            // A read-only handle is rejected before the closed check.
            if (!this.readWrite) {
                throw new IllegalStateException("file handle is read-only");
            }
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                if (this.closed) {
                    throw new IllegalStateException("closed");
                }
            } finally {
                lock.unlock();
            }
            synchronized (this) {
                // sync forces the written bytes down to the storage device.
                this.file.getFD().sync();
            }
        } catch (final Throwable cause) {
            throw rethrowUnchecked(cause);
        }
    }

    public final long size() throws IOException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        long length;
        synchronized (this) {
            // The length is read from the file each time rather than cached.
            length = this.file.length();
        }
        return length;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
