/*
 * Lists the three taximeter modes that TaximeterParams can carry.
 */
package br.com.mitario.domain

enum class TaximeterType {
    TRACKING,
    EDITABLE,
    UNEDITABLE
}
