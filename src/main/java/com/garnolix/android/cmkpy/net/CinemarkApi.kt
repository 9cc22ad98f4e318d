/*
 * Declares the Retrofit service contract the app uses to reach its ticketing, notification and
 * card-payment back ends; Retrofit builds the implementation at runtime and turns each method call
 * into one HTTP request whose body is serialized by the registered converter. Every method except
 * deleteOrderTickets takes its complete address as a Url argument, so the Retrofit base URL only
 * shapes that one fixed relative path. Credentials travel per call: most ticketing requests send a
 * connectapitoken header, notification requests send X-Auth-Token, and the card-payment group
 * sends no header at all. Methods returning Call do nothing until the caller executes or enqueues
 * them, while Observable methods need an RxJava 2 call adapter on the Retrofit instance and fire
 * the request on each subscription.
 */
package com.garnolix.android.cmkpy.net

import com.garnolix.android.cmkpy.bancard.domain.ResponseCards
import com.garnolix.android.cmkpy.bancard.domain.ResponseSingleBuy
import com.garnolix.android.cmkpy.bancard.domain.RollbackResponse
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.domain.AddReserveToCart
import com.garnolix.android.cmkpy.domain.Booking
import com.garnolix.android.cmkpy.domain.CancelReserve
import com.garnolix.android.cmkpy.domain.ConcessionOrder
import com.garnolix.android.cmkpy.domain.CreateUser
import com.garnolix.android.cmkpy.domain.CreditCardRegistration
import com.garnolix.android.cmkpy.domain.ExternalPayment
import com.garnolix.android.cmkpy.domain.GetBooking
import com.garnolix.android.cmkpy.domain.GetBookingAlone
import com.garnolix.android.cmkpy.domain.NewAnswer
import com.garnolix.android.cmkpy.domain.NotificationNottifica
import com.garnolix.android.cmkpy.domain.NottificaEmail
import com.garnolix.android.cmkpy.domain.OrderPayment
import com.garnolix.android.cmkpy.domain.QueryCard
import com.garnolix.android.cmkpy.domain.RecoverPassword
import com.garnolix.android.cmkpy.domain.RegisterDevice
import com.garnolix.android.cmkpy.domain.RemoveCreditCard
import com.garnolix.android.cmkpy.domain.ReplaceCard
import com.garnolix.android.cmkpy.domain.ReportRefundRequest
import com.garnolix.android.cmkpy.domain.ShoppingCartResponse
import com.garnolix.android.cmkpy.domain.SubscribeMovie
import com.garnolix.android.cmkpy.domain.SubscribeNotification
import com.garnolix.android.cmkpy.domain.Survey
import com.garnolix.android.cmkpy.domain.TicketsContainerToDelete
import com.garnolix.android.cmkpy.domain.UpdateUser
import com.garnolix.android.cmkpy.domain.UserSession
import com.garnolix.android.cmkpy.domain.ValidateUser
import com.garnolix.android.cmkpy.net.responses.BaseResponseNottifica
import com.garnolix.android.cmkpy.net.responses.BaseResponseVista
import com.garnolix.android.cmkpy.net.responses.BookingResponse
import com.garnolix.android.cmkpy.net.responses.ConcessionsResponse
import com.garnolix.android.cmkpy.net.responses.ConfigurationsCinemark
import com.garnolix.android.cmkpy.net.responses.CountNotificationsResponse
import com.garnolix.android.cmkpy.net.responses.CreateUserResponse
import com.garnolix.android.cmkpy.net.responses.ExternalPaymentResponse
import com.garnolix.android.cmkpy.net.responses.GenreIdResponse
import com.garnolix.android.cmkpy.net.responses.GenreResponse
import com.garnolix.android.cmkpy.net.responses.GetFilmsByCityResponse
import com.garnolix.android.cmkpy.net.responses.GetNotifications
import com.garnolix.android.cmkpy.net.responses.GetSeatsResponse
import com.garnolix.android.cmkpy.net.responses.InstallationIdResponse
import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse
import com.garnolix.android.cmkpy.net.responses.ProductsResponse
import com.garnolix.android.cmkpy.net.responses.PurchasesAndReservesResponse
import com.garnolix.android.cmkpy.net.responses.QueryCardResponse
import com.garnolix.android.cmkpy.net.responses.RecoverPasswordResponse
import com.garnolix.android.cmkpy.net.responses.RegistrationCardResponse
import com.garnolix.android.cmkpy.net.responses.ReportMailResponse
import com.garnolix.android.cmkpy.net.responses.ReportPaymentResponse
import com.garnolix.android.cmkpy.net.responses.ResponseSingleBuyConfirm
import com.garnolix.android.cmkpy.net.responses.SessionsResponse
import com.garnolix.android.cmkpy.net.responses.TicketForBarcodeResponse
import com.garnolix.android.cmkpy.net.responses.TimeResponse
import com.garnolix.android.cmkpy.net.responses.ValidateUserResponse
import com.garnolix.android.cmkpy.net.responses.VistaCinemasResponse
import com.garnolix.android.cmkpy.net.responses.VistaTicketsResponse
import com.garnolix.android.cmkpy.nottifica.domain.RequestPaymentDetail
import com.garnolix.android.cmkpy.nottifica.domain.TransactionIdentifier
import com.garnolix.android.cmkpy.nottifica.domain.TransactionRequest
import com.garnolix.android.cmkpy.nottifica.responses.GetTransactionResponse
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.AutomaticPushRegistryRequest
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.UnsubscribeRequest

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * This interface defines the endpoints that are going to be consumed on the ticketing
 * web service, the notification service and the Bancard API.
 *
 *
 * Methods are annotated with the HTTP method used on the request; the endpoint is passed
 * at call time through the Url parameter.
 */
