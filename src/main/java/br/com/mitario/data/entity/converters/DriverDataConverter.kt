/*
 * Builds a domain Driver from a DriverData payload by creating an empty Driver and setting its
 * properties one at a time. Two private helpers write car and address fields straight into that
 * same Driver, so convert must create it before calling them. The pre-sign-up step string is
 * turned into an enum constant where a matching name exists.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.data.entity.AddressData
import br.com.mitario.data.entity.DriverData
import br.com.mitario.domain.Driver
import br.com.mitario.domain.PreSignUpNextStep

class DriverDataConverter {

    fun convert(driverData: DriverData): Driver {
        val driver = Driver()
        driver.id = driverData.id
        driver.name = driverData.name
        driver.email = driverData.email
        driver.emailVerified = driverData.emailVerified
        driver.phone = driverData.phone
        driver.photo = driverData.photo
        driver.status = driverData.status
        driver.ratingAverage = driverData.ratingAverage
        driver.minimumAllowedRating = driverData.minimumAllowedRating
        driver.isProfileEnabled = driverData.isDriverProfileEnabled
        driver.isEditProfileEnabled = driverData.isEditProfileEnabled
        driver.isEditBankDetailsEnabled = driverData.isEditBankDetailsEnabled
        driver.isFakeGpsEnabled = driverData.isFakeGpsAllowed
        // The string is upper-cased and looked up by constant name, so a lowercase name still
        // matches. A name with no constant throws inside valueOf; the catch turns that into null,
        // and a null source also gives null.
        driver.preSignUpNextStep = driverData.preSignUpNextStep?.let {
            try {
                PreSignUpNextStep.valueOf(it.toUpperCase())
            } catch (ex: Exception) {
                null
            }
        }
        driver.isEditAddressEnabled = driverData.isEditAddressEnabled
        driver.screen = driverData.preSignUpScreen
        // Runs even when car is null, and then every car field on the Driver is set to null.
        convertCar(driver, driverData)
        // Address fields are written only when an address exists; otherwise they keep whatever
        // Driver holds by default.
        driverData.address?.run { convertDriverAddress(driver, this) }
        return driver
    }

    private fun convertCar(driver: Driver, driverData: DriverData) {
        val car = driverData.car
        driver.carModel = car?.model
        driver.carBrand = car?.brand
        driver.carYear = car?.year
        driver.carColor = car?.color
        driver.licensePlate = car?.licensePlate
        driver.service = car?.service
    }

    private fun convertDriverAddress(driver: Driver, addressData: AddressData) {
        driver.addressStreet = addressData.street
        driver.addressNumber = addressData.number
        driver.addressNeighborhood = addressData.neighborhood
        driver.addressCity = addressData.city
        driver.addressState = addressData.state
    }
}
