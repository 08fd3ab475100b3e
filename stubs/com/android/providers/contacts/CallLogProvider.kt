// Stand-in for the device's call log, in SQLite.
package com.android.providers.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class CallLogProvider : ContentProvider() {
  private val database = SQLiteDatabase.create(null).apply {
    execSQL("CREATE TABLE calls (number TEXT, date INTEGER, duration INTEGER, type INTEGER)")
  }

  override fun onCreate() = true

  override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, database.insert("calls", null, values))

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
      database.query("calls", projection, selection, selectionArgs, null, null, sortOrder)

  override fun getType(uri: Uri) = null

  /**
   * Changes no rows and returns 0 here, unlike the real call log provider, which updates matching
   * calls.
   */
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
