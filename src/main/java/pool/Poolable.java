package pool;

public abstract class Poolable {
            /**
             * Allows us to check if instances from this pool are currently pooled/released.
             */

            public static final class PoolState extends Poolable {
                /**
                 * Volatile so a release flagged on one thread is seen by throwIfReleased on
                 * another.
                 */
                public volatile boolean released;

                public final void throwIfReleased() {
                    if (released) {
                        throw new IllegalStateException("Already released");
                    }
                }
            }
        }
