package br.com.mitario.domain.interactor

import br.com.mitario.domain.extension.variables

import net.objecthunter.exp4j.Expression
import net.objecthunter.exp4j.ExpressionBuilder
import net.objecthunter.exp4j.function.Function

class EvaluateExpression {

    /**
     * The Expression comes back unbound; all five variables must be set before evaluate(), and bad
     * syntax or unknown names fail at build().
     */
    fun execute(expression: String): Expression {
        return ExpressionBuilder(expression)
            .functions(max(), min(), mround())
            .variables(
                BoardingFee(),
                DistanceInKm(),
                DurationInMinutes(),
                WaitingTimeInMinutes(),
                Value()
            )
            .build()
    }

    /**
     * Function that takes two arguments:
     * <pre>x, y</pre>
     * and returns the larger one.
     */
    private fun max() = object : Function("max", 2) {

        // Scans every argument even though the arity is two; a NaN first argument is returned
        // because comparisons with NaN are false.
        override fun apply(vararg args: Double): Double {
            var arg = args[0]
            for (value in args) {
                if (value > arg)
                    arg = value
            }
            return arg
        }

    }

    /**
     * Function that takes two arguments:
     * <pre>x, y</pre>
     * and returns the smaller one.
     */
    private fun min() = object : Function("min", 2) {

        // Same scan as max, with the same NaN behaviour for the first argument.
        override fun apply(vararg args: Double): Double {
            var arg = args[0]
            for (value in args) {
                if (value < arg)
                    arg = value
            }
            return arg
        }

    }

    /**
     * Function that takes two arguments:
     * <pre>x, y</pre>
     * and rounds the result to the given precision:
     * <pre>mround(1.568, 0.1) = 1.6</pre>
     */
    private fun mround() = object : Function("mround", 2) {

        override fun apply(vararg args: Double): Double {
            val arg1 = args[0]
            val arg2 = args[1]

            // Zero or negative precision returns the value unchanged and avoids dividing by zero.
            if (arg2 <= 0.0) {
                return arg1
            }

            // A precision of 0.1 gives a multiple of 10.
            val multiple = 1.0 / arg2

            // 1.568 * 10 = 15.68, rounds to 16, then 16 / 10 = 1.6; halves round up, so -2.5 goes
            // to -2.
            return Math.round(arg1 * multiple).toDouble() / multiple
        }

    }
}
