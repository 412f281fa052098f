/*
 * Names the distanceInKm variable that EvaluateExpression registers with exp4j.
 */
package br.com.mitario.domain.interactor

class DistanceInKm : ExpressionVar("distanceInKm")
