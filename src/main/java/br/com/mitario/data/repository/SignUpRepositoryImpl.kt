package br.com.mitario.data.repository

import br.com.mitario.R
import br.com.mitario.data.entity.retrofit.converter.SignUpConverter
import br.com.mitario.data.net.retrofit.DriverSignUpServices
import br.com.mitario.domain.NewDriver
import br.com.mitario.domain.exceptions.MessageException
import br.com.mitario.domain.exceptions.PhoneValidationRequiredException
import br.com.mitario.domain.repository.SignUpRepository

import io.reactivex.Completable

import retrofit2.HttpException

class SignUpRepositoryImpl(
        private val driverSignUpServices: DriverSignUpServices,
        private val signUpConverter: SignUpConverter) : SignUpRepository {
    /**
     * Every failure becomes a domain exception, so callers never receive a raw HttpException.
     */
    override fun signUpDriver(newDriver: NewDriver, migration: Pair<String, String>): Completable {
        return driverSignUpServices.signUp(signUpConverter.convert(newDriver, migration)).onErrorResumeNext {
            val exception = if (it is HttpException) {
                // 412 means the phone must be validated first, and 400 means the driver is already
                // registered. Any other status becomes the generic connection message.
                when (it.code()) {
                    412 -> PhoneValidationRequiredException()
                    400 -> MessageException(R.string.error_driver_already_registry)
                    else -> MessageException(R.string.error_conection)
                }
            } else {
                // Errors other than HTTP ones, such as an IOException, also get the connection
                // message.
                MessageException(R.string.error_conection)
            }
            Completable.error(exception)
        }
    }
}
