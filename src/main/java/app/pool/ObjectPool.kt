/*
 * A fixed-capacity stack used as a Pools.Pool: push and release put an item on top, and acquire
 * removes the most recently added item. The capacity is 256 by default, or the positive maxSize
 * given. When the pool is full, release returns false and push drops the item silently. Only
 * release rejects an object that is already pooled.
 */
package app.pool

import androidx.core.util.Pools

class ObjectPool : Pools.Pool<Any> {
    val pool: Array<Any?>
    var size = 0

    constructor() {
        pool = arrayOfNulls(256)
    }

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }

        pool = arrayOfNulls(maxSize)
    }

    fun push(item: Any) {
        if (size < pool.size) {
            pool[size] = item
            size++
        }
    }

    override fun acquire(): Any? {
        if (size > 0) {
            // For example, with size 2, acquire reads pool[1] and sets size to 1. Clearing that
            // slot means the pool keeps no reference to the object it handed out.
            val instance = pool[--size]
            pool[size] = null
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // Only the occupied slots are checked, by identity
        if ((0 until size).any { pool[it] === instance }) {
            throw IllegalStateException("Already in the pool!")
        }

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }

        return false
    }
}
