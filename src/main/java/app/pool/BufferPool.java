/*
 * Exposes one shared ObjectPool through a public static field on an abstract class.
 */
package app.pool;

import common.ObjectPool;

public abstract class BufferPool {
    public static final ObjectPool pool = new ObjectPool(19);
}
