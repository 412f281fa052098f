/*
 * Declares an ExpressionVar whose variable name is the singular durationInMinute.
 */
package br.com.mitario.domain.interactor

class DurationInMinute : ExpressionVar("durationInMinute")
