/*
 * Reports whether a brand contains "Cydaza", ignoring case, so "cydaza-x" gives true; a null brand
 * gives false.
 */
package br.com.mitario.domain.interactor

import javax.inject.Inject

open class IsCydazaCrossRequest @Inject constructor() {
    open operator fun invoke(brand: String?): Boolean {
        return brand?.contains("Cydaza", true) ?: false
    }
}
