package br.com.mitario.core.libraries

import android.content.Context

/**
 * A library class should implement this interface in order to be set up with a context.
 * */
interface Library {
    /**
     * Called with a Context so the implementing library can initialise itself.
     */
    fun setUp(context: Context)
}
