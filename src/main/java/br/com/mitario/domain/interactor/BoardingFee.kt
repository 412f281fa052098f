/*
 * Names the boardingFee variable that EvaluateExpression registers with exp4j.
 */
package br.com.mitario.domain.interactor

class BoardingFee : ExpressionVar("boardingFee")
