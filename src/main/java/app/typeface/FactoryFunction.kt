/*
 * A four-argument function whose work depends on kind. Kind 0 acts as a cursor factory: it binds
 * the owner's CursorCallback to a QueryProgram for the query and returns a new SQLiteCursor,
 * without using the first argument. Any other kind resolves a Typeface through the owner
 * FontRequest's fontResolver.
 */
package app.typeface

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

import font.FontFamily
import font.FontResolver
import font.FontResult
import font.FontStyle
import font.FontSynthesis
import font.FontWeight

import paragraph.FontRequest

import sqlite.CursorCallback

import typefaces.FontFallbackHolder

class FactoryFunction(@JvmField val owner: Any?, @JvmField val kind: Int) :
    Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                val callback = owner as CursorCallback
                // query!! throws NullPointerException when the query is null, before the callback
                // is bound or any cursor is built.
                callback.bindTo(QueryProgram(query!!))
                SQLiteCursor(driver, editTable, query)
            }
            else -> {
                val family = p1 as FontFamily?
                val weight = p2 as FontWeight?
                val style = (p3 as FontStyle).value
                // FontStyle and FontSynthesis are unwrapped to their values before resolve is
                // called. A null p3 or p4 makes these casts throw.
                val synthesis = (p4 as FontSynthesis).value
                val request = owner as FontRequest
                val result = (request.fontResolver as FontResolver).resolve(family, weight, style, synthesis)
                val typeface: Typeface
                if (result !is FontResult) {
                    // Results that may still change are chained onto the request's holders
                    val holder = FontFallbackHolder(result, request.typefaceHolder)
                    // The new holder receives the previous typefaceHolder and takes its place, so
                    // repeated non-FontResult resolutions build a chain with the newest holder at
                    // its head.
                    request.typefaceHolder = holder
                    typeface = holder.typeface as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                typeface
            }
        }
    }
}