interface CinemarkApi {
    /**
     * getPreSales and getFilmByCity share the same signature and response type, so which list
     * comes back depends only on the url the caller passes.
     */
    @GET
    fun getPreSales(@Header("connectapitoken") token: String,
                    @Url url: String): Call<GetFilmsByCityResponse>

    @GET
    fun getFilmByCity(@Header("connectapitoken") token: String,
                      @Url url: String): Call<GetFilmsByCityResponse>

    /**
     * The token goes in the connectapitoken header and the url must be absolute or resolvable
     * against the base URL, the same pattern the plain ticketing GETs below follow.
     */
    @GET
    fun getGenreId(@Header("connectapitoken") token: String,
                   @Url url: String): Call<GenreIdResponse>

    @GET
    fun getModyoProducts(@Header("connectapitoken") token: String,
                         @Url url: String): Call<ProductsResponse>

    @GET
    fun getCinemas(@Header("connectapitoken") token: String,
                   @Url url: String): Call<VistaCinemasResponse>

    @GET
    fun getTicketTypes(@Header("connectapitoken") token: String,
                       @Url url: String): Call<VistaTicketsResponse>

    /**
     * The ValidateUser body is serialized by the converter configured on the Retrofit instance,
     * and the reply is parsed into ValidateUserResponse.
     */
    @POST
    fun validateUser(@Header("connectapitoken") token: String,
                     @Url url: String, @Body user: ValidateUser): Call<ValidateUserResponse>

    @POST
    fun createUser(@Header("connectapitoken") token: String,
                   @Url url: String, @Body user: CreateUser): Call<CreateUserResponse>

    /**
     * updateUser reuses CreateUserResponse as its reply type, so both calls are parsed the same
     * way.
     */
    @POST
    fun updateUser(@Header("connectapitoken") token: String,
                   @Url url: String, @Body user: UpdateUser): Call<CreateUserResponse>

    /**
     * Although the parameter is named urls, it is a single String used as the whole request
     * address.
     */
    @GET
    fun getSessions(@Header("connectapitoken") token: String,
                    @Url urls: String): Call<SessionsResponse>

    @GET
    fun getSeats(@Header("connectapitoken") token: String,
                 @Url url: String): Call<GetSeatsResponse>

    @POST
    fun bookingSearch(@Header("connectapitoken") token: String,
                      @Url url: String, @Body book: Booking): Call<BookingResponse>

    /**
     * Retrofit rejects a Url parameter declared after a Query parameter, so endpoint must stay
     * before the two query values; both values are URL-encoded and appended to whatever query
     * string endpoint already holds.
     */
    @GET
    fun getTicketForBarcode(@Header("connectapitoken") token: String,
                            @Url endpoint: String, @Query("userSessionId") usserSessionId: String, @Query("voucherBarcode") voucherBarCode: String): Call<TicketForBarcodeResponse>

