package app.util

object ArrayUtils {
    @JvmField
    val EMPTY_INT_ARRAY: IntArray = IntArray(0)
    @JvmField
    val EMPTY_LONG_ARRAY: LongArray = LongArray(0)
    @JvmField
    val EMPTY_OBJECT_ARRAY: Array<Any?> = emptyArray()

    // Searches the first `size` elements; returns the index of key, or the inverted insertion point.
    @JvmStatic
    fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
        var lo = 0
        // Only the first size elements are searched; size 0 makes hi -1 and returns -1 at once.
        var hi = size - 1

        while (lo <= hi) {
            // ushr 1 halves the sum as unsigned, so the midpoint stays correct even when lo + hi
            // overflows Int.MAX_VALUE.
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]

            when {
                midVal < key -> lo = mid + 1
                midVal > key -> hi = mid - 1
                else -> return mid
            }
        }
        // lo.inv() is -(lo + 1), so a miss is always negative; inserting 5 into [1, 3, 7] gives lo
        // = 2 and returns -3.
        return lo.inv()
    }

    // Searches the first `size` elements; returns the index of key, or the inverted insertion point.
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]

            when {
                midVal < key -> lo = mid + 1
                midVal > key -> hi = mid - 1
                else -> return mid
            }
        }
        // Same inverted insertion point as binarySearchInt; note the array comes first here.
        return lo.inv()
    }

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }
}
