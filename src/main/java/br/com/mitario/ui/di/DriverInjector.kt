/*
 * Holds one shared CurrencyRules, built on first access and reused afterwards.
 */
package br.com.mitario.ui.di

import br.com.mitario.domain.rule.CurrencyRules

object DriverInjector {

    @JvmStatic val currencyRules: CurrencyRules by lazy { CurrencyRules() }
}
