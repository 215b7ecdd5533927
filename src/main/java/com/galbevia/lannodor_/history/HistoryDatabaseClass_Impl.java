package com.galbevia.lannodor_.history;

import android.content.Context;

import j1.g_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.dao.CallHistoryDao;
import app.chat.dao.CallHistoryDao_Impl;
import app.chat.dao.FavoriteDao;
import app.chat.dao.FavoriteDao_Impl;
import app.chat.dao.PrivateChatDao;
import app.chat.dao.PrivateChatDao_Impl;
import app.chat.dao.RoomDao;
import app.chat.dao.RoomDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDatabaseClass_Impl extends HistoryDatabaseClass {
  public volatile RoomDao_Impl roomDao;

  public volatile PrivateChatDao_Impl privateChatDao;

  public volatile FavoriteDao_Impl favoriteDao;

  public volatile CallHistoryDao_Impl callHistoryDao;

  @Override
  public final n1.c_2 f(j1.b_2 configuration) {
    final j1.n_2 _openCallback = new j1.n_2(configuration, new j1.n_2.a_2() {
      @Override
      public final void a(o1.c_2 _db) {
        // AUTOINCREMENT keys in user2, room and private_chat always grow past any key used before,
        // so clearing a table with DELETE does not restart the numbering.
        _db.o("CREATE TABLE IF NOT EXISTS `user2` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `talkingtime` TEXT, `profile` TEXT, `userID` TEXT, `currentDateandTime` TEXT)");
        _db.o("CREATE TABLE IF NOT EXISTS `room` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomtittle` TEXT, `roomlimit` TEXT, `roomid` TEXT, `roomdescription` TEXT, `roomUrl` TEXT, `minLevel` TEXT, `hostname` TEXT, `cardcolour` TEXT)");
        _db.o("CREATE TABLE IF NOT EXISTS `favorite` (`uId` TEXT NOT NULL, `name` TEXT, `profile` TEXT, `gender` TEXT, `username` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`uId`))");
        _db.o("CREATE TABLE IF NOT EXISTS `private_chat` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` TEXT, `messages` TEXT)");
        // call_history and favorite are keyed by the text uId rather than a numeric key, so each
        // uId can hold only one row.
        _db.o("CREATE TABLE IF NOT EXISTS `call_history` (`uId` TEXT NOT NULL, `userid` TEXT, `name` TEXT, `profile` TEXT, `time` TEXT, `username` TEXT, `callType` TEXT, `talkingMinutes` TEXT, `source` TEXT, PRIMARY KEY(`uId`))");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 keeps exactly one row in room_master_table however often this
        // runs.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fe7d0d9d1c4aef288e93b50612033c4')");
      }

      @Override
      public final j1.n_2.b_2 b(o1.c_2 _db) {
        final HashMap<String, l1.a_2.a_3> _columnsUser2 = new HashMap<String, l1.a_2.a_3>(6);
        // The third and fourth arguments line up with NOT NULL and PRIMARY KEY in the CREATE
        // statements: the key column gets true and 1, plain columns get false and 0. Change both
        // places together or validation fails.
        _columnsUser2.put("key", new l1.a_2.a_3("key", "INTEGER", true, 1, null, 1));
        _columnsUser2.put("name", new l1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsUser2.put("talkingtime", new l1.a_2.a_3("talkingtime", "TEXT", false, 0, null, 1));
        _columnsUser2.put("profile", new l1.a_2.a_3("profile", "TEXT", false, 0, null, 1));
        _columnsUser2.put("userID", new l1.a_2.a_3("userID", "TEXT", false, 0, null, 1));
        _columnsUser2.put("currentDateandTime", new l1.a_2.a_3("currentDateandTime", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysUser2 = new HashSet(0);
        final HashSet _indicesUser2 = new HashSet(0);
        final l1.a_2 _infoUser2 = new l1.a_2("user2", _columnsUser2, _foreignKeysUser2, _indicesUser2);
        final l1.a_2 _existingUser2 = l1.a_2.a(_db, "user2");
        if (! _infoUser2.equals(_existingUser2)) {
          return new j1.n_2.b_2("user2(com.galbevia.lannodor_.bean.HistoryModel).\n"
                  + " Expected:\n" + _infoUser2 + "\n"
                  + " Found:\n" + _existingUser2, false);
        }
        final HashMap<String, l1.a_2.a_3> _columnsRoom = new HashMap<String, l1.a_2.a_3>(9);
        _columnsRoom.put("key", new l1.a_2.a_3("key", "INTEGER", true, 1, null, 1));
        _columnsRoom.put("roomtittle", new l1.a_2.a_3("roomtittle", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomlimit", new l1.a_2.a_3("roomlimit", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomid", new l1.a_2.a_3("roomid", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomdescription", new l1.a_2.a_3("roomdescription", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomUrl", new l1.a_2.a_3("roomUrl", "TEXT", false, 0, null, 1));
        _columnsRoom.put("minLevel", new l1.a_2.a_3("minLevel", "TEXT", false, 0, null, 1));
        _columnsRoom.put("hostname", new l1.a_2.a_3("hostname", "TEXT", false, 0, null, 1));
        _columnsRoom.put("cardcolour", new l1.a_2.a_3("cardcolour", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRoom = new HashSet(0);
        final HashSet _indicesRoom = new HashSet(0);
        final l1.a_2 _infoRoom = new l1.a_2("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final l1.a_2 _existingRoom = l1.a_2.a(_db, "room");
        if (! _infoRoom.equals(_existingRoom)) {
          return new j1.n_2.b_2("room(com.galbevia.lannodor_.bean.RoomBean).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom, false);
        }
        final HashMap<String, l1.a_2.a_3> _columnsFavorite = new HashMap<String, l1.a_2.a_3>(6);
        _columnsFavorite.put("uId", new l1.a_2.a_3("uId", "TEXT", true, 1, null, 1));
        _columnsFavorite.put("name", new l1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("profile", new l1.a_2.a_3("profile", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("gender", new l1.a_2.a_3("gender", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("username", new l1.a_2.a_3("username", "TEXT", false, 0, null, 1));
        // isFavorite is the only non-key column marked true, matching its NOT NULL in the CREATE
        // statement.
        _columnsFavorite.put("isFavorite", new l1.a_2.a_3("isFavorite", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFavorite = new HashSet(0);
        final HashSet _indicesFavorite = new HashSet(0);
        final l1.a_2 _infoFavorite = new l1.a_2("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final l1.a_2 _existingFavorite = l1.a_2.a(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new j1.n_2.b_2("favorite(com.galbevia.lannodor_.bean.model.FavoriteBean).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite, false);
        }
        final HashMap<String, l1.a_2.a_3> _columnsPrivateChat = new HashMap<String, l1.a_2.a_3>(3);
        _columnsPrivateChat.put("key", new l1.a_2.a_3("key", "INTEGER", true, 1, null, 1));
        _columnsPrivateChat.put("room_id", new l1.a_2.a_3("room_id", "TEXT", false, 0, null, 1));
        _columnsPrivateChat.put("messages", new l1.a_2.a_3("messages", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPrivateChat = new HashSet(0);
        final HashSet _indicesPrivateChat = new HashSet(0);
        final l1.a_2 _infoPrivateChat = new l1.a_2("private_chat", _columnsPrivateChat, _foreignKeysPrivateChat, _indicesPrivateChat);
        final l1.a_2 _existingPrivateChat = l1.a_2.a(_db, "private_chat");
        if (! _infoPrivateChat.equals(_existingPrivateChat)) {
          return new j1.n_2.b_2("private_chat(com.galbevia.lannodor_.bean.PrivateChatBean).\n"
                  + " Expected:\n" + _infoPrivateChat + "\n"
                  + " Found:\n" + _existingPrivateChat, false);
        }
        final HashMap<String, l1.a_2.a_3> _columnsCallHistory = new HashMap<String, l1.a_2.a_3>(9);
        _columnsCallHistory.put("uId", new l1.a_2.a_3("uId", "TEXT", true, 1, null, 1));
        _columnsCallHistory.put("userid", new l1.a_2.a_3("userid", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("name", new l1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("profile", new l1.a_2.a_3("profile", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("time", new l1.a_2.a_3("time", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("username", new l1.a_2.a_3("username", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("callType", new l1.a_2.a_3("callType", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("talkingMinutes", new l1.a_2.a_3("talkingMinutes", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("source", new l1.a_2.a_3("source", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCallHistory = new HashSet(0);
        final HashSet _indicesCallHistory = new HashSet(0);
        final l1.a_2 _infoCallHistory = new l1.a_2("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory);
        final l1.a_2 _existingCallHistory = l1.a_2.a(_db, "call_history");
        if (! _infoCallHistory.equals(_existingCallHistory)) {
          return new j1.n_2.b_2("call_history(com.galbevia.lannodor_.bean.model.CallHistoryBean).\n"
                  + " Expected:\n" + _infoCallHistory + "\n"
                  + " Found:\n" + _existingCallHistory, false);
        }
        // Reached only when all five tables match.
        return new j1.n_2.b_2(null, true);
      }
    });
    final Context _context = configuration.a;
    final n1.c_2.b_2 _sqliteConfig = new n1.c_2.b_2(_context, configuration.b, _openCallback);
    final n1.c_2 _helper = configuration.c.i(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same five tables created above, with no shadow tables and no views.
    return new g_2(this, _shadowTablesMap, _viewTables, "user2","room","favorite","private_chat","call_history");
  }

  @Override
  public final void d() {
    // All five DELETE statements run between c() and m(). If one of them throws, m() is skipped,
    // while the finally block still runs k().
    a();
    final n1.b_2 _db = h().v0();
    try {
      c();
      _db.o("DELETE FROM `user2`");
      _db.o("DELETE FROM `room`");
      _db.o("DELETE FROM `favorite`");
      _db.o("DELETE FROM `private_chat`");
      _db.o("DELETE FROM `call_history`");
      m();
    } finally {
      k();
      _db.z0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.N()) {
        _db.o("VACUUM");
      }
    }
  }

  @Override
  public final List<k1.a_2> g(final LinkedHashMap autoMigrationSpecs) {
    // The array is empty, so this always returns an empty list.
    return Arrays.asList(new k1.a_2[0]);
  }

  @Override
  public final Set<Class<Object>> i() {
    // Returns a new empty set on every call.
    return new HashSet<Class<Object>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> j() {
    // Each DAO interface maps to an empty list, so none of them has any entries.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoomDao.class, Collections.emptyList());
    _typeConvertersMap.put(PrivateChatDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavoriteDao.class, Collections.emptyList());
    _typeConvertersMap.put(CallHistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PrivateChatDao getPrivateChatDao() {
    // Double-checked lazy creation. The volatile field makes a DAO built under the lock visible to
    // other threads, and the second null check inside the lock stops two threads from each
    // building one. The other three getters follow the same pattern.
    if (privateChatDao != null) {
      return privateChatDao;
    } else {
      synchronized(this) {
        if(privateChatDao == null) {
          privateChatDao = new PrivateChatDao_Impl(this);
        }
        return privateChatDao;
      }
    }
  }

  @Override
  public final FavoriteDao getFavoriteDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteDao_Impl(this);
        }
        return favoriteDao;
      }
    }
  }

  @Override
  public final RoomDao getRoomDao() {
    if (roomDao != null) {
      return roomDao;
    } else {
      synchronized(this) {
        if(roomDao == null) {
          roomDao = new RoomDao_Impl(this);
        }
        return roomDao;
      }
    }
  }

  @Override
  public final CallHistoryDao getCallHistoryDao() {
    if (callHistoryDao != null) {
      return callHistoryDao;
    } else {
      synchronized(this) {
        if(callHistoryDao == null) {
          callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return callHistoryDao;
      }
    }
  }
}
