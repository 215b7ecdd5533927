/*
 * Keeps one process-wide tracker that binds and unbinds Android services and records each
 * ServiceConnection it binds in boundConnections, so a later unbind can find and release it. bind
 * passes the call to bindServiceInternal. When the intent names a component whose package is
 * stopped, bindServiceInternal refuses to bind. Otherwise it binds g1_2 connections directly
 * without recording them; for any other connection it records it first and drops the record if
 * binding fails or throws. unbind does the reverse: recorded connections are unbound through the
 * stored entry and then removed, while g1_2 or unrecorded ones go straight to
 * Context.unbindService.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.h0_2;

import app.pkginfo.PackageInfoWrapper;

import com.google.android.gms.common.internal.g1_2;
import com.google.android.gms.common.internal.o;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ServiceConnectionTracker {
    @Nullable public static volatile ServiceConnectionTracker instance = null;
    public static final Object lock = new Object();
    public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();

    /**
     * Double-checked locking: the volatile field lets calls skip the lock once it is set, and the
     * second null check under the lock stops two threads that both saw null from creating two
     * trackers.
     */
    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }

        ServiceConnectionTracker tracker = instance;
        o.h(tracker);
        return tracker;
    }

    @ResultIgnorabilityUnspecified
    public final boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        // The caller's class name is used only in the duplicate-binding log, and no executor is
        // passed, so this path always binds through Context.bindService.
        return this.bindServiceInternal(context, context.getClass().getName(), intent, serviceConnection, i, null);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof g1_2)) {
            ConcurrentHashMap connections;
            // Only connections recorded by bindServiceInternal take this path. The entry is
            // removed in finally even if unbindService throws something not caught here, so an
            // unbind attempt always clears the record.
            if ((connections = this.boundConnections).containsKey(serviceConnection)) {
                try {
                    ServiceConnection trackedConnection = (ServiceConnection)connections.get(serviceConnection);

                    try {
                        context.unbindService(trackedConnection);
                    } catch (NoSuchElementException | IllegalArgumentException | IllegalStateException ignored) {
                    }
                } finally {
                    connections.remove(serviceConnection);
                }

                return;
            }
        }

        // Context.unbindService throws IllegalArgumentException for a connection that is not
        // bound; these exceptions are swallowed, so calling unbind twice does not crash.
        try {
            context.unbindService(serviceConnection);
        } catch (NoSuchElementException | IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    public final boolean bindServiceInternal(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        ComponentName component;
        if ((component = intent.getComponent()) != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);

            // If the package cannot be found, the stopped check is skipped and the bind is still
            // attempted.
            try {
                // 0x200000 marks an application in the stopped state
                if ((PackageInfoWrapper.getInstance(context).getApplicationInfo(0, packageName).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (connection instanceof g1_2) {
            boolean useExecutor = true;

            // Executor-based binding is only tried from API 29; below that, or when the executor
            // is null, the plain bindService overload is used.
            if (Build.VERSION.SDK_INT < 29) {
                useExecutor = false;
            }

            return useExecutor && executor != null ? h0_2.p(flags, context, intent, connection, executor) : context.bindService(intent, connection, flags);
        } else {
            ConcurrentHashMap connections;
            // The connection is both key and value, so previous differs from connection only when
            // an equal but distinct object is already tracked, and only that case is logged.
            // Binding the same object twice passes silently and keeps the first entry.
            ServiceConnection previous = (ServiceConnection)(connections = this.boundConnections).putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
            }

            boolean bound;
            try {
                boolean supportsExecutor = Build.VERSION.SDK_INT >= 29;
                if (supportsExecutor && executor != null) {
                    bound = h0_2.p(flags, context, intent, connection, executor);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // Removing with the value as a guard deletes the entry only while it still maps to
                // this connection, so a bind that throws or returns false leaves no record for
                // unbind to find.
                connections.remove(connection, connection);
                throw e;
            }

            if (bound) {
                return true;
            } else {
                connections.remove(connection, connection);
                return false;
            }
        }
    }


}
