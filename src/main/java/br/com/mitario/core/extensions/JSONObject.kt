/*
 * Builds a JSONObject from pairs; a repeated key keeps its last value.
 */
package br.com.mitario.core.extensions

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun jsonObject(vararg pairs: Pair<String, *>): JSONObject {
    return JSONObject().apply { pairs.map { put(it.first, it.second) } }
}
