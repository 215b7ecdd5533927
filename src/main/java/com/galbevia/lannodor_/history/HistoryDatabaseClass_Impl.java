/*
 * Implements the Room database declared by HistoryDatabaseClass: it creates, validates and drops
 * the five tables user2, room, favorite, private_chat and call_history, tracks changes to them,
 * and hands out one lazily built DAO per interface. When the file is opened, the RoomOpenHelper
 * built in createOpenHelper creates the tables on first use, compares the identity hash stored in
 * the file with the one passed here, and runs onValidateSchema to check each table against its
 * expected layout. The four DAO fields are shared state, filled on first request and kept for the
 * life of this database object.
 */
package com.galbevia.lannodor_.history;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
  // Each DAO field starts null and is set once by its getter; volatile makes a DAO built by one
  // thread visible to threads that read the field outside the lock.
  public volatile RoomDao_Impl roomDao;

  public volatile PrivateChatDao_Impl privateChatDao;

  public volatile FavoriteDao_Impl favoriteDao;

  public volatile CallHistoryDao_Impl callHistoryDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, and the hash passed after the delegate is the one the
    // open helper compares with the hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so tables already in the file are left with their
        // rows untouched. user2, room and private_chat use an autoincrementing integer key, while
        // favorite and call_history are keyed by the text column uId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user2` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `talkingtime` TEXT, `profile` TEXT, `userID` TEXT, `currentDateandTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomtittle` TEXT, `roomlimit` TEXT, `roomid` TEXT, `roomdescription` TEXT, `roomUrl` TEXT, `minLevel` TEXT, `hostname` TEXT, `cardcolour` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`uId` TEXT NOT NULL, `name` TEXT, `profile` TEXT, `gender` TEXT, `username` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`uId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_chat` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` TEXT, `messages` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uId` TEXT NOT NULL, `userid` TEXT, `name` TEXT, `profile` TEXT, `time` TEXT, `username` TEXT, `callType` TEXT, `talkingMinutes` TEXT, `source` TEXT, PRIMARY KEY(`uId`))");
        // room_master_table keeps a single row with id 42 holding the identity hash; INSERT OR
        // REPLACE overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fe7d0d9d1c4aef288e93b50612033c4')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the five data tables but keeps room_master_table; the callbacks hear about it
        // through onDestructiveMigration only after the tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `user2`");
        _db.execSQL("DROP TABLE IF EXISTS `room`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `private_chat`");
        _db.execSQL("DROP TABLE IF EXISTS `call_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up on this connection before
        // any registered callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes the column name, declared type, whether it is NOT NULL, its
        // position in the primary key (0 when outside it) and a default value; for example key is
        // INTEGER, NOT NULL and first in the primary key, while name is nullable TEXT outside it.
        final HashMap<String, TableInfo.Column> _columnsUser2 = new HashMap<String, TableInfo.Column>(6);
        _columnsUser2.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsUser2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser2.put("talkingtime", new TableInfo.Column("talkingtime", "TEXT", false, 0, null, 1));
        _columnsUser2.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, 1));
        _columnsUser2.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, 1));
        _columnsUser2.put("currentDateandTime", new TableInfo.Column("currentDateandTime", "TEXT", false, 0, null, 1));
        // The expected layout lists no foreign keys and no indices, so a table read back with
        // either would not equal it.
        final HashSet _foreignKeysUser2 = new HashSet(0);
        final HashSet _indicesUser2 = new HashSet(0);
        final TableInfo _infoUser2 = new TableInfo("user2", _columnsUser2, _foreignKeysUser2, _indicesUser2);
        // TableInfo.read describes the table as it exists in the file; on the first difference the
        // method returns a failure carrying both descriptions, and the tables after it are not
        // checked.
        final TableInfo _existingUser2 = TableInfo.read(_db, "user2");
        if (! _infoUser2.equals(_existingUser2)) {
          return new RoomOpenHelper.ValidationResult(false, "user2(com.galbevia.lannodor_.bean.HistoryModel).\n"
                  + " Expected:\n" + _infoUser2 + "\n"
                  + " Found:\n" + _existingUser2);
        }
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(9);
        _columnsRoom.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsRoom.put("roomtittle", new TableInfo.Column("roomtittle", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomlimit", new TableInfo.Column("roomlimit", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomid", new TableInfo.Column("roomid", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomdescription", new TableInfo.Column("roomdescription", "TEXT", false, 0, null, 1));
        _columnsRoom.put("roomUrl", new TableInfo.Column("roomUrl", "TEXT", false, 0, null, 1));
        _columnsRoom.put("minLevel", new TableInfo.Column("minLevel", "TEXT", false, 0, null, 1));
        _columnsRoom.put("hostname", new TableInfo.Column("hostname", "TEXT", false, 0, null, 1));
        _columnsRoom.put("cardcolour", new TableInfo.Column("cardcolour", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRoom = new HashSet(0);
        final HashSet _indicesRoom = new HashSet(0);
        final TableInfo _infoRoom = new TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(_db, "room");
        if (! _infoRoom.equals(_existingRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "room(com.galbevia.lannodor_.bean.RoomBean).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
        _columnsFavorite.put("uId", new TableInfo.Column("uId", "TEXT", true, 1, null, 1));
        _columnsFavorite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        // isFavorite is the only NOT NULL column here that is not part of a primary key, matching
        // the primitive boolean in FavoriteBean.
        _columnsFavorite.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFavorite = new HashSet(0);
        final HashSet _indicesFavorite = new HashSet(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(com.galbevia.lannodor_.bean.model.FavoriteBean).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsPrivateChat = new HashMap<String, TableInfo.Column>(3);
        _columnsPrivateChat.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsPrivateChat.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0, null, 1));
        _columnsPrivateChat.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPrivateChat = new HashSet(0);
        final HashSet _indicesPrivateChat = new HashSet(0);
        final TableInfo _infoPrivateChat = new TableInfo("private_chat", _columnsPrivateChat, _foreignKeysPrivateChat, _indicesPrivateChat);
        final TableInfo _existingPrivateChat = TableInfo.read(_db, "private_chat");
        if (! _infoPrivateChat.equals(_existingPrivateChat)) {
          return new RoomOpenHelper.ValidationResult(false, "private_chat(com.galbevia.lannodor_.bean.PrivateChatBean).\n"
                  + " Expected:\n" + _infoPrivateChat + "\n"
                  + " Found:\n" + _existingPrivateChat);
        }
        final HashMap<String, TableInfo.Column> _columnsCallHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsCallHistory.put("uId", new TableInfo.Column("uId", "TEXT", true, 1, null, 1));
        _columnsCallHistory.put("userid", new TableInfo.Column("userid", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("callType", new TableInfo.Column("callType", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("talkingMinutes", new TableInfo.Column("talkingMinutes", "TEXT", false, 0, null, 1));
        _columnsCallHistory.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCallHistory = new HashSet(0);
        final HashSet _indicesCallHistory = new HashSet(0);
        final TableInfo _infoCallHistory = new TableInfo("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory);
        final TableInfo _existingCallHistory = TableInfo.read(_db, "call_history");
        if (! _infoCallHistory.equals(_existingCallHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "call_history(com.galbevia.lannodor_.bean.model.CallHistoryBean).\n"
                  + " Expected:\n" + _infoCallHistory + "\n"
                  + " Found:\n" + _existingCallHistory);
        }
        // Reached only when all five tables, checked in the order user2, room, favorite,
        // private_chat, call_history, matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9fe7d0d9d1c4aef288e93b50612033c4");
    // The SQLite helper comes from the factory in the configuration, uses the configured database
    // name, and carries the RoomOpenHelper above as its callback, so table creation, opening and
    // validation all run through it.
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so the tracker watches exactly the five named
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user2","room","favorite","private_chat","call_history");
  }

  @Override
  public final void clearAllTables() {
    // All five DELETE statements run between beginTransaction() and setTransactionSuccessful(). If
    // one of them throws, setTransactionSuccessful() is skipped, while the finally block still runs
    // endTransaction().
    super.assertNotMainThread();
    // The writable connection is fetched before the try, so if fetching it fails, the finally
    // block never calls endTransaction without a matching beginTransaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user2`");
      _db.execSQL("DELETE FROM `room`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `private_chat`");
      _db.execSQL("DELETE FROM `call_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a FULL checkpoint copies the write-ahead log into the main
      // file, then VACUUM rebuilds the file to release the freed pages; VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The schema has no automatic migrations, so the list is empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each of the four DAO interfaces is registered with an empty list, meaning none of them needs
    // a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoomDao.class, Collections.emptyList());
    _typeConvertersMap.put(PrivateChatDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavoriteDao.class, Collections.emptyList());
    _typeConvertersMap.put(CallHistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PrivateChatDao getPrivateChatDao() {
    // Lazy double-checked creation: the unlocked read returns an existing DAO, and the second null
    // check under this database's lock ensures only one PrivateChatDao_Impl is built even when
    // threads race here.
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
    // Same pattern as getPrivateChatDao and the same lock object, so creating one DAO briefly
    // blocks creating any other.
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
    // Same lazy, locked creation as the other getters; the RoomDao_Impl receives this database as
    // its constructor argument.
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
    // Built the same way; after the first call, every later call returns the cached
    // CallHistoryDao_Impl without taking the lock.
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