    @POST
    fun reportPayment(@Header("connectapitoken") token: String,
                      @Url endpoint: String, @Body payment: OrderPayment): Call<ReportPaymentResponse>

    /**
     * The second parameter fills the Content-Type header despite its name; Retrofit parses a
     * Content-Type header value as the body media type and fails the request if the value is
     * malformed. Two credentials travel together here, connectapitoken and X-Auth-Token.
     */
    @POST
    fun orderConcessions(@Header("connectapitoken") token: String,
                         @Header("Content-Type") user_agent: String,
                         @Header("X-Auth-Token") token2: String,
                         @Url url: String,
                         @Body order: ConcessionOrder): Observable<ShoppingCartResponse>

    /**
     * Authenticated only with X-Auth-Token; being an Observable, a new request goes out on every
     * subscription.
     */
    @POST
    fun getTransactionId(@Header("X-Auth-Token") token: String,
                         @Url url: String,
                         @Body body: TransactionIdentifier): Observable<GetTransactionResponse>

    /**
     * No credential header is sent, so the url alone must be enough for the server to answer.
     */
    @GET
    fun getCurrentTime(@Url url: String): Call<TimeResponse>

    @GET
    fun getTariffTheater(@Url endpoint: String): Call<ProductsResponse>

    /**
     * Here the Url comes first and the token second; header order relative to Url does not matter
     * to Retrofit, only Query and Path placement does.
     */
    @POST
    fun getBooking(@Url endpoint: String,
                   @Header("connectapitoken") token: String, @Body lastDaysRequest: GetBookingAlone): Call<PurchasesAndReservesResponse>

    @POST
    fun getReservesAndPurchases(@Header("connectapitoken") token: String,
                                @Url url: String, @Body getBooking: GetBooking): Call<PurchasesAndReservesResponse>

    /**
     * Returns an Observable rather than a Call, so the request starts when subscribed, not when
     * this method is invoked.
     */
    @GET
    fun getConcessions(@Header("connectapitoken") token: String,
                       @Url endpoint: String): Observable<ConcessionsResponse>

    /**
     * The caller supplies Content-Type explicitly; it overrides the media type the converter would
     * set on the ReplaceCard body.
     */
    @POST
    fun replaceCard(@Header("Content-Type") user_agent: String, @Header("connectapitoken") token: String,
                    @Url endpoint: String,
                    @Body body: ReplaceCard): Call<BaseResponseVista>

    /**
     * getPromotions and getPromotionsrx have identical signatures and both return Call, so they
     * differ only in the url a caller gives them.
     */
    @GET
    fun getPromotions(@Url endpoint: String): Call<ProductsResponse>

    @GET
    fun getPromotionsrx(@Url endpoint: String): Call<ProductsResponse>

    /**
     * This group of card calls sends Accept and Content-Type headers from the caller and no token
     * header, so any authentication must be in the url or the body.
     */
    @POST
    fun queryCards(@Header("Accept") json: String,
                   @Header("Content-Type") content: String, @Url url: String,
                   @Body query: QueryCard): Call<QueryCardResponse>

    @POST
    fun addCreditCardPayu(@Header("Accept") json: String,
                          @Header("Content-Type") content: String,
                          @Url url: String,
                          @Body newCard: CreditCardRegistration): Call<RegistrationCardResponse>

    /**
     * Shares RegistrationCardResponse with addCreditCardPayu, so callers read success or failure
     * from the same response shape.
     */
    @POST
    fun removeCreditCardPayu(@Header("Accept") json: String,
                             @Header("Content-Type") content: String,
                             @Url url: String,
                             @Body newCard: RemoveCreditCard): Call<RegistrationCardResponse>

    /**
     * Sent as PUT with the TransactionRequest body; the result arrives as an Observable.
     */
    @PUT
    fun changeTransactional(@Header("X-Auth-Token") token: String, @Url url: String, @Body body: TransactionRequest): Observable<BaseResponseNottifica>

    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody is used. The path is relative, so it resolves against the base URL (the server root)
     * and this call takes no Url parameter.
     */
    @HTTP(method = "DELETE", path = "ticketing/rest/order/tickets", hasBody = true)
    fun deleteOrderTickets(@Header("connectapitoken") token: String,
                           @Header("Content-Type") user_agent: String,
                           @Body ticketsToDelete: TicketsContainerToDelete): Observable<OrderTicketsResponse>

