/*
 * Immutable holder of a start and an end long value.
 */
package app.timing;

public final class TimeRange {
    public final long start, end;
    public TimeRange(long start, @SuppressWarnings("SameParameterValue") int unused, long end) { this.start = start; this.end = end; }
}
