/*
 * Another Adjust event with a fixed token and the default empty properties.
 */
package br.com.mitario.tracking.adjust.event.args

class AdjustSignUpCompletedArgs : AdjustEventArgs {
    override val name: String = "2o9opg"
}
