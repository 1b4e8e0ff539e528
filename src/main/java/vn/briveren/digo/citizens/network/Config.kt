package vn.briveren.digo.citizens.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.common.ConfigDeploy

interface Config {
    /**
     * This deployment's configuration: hosts, token endpoints and credentials, feature flags.
     */
    @GET("config/app-deployment/{id}")
    fun getConfigAppDeployment(@Path("id") deploymentId: String = Constant.deploymentId): Single<ConfigDeploy>
}