    /**
     * Cancels using only a UserSession body; the response is the generic BaseResponseVista also
     * used by replaceCard and cancelReserve.
     */
    @POST
    fun cancelOrders(@Header("connectapitoken") token: String,
                     @Url url: String,
                     @Body body: UserSession): Call<BaseResponseVista>

    /**
     * Header order is Content-Type then connectapitoken; each maps by annotation, not position, so
     * swapping arguments at a call site silently sends the wrong values.
     */
    @POST
    fun cancelReserve(@Header("Content-Type") user_agent: String, @Header("connectapitoken") token: String,
                      @Url url: String,
                      @Body cancel: CancelReserve): Call<BaseResponseVista>

    /**
     * The AddReserveToCart body is posted to endpoint and the reply reuses OrderTicketsResponse,
     * the same type deleteOrderTickets returns.
     */
    @POST
    fun orderTickets(@Header("connectapitoken") token: String,
                     @Url endpoint: String, @Body body: AddReserveToCart): Call<OrderTicketsResponse>

    /**
     * The parameters are nullable: Retrofit omits a header whose value is null, but a null Url
     * makes the call fail before any request is sent.
     */
    @POST
    fun recoverPassword(@Header("Content-Type") content: String?,
                        @Header("connectapitoken") token: String?,
                        @Url url: String?,
                        @Body recoverPassword: RecoverPassword): Call<RecoverPasswordResponse>

    /**
     * Plain GET with the connectapitoken header; the reply is parsed as GenreResponse, not the
     * GenreIdResponse used by getGenreId.
     */
    @GET
    fun getMovieGenre(@Header("connectapitoken") token: String,
                      @Url url: String): Call<GenreResponse>


    //notifications
    @GET
    fun getInstallationId(@Url endpoint: String): Call<InstallationIdResponse>

    /**
     * Overloads getInstallationId with a POST that registers a RegisterDevice body; Retrofit keys
     * its parsing on each Method object, so the two overloads do not collide.
     */
    @POST
    fun getInstallationId(@Header("X-Auth-Token") token: String,
                          @Header("Accept") token2: String,
                          @Url url: String, @Body body: RegisterDevice): Call<InstallationIdResponse>

    /**
     * The mac value is URL-encoded into the mac query parameter after the address given in url.
     */
    @GET
    fun checkByMAC(@Header("X-Auth-Token") token: String,
                   @Header("Accept") token2: String,
                   @Url url: String, @Query("mac") macaddress: String): Call<InstallationIdResponse>

    /**
     * The Int company id is converted with toString, so 5 becomes company_id=5 in the query
     * string.
     */
    @GET
    fun getConfigurations(@Header("X-Auth-Token") token: String,
                          @Url url: String, @Query("app_identifier") identifier: String, @Query("company_id") id: Int): Call<ConfigurationsCinemark>

    /**
     * The same credential goes two ways here: token as the X-Auth-Token header and token2 as a
     * token query parameter, alongside installation_id and app_id.
     */
    @GET
    fun getNotificationsAvailable(@Header("X-Auth-Token") token: String,
                                  @Url url: String,
                                  @Query("installation_id") installationId: String,
                                  @Query("token") token2: String,
                                  @Query("app_id") appId: Int): Call<GetNotifications>

    /**
     * Takes exactly the same inputs as getNotificationsAvailable, only the url and the
     * CountNotificationsResponse reply differ.
     */
    @GET
    fun getnotificationsCount(@Header("X-Auth-Token") token: String,
                              @Url url: String,
                              @Query("installation_id") installationId: String,
                              @Query("token") token2: String,
                              @Query("app_id") appId: Int): Call<CountNotificationsResponse>

    /**
     * Posts the same RegisterDevice body type as the POST getInstallationId but expects a
     * BaseResponseNottifica reply.
     */
    @POST
    fun registerDevice(@Header("X-Auth-Token") token: String,
                       @Url url: String, @Body body: RegisterDevice): Call<BaseResponseNottifica>

    @PUT
    fun changeNotificationsStatus(@Header("X-Auth-Token") token: String,
                                  @Url url: String, @Body status: NotificationNottifica): Call<BaseResponseNottifica>

