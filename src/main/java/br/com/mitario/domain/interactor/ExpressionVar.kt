/*
 * Sealed base class whose subclasses each carry one exp4j variable name.
 */
package br.com.mitario.domain.interactor

sealed class ExpressionVar(val name: String)
