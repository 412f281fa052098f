/*
 * Format subtype that adds 24-hour time with seconds to the date pattern.
 */
package br.com.mitario.core.extensions

class ApiDateTimeFormat : Format("yyyy-MM-dd HH:mm:ss")
