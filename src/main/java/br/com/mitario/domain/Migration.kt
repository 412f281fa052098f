/*
 * A single named parameter and its string value; both are required.
 */
package br.com.mitario.domain

data class Migration(
        val param: String,
        val value: String
)
