/*
 * Declares the Room database that holds call history, favorites, private chats and rooms, and
 * hands out one shared instance of it. getInstance builds the instance lazily under a class lock,
 * and HistoryDatabaseClass_Impl implements the four abstract DAO getters.
 */
package com.galbevia.lannodor_.history;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.chat.dao.CallHistoryDao;
import app.chat.dao.FavoriteDao;
import app.chat.dao.PrivateChatDao;
import app.chat.dao.RoomDao;

public abstract class HistoryDatabaseClass extends RoomDatabase
{
    public static volatile HistoryDatabaseClass instance;

    //Singleton
    //CONTEXT IS NEEDED
    public static HistoryDatabaseClass getInstance(final Context context)
    {
        // Double-checked locking: the volatile field lets calls skip the lock once the database
        // exists, and the second check inside the lock stops two racing threads from each building
        // one.
        if(instance == null)
        {
            synchronized (HistoryDatabaseClass.class)
            {
                if (instance != null)
                {
                    return instance;
                }
                if ("OPENTALK_DATABASE".trim().isEmpty())
                {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                RoomDatabase.Builder<HistoryDatabaseClass> builder = Room.databaseBuilder(context, HistoryDatabaseClass.class, "OPENTALK_DATABASE");
                // Lets DAO calls run on the main thread instead of Room rejecting them there.
                builder.allowMainThreadQueries();
                instance = (HistoryDatabaseClass) builder.build();
            }
        }
        return instance;
    }

    //DAOs
    public abstract CallHistoryDao getCallHistoryDao();

    public abstract FavoriteDao getFavoriteDao();

    public abstract PrivateChatDao getPrivateChatDao();

    public abstract RoomDao getRoomDao();
}
