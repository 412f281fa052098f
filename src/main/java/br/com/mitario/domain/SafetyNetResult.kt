/*
 * Carries two boolean integrity flags together as one value.
 */
package br.com.mitario.domain

data class SafetyNetResult(val ctsProfileMatch: Boolean, val basicIntegrity: Boolean)
