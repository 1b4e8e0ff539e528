/*
 * Holds one Retrofit API proxy per backend interface, each created when the Service object is
 * first accessed, with property initializers run in declaration order. Each proxy comes from a
 * RetrofitConfig factory chosen per host: getRetrofitKeyCloak for fixed hosts and
 * Constant.AUTH_URL_QNM, getRetrofit for Constant.domainBase and Constant.domainIGate, and
 * getRetrofitQNM for Constant.domainQNM and Constant.domainWater. Callers read the properties
 * directly; only SERVICE_IGATE can be replaced afterwards.
 */
package vn.briveren.digo.citizens.network

import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.network.account.AccountApi
import vn.briveren.digo.citizens.network.agriculture.AgrinewsApi
import vn.briveren.digo.citizens.network.common.Api
import vn.briveren.digo.citizens.network.dashboard.DashBoardApi
import vn.briveren.digo.citizens.network.electricitywater.ElecWaterApi
import vn.briveren.digo.citizens.network.environment.EnvApi
import vn.briveren.digo.citizens.network.news.NewsApi
import vn.briveren.digo.citizens.network.publicservices.PubApi
import vn.briveren.digo.citizens.network.publicservices.PubIGateApi
import vn.briveren.digo.citizens.network.water.WaterAPI

object Service {

    /**
     * Passed with Constant.domainIGate to getRetrofit when SERVICE_IGATE is built.
     */
    val DOMAIN_IGATE = 0
    /**
     * Private setter: only code inside Service may reassign this, and none of it does, so it stays
     * 1 here, as DOMAIN_PETITION stays 2.
     */
    var DOMAIN_API = 1
        private set
    var DOMAIN_PETITION = 2
        private set

    val SERVICE_AUTH_QNM: AuthApiQNM =
        RetrofitConfig.getRetrofitKeyCloak(Constant.AUTH_URL_QNM)
            .create(AuthApiQNM::class.java)

    val SERVICE_AUTH: AuthApi =
        RetrofitConfig.getRetrofitKeyCloak("https://sso.gateway.example/")
            .create(AuthApi::class.java)

    /**
     * Same DashBoardApi interface as SERVICE_DASH_BOARD_API, but pointed at a fixed host through
     * getRetrofitKeyCloak instead of Constant.domainBase.
     */
    val SERVICE_ENV: DashBoardApi =
        RetrofitConfig.getRetrofitKeyCloak("https://apicloud.citizens.example/")
            .create(DashBoardApi::class.java)

    val SERVICE_CONFIG: Config =
        RetrofitConfig.getRetrofitKeyCloak("https://apicloud.citizens.example/")
            .create(Config::class.java)

    val SERVICE_DASH_BOARD_API: DashBoardApi =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(DashBoardApi::class.java)

    val serviceEnv: EnvApi =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(EnvApi::class.java)

    val serviceCommon: Api =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(Api::class.java)

    val SERVICE_ACCOUNT: AccountApi =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(AccountApi::class.java)

    val SERVICE_NEWS: NewsApi =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(NewsApi::class.java)

    val SERVICE_PUB_SER: PubApi =
        RetrofitConfig.getRetrofitQNM(Constant.domainQNM)
            .create(PubApi::class.java)

    /**
     * The one reassignable proxy, so other code can swap it for one built against another base
     * URL.
     */
    var SERVICE_IGATE: PubIGateApi =
        RetrofitConfig.getRetrofit(Constant.domainIGate, DOMAIN_IGATE)
            .create(PubIGateApi::class.java)

    val SERVICE_ELEC_WATER: ElecWaterApi =
        RetrofitConfig.getRetrofit(Constant.domainBase)
            .create(ElecWaterApi::class.java)

    val SERVICE_AGRI_NEWS: AgrinewsApi =
        RetrofitConfig.getRetrofitQNM(Constant.domainQNM)
            .create(AgrinewsApi::class.java)

    val SERVICE_WATER_QNM: WaterAPI =
        RetrofitConfig.getRetrofitQNM(Constant.domainWater)
            .create(WaterAPI::class.java)

}
