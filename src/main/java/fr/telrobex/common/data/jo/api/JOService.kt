/*
 * Declares two Retrofit GET calls that fetch medal data for a given platform, each returning a
 * Result of nullable qc4.
 */
package fr.telrobex.common.data.jo.api

import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.qc4

interface JOService {

	@GET("generic/medals/jo")
	suspend fun getJOPodiumData(@Query("platform") platform: String): Result<qc4?>

	@GET("generic/medals/jp")
	suspend fun getJPPodiumData(@Query("platform") platform: String): Result<qc4?>
}
