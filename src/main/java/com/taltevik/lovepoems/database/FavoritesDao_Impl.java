/*
 * Implements FavoritesDao against a RoomDatabase by running SQL on the favorites table. Each write
 * runs in a transaction that is marked successful only after the statement completes, so an
 * exception rolls it back when finally ends the transaction. Each read runs a RoomSQLiteQuery
 * through DBUtil.query and maps cursor columns by name onto new Favorites objects. The adapters
 * and shared statements are built once in the constructor and reused by every call on this
 * instance.
 */
package com.taltevik.lovepoems.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesDao_Impl implements FavoritesDao {
  // Every statement and transaction below goes through this database.
  private final RoomDatabase __db;

  // Used by insert. Its INSERT OR REPLACE replaces a row that already has the same _id.
  private final EntityInsertionAdapter<Favorites> __insertionAdapterOfFavorites;

  // Used by insertAll. INSERT OR ABORT makes a duplicate _id raise an error instead of replacing
  // the row.
  private final EntityInsertionAdapter<Favorites> __insertionAdapterOfFavorites_1;

  // Used by update, which finds the row to change by its _id.
  private final EntityDeletionOrUpdateAdapter<Favorites> __updateAdapterOfFavorites;

  // Each SharedSQLiteStatement hands out a compiled statement that acquire borrows and release
  // returns around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorites = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorites` (`_id`,`poem`,`title`,`poet`) VALUES (?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery: 1 _id, 2 poem, 3
      // title, 4 poet. Reordering one list without the other would write values into the wrong
      // columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.postKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postKey);
        }
        if (value.poem == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.poem);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.poet == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.poet);
        }
      }
    };
    this.__insertionAdapterOfFavorites_1 = new EntityInsertionAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `favorites` (`_id`,`poem`,`title`,`poet`) VALUES (?,?,?,?)";
      }

      // Binds in the same 1-to-4 column order as the REPLACE adapter; only the conflict clause in
      // createQuery differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.postKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postKey);
        }
        if (value.poem == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.poem);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.poet == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.poet);
        }
      }
    };
    this.__updateAdapterOfFavorites = new EntityDeletionOrUpdateAdapter<Favorites>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorites` SET `_id` = ?,`poem` = ?,`title` = ?,`poet` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorites value) {
        if (value.postKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postKey);
        }
        if (value.poem == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.poem);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.poet == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.poet);
        }
        // Position 5 fills the WHERE clause with the same post key written back at position 1, so
        // the row keeps its key. An object whose key is not stored matches nothing.
        if (value.postKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.postKey);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites";
        return _query;
      }
    };
  }

  @Override
  public long insert(Favorites favorites) {
    // Checks that this blocking call is not made inside a suspending transaction before it touches
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the written row. If it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfFavorites.insertAndReturnId(favorites);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<Favorites> favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction. If any insert aborts on a duplicate _id, the exception
      // skips setTransactionSuccessful and none of the list is kept. The returned array holds one
      // row id per item, in list order.
      long[] _result = __insertionAdapterOfFavorites_1.insertAndReturnIdsArray(favorites);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Favorites favorites) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has this _id.
      _total +=__updateAdapterOfFavorites.handle(favorites);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed here and released in finally after the transaction ends, so it
    // returns to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. Because = never matches NULL, this deletes nothing and returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, since this method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM favorites";
    // The second argument is the number of bind slots, zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, for example 0 when nothing is saved, so
      // the else branch is only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Favorites> selectAll() {
    final String _sql = "SELECT * FROM favorites";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails if
      // a column is missing, so a schema mismatch surfaces at once.
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPoem = CursorUtil.getColumnIndexOrThrow(_cursor, "poem");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoet = CursorUtil.getColumnIndexOrThrow(_cursor, "poet");
      // The list is presized from the row count. An empty table gives an empty list, never null.
      final List<Favorites> _result = new ArrayList<Favorites>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Favorites _item;
        _item = new Favorites();
        _item.postKey = _cursor.getString(_cursorIndexOfPostKey);
        _item.poem = _cursor.getString(_cursorIndexOfPoem);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.poet = _cursor.getString(_cursorIndexOfPoet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released in finally, even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Favorites selectById(String id) {
    final String _sql = "SELECT * FROM favorites WHERE _id = ?";
    // Reserves one bind slot, filled below with the id or with NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPoem = CursorUtil.getColumnIndexOrThrow(_cursor, "poem");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoet = CursorUtil.getColumnIndexOrThrow(_cursor, "poet");
      final Favorites _result;
      // _id is the primary key, so at most one row matches. With none, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Favorites();
        _result.postKey = _cursor.getString(_cursorIndexOfPostKey);
        _result.poem = _cursor.getString(_cursorIndexOfPoem);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.poet = _cursor.getString(_cursorIndexOfPoet);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
