package br.com.mitario.data.repository.cache

import br.com.mitario.domain.SafetyNetResult

/**
 * Kept in memory only, so it is null until set and again after a process restart.
 */
object SafetyNetCache {
    var safetyNet: SafetyNetResult? = null
}
