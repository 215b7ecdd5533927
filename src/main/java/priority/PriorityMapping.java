/*
 * Two-way lookup between d constants and ints, filled once in the static initializer. A HashMap
 * gives each constant's int, and a SparseArray built from that map gives the reverse. Only
 * DEFAULT, VERY_LOW and HIGHEST are mapped, to 0, 1 and 2.
 */
package priority;

import android.util.SparseArray;

import androidx.activity.p_2;

import java.util.HashMap;

import event.d;

public final class PriorityMapping {

            public static final SparseArray<d> priorityByValue = new SparseArray<>();
            public static final HashMap<d, Integer> valueByPriority = new HashMap<>();

            static {
                valueByPriority.put(d.DEFAULT, 0);
                valueByPriority.put(d.VERY_LOW, 1);
                valueByPriority.put(d.HIGHEST, 2);

                // SparseArray.append accepts keys in any order, so the HashMap's unordered key set
                // still builds a correct reverse table.
                for (d priority : valueByPriority.keySet()) {
                    priorityByValue.append(valueByPriority.get(priority), priority);
                }
            }

            /**
             * Converts the given priority to its integer value.
             *
             * @see #fromValue(int)
             */
            public static int toValue(d priority) {
                Integer val = valueByPriority.get(priority);
                // An unmapped constant or null throws rather than returning a default;
                // toValue(HIGHEST) gives 2.
                if (val == null) {
                    throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
                }

                return val;
            }

            /**
             * Returns the priority that matches the given integer value.
             *
             * @see #toValue(d)
             */
            public static d fromValue(int priority) {
                d job = priorityByValue.get(priority);
                // fromValue(1) gives VERY_LOW, and any int outside 0 to 2 throws
                // IllegalArgumentException.
                if (job == null) {
                    throw new IllegalArgumentException(p_2.c("Unknown Priority for value ", priority));
                }

                return job;
            }
        }
