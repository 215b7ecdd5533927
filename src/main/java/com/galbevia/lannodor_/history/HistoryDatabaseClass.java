package com.galbevia.lannodor_.history;

import aa.h_2;

import android.content.Context;

import j1.m_2;

import app.chat.dao.CallHistoryDao;
import app.chat.dao.FavoriteDao;
import app.chat.dao.PrivateChatDao;
import app.chat.dao.RoomDao;

public abstract class HistoryDatabaseClass extends m_2
{
    public static HistoryDatabaseClass instance;

    //Singleton
    //CONTEXT IS NEEDED
    public static HistoryDatabaseClass getInstance(final Context context)
    {
        if(instance == null)
        {
            synchronized (HistoryDatabaseClass.class)
            {
                if (h_2.p0("OPENTALK_DATABASE"))
                {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                m_2.a_2 builder = new m_2.a_2<>(context);
                builder.i = true;
                instance = (HistoryDatabaseClass) builder.a();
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
