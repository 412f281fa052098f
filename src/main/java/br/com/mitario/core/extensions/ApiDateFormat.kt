/*
 * Format subtype for date-only strings: four-digit year, month, day.
 */
package br.com.mitario.core.extensions

class ApiDateFormat : Format("yyyy-MM-dd")
