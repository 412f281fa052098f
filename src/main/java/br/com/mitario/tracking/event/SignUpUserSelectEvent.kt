/*
 * Describes a sign-up user-type choice as an event whose single args entry carries the chosen
 * UserType.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.SignUpUserSelectEventArgs

data class SignUpUserSelectEvent(private val userType: UserType) : Event {
    override val args: List<SignUpUserSelectEventArgs> = listOf(SignUpUserSelectEventArgs(userType))
}
