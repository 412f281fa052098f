/*
 * Declares an ExpressionVar whose name string is "value", with no members of its own.
 */
package br.com.mitario.domain.interactor

class Value : ExpressionVar("value")
