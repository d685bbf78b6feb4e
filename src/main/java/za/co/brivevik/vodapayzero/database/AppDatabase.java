/*
 * Keeps one lazily built Room database named "Diagnostics" for the whole process and exposes its
 * DAOs for ErrorLog and SmartPass counter records. Callers use getInstance, which builds the
 * instance once under a lock and returns the same object after that.
 */
package za.co.brivevik.vodapayzero.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static final String LOG_TAG = AppDatabase.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "Diagnostics";

    public abstract ErrorLogDao errorDao();
    public abstract SmartPassCountersDao smartPassCountersDao();

    /**
     * Volatile so a thread that skips the lock at the outer null check still sees a fully built
     * instance.
     */
    private static volatile AppDatabase sInstance;


    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    Log.d(LOG_TAG, "Creating new database instance");
                    // Only the first caller's context is used, and only through
                    // getApplicationContext, so a null context throws here.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, AppDatabase.DATABASE_NAME)
                            .build();
                }
            }
        }
        Log.d(LOG_TAG, "Getting the database instance");
        return sInstance;
    }
}