    /**
     * Asks for a specific reply format through the Accept header supplied by the caller; the
     * request starts on subscription.
     */
    @POST
    fun sendRefundEmail(@Header("X-Auth-Token") token: String,
                        @Header("Accept") json: String,
                        @Url url: String,
                        @Body body: ReportRefundRequest): Observable<BaseResponseNottifica>

    /**
     * reportPurchaseToMail and reportConcessionsPurchase share headers, body type and reply type,
     * so the url alone selects which report is sent.
     */
    @POST
    fun reportPurchaseToMail(@Header("X-Auth-Token") token: String,
                             @Url url: String, @Body body: NottificaEmail): Call<ReportMailResponse>

    @POST
    fun reportConcessionsPurchase(@Header("X-Auth-Token") token: String,
                                  @Url url: String, @Body body: NottificaEmail): Call<ReportMailResponse>

    /**
     * Survey creation and newAnswer below both return BaseResponseNottifica authenticated with
     * X-Auth-Token.
     */
    @POST
    fun newSurvey(@Header("X-Auth-Token") token: String,
                  @Url url: String, @Body body: Survey): Call<BaseResponseNottifica>

    @POST
    fun newAnswer(@Header("X-Auth-Token") token: String,
                  @Url url: String, @Body body: NewAnswer): Call<BaseResponseNottifica>

    @POST
    fun automaticPush(@Header("X-Auth-Token") token: String,
                      @Url url: String, @Body body: SubscribeNotification): Call<BaseResponseNottifica>

    /**
     * Uses PATCH, so the RequestPaymentDetail body is sent as a partial update to the resource at
     * url.
     */
    @PATCH
    fun sendPaymentDetail(@Header("X-Auth-Token") token: String,
                          @Header("Accept") json: String,
                          @Url url: String,
                          @Body body: RequestPaymentDetail): Observable<BaseResponseNottifica>

    /**
     * Sends no header at all, leaving the url and ExternalPayment body as the only request
     * content.
     */
    @POST
    fun reportExternalPayment(@Url url: String,
                              @Body reserve: ExternalPayment): Call<ExternalPaymentResponse>

    @POST
    fun subscribeMovie(@Header("X-Auth-Token") token: String,
                       @Url url: String,
                       @Body body: SubscribeMovie): Call<BaseResponseNottifica>

    /**
     * subscribeGroup and unubscribeGroup target the same kind of group registration with different
     * body types and both return Observables.
     */
    @POST
    fun subscribeGroup(@Header("X-Auth-Token") token: String,
                       @Url url: String,
                       @Body autoPushHere: AutomaticPushRegistryRequest): Observable<BaseResponseNottifica>

    @POST
    fun unubscribeGroup(@Header("X-Auth-Token") token: String,
                        @Url url: String,
                        @Body autoPushHere: UnsubscribeRequest): Observable<BaseResponseNottifica>


    /**
     * BANCARD METHODS
     */
    @POST
    fun startSingleBuy(@Url url: String, @Body body: SingleBuy): Observable<ResponseSingleBuy>

    /**
     * Every card-payment method posts the same SingleBuy body type with no headers; the url and
     * the reply type decide whether it starts a purchase, a rollback, a confirmation or a card
     * operation.
     */
    @POST
    fun executeRollback(@Url url: String, @Body body: SingleBuy): Observable<RollbackResponse>

    @POST
    fun startSingleBuyConfirm(@Url url: String, @Body body: SingleBuy): Observable<ResponseSingleBuyConfirm>

    /**
     * Shares ResponseSingleBuyConfirm with startSingleBuyConfirm, so both replies are parsed
     * identically.
     */
    @POST
    fun startTokeBuy(@Url url: String, @Body body: SingleBuy): Observable<ResponseSingleBuyConfirm>

    @POST
    fun startAddCard(@Url url: String, @Body body: SingleBuy): Observable<ResponseSingleBuy>

    /**
     * Fetches cards with a POST carrying SingleBuy; deleteCardBanCard reuses the same
     * ResponseCards reply type.
     */
    @POST
    fun getCardsBanCard(@Url url: String, @Body body: SingleBuy): Observable<ResponseCards>

    /**
     * Retrofit forbids a Url parameter when the HTTP annotation already has a path, so path is
     * left empty and the url argument supplies the whole address; hasBody lets this DELETE carry
     * the SingleBuy body.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "")
    fun deleteCardBanCard(@Url url: String, @Body body: SingleBuy): Observable<ResponseCards>
}
