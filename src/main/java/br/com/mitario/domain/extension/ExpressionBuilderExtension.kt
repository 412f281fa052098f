/*
 * Registers the names of the given ExpressionVar objects as exp4j variables, with duplicates
 * collapsed, and returns the same builder.
 */
package br.com.mitario.domain.extension

import br.com.mitario.domain.interactor.ExpressionVar

import net.objecthunter.exp4j.ExpressionBuilder

fun ExpressionBuilder.variables(vararg vars: ExpressionVar) = apply {
    variables(vars.map { it.name }.toSet())
}
