/*
 * Gives Gson the full generic type List<Message> so stored chat JSON parses back into a typed
 * list.
 */
package br.com.mitario.data.preferences

import br.com.mitario.domain.Message

import com.google.gson.reflect.TypeToken

internal class ListMessageTypeToken : TypeToken<List<Message>>()
