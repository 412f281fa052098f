package br.com.mitario.data.net.retrofit.headers

import br.com.mitario.domain.Area

import javax.inject.Inject

/**
 * When the area or its areaCode is null, the headers are null and requests pass through unchanged.
 */
class AreaHeadersInterceptor @Inject constructor(area: Area?) : HeadersInterceptor {

    override val headers = area?.areaCode?.let { mapOf("X-AREA" to it) }

}
