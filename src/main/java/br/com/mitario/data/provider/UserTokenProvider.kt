/*
 * Exposes a user token and user id to other apps through a content provider, storing both in a
 * private preferences file named prefs. Insert and update write the two values from ContentValues
 * under the keys TOKEN and USER_ID, and query reads them back as a one-column cursor, but only for
 * a calling package that passes isCydaza, returning null to any other caller. Only the bare
 * authority URI is recognised by uriMatcher, so each method that checks the URI throws for any
 * other URI. Delete does nothing and reports zero rows.
 */
package br.com.mitario.data.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder

class UserTokenProvider : ContentProvider() {

    /**
     * Both values come from the ContentValues; a key absent there is read as null, and putString
     * with null removes that entry. The write is applied asynchronously, and the fixed CONTENT_URI
     * is returned whatever was written.
     */
    override fun insert(uri: Uri?, values: ContentValues?): Uri {
        val sharedPreferences = context!!.getSharedPreferences("prefs", Context.MODE_PRIVATE)

        when (uriMatcher.match(uri)) {
            TOKEN_TYPE -> {
                sharedPreferences.edit()
                        .putString(TOKEN, values!!.getAsString(TOKEN))
                        .putString(USER_ID, values.getAsString(USER_ID))
                        .apply()
            }
            else -> throw IllegalArgumentException("Unsupported uri $uri")
        }

        return CONTENT_URI
    }

    override fun query(
            uri: Uri?,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        // The package name is looked up from the uid of the calling Binder transaction, not taken
        // from the request.
        val packageName = context!!.packageManager.getNameForUid(Binder.getCallingUid())
        // The caller check runs before URI matching, so an unapproved caller gets null even for an
        // unknown URI instead of an exception.
        return if (isCydaza(packageName)) {
            val matrixCursor = MatrixCursor(arrayOf(TOKEN))
            val sharedPreferences = context!!.getSharedPreferences("prefs", Context.MODE_PRIVATE)

            when (uriMatcher.match(uri)) {
                TOKEN_TYPE -> {
                    // Token and user id are returned as consecutive rows of the single column
                    matrixCursor.newRow().add(sharedPreferences.getString(TOKEN, ""))
                    // A missing value comes back as an empty string, so readers cannot tell an
                    // unset user id from an empty one.
                    matrixCursor.newRow().add(sharedPreferences.getString(USER_ID, ""))
                }
                else -> throw IllegalArgumentException("Unsupported uri $uri")
            }

            return matrixCursor
        } else null
    }

    /**
     * Writes exactly as insert does; the count is always 1 because a single token record exists,
     * whatever the selection arguments.
     */
    override fun update(uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val sharedPreferences = context!!.getSharedPreferences("prefs", Context.MODE_PRIVATE)

        when (uriMatcher.match(uri)) {
            TOKEN_TYPE -> {
                sharedPreferences.edit()
                        .putString(TOKEN, values!!.getAsString(TOKEN))
                        .putString(USER_ID, values.getAsString(USER_ID))
                        .apply()
            }
            else -> {
                throw IllegalArgumentException("Unsupported uri $uri")
            }
        }

        return 1
    }

    override fun getType(uri: Uri?): String {
        return when (uriMatcher.match(uri)) {
            // The item type marks the single record this authority exposes.
            TOKEN_TYPE -> "vnd.android.cursor.item/$AUTHORITY"
            else -> throw IllegalStateException("Unkown URI $uri")
        }
    }

    private fun isCydaza(packageName: String): Boolean {
        // Any app can take a package name, so the company's apps must also be signed with this
        // app's key.
        return (packageName.equals("com.cydaza.driver") || packageName.equals("com.cydaza.driver.v2"))
                && context!!.packageManager.checkSignatures(context!!.packageName, packageName) == PackageManager.SIGNATURE_MATCH
    }

    /**
     * Nothing is removed; stored values stay until insert or update overwrites them.
     */
    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<out String>?) = 0

    /**
     * No setup is needed because each call opens the preferences file itself.
     */
    override fun onCreate() = true

    companion object {
        private const val AUTHORITY = "br.com.mitario.usertoken"

        /**
         * Bare authority with no path, the only form uriMatcher accepts.
         */
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")

        const val TOKEN = "token"

        const val USER_ID = "user_id"

        private const val TOKEN_TYPE = 1
    }

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, null, TOKEN_TYPE)
    }
}
