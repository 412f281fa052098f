/*
 * Names the durationInMinutes variable that EvaluateExpression registers with exp4j.
 */
package br.com.mitario.domain.interactor

class DurationInMinutes : ExpressionVar("durationInMinutes")
