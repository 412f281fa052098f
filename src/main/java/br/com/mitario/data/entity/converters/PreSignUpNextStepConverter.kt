package br.com.mitario.data.entity.converters

import br.com.mitario.domain.PreSignUpNextStep

object PreSignUpNextStepConverter {

    /**
     * Puts the step under key in the server's form, the lower-case name that DriverDataConverter
     * reads back (BANK_DETAILS becomes "bank_details"). A null step puts nothing.
     */
    @JvmStatic
    fun putPreSignUpNextStep(parameters: MutableMap<String, Any>, key: String, step: PreSignUpNextStep?) {
        step?.let { parameters[key] = it.name.toLowerCase() }
    }
}
