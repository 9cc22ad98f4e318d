package com.garnolix.android.cmkpy.util;

import com.garnolix.android.cmkpy.domain.LoyaltyMember;
import com.garnolix.android.cmkpy.domain.ValidateUser;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.responses.ValidateUserResponse;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validates a member against the ticketing server and stores the member as the logged-in user,
 * as the login screen does. With no user given, the stored credentials are used (silent login).
 */
@Singleton
public class LoginHelper {

    /** No connection or no usable answer from the server. */
    public static final int FAILURE_CONNECTION = 0;
    /** The server refused the account (not the credentials). */
    public static final int FAILURE_ACCOUNT = 1;
    /** Wrong user name or password. */
    public static final int FAILURE_CREDENTIALS = 3;
    /** No stored credentials: the user has to log in again. */
    public static final int FAILURE_LOGIN_REQUIRED = 4;

    private final CinemarkApi mCinemarkApi;

    @Inject
    public LoginHelper(NetworkModule networkModule) {
        mCinemarkApi = networkModule.provideApi();
    }

    public void doLogin(final doLoginListener listener, ValidateUser user) {
        final ValidateUser validateUser = user != null ? user : SharedPreferencesHelper.getCurrentUser();
        if (validateUser.getMemberLogin() == null || validateUser.getMemberPassword() == null) {
            listener.onLoginFailure(FAILURE_LOGIN_REQUIRED);
            return;
        }

        mCinemarkApi.validateUser("YOUR_VALIDATE_USER_KEY", Util.getValidateUserUrl(), validateUser)
                .enqueue(new Callback<ValidateUserResponse>() {
                    @Override
                    public void onResponse(Call<ValidateUserResponse> call,
                            Response<ValidateUserResponse> response) {
                        ValidateUserResponse body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            listener.onLoginFailure(FAILURE_CONNECTION);
                        } else if (body.LoyaltyMember != null) {
                            try {
                                saveMember(body.LoyaltyMember, validateUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onLoginFailure(FAILURE_CONNECTION);
                                return;
                            }
                            listener.onLoginSuccess();
                        } else if (body.Result == 17 || body.Result == 18) {
                            listener.onLoginFailure(FAILURE_CREDENTIALS);
                        } else {
                            listener.onLoginFailure(FAILURE_ACCOUNT);
                        }
                    }

                    @Override
                    public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                        listener.onLoginFailure(FAILURE_CONNECTION);
                    }
                });
    }

    /**
     * Same record as the login screen keeps: the card counts as active while its expiry (seconds
     * in ExpiryDate) is ahead and the membership is activated.
     */
    private void saveMember(LoyaltyMember member, ValidateUser user) throws Exception {
        Date dateExpiry = new Date(Long.parseLong(Util.stripNonDigits(member.ExpiryDate)) * 1000);
        String customerNationalId = "".equals(member.getNationalID()) ? member.getSuburb()
                : member.getNationalID();
        SharedPreferencesHelper.saveUserPreferencesVista(
                member.getGender(),
                member.getDateOfBirth(),
                customerNationalId,
                String.valueOf(member.getClubID()),
                member.getMemberLevelId(),
                member.getMemberId(),
                dateExpiry.after(new Date()) && member.isMembershipActivated(),
                member.getEmail(),
                AESCrypt.encrypt(user.getMemberPassword()),
                user.getUserSessionId(),
                member.getMobilePhone(),
                member.getFirstName(),
                member.getLastName(),
                member.getCardNumber(),
                member.getExpiryDate());
    }

    public interface doLoginListener {
        void onLoginSuccess();

        void onLoginFailure(int code);
    }
}
