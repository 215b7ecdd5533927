package pool;

import android.util.Log;

import j0.d;
import j0.f_2;

/**
 * Every field and method here is static; Pools is used only as a holder for the pool types and
 * factory method.
 */
public final class Pools {
            /**
             * Shared by every create() pool; the unchecked cast to Resetter<T> holds because reset
             * never touches its argument.
             */
            public static final Resetter<Object> noopResetter =
                    new Resetter<Object>() {
                        @Override
                        public void reset(Object object) {
                            // Do nothing.
                        }
                    };

            /**
             * An implementation of {@link d} that can allocate its own items if the pool is empty.
             * By default, objects returned to the pool are not reset.
             */
            public static final class FactoryPool<T> implements d<T> {
                public final Factory<T> factory;
                public final Resetter<T> resetter;
                public final d<T> pool;
                public FactoryPool(f_2<T> pool,
                            Factory<T> factory,
                            Resetter<T> resetter) {
                    this.pool = pool;
                    this.factory = factory;
                    this.resetter = resetter;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T b() {
                    // Reuses a pooled instance first and calls the factory only when pool.b()
                    // returns null; each newly created instance is logged under tag "FactoryPools"
                    // when verbose logging is on.
                    T result = pool.b();
                    if (result == null) {
                        result = factory.create();
                        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                            Log.v("FactoryPools", "Created new " + result.getClass());
                        }
                    }
                    // Cleared on every hand-out, pooled or newly created, so throwIfReleased
                    // passes while the caller holds the instance.
                    if (result instanceof Pools.HasPoolState) {
                        ((Pools.HasPoolState) result).getTracker().released = false;
                    }
                    return result;
                }

                @Override
                public boolean a(T instance) {
                    // The flag is set before reset runs and before pool.a is called, so it is true
                    // whatever pool.a returns.
                    if (instance instanceof Pools.HasPoolState) {
                        ((Pools.HasPoolState) instance).getTracker().released = true;
                    }
                    // Reset runs before the instance reaches the pool, so an instance handed out
                    // again by b() has already been reset.
                    resetter.reset(instance);
                    return pool.a(instance);
                }
            }
            /**
             * Returns a new pool of the given size using the given {@link Factory} to allocate new
             * instances. Instances returned to the pool are not reset.
             *
             * @param size     The maximum number of instances that can be pooled.
             * @param factory  The factory to use to allocate new instances if no pooled instances are
             *                 available.
             * @param <T>      The type of pooled instance.
             */
            @SuppressWarnings("unchecked")
            public static <T> FactoryPool<T> create(int size, Factory<T> factory) {
                // Uses the no-op resetter, so returned instances keep whatever state they had.
                return new Pools.FactoryPool<>(new f_2<>(size), factory, (Resetter<T>) noopResetter);
            }

            /**
             * Implemented by pooled instances that carry a tracker of their released state.
             */
            public interface HasPoolState {
                /**
                 * Read by FactoryPool on every b() and a() call to flip the released flag.
                 */
                Poolable.PoolState getTracker();
            }

            public interface Resetter<T> {
                /**
                 * May modify {@code instance} in any way to allow the instance to be used again.
                 */
                void reset(T instance);
            }

            /**
             * Interface for creating new instances of pooled objects.
             *
             */

            public interface Factory<T> {
                /** Creates a new instance. */
                T create();
            }
        }
